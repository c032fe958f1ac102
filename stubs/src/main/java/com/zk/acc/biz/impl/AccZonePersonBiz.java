/*
 * Stand-in for the access module's zone presence service over acc_zone_person.
 */
package com.zk.acc.biz.impl;

import com.zk.acc.biz.IAccZonePersonBiz;
import com.zk.acc.entity.AccZonePerson;
import com.zk.common.biz.generic.BaseBiz;
import com.zk.common.dao.generic.IBaseDao;

import org.springframework.stereotype.Service;

@Service
public class AccZonePersonBiz extends BaseBiz<AccZonePerson, IBaseDao<AccZonePerson>> implements IAccZonePersonBiz {
	@Override
	public Integer getDeptPersonCountByZoneId(String zoneId, String deptIds) {
		String[] ids = deptIds.split(",");
		Object[] values = new Object[ids.length + 1];
		StringBuilder hql = new StringBuilder("select count(id) from AccZonePerson where zone.id = ? and deptId in (");
		values[0] = Integer.valueOf(zoneId);
		for (int i = 0; i < ids.length; i++) {
			hql.append(i == 0 ? "?" : ",?");
			values[i + 1] = Integer.valueOf(ids[i].trim());
		}
		return countByHql(hql.append(")").toString(), values);
	}
}
