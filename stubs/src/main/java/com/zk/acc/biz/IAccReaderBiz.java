/*
 * Stand-in for the access module's reader service.
 */
package com.zk.acc.biz;

import com.zk.acc.entity.AccReader;
import com.zk.common.biz.generic.IBaseBiz;

public interface IAccReaderBiz extends IBaseBiz<AccReader> {
}
