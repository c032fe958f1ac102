/*
 * Stand-in for the platform's area: a named, coded place that devices and events belong to.
 */
package com.zk.base.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "base_area")
public class BaseArea {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	@Column(unique = true)
	private String code;
	private String name;
	@ManyToOne(fetch = FetchType.LAZY)
	private BaseArea parentArea;

	public Integer getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BaseArea getParentArea() {
		return parentArea;
	}

	public void setParentArea(BaseArea parentArea) {
		this.parentArea = parentArea;
	}
}
