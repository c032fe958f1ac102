/*
 * Service of the video linkage control points.
 */
package com.zk.docking.biz;

import com.zk.common.biz.generic.IBaseBiz;
import com.zk.docking.entity.DockingIvideoControlEntity;

public interface IDockingIvideoControlEntityBiz extends IBaseBiz<DockingIvideoControlEntity> {
}
