/*
 * Service of the LED display devices. reSplitScreen stores the device, then hands the LED
 * controller (the bean dockingLedDevResourceApi, found by name like the other LED calls) the
 * device's new split: its address, screen size and each block's key, position, size, font and
 * effect. It answers the controller's reply ("ret" 0 when the screen was split).
 */
package com.zk.docking.biz.impl;

import com.zk.common.biz.generic.BaseBiz;
import com.zk.common.dao.generic.IBaseDao;
import com.zk.common.util.ApplicationContextUtil;
import com.zk.docking.biz.IDockingLedDeviceBiz;
import com.zk.docking.entity.DockingLedDevice;
import com.zk.docking.entity.DockingLedDeviceBlock;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.stereotype.Service;

@Service
public class DockingLedDeviceBiz extends BaseBiz<DockingLedDevice, IBaseDao<DockingLedDevice>> implements
	IDockingLedDeviceBiz {

	@Override
	public JSONObject reSplitScreen(DockingLedDevice ledDevice) {
		save(ledDevice);
		try {
			JSONObject split = new JSONObject();
			split.put("devIp", ledDevice.getIp());
			split.put("screenWidth", ledDevice.getScreenWidth());
			split.put("screenHeight", ledDevice.getScreenHeight());
			JSONArray blocks = new JSONArray();
			for (DockingLedDeviceBlock block : ledDevice.getLedDeviceBlock()) {
				JSONObject blockJson = new JSONObject();
				blockJson.put("blockKey", block.getBlockKey());
				blockJson.put("xCoor", block.getXCoor());
				blockJson.put("yCoor", block.getYCoor());
				blockJson.put("blockWidth", block.getBlockWidth());
				blockJson.put("blockHight", block.getBlockHight());
				blockJson.put("blockFont", block.getBlockFont());
				blockJson.put("blockEffect", block.getBlockEffect());
				blocks.put(blockJson);
			}
			split.put("blocks", blocks);
			Object api = ApplicationContextUtil.getContext().getBean("dockingLedDevResourceApi");
			return (JSONObject) api.getClass().getMethod("splitScreen", JSONObject.class).invoke(api, split);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
