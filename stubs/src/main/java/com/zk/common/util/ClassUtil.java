/*
 * Stand-in for the platform's path helper: the class path is the folder that holds
 * system.properties, and the root path is the folder above it.
 */
package com.zk.common.util;

import java.io.File;

public class ClassUtil {
	public static String getClassPath() {
		try {
			return new File(ClassUtil.class.getResource("/system.properties").toURI()).getParent() + File.separator;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getRootPath() {
		return new File(getClassPath()).getParent();
	}
}
