/*
 * Stand-in for the access module's device service.
 */
package com.zk.acc.biz;

import com.zk.acc.entity.AccDevice;
import com.zk.common.biz.generic.IBaseBiz;

public interface IAccDeviceBiz extends IBaseBiz<AccDevice> {
	AccDevice getDeviceBySn(String sn);
}
