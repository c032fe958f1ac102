/*
 * Stand-in for the access module's door on a device, with its live state: the door sensor
 * (0 none, 1 closed, 2 open), the alarm (0 none) and the time until which the lock relay is held
 * open (null or past: closed).
 */
package com.zk.acc.entity;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "acc_door")
public class AccDoor {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String name;
	private Short doorNo;
	@ManyToOne(fetch = FetchType.LAZY)
	private AccDevice device;
	private Short sensorState;
	private Short alarmState;
	private Timestamp relayOpenUntil;

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Short getDoorNo() {
		return doorNo;
	}

	public void setDoorNo(Short doorNo) {
		this.doorNo = doorNo;
	}

	public AccDevice getDevice() {
		return device;
	}

	public void setDevice(AccDevice device) {
		this.device = device;
	}

	public Short getSensorState() {
		return sensorState;
	}

	public void setSensorState(Short sensorState) {
		this.sensorState = sensorState;
	}

	public Short getAlarmState() {
		return alarmState;
	}

	public void setAlarmState(Short alarmState) {
		this.alarmState = alarmState;
	}

	public Timestamp getRelayOpenUntil() {
		return relayOpenUntil;
	}

	public void setRelayOpenUntil(Timestamp relayOpenUntil) {
		this.relayOpenUntil = relayOpenUntil;
	}
}
