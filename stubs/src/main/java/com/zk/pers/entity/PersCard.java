/*
 * Stand-in for the platform's card entity: one card number of a person, type 0 main or 1 supply.
 */
package com.zk.pers.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "pers_card")
public class PersCard {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String cardNo;
	private Short cardType;
	@ManyToOne(fetch = FetchType.LAZY, optional = false)
	@JoinColumn(name = "person_id")
	private PersPerson person;

	public PersCard() {
	}

	public PersCard(PersPerson person, String cardNo, short cardType) {
		this.person = person;
		this.cardNo = cardNo;
		this.cardType = cardType;
	}

	public String getCardNo() {
		return cardNo;
	}

	public Short getCardType() {
		return cardType;
	}

	public PersPerson getPerson() {
		return person;
	}
}
