/*
 * Stand-in for the licence guard's view of one module: whether it is on and how many control
 * points it uses.
 */
package com.zk.common.guard.auth;

import com.zk.common.guard.license.bean.SystemModule;

public interface IModuleAuthDefault {
	boolean enable();

	SystemModule module();

	int controlCount();
}
