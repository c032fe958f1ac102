/*
 * Stand-in for the platform's licence server client. No licence server can be had: it grants no
 * module any licensed point.
 */
package com.zk.common.guard;

public class LicenseCheckUtil {
	public enum LicenseModule {
		ARTECO, C2P
	}

	/** The licensed points of the module: always 0, the request is refused. */
	public static int getLicenseCount(LicenseModule module) {
		return 0;
	}
}
