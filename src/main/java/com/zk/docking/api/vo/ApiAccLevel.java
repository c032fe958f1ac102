/*
 * Carries one access level through the docking API: its id and name. createAccLevel converts the
 * entity AccLevel.
 */
package com.zk.docking.api.vo;

import com.zk.acc.entity.AccLevel;

public class ApiAccLevel {
	private Integer id;
	private String name;

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** A null level gives null. */
	public static ApiAccLevel createAccLevel(AccLevel accLevel) {
		ApiAccLevel apiAccLevel = null;
		if (accLevel != null) {
			apiAccLevel = new ApiAccLevel();
			apiAccLevel.id = accLevel.getId();
			apiAccLevel.name = accLevel.getName();
		}
		return apiAccLevel;
	}
}
