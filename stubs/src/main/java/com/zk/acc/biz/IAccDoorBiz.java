/*
 * Stand-in for the access module's door service.
 */
package com.zk.acc.biz;

import com.zk.acc.entity.AccDoor;
import com.zk.common.biz.generic.IBaseBiz;

import java.util.List;

public interface IAccDoorBiz extends IBaseBiz<AccDoor> {
	AccDoor getDoorByName(String name);

	/** The doors of the device with the serial, or the door with the id; every door when both are missing. */
	List<AccDoor> getDoorsLinkSnOrId(String sn, Integer doorId);
}
