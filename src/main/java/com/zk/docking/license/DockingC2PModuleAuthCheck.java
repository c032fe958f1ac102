/*
 * Gives the license guard the C2P module's state. The module is always enabled, and its used
 * control points equal the number of DockingIvideoControlEntity rows, or zero whenever an ARTECO
 * license count is above zero.
 */
package com.zk.docking.license;

import com.zk.common.guard.LicenseCheckUtil;
import com.zk.common.guard.annotation.InmutableClassSign;
import com.zk.common.guard.auth.IModuleAuthDefault;
import com.zk.common.guard.license.bean.SystemModule;
import com.zk.docking.biz.IDockingIvideoControlEntityBiz;
import com.zk.docking.util.DockingIvideoUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@InmutableClassSign(module = "c2p")
public class DockingC2PModuleAuthCheck implements IModuleAuthDefault {
	@Autowired
	private IDockingIvideoControlEntityBiz dockingIvideoControlEntityBiz;

	@Override
	public boolean enable() {
		return true;
	}

	@Override
	public SystemModule module() {
		return SystemModule.C2P;
	}

	@Override
	public int controlCount() {
		// 如果使用ARTECO时，不受此模块控制点的使用
		if (DockingIvideoUtil.getLicenseCountByModule(LicenseCheckUtil.LicenseModule.ARTECO) > 0) {
			return 0;
		}
		// Counts every row with no filter, so each stored control entity uses one point.
		return dockingIvideoControlEntityBiz.countByHql(
				"select count(id) from DockingIvideoControlEntity", new Object[0]);
	}
}
