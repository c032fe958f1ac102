/*
 * Stand-in for the platform's person attribute: a field a person record can carry, with the
 * control that edits it; built-in attributes have sqlStr "init".
 */
package com.zk.pers.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "pers_attribute")
public class PersAttribute {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String attrName;
	private String controlType;
	private String sqlStr;
	private Integer filedIndex;

	public PersAttribute() {
	}

	public PersAttribute(String attrName, String controlType, String sqlStr, Integer filedIndex) {
		this.attrName = attrName;
		this.controlType = controlType;
		this.sqlStr = sqlStr;
		this.filedIndex = filedIndex;
	}

	public String getAttrName() {
		return attrName;
	}

	public String getControlType() {
		return controlType;
	}

	public String getSqlStr() {
		return sqlStr;
	}

	public Integer getFiledIndex() {
		return filedIndex;
	}
}
