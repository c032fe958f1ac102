/*
 * Stand-in for the access module's door service over acc_door.
 */
package com.zk.acc.biz.impl;

import com.zk.acc.biz.IAccDoorBiz;
import com.zk.acc.entity.AccDoor;
import com.zk.common.biz.generic.BaseBiz;
import com.zk.common.dao.generic.IBaseDao;
import com.zk.common.util.Validator;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class AccDoorBiz extends BaseBiz<AccDoor, IBaseDao<AccDoor>> implements IAccDoorBiz {
	@Override
	public AccDoor getDoorByName(String name) {
		return findUniqueBy("name", name);
	}

	@Override
	public List<AccDoor> getDoorsLinkSnOrId(String sn, Integer doorId) {
		StringBuilder hql = new StringBuilder("from AccDoor d");
		List<Object> values = new ArrayList<Object>();
		if (Validator.isNotNull(sn)) {
			hql.append(" where d.device.sn=?");
			values.add(sn);
		}
		if (doorId != null) {
			hql.append(values.isEmpty() ? " where" : " or").append(" d.id=?");
			values.add(doorId);
		}
		return dao.find(hql.append(" order by d.id").toString(), values.toArray());
	}
}
