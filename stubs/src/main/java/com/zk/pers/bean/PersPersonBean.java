/*
 * Stand-in for the platform's person form bean: the person fields as text, the cards, the access
 * valid time and level lists, and a parameter map handed on to the modules that hear of the change.
 */
package com.zk.pers.bean;

import java.util.HashMap;
import java.util.Map;

public class PersPersonBean {
	private String pin;
	private String name;
	private String lastName;
	private String gender;
	private String email;
	private String mobilePhone;
	private String deptCode;
	private String cardNo;
	private String supplyCards;
	private String personPwd;
	private String personPhoto;
	private String personPhotoPath;
	private String birthdayStr;
	private String accStartTime;
	private String accEndTime;
	private Short exceptionFlag;
	private String isForm;
	private String accOriginAccLevelIds;
	private String accDelAccLevelIds;
	private String accAddAccLevelIds;
	private Map<String, Object> paramMap = new HashMap<String, Object>();

	public void addToMap(String key, Object value) {
		paramMap.put(key, value);
	}

	public Map<String, Object> getParamMap() {
		return paramMap;
	}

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

	public String getPersonPhotoPath() {
		return personPhotoPath;
	}

	public void setPersonPhotoPath(String personPhotoPath) {
		this.personPhotoPath = personPhotoPath;
	}

	public String getBirthdayStr() {
		return birthdayStr;
	}

	public void setBirthdayStr(String birthdayStr) {
		this.birthdayStr = birthdayStr;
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

	public Short getExceptionFlag() {
		return exceptionFlag;
	}

	public void setExceptionFlag(Short exceptionFlag) {
		this.exceptionFlag = exceptionFlag;
	}

	public void setIsForm(String isForm) {
		this.isForm = isForm;
	}

	public void setAccOriginAccLevelIds(String accOriginAccLevelIds) {
		this.accOriginAccLevelIds = accOriginAccLevelIds;
	}

	public String getAccDelAccLevelIds() {
		return accDelAccLevelIds;
	}

	public void setAccDelAccLevelIds(String accDelAccLevelIds) {
		this.accDelAccLevelIds = accDelAccLevelIds;
	}

	public String getAccAddAccLevelIds() {
		return accAddAccLevelIds;
	}

	public void setAccAddAccLevelIds(String accAddAccLevelIds) {
		this.accAddAccLevelIds = accAddAccLevelIds;
	}
}
