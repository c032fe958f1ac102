/*
 * Stand-in for the access module's zone service over acc_zone and acc_zone_person.
 */
package com.zk.acc.biz.impl;

import com.zk.acc.biz.IAccZoneBiz;
import com.zk.acc.entity.AccZone;
import com.zk.common.biz.generic.BaseBiz;
import com.zk.common.dao.generic.IBaseDao;

import org.springframework.stereotype.Service;

@Service
public class AccZoneBiz extends BaseBiz<AccZone, IBaseDao<AccZone>> implements IAccZoneBiz {
	@Override
	public int getPersonCount(String zoneId) {
		return countByHql("select count(id) from AccZonePerson where zone.id = ?", new Object[] {Integer.valueOf(zoneId)});
	}
}
