/*
 * Implements the LED layout model queries with HQL.
 */
package com.zk.docking.dao.impl;

import com.zk.common.dao.generic.BaseDao;
import com.zk.docking.dao.IDockingLedLayoutModelDao;
import com.zk.docking.entity.DockingLedLayoutModel;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class DockingLedLayoutModelDao extends BaseDao<DockingLedLayoutModel> implements IDockingLedLayoutModelDao {

	@Override
	public Integer getMaxModelCode() {
		// An aggregate max gives one row even over an empty table, its value then null, so the
		// caller gets null either way while there is no model yet.
		List<Integer> codes = find("select max(code) from DockingLedLayoutModel");
		return codes.isEmpty() ? null : codes.get(0);
	}

	@Override
	public Integer countByName(String name) {
		List<Long> counts = find("select count(id) from DockingLedLayoutModel where name = ?", name);
		// A count always gives exactly one row, so get(0) holds; the Long is narrowed to Integer.
		return counts.get(0).intValue();
	}
}
