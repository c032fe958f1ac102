/*
 * Operations on LED display devices as whole records.
 */
package com.zk.docking.biz;

import com.zk.common.biz.generic.IBaseBiz;
import com.zk.docking.entity.DockingLedDevice;

public interface IDockingLedDevOpBiz extends IBaseBiz<DockingLedDevice> {
}
