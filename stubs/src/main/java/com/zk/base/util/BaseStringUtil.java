/*
 * Stand-in for the platform's string helpers over comma-separated lists.
 */
package com.zk.base.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class BaseStringUtil {
	/** "1,2" gives [1, 2]. */
	public static List<Integer> stringToList(String ids) {
		List<Integer> list = new ArrayList<Integer>();
		for (String id : strToList(ids)) {
			list.add(Integer.valueOf(id));
		}
		return list;
	}

	/** "a, b,,c" gives [a, b, c]. */
	public static List<String> strToList(String text) {
		List<String> list = new ArrayList<String>();
		for (String part : StringUtils.split(text == null ? "" : text, ',')) {
			if (StringUtils.isNotBlank(part)) {
				list.add(part.trim());
			}
		}
		return list;
	}

	/** Drops the last character, the trailing separator: "1,2," gives "1,2". */
	public static String rmSbLastChar(StringBuffer buffer) {
		return buffer.length() == 0 ? "" : buffer.substring(0, buffer.length() - 1);
	}

	public static String join(List<?> values, String separator) {
		return values == null ? "" : StringUtils.join(values, separator);
	}

	public static String getSqlParamFromList(List<?> values, String separator) {
		return join(values, separator);
	}
}
