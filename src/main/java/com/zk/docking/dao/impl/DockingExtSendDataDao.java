/*
 * Implements the DockingExtSendData queries with Hibernate. The id-based lookups format an id list
 * into HQL that is either loaded by key or written inline, while the dataType and zone queries use
 * Criteria. toIdList turns a comma-separated string into integers joined by commas before it goes
 * into a query, and throws on any non-numeric part.
 */
package com.zk.docking.dao.impl;

import com.zk.common.dao.generic.BaseDao;
import com.zk.common.util.SQLUtil;
import com.zk.docking.dao.IDockingExtSendDataDao;
import com.zk.docking.entity.DockingExtSendData;
import com.zk.docking.entity.DockingLedDeviceBlock;
import com.zk.docking.util.DockingConstUtil;
import com.zk.pers.entity.PersDepartment;

import java.util.List;
import java.util.Set;

import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class DockingExtSendDataDao extends BaseDao<DockingExtSendData> implements IDockingExtSendDataDao{

	@Override
	public List<DockingExtSendData> getByDeviceIds(String deviceIds) {
		String hql = String.format(SQLUtil.getHQL("docking.dockingExtSendDataDao.getByDeviceIds"), toIdList(deviceIds));
		return this.find(hql);
	}
	
	@Override
	public List<DockingExtSendData> getByDeptIds(String deptIds) {
		String hql = String.format(SQLUtil.getHQL("docking.dockingExtSendDataDao.getByDeptIds"), toIdList(deptIds));
		return this.find(hql);
	}

	/**
	 * 统计dataType不为1的发送数据数量
	 * @return
	 */
	@Override
	public long getCountfilterText() {
		Object result = this.createCriteria()
		.add(Restrictions.ne("dataType", DockingConstUtil.DATA_TYPE_TEXT))
		.setProjection(Projections.rowCount())
		.uniqueResult();
		// rowCount yields a Long, and a null result is reported as 0.
		return result == null ? 0 : (Long)result;
		
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<Integer> getZoneIdList() {
		// Returns each non-null zoneId once.
		return this.createCriteria().setProjection(
				Projections.distinct(Projections.projectionList().add(Projections.property("zoneId"))))
				.add(Restrictions.isNotNull("zoneId"))
				.list();
	}

	/**
	 * 获得dataType不为1的发送数据
	 * @return
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<DockingExtSendData> getSendDatafilterText() {
		return this.createCriteria()
				.add(Restrictions.ne("dataType", DockingConstUtil.DATA_TYPE_TEXT))
				.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<PersDepartment> getdeptByZoneId(Integer zoneId) {
		String hql = "select distinct d from DockingExtSendData e right join e.deptSet d where e.zoneId= "+zoneId;
		return this.find(hql);
	}

	@Override
	public void deleteSendDataBlockIds(String blockIds) {
		// Each send data loses its blocks that are outside the list and belong to the devices that
		// own the listed blocks. Send data left with no block, or that never had one, is deleted;
		// send data still linked to a listed block or to another device's block is kept.
		String hql = "select e, b from DockingExtSendData e left join e.dockingLedDeviceBlockSet b where b.id is null or (b.id not in (%1$s)"
				+ " and b.ledDevice.id in (select k.ledDevice.id from DockingLedDeviceBlock k where k.id in (%1$s)))";
		List<Object[]> dockingExtSendDatas = find(String.format(hql, toIdList(blockIds)));
		for (Object[] dockingExtSendData : dockingExtSendDatas) {
			Set<DockingLedDeviceBlock> blocks = ((DockingExtSendData) dockingExtSendData[0]).getDockingLedDeviceBlockSet();
			blocks.remove(dockingExtSendData[1]);
			if (blocks.isEmpty()) {
				delete((DockingExtSendData) dockingExtSendData[0]);
			}
		}
	}

	/**
	 * Trims each part and parses it as a long, e.g. " 5, 9" gives "5,9". An empty string or a
	 * non-numeric part throws NumberFormatException.
	 */
	private static String toIdList(String ids) {
		StringBuilder idList = new StringBuilder();
		for (String id : ids.split(",")) {
			if (idList.length() > 0) {
				idList.append(',');
			}
			idList.append(Long.parseLong(id.trim()));
		}
		return idList.toString();
	}
	
	
	
}
