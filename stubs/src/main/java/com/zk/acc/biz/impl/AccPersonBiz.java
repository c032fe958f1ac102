/*
 * Stand-in for the access module's person record service over acc_person.
 */
package com.zk.acc.biz.impl;

import com.zk.acc.biz.IAccPersonBiz;
import com.zk.acc.entity.AccPerson;
import com.zk.common.biz.generic.BaseBiz;
import com.zk.common.dao.generic.IBaseDao;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class AccPersonBiz extends BaseBiz<AccPerson, IBaseDao<AccPerson>> implements IAccPersonBiz {
	@Override
	public List<Integer> getAccLevelIdByAccPersonId(String accPersonId) {
		return dao.find("select l.id from AccPerson p join p.levels l where p.id=? order by l.id",
				Integer.valueOf(accPersonId));
	}
}
