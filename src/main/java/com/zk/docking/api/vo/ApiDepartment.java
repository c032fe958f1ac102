/*
 * Carries one department through the docking API: its code, name, the parent's code and the sort
 * number. createDepartment converts the entity PersDepartment.
 */
package com.zk.docking.api.vo;

import com.zk.pers.entity.PersDepartment;

public class ApiDepartment {
	private String code;
	private String name;
	private String parentCode;
	private Integer sortNo;

	public ApiDepartment(String code, String name, String parentCode, Integer sortNo) {
		this.code = code;
		this.name = name;
		this.parentCode = parentCode;
		this.sortNo = sortNo;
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

	public Integer getSortNo() {
		return sortNo;
	}

	/** A null department gives null; the parent must be loadable (inside a biz call). */
	public static ApiDepartment createDepartment(PersDepartment dept) {
		if (dept == null) {
			return null;
		}
		PersDepartment parent = dept.getParentDept();
		return new ApiDepartment(dept.getCode(), dept.getName(), parent == null ? null : parent.getCode(),
				dept.getSortNo());
	}
}
