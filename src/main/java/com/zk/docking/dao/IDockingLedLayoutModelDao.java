/*
 * Declares the queries on LED layout models: the highest code in use and the count of models
 * with a given name.
 */
package com.zk.docking.dao;

import com.zk.common.dao.generic.IBaseDao;
import com.zk.docking.entity.DockingLedLayoutModel;

public interface IDockingLedLayoutModelDao extends IBaseDao<DockingLedLayoutModel> {
	/** null when there is no model yet. */
	Integer getMaxModelCode();

	Integer countByName(String name);
}
