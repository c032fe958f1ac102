/*
 * Stand-in for the access module's device service over acc_device.
 */
package com.zk.acc.biz.impl;

import com.zk.acc.biz.IAccDeviceBiz;
import com.zk.acc.entity.AccDevice;
import com.zk.common.biz.generic.BaseBiz;
import com.zk.common.dao.generic.IBaseDao;

import org.springframework.stereotype.Service;

@Service
public class AccDeviceBiz extends BaseBiz<AccDevice, IBaseDao<AccDevice>> implements IAccDeviceBiz {
	@Override
	public AccDevice getDeviceBySn(String sn) {
		return findUniqueBy("sn", sn);
	}
}
