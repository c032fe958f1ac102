/*
 * Stand-in for the platform's area service.
 */
package com.zk.base.biz;

import com.zk.base.entity.BaseArea;
import com.zk.common.biz.generic.IBaseBiz;

public interface IBaseAreaBiz extends IBaseBiz<BaseArea> {
}
