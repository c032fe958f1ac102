/*
 * Helpers of the video linkage; getLicenseCountByModule asks the licence guard how many control
 * points a module is licensed for (0 when it has none).
 */
package com.zk.docking.util;

import com.zk.common.guard.LicenseCheckUtil;

public class DockingIvideoUtil {
	public static int getLicenseCountByModule(LicenseCheckUtil.LicenseModule module) {
		return LicenseCheckUtil.getLicenseCount(module);
	}
}
