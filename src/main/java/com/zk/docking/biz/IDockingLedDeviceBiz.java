/*
 * Service of the LED display devices; reSplitScreen stores a device and sends its block split to
 * the LED controller.
 */
package com.zk.docking.biz;

import com.zk.common.biz.generic.IBaseBiz;
import com.zk.docking.entity.DockingLedDevice;

import org.codehaus.jettison.json.JSONObject;

public interface IDockingLedDeviceBiz extends IBaseBiz<DockingLedDevice> {
	JSONObject reSplitScreen(DockingLedDevice ledDevice);
}
