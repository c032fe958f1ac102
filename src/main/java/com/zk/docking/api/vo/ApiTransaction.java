/*
 * Carries one access event through the docking API: time (yyyy-MM-dd HH:mm:ss), area, device name and
 * serial, event point, event, card, reader, verify mode and pin. createTransaction converts a stored
 * AccTransaction; the live monitor rows are filled through the setters.
 */
package com.zk.docking.api.vo;

import com.zk.acc.entity.AccTransaction;

import java.text.SimpleDateFormat;

public class ApiTransaction {
	private String eventTime;
	private String areaName;
	/**
	 * createTransaction fills this from the event's device alias.
	 */
	private String devName;
	private String devSn;
	private String eventPointName;
	private String eventName;
	private String cardNo;
	private String readerName;
	/**
	 * Holds the verify mode's name text as stored on the event, not a numeric mode code.
	 */
	private String verifyModeName;
	private String pin;

	public String getEventTime() {
		return eventTime;
	}

	public void setEventTime(String eventTime) {
		this.eventTime = eventTime;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getDevName() {
		return devName;
	}

	public void setDevName(String devName) {
		this.devName = devName;
	}

	public String getDevSn() {
		return devSn;
	}

	public void setDevSn(String devSn) {
		this.devSn = devSn;
	}

	public String getEventPointName() {
		return eventPointName;
	}

	public void setEventPointName(String eventPointName) {
		this.eventPointName = eventPointName;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getReaderName() {
		return readerName;
	}

	public void setReaderName(String readerName) {
		this.readerName = readerName;
	}

	public String getVerifyModeName() {
		return verifyModeName;
	}

	public void setVerifyModeName(String verifyModeName) {
		this.verifyModeName = verifyModeName;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	/** A null event gives null; the time is written as yyyy-MM-dd HH:mm:ss. */
	public static ApiTransaction createTransaction(AccTransaction accTransaction) {
		// Stays null when the event is null, so callers must check the result before use.
		ApiTransaction api = null;
		if (accTransaction != null) {
			api = new ApiTransaction();
			// A new SimpleDateFormat is built on each call. That class is not thread-safe, so a
			// shared instance could garble times when events are converted concurrently. It
			// formats in the JVM's default time zone, and HH gives a 24-hour hour, so 3 pm appears
			// as 15.
			api.eventTime = accTransaction.getEventTime() == null ? null
					: new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(accTransaction.getEventTime());
			api.areaName = accTransaction.getAreaName();
			// The device's alias is what the API shows as devName, while devSn carries the serial
			// number separately.
			api.devName = accTransaction.getDevAlias();
			api.devSn = accTransaction.getDevSn();
			api.eventPointName = accTransaction.getEventPointName();
			api.eventName = accTransaction.getEventName();
			api.cardNo = accTransaction.getCardNo();
			api.readerName = accTransaction.getReaderName();
			api.verifyModeName = accTransaction.getVerifyModeName();
			api.pin = accTransaction.getPin();
		}
		// The result is a new object each call and does not keep any reference to the entity.
		return api;
	}
}
