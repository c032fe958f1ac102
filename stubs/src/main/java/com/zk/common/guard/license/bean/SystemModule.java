/*
 * Stand-in for the licence guard's list of modules.
 */
package com.zk.common.guard.license.bean;

public enum SystemModule {
	C2P
}
