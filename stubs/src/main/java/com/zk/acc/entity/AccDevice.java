/*
 * Stand-in for the access module's controller device, with its connection state (1 online,
 * 0 offline) as the live side last saw it.
 */
package com.zk.acc.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "acc_device")
public class AccDevice {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	@Column(unique = true)
	private String sn;
	private String deviceName;
	private String ipAddress;
	private Short connectState;

	public Integer getId() {
		return id;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public Short getConnectState() {
		return connectState;
	}

	public void setConnectState(Short connectState) {
		this.connectState = connectState;
	}
}
