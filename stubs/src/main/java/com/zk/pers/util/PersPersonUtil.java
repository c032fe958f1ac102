/*
 * Stand-in for the platform's person helpers.
 */
package com.zk.pers.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PersPersonUtil {
	private static final int GROUP_SIZE = 500;

	/** Splits the ids into comma-joined groups of at most 500. */
	public static List<String> listToStrGroup(List<Integer> ids) {
		List<String> groups = new ArrayList<String>();
		for (int i = 0; i < ids.size(); i += GROUP_SIZE) {
			groups.add(StringUtils.join(ids.subList(i, Math.min(i + GROUP_SIZE, ids.size())), ","));
		}
		return groups;
	}
}
