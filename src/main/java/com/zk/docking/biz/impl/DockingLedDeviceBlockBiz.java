/*
 * Service of the LED screen blocks. getBlockById answers the blocks of a device that a new layout
 * no longer keeps: those whose ids are not in the given list (all of them for an empty list).
 */
package com.zk.docking.biz.impl;

import com.zk.common.biz.generic.BaseBiz;
import com.zk.common.dao.generic.IBaseDao;
import com.zk.docking.biz.IDockingLedDeviceBlockBiz;
import com.zk.docking.entity.DockingLedDeviceBlock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class DockingLedDeviceBlockBiz extends BaseBiz<DockingLedDeviceBlock, IBaseDao<DockingLedDeviceBlock>>
	implements IDockingLedDeviceBlockBiz {

	@Override
	public List<DockingLedDeviceBlock> getBlockById(Integer deviceId, Integer[] blockIds) {
		StringBuilder hql = new StringBuilder("from DockingLedDeviceBlock where ledDevice.id = ?");
		List<Object> values = new ArrayList<Object>();
		values.add(deviceId);
		if (blockIds != null && blockIds.length > 0) {
			hql.append(" and id not in (?");
			for (int i = 1; i < blockIds.length; i++) {
				hql.append(",?");
			}
			hql.append(")");
			values.addAll(Arrays.asList(blockIds));
		}
		return findEntity(hql.append(" order by id").toString(), values.toArray());
	}
}
