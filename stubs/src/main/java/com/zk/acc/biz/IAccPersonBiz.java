/*
 * Stand-in for the access module's person record service.
 */
package com.zk.acc.biz;

import com.zk.acc.entity.AccPerson;
import com.zk.common.biz.generic.IBaseBiz;

import java.util.List;

public interface IAccPersonBiz extends IBaseBiz<AccPerson> {
	List<Integer> getAccLevelIdByAccPersonId(String accPersonId);
}
