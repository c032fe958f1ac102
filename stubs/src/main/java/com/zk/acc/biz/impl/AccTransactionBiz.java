/*
 * Stand-in for the access module's stored-event service over acc_transaction.
 */
package com.zk.acc.biz.impl;

import com.zk.acc.biz.IAccTransactionBiz;
import com.zk.acc.entity.AccTransaction;
import com.zk.common.biz.generic.BaseBiz;
import com.zk.common.dao.generic.IBaseDao;
import com.zk.common.dao.generic.support.Page;

import org.springframework.stereotype.Service;

@Service
public class AccTransactionBiz extends BaseBiz<AccTransaction, IBaseDao<AccTransaction>> implements IAccTransactionBiz {
	@Override
	public Page getAccTransactionsBySn(String sn, Integer pageNo, Integer pageSize) {
		return dao.pagedQuery("from AccTransaction where devSn=? order by eventTime desc, id desc", pageNo, pageSize, sn);
	}

	@Override
	public Page getAccTransactionsByPin(String pin, Integer pageNo, Integer pageSize) {
		return dao.pagedQuery("from AccTransaction where pin=? order by eventTime desc, id desc", pageNo, pageSize, pin);
	}
}
