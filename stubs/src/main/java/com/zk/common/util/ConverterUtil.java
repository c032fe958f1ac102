/*
 * Stand-in for the platform's conversion helper.
 */
package com.zk.common.util;

import java.util.Collection;

import org.apache.commons.lang.StringUtils;

public class ConverterUtil {
	/** Joins the values with commas: [1, 2] gives "1,2". */
	public static String collConvertStr(Collection<?> values) {
		return values == null ? "" : StringUtils.join(values, ",");
	}
}
