/*
 * Carries one access controller through the docking API: id, serial number, name, IP address and
 * connection state (1 online, 0 offline). createAccDevice converts the entity AccDevice.
 */
package com.zk.docking.api.vo;

import com.zk.acc.entity.AccDevice;

public class ApiDevice {
	private Integer id;
	private String sn;
	private String name;
	private String ipAddress;
	private Short connectState;

	public Integer getId() {
		return id;
	}

	public String getSn() {
		return sn;
	}

	public String getName() {
		return name;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public Short getConnectState() {
		return connectState;
	}

	/** A null device gives null. */
	public static ApiDevice createAccDevice(AccDevice accDevice) {
		ApiDevice api = null;
		if (accDevice != null) {
			api = new ApiDevice();
			api.id = accDevice.getId();
			api.sn = accDevice.getSn();
			api.name = accDevice.getDeviceName();
			api.ipAddress = accDevice.getIpAddress();
			api.connectState = accDevice.getConnectState();
		}
		return api;
	}
}
