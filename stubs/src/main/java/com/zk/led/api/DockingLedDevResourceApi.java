/*
 * Stand-in for the LED controller's device interface, found by the module under the bean name
 * dockingLedDevResourceApi. It answers from the LED device and block tables: the devices, a
 * device's block keys, and splitScreen, which takes a device's new split and, when the IP is
 * known and every block fits on the screen, records it in Redis under FONT_WND_NO_<ip without
 * dots>. Replies carry "ret": 0, or -2 for an unknown IP, -3 for a block off the screen.
 */
package com.zk.led.api;

import com.zk.base.util.JSONObjectUtil;
import com.zk.common.util.Redis;
import com.zk.docking.biz.IDockingLedDeviceBiz;
import com.zk.docking.biz.IDockingLedDeviceBlockBiz;
import com.zk.docking.entity.DockingLedDevice;
import com.zk.docking.entity.DockingLedDeviceBlock;
import com.zk.docking.util.DockingConstUtil;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("dockingLedDevResourceApi")
public class DockingLedDevResourceApi {
	@Autowired
	private IDockingLedDeviceBiz dockingLedDeviceBiz;
	@Autowired
	private IDockingLedDeviceBlockBiz dockingLedDeviceBlockBiz;

	public JSONObject getAllLedDev() {
		JSONArray devices = new JSONArray();
		for (DockingLedDevice device : dockingLedDeviceBiz.getAll()) {
			JSONObject deviceJson = new JSONObject();
			JSONObjectUtil.setToJson(deviceJson, "id", device.getId());
			JSONObjectUtil.setToJson(deviceJson, "name", device.getName());
			JSONObjectUtil.setToJson(deviceJson, "ip", device.getIp());
			devices.put(deviceJson);
		}
		return ret(DockingConstUtil.SPLIT_SCREEN_SUCCESS, devices);
	}

	/** {"devId": id} gives the device's block keys. */
	public JSONObject getLedBlockKey(JSONObject devIdJson) {
		if (dockingLedDeviceBiz.get(devIdJson.optInt("devId")) == null) {
			return ret(DockingConstUtil.SPLIT_SCREEN_FAILE2, null);
		}
		JSONArray keys = new JSONArray();
		for (DockingLedDeviceBlock block : dockingLedDeviceBlockBiz.getBlockById(devIdJson.optInt("devId"), new Integer[0])) {
			keys.put(block.getBlockKey());
		}
		return ret(DockingConstUtil.SPLIT_SCREEN_SUCCESS, keys);
	}

	public JSONObject splitScreen(JSONObject split) throws JSONException {
		String ip = split.optString("devIp");
		if (dockingLedDeviceBiz.findUniqueBy("ip", ip) == null) {
			return ret(DockingConstUtil.SPLIT_SCREEN_FAILE2, null);
		}
		JSONArray blocks = split.getJSONArray("blocks");
		for (int i = 0; i < blocks.length(); i++) {
			JSONObject block = blocks.getJSONObject(i);
			if (block.optInt("xCoor") + block.optInt("blockWidth") > split.optInt("screenWidth", Short.MAX_VALUE)
				|| block.optInt("yCoor") + block.optInt("blockHight") > split.optInt("screenHeight", Short.MAX_VALUE)) {
				return ret(DockingConstUtil.SPLIT_SCREEN_FAILE3, null);
			}
		}
		Redis.getInstance().set(DockingConstUtil.FONT_WND_NO + ip.replace(".", ""), blocks.toString());
		return ret(DockingConstUtil.SPLIT_SCREEN_SUCCESS, null);
	}

	static JSONObject ret(Short code, Object data) {
		JSONObject reply = new JSONObject();
		JSONObjectUtil.setToJson(reply, DockingConstUtil.RET, code);
		if (data != null) {
			JSONObjectUtil.setToJson(reply, DockingConstUtil.DATA, data);
		}
		return reply;
	}
}
