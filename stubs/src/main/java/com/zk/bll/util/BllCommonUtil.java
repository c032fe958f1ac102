/*
 * Stand-in for the platform's common conversions.
 */
package com.zk.bll.util;

import com.zk.base.util.BaseStringUtil;

public class BllCommonUtil {
	/** "5,9," gives {5, 9}. */
	public static Integer[] strToIntegerArray(String ids) {
		return BaseStringUtil.stringToList(ids).toArray(new Integer[0]);
	}
}
