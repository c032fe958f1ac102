/*
 * Stand-in for the platform's install environment: the install language from system.properties.
 */
package com.zk.common.util;

public class EnvironmentUtil {
	public static String getInstallLanguage() {
		String language = PropertiesUtil.getValue("system.language");
		return Validator.isNull(language) ? "en" : language;
	}
}
