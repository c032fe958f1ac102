/*
 * Stand-in for the access module's zone service.
 */
package com.zk.acc.biz;

import com.zk.acc.entity.AccZone;
import com.zk.common.biz.generic.IBaseBiz;

public interface IAccZoneBiz extends IBaseBiz<AccZone> {
	/** The number of persons now in the zone. */
	int getPersonCount(String zoneId);
}
