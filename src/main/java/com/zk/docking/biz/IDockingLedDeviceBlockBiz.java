/*
 * Service of the blocks LED screens are split into.
 */
package com.zk.docking.biz;

import com.zk.common.biz.generic.IBaseBiz;
import com.zk.docking.entity.DockingLedDeviceBlock;

import java.util.List;

public interface IDockingLedDeviceBlockBiz extends IBaseBiz<DockingLedDeviceBlock> {
	/** The blocks of the device whose ids are not among blockIds. */
	List<DockingLedDeviceBlock> getBlockById(Integer deviceId, Integer[] blockIds);
}
