/*
 * Carries one person through the docking API: the person fields, department code, main and supply
 * cards (comma list), password, Base64 photo, birthday (yyyy-MM-dd), access valid time
 * (yyyy-MM-dd HH:mm:ss) and access level ids (comma list). updatePerson copies the same-named
 * properties into PersPersonBean; createApiPerson builds one from the entities.
 */
package com.zk.docking.api.vo;

import com.zk.acc.entity.AccPerson;
import com.zk.common.util.ClassUtil;
import com.zk.pers.entity.PersCard;
import com.zk.pers.entity.PersPerson;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;

public class ApiPerson {
	private String pin;
	private String name;
	private String lastName;
	private String gender;
	private String deptCode;
	/**
	 * Holds the number of the card whose type is 0. If a person has more than one such card, the
	 * loop in createApiPerson keeps overwriting it, so the last one the card collection yields
	 * wins.
	 */
	private String cardNo;
	/**
	 * Numbers of every card whose type is not 0, joined with commas in the order the person's card
	 * collection yields them. It is null rather than empty when there are none.
	 */
	private String supplyCards;
	private String personPwd;
	/**
	 * Standard Base64 of the whole photo file. It stays null when the stored path is blank, the
	 * path is not a regular file, or reading the file fails.
	 */
	private String personPhoto;
	private String email;
	private String mobilePhone;
	private String birthday;
	/**
	 * accStartTime and accEndTime use the pattern yyyy-MM-dd HH:mm:ss. HH counts hours 0 to 23, so
	 * 3 pm is written as 15.
	 */
	private String accStartTime;
	private String accEndTime;
	/**
	 * Copied from the caller's levelIds argument rather than read from the entities.
	 */
	private String accLevelIds;

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getSupplyCards() {
		return supplyCards;
	}

	public void setSupplyCards(String supplyCards) {
		this.supplyCards = supplyCards;
	}

	public String getPersonPwd() {
		return personPwd;
	}

	public void setPersonPwd(String personPwd) {
		this.personPwd = personPwd;
	}

	public String getPersonPhoto() {
		return personPhoto;
	}

	public void setPersonPhoto(String personPhoto) {
		this.personPhoto = personPhoto;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAccStartTime() {
		return accStartTime;
	}

	public void setAccStartTime(String accStartTime) {
		this.accStartTime = accStartTime;
	}

	public String getAccEndTime() {
		return accEndTime;
	}

	public void setAccEndTime(String accEndTime) {
		this.accEndTime = accEndTime;
	}

	public String getAccLevelIds() {
		return accLevelIds;
	}

	public void setAccLevelIds(String accLevelIds) {
		this.accLevelIds = accLevelIds;
	}

	/**
	 * A null person gives null. Reads the person's cards, department and stored photo, so it runs
	 * inside a biz call; the valid time is given only when the access record has it set.
	 */
	public static ApiPerson createApiPerson(PersPerson person, AccPerson accPerson, String levelIds) {
		if (person == null) {
			return null;
		}
		ApiPerson api = new ApiPerson();
		api.pin = person.getPin();
		api.name = person.getName();
		api.lastName = person.getLastName();
		api.gender = person.getGender();
		// A person without a department gets a null department code instead of failing.
		api.deptCode = person.getDept() == null ? null : person.getDept().getCode();
		api.personPwd = person.getPersonPwd();
		api.email = person.getEmail();
		api.mobilePhone = person.getMobilePhone();
		// The format helper returns null for a null birthday, so a missing date never reaches
		// DateFormatUtils.
		api.birthday = format(person.getBirthday(), "yyyy-MM-dd");
		List<String> supplies = new ArrayList<String>();
		// Type 0 sends a card to cardNo and any other type to the supply list. For example, cards
		// typed 0 "111", 1 "222" and 1 "333" give cardNo "111" and supplyCards "222,333".
		for (PersCard card : person.getCards()) {
			if (card.getCardType() == 0) {
				api.cardNo = card.getCardNo();
			} else {
				supplies.add(card.getCardNo());
			}
		}
		api.supplyCards = supplies.isEmpty() ? null : StringUtils.join(supplies, ",");
		if (StringUtils.isNotBlank(person.getPersonPhotoPath())) {
			// The stored photo path is resolved against ClassUtil.getRootPath(), not against the
			// working directory.
			File photo = new File(ClassUtil.getRootPath(), person.getPersonPhotoPath());
			try {
				// The isFile check makes a missing file or a directory give null instead of a read
				// error.
				api.personPhoto = photo.isFile() ? Base64.getEncoder().encodeToString(Files.readAllBytes(photo.toPath())) : null;
			} catch (IOException e) {
				// A failed read only drops the photo, and the rest of the person is still
				// returned.
				api.personPhoto = null;
			}
		}
		// Boolean.TRUE.equals treats a null isSetValidTime the same as false, so no unboxing can
		// fail.
		if (accPerson != null && Boolean.TRUE.equals(accPerson.getIsSetValidTime())) {
			api.accStartTime = format(accPerson.getStartTime(), "yyyy-MM-dd HH:mm:ss");
			api.accEndTime = format(accPerson.getEndTime(), "yyyy-MM-dd HH:mm:ss");
		}
		// StringUtils.isEmpty maps both null and "" to null, but a string of spaces passes through
		// unchanged.
		api.accLevelIds = StringUtils.isEmpty(levelIds) ? null : levelIds;
		return api;
	}

	private static String format(Date date, String pattern) {
		// DateFormatUtils formats with the JVM's default time zone.
		return date == null ? null : DateFormatUtils.format(date, pattern);
	}
}
