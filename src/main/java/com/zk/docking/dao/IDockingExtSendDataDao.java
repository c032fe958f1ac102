/*
 * Declares the queries on DockingExtSendData records: lookups by device or department ids, counts
 * and lists that exclude dataType 1, distinct zone ids, departments per zone, and deletion by
 * block ids.
 */
package com.zk.docking.dao;

import com.zk.common.dao.generic.IBaseDao;
import com.zk.docking.entity.DockingExtSendData;
import com.zk.pers.entity.PersDepartment;

import java.util.List;

public interface IDockingExtSendDataDao extends IBaseDao<DockingExtSendData>{
	
	List<DockingExtSendData> getByDeviceIds(String deviceIds);
	
	List<DockingExtSendData> getByDeptIds(String deptIds);

	long getCountfilterText();
	List<Integer> getZoneIdList();
	List<DockingExtSendData> getSendDatafilterText();
	List<PersDepartment> getdeptByZoneId(Integer zoneId);
	void deleteSendDataBlockIds(String blockIds);
}
