/*
 * Stand-in for the access module's level service over acc_level and the join table
 * acc_level_person (owned by AccPerson.levels).
 */
package com.zk.acc.biz.impl;

import com.zk.acc.biz.IAccLevelBiz;
import com.zk.acc.biz.IAccPersonBiz;
import com.zk.acc.entity.AccLevel;
import com.zk.acc.entity.AccPerson;
import com.zk.base.util.BaseStringUtil;
import com.zk.common.biz.generic.BaseBiz;
import com.zk.common.dao.generic.IBaseDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccLevelBiz extends BaseBiz<AccLevel, IBaseDao<AccLevel>> implements IAccLevelBiz {
	@Autowired
	private IAccPersonBiz accPersonBiz;

	@Override
	public AccLevel getLevelByName(String name) {
		return findUniqueBy("name", name);
	}

	@Override
	public List<AccLevel> getLevelByPersonId(String personId) {
		return dao.find("select l from AccPerson p join p.levels l where p.id=? order by l.id", Integer.valueOf(personId));
	}

	@Override
	public List<Integer> getLevelIdByPersonId(Integer personId) {
		return accPersonBiz.getAccLevelIdByAccPersonId(personId.toString());
	}

	@Override
	public int immeDelPersonLevel(String levelIds, String personIds) {
		List<Integer> ids = BaseStringUtil.stringToList(levelIds);
		for (Integer personId : BaseStringUtil.stringToList(personIds)) {
			AccPerson accPerson = accPersonBiz.get(personId);
			if (accPerson != null) {
				for (AccLevel level : new ArrayList<AccLevel>(accPerson.getLevels())) {
					if (ids.contains(level.getId())) {
						accPerson.getLevels().remove(level);
					}
				}
			}
		}
		return 0;
	}

	@Override
	public int addPersonLevel(String levelIds, String personIds) {
		List<AccLevel> levels = new ArrayList<AccLevel>();
		for (Integer levelId : BaseStringUtil.stringToList(levelIds)) {
			AccLevel level = get(levelId);
			if (level != null) {
				levels.add(level);
			}
		}
		for (Integer personId : BaseStringUtil.stringToList(personIds)) {
			AccPerson accPerson = accPersonBiz.get(personId);
			if (accPerson == null) {
				if (countByHql("select count(*) from PersPerson where id=?", new Object[] {personId}) == 0) {
					continue;
				}
				accPerson = new AccPerson(personId);
				accPerson.setIsSetValidTime(false);
				accPersonBiz.save(accPerson);
			}
			accPerson.getLevels().addAll(levels);
		}
		return 0;
	}

	@Override
	public List<Integer> getPersonIdsByLevelId(Integer levelId) {
		return dao.find("select p.id from AccPerson p join p.levels l where l.id=? order by p.id", levelId);
	}
}
