/*
 * Carries one door through the docking API: id, name and the id of its device. createDoor converts
 * the entity AccDoor.
 */
package com.zk.docking.api.vo;

import com.zk.acc.entity.AccDoor;

public class ApiDoor {
	private Integer id;
	private String name;
	private Integer deviceId;

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Integer getDeviceId() {
		return deviceId;
	}

	/** A null door gives null. */
	public static ApiDoor createDoor(AccDoor accDoor) {
		ApiDoor api = null;
		if (accDoor != null) {
			api = new ApiDoor();
			api.id = accDoor.getId();
			api.name = accDoor.getName();
			api.deviceId = accDoor.getDevice() == null ? null : accDoor.getDevice().getId();
		}
		return api;
	}
}
