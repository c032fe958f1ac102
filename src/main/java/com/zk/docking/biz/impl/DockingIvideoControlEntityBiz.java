/*
 * Service of the video linkage control points, over the generic biz.
 */
package com.zk.docking.biz.impl;

import com.zk.common.biz.generic.BaseBiz;
import com.zk.common.dao.generic.IBaseDao;
import com.zk.docking.biz.IDockingIvideoControlEntityBiz;
import com.zk.docking.entity.DockingIvideoControlEntity;

import org.springframework.stereotype.Service;

@Service
public class DockingIvideoControlEntityBiz extends BaseBiz<DockingIvideoControlEntity, IBaseDao<DockingIvideoControlEntity>>
	implements IDockingIvideoControlEntityBiz {
}
