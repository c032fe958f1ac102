/*
 * Stand-in for the access module's level service and its person-level relation.
 */
package com.zk.acc.biz;

import com.zk.acc.entity.AccLevel;
import com.zk.common.biz.generic.IBaseBiz;

import java.util.List;

public interface IAccLevelBiz extends IBaseBiz<AccLevel> {
	AccLevel getLevelByName(String name);

	List<AccLevel> getLevelByPersonId(String personId);

	List<Integer> getLevelIdByPersonId(Integer personId);

	/** Takes the comma-separated levels from the comma-separated persons; answers 0. */
	int immeDelPersonLevel(String levelIds, String personIds);

	/**
	 * Grants the comma-separated existing levels to the comma-separated existing persons, creating
	 * their access records when missing; answers 0.
	 */
	int addPersonLevel(String levelIds, String personIds);

	List<Integer> getPersonIdsByLevelId(Integer levelId);
}
