/*
 * Stand-in for the platform's department entity: a tree of departments keyed by a unique code.
 */
package com.zk.pers.entity;

import java.sql.Timestamp;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "pers_department")
public class PersDepartment {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	@Column(unique = true, nullable = false)
	private String code;
	private String name;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "parent_id")
	private PersDepartment parentDept;
	@OneToMany(mappedBy = "parentDept")
	private List<PersDepartment> childDeptList;
	private Integer sortNo;
	private Timestamp createTime;
	private Timestamp updateTime;
	private String createOperator;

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

	public PersDepartment getParentDept() {
		return parentDept;
	}

	public void setParentDept(PersDepartment parentDept) {
		this.parentDept = parentDept;
	}

	public List<PersDepartment> getChildDeptList() {
		return childDeptList;
	}

	public Integer getSortNo() {
		return sortNo;
	}

	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}

	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}

	public void setUpdateTime(Timestamp updateTime) {
		this.updateTime = updateTime;
	}

	public void setCreateOperator(String createOperator) {
		this.createOperator = createOperator;
	}
}
