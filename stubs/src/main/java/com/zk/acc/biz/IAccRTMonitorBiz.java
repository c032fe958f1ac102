/*
 * Stand-in for the access module's real-time monitor, the live side of the devices.
 */
package com.zk.acc.biz;

import com.zk.auth.entity.AuthUser;

import org.codehaus.jettison.json.JSONObject;

public interface IAccRTMonitorBiz {
	/** {"doorStates": [{"id", "connect", "sensor", "alarm", "relay"}]}, one entry a door. */
	JSONObject getDevStateData(String timestamp);

	/** Applies "openDoor" (for interval seconds) or "closeDoor" to the comma-separated doors. */
	String operateDoor(String type, String interval, String doorIds);

	/** {"rows": [{"data": [...]}]}, one row an event after the timestamp. */
	JSONObject getEventData(String timestamp, String clientId, AuthUser user);
}
