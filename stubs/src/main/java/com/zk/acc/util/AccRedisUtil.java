/*
 * Stand-in for the access module's Redis helper: JSON values stored as text; getJson answers null
 * for a missing key.
 */
package com.zk.acc.util;

import com.zk.common.util.Redis;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class AccRedisUtil {
	public static JSONObject getJson(String key) {
		String value = Redis.getInstance().get(key);
		try {
			return value == null ? null : new JSONObject(value);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void setJson(String key, JSONObject json) {
		Redis.getInstance().set(key, json.toString());
	}
}
