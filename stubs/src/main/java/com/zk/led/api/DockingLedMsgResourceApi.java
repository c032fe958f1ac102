/*
 * Stand-in for the LED controller's message interface, found by the module under the bean name
 * dockingLedMsgResourceApi. handleMsg shows {devIp, blockKey, msg} on a block of a known device:
 * the text now shown (trimmed; empty blanks the block) is recorded in Redis under
 * <ip without dots>_<blockKey>. Replies carry "ret": 0, or -2 for an unknown IP, -3 for a block
 * the device does not have.
 */
package com.zk.led.api;

import com.zk.common.util.Redis;
import com.zk.docking.biz.IDockingLedDeviceBiz;
import com.zk.docking.biz.IDockingLedDeviceBlockBiz;
import com.zk.docking.util.DockingConstUtil;

import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("dockingLedMsgResourceApi")
public class DockingLedMsgResourceApi {
	@Autowired
	private IDockingLedDeviceBiz dockingLedDeviceBiz;
	@Autowired
	private IDockingLedDeviceBlockBiz dockingLedDeviceBlockBiz;

	public JSONObject handleMsg(JSONObject msgJson) {
		String ip = msgJson.optString("devIp");
		String blockKey = msgJson.optString("blockKey");
		if (dockingLedDeviceBiz.findUniqueBy("ip", ip) == null) {
			return DockingLedDevResourceApi.ret(DockingConstUtil.SPLIT_SCREEN_FAILE2, null);
		}
		if (dockingLedDeviceBlockBiz.findUniqueByProperties(new String[] {"ledDevice.ip", "blockKey"},
				new Object[] {ip, blockKey}) == null) {
			return DockingLedDevResourceApi.ret(DockingConstUtil.SPLIT_SCREEN_FAILE3, null);
		}
		Redis.getInstance().set(ip.replace(".", "") + "_" + blockKey, msgJson.optString("msg").trim());
		return DockingLedDevResourceApi.ret(DockingConstUtil.SPLIT_SCREEN_SUCCESS, null);
	}
}
