/*
 * Stand-in for the access module's reader service over acc_reader.
 */
package com.zk.acc.biz.impl;

import com.zk.acc.biz.IAccReaderBiz;
import com.zk.acc.entity.AccReader;
import com.zk.common.biz.generic.BaseBiz;
import com.zk.common.dao.generic.IBaseDao;

import org.springframework.stereotype.Service;

@Service
public class AccReaderBiz extends BaseBiz<AccReader, IBaseDao<AccReader>> implements IAccReaderBiz {
}
