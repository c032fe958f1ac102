/*
 * Carries one card of a person through the docking API as JSON: the person's pin, the card number
 * and the card type ("0" main card, "1" supply card). createCard converts the entity PersCard.
 */
package com.zk.docking.api.vo;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;
import com.zk.pers.entity.PersCard;

@ApiModel
public class ApiCard {
	@ApiModelProperty(allowableValues = "1")
	private String pin;
	@ApiModelProperty(allowableValues = "123456")
	private String cardNo;
	@ApiModelProperty(allowableValues = "0 or 1")
	private String cardType;

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	/** A null card gives null; the card's person must be loaded (inside a biz call). */
	public static ApiCard createCard(PersCard persCard) {
		ApiCard apiCard = null;
		if (persCard != null) {
			apiCard = new ApiCard();
			apiCard.pin = persCard.getPerson().getPin();
			apiCard.cardNo = persCard.getCardNo();
			apiCard.cardType = String.valueOf(persCard.getCardType());
		}
		return apiCard;
	}
}
