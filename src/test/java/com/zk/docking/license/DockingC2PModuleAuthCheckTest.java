/*
 * The C2P licence report through the context bean: on, module C2P, and one control point per
 * video control entity while the licence stand-in grants ARTECO nothing.
 */
package com.zk.docking.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zk.common.guard.LicenseCheckUtil.LicenseModule;
import com.zk.common.guard.license.bean.SystemModule;
import com.zk.docking.ContextTest;
import com.zk.docking.biz.IDockingIvideoControlEntityBiz;
import com.zk.docking.entity.DockingIvideoControlEntity;
import com.zk.docking.util.DockingIvideoUtil;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class DockingC2PModuleAuthCheckTest extends ContextTest {
	@Autowired
	private DockingC2PModuleAuthCheck check;
	@Autowired
	private IDockingIvideoControlEntityBiz controlBiz;

	@Test
	public void reportsControlPoints() {
		assertTrue(check.enable());
		assertEquals(SystemModule.C2P, check.module());
		assertEquals(0, DockingIvideoUtil.getLicenseCountByModule(LicenseModule.ARTECO));
		int before = check.controlCount();
		for (String name : new String[] {"LedCam1", "LedCam2"}) {
			DockingIvideoControlEntity control = new DockingIvideoControlEntity();
			control.setName(name);
			controlBiz.save(control);
		}
		assertEquals(before + 2, check.controlCount());
	}
}
