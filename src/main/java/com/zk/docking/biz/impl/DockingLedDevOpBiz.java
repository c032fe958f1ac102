/*
 * Operations on LED display devices as whole records, over the generic biz.
 */
package com.zk.docking.biz.impl;

import com.zk.common.biz.generic.BaseBiz;
import com.zk.common.dao.generic.IBaseDao;
import com.zk.docking.biz.IDockingLedDevOpBiz;
import com.zk.docking.entity.DockingLedDevice;

import org.springframework.stereotype.Service;

@Service
public class DockingLedDevOpBiz extends BaseBiz<DockingLedDevice, IBaseDao<DockingLedDevice>> implements
	IDockingLedDevOpBiz {
}
