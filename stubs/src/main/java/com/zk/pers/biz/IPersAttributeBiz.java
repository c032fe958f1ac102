/*
 * Stand-in for the platform's person attribute service.
 */
package com.zk.pers.biz;

import com.zk.common.biz.generic.IBaseBiz;
import com.zk.pers.entity.PersAttribute;

public interface IPersAttributeBiz extends IBaseBiz<PersAttribute> {
}
