/*
 * Carries the live state of one door through the docking API: the door's id, name and device id,
 * with the monitor's connect, sensor, alarm and relay values as text.
 */
package com.zk.docking.api.vo;

public class ApiDoorState {
	private Integer id;
	private String name;
	private Integer deviceId;
	private String connect;
	private String sensor;
	private String alarm;
	private String relay;

	public ApiDoorState(Integer id, String name, Integer deviceId, String connect, String sensor, String alarm,
			String relay) {
		this.id = id;
		this.name = name;
		this.deviceId = deviceId;
		this.connect = connect;
		this.sensor = sensor;
		this.alarm = alarm;
		this.relay = relay;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Integer getDeviceId() {
		return deviceId;
	}

	public String getConnect() {
		return connect;
	}

	public String getSensor() {
		return sensor;
	}

	public String getAlarm() {
		return alarm;
	}

	public String getRelay() {
		return relay;
	}
}
