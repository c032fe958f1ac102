/*
 * Stand-in for the access module's zone presence service.
 */
package com.zk.acc.biz;

import com.zk.acc.entity.AccZonePerson;
import com.zk.common.biz.generic.IBaseBiz;

public interface IAccZonePersonBiz extends IBaseBiz<AccZonePerson> {
	/** The number of persons now in the zone whose department is one of deptIds ("5,7,9"). */
	Integer getDeptPersonCountByZoneId(String zoneId, String deptIds);
}
