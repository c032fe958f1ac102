/*
 * A reusable LED screen layout: a sequential code, a name, the screen settings devices copy from
 * it, and the path (under the root path) of the XML template that holds its blocks.
 */
package com.zk.docking.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Mapped to docking_led_layout_model; the id is assigned by the database identity column on
 * insert.
 */
@Entity
@Table(name = "docking_led_layout_model")
public class DockingLedLayoutModel {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * IDockingLedLayoutModelDao.getMaxModelCode reads the highest code in use, which is null while
	 * the table is empty, so whoever assigns codes must handle that first model.
	 */
	private Integer code;
	/**
	 * countByName counts the models with exactly this name, so a caller can see a duplicate name
	 * before saving.
	 */
	private String name;
	/**
	 * A path relative to the root path, not an absolute one; the block layout lives in that XML
	 * file rather than in this row.
	 */
	private String xmlPath;
	private Short screenWidth;
	private Short screenHeight;
	private Short blockCount;
	private Short isShowTime;
	/**
	 * DockingLedDevice has an isShowTime field but no isShowTitle, so only the time flag has a
	 * matching device field.
	 */
	private Short isShowTitle;
	private Date createTime;
	private Date changeTime;
	private String createOperator;
	private String changeOperator;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getXmlPath() {
		return xmlPath;
	}

	public void setXmlPath(String xmlPath) {
		this.xmlPath = xmlPath;
	}

	public Short getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(Short screenWidth) {
		this.screenWidth = screenWidth;
	}

	public Short getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(Short screenHeight) {
		this.screenHeight = screenHeight;
	}

	public Short getBlockCount() {
		return blockCount;
	}

	public void setBlockCount(Short blockCount) {
		this.blockCount = blockCount;
	}

	public Short getIsShowTime() {
		return isShowTime;
	}

	public void setIsShowTime(Short isShowTime) {
		this.isShowTime = isShowTime;
	}

	public Short getIsShowTitle() {
		return isShowTitle;
	}

	public void setIsShowTitle(Short isShowTitle) {
		this.isShowTitle = isShowTitle;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setChangeTime(Date changeTime) {
		this.changeTime = changeTime;
	}

	public String getCreateOperator() {
		return createOperator;
	}

	public void setCreateOperator(String createOperator) {
		this.createOperator = createOperator;
	}

	public void setChangeOperator(String changeOperator) {
		this.changeOperator = changeOperator;
	}
}
