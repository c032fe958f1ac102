/*
 * Stand-in for the access module's real-time monitor, the devices' live side: door states come
 * from the door and device state columns, door commands change them, and live events are the
 * stored transactions after the caller's timestamp (epoch milliseconds or "yyyy-MM-dd HH:mm:ss";
 * blank means all, unreadable none). There is one operator, so the client id and user filter
 * nothing.
 */
package com.zk.acc.biz.impl;

import com.zk.acc.biz.IAccDoorBiz;
import com.zk.acc.biz.IAccRTMonitorBiz;
import com.zk.acc.biz.IAccTransactionBiz;
import com.zk.acc.entity.AccDoor;
import com.zk.acc.entity.AccTransaction;
import com.zk.auth.entity.AuthUser;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccRTMonitorBiz implements IAccRTMonitorBiz {
	@Autowired
	private IAccDoorBiz accDoorBiz;
	@Autowired
	private IAccTransactionBiz accTransactionBiz;

	@Override
	public JSONObject getDevStateData(String timestamp) {
		JSONArray states = new JSONArray();
		for (AccDoor door : accDoorBiz.getAll()) {
			Timestamp until = door.getRelayOpenUntil();
			states.put(json("id", door.getId().toString(), "connect", isOnline(door) ? "1" : "0",
					"sensor", text(door.getSensorState(), "0"), "alarm", text(door.getAlarmState(), "0"),
					"relay", until != null && until.getTime() > System.currentTimeMillis() ? "1" : "0"));
		}
		return json("doorStates", states);
	}

	/** Answers "ok", or "fail:" and the ids of the unknown or offline doors; null for another type. */
	@Override
	public String operateDoor(String type, String interval, String doorIds) {
		boolean open = "openDoor".equals(type);
		if (!open && !"closeDoor".equals(type)) {
			return null;
		}
		StringBuilder failed = new StringBuilder();
		for (String id : doorIds.split(",")) {
			AccDoor door = accDoorBiz.get(Integer.valueOf(id.trim()));
			if (door == null || !isOnline(door)) {
				failed.append(failed.length() > 0 ? "," : "").append(id.trim());
			} else {
				door.setRelayOpenUntil(open
						? new Timestamp(System.currentTimeMillis() + 1000L * Integer.parseInt(interval)) : null);
				accDoorBiz.save(door);
			}
		}
		return failed.length() == 0 ? "ok" : "fail:" + failed;
	}

	/**
	 * Columns: 0 time, 1 area, 2 "device(sn)", 3 event point, 4 event, 5 card, 6 person name, 7 reader,
	 * 8 verify mode, 11 event id, 12 pin; the others are empty.
	 */
	@Override
	public JSONObject getEventData(String timestamp, String clientId, AuthUser user) {
		String ts = timestamp == null ? "" : timestamp.trim();
		Timestamp after;
		try {
			after = ts.isEmpty() ? new Timestamp(0)
					: ts.matches("\\d+") ? new Timestamp(Long.parseLong(ts)) : Timestamp.valueOf(ts);
		} catch (IllegalArgumentException e) {
			return json("rows", new JSONArray());
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		JSONArray rows = new JSONArray();
		for (AccTransaction t : accTransactionBiz.<AccTransaction>findEntity(
				"from AccTransaction where eventTime>? order by eventTime, id", new Object[] {after})) {
			JSONArray data = new JSONArray();
			for (Object value : new Object[] {format.format(t.getEventTime()), t.getAreaName(),
					t.getDevAlias() + "(" + t.getDevSn() + ")", t.getEventPointName(), t.getEventName(), t.getCardNo(),
					t.getName(), t.getReaderName(), t.getVerifyModeName(), "", "", t.getId(), t.getPin()}) {
				data.put(text(value, ""));
			}
			rows.put(json("data", data));
		}
		return json("rows", rows);
	}

	private static boolean isOnline(AccDoor door) {
		return door.getDevice() != null && Short.valueOf((short) 1).equals(door.getDevice().getConnectState());
	}

	private static String text(Object value, String absent) {
		return value == null ? absent : value.toString();
	}

	private static JSONObject json(Object... keysAndValues) {
		try {
			JSONObject json = new JSONObject();
			for (int i = 0; i < keysAndValues.length; i += 2) {
				json.put((String) keysAndValues[i], keysAndValues[i + 1]);
			}
			return json;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
