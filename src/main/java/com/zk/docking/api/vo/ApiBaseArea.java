/*
 * Carries one area through the docking API: id, code, name and the code of its parent area.
 * createBaseArea converts the entity BaseArea.
 */
package com.zk.docking.api.vo;

import com.zk.base.entity.BaseArea;

public class ApiBaseArea {
	private Integer id;
	private String code;
	private String name;
	private String parentCode;

	public Integer getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getParentCode() {
		return parentCode;
	}

	/** A null area gives null. */
	public static ApiBaseArea createBaseArea(BaseArea baseArea) {
		ApiBaseArea api = null;
		if (baseArea != null) {
			api = new ApiBaseArea();
			api.id = baseArea.getId();
			api.code = baseArea.getCode();
			api.name = baseArea.getName();
			api.parentCode = baseArea.getParentArea() == null ? null : baseArea.getParentArea().getCode();
		}
		return api;
	}
}
