/*
 * Stand-in for the access module's stored-event service.
 */
package com.zk.acc.biz;

import com.zk.acc.entity.AccTransaction;
import com.zk.common.biz.generic.IBaseBiz;
import com.zk.common.dao.generic.support.Page;

public interface IAccTransactionBiz extends IBaseBiz<AccTransaction> {
	/** One page of the device's events, newest first. */
	Page getAccTransactionsBySn(String sn, Integer pageNo, Integer pageSize);

	/** One page of the person's events, newest first. */
	Page getAccTransactionsByPin(String pin, Integer pageNo, Integer pageSize);
}
