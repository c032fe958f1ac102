/*
 * An LED display screen on the network: its address, whether send data is shown on it
 * automatically (isAutoDisData 1), its screen settings copied from its layout model, and the
 * blocks its screen is split into.
 */
package com.zk.docking.entity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

/**
 * Mapped to table docking_led_device; the id comes from the database identity column on insert, so
 * a new device has a null id until it is saved.
 */
@Entity
@Table(name = "docking_led_device")
public class DockingLedDevice {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String name;
	/**
	 * DockingLedDeviceBiz.reSplitScreen sends this as devIp, together with screenWidth and
	 * screenHeight below.
	 */
	private String ip;
	private Short isAutoDisData;
	private String title;
	private Short screenWidth;
	private Short screenHeight;
	private Short blockCount;
	private Short isShowTime;
	/**
	 * Stored as the foreign key layout_model_id; several devices may point at one layout model.
	 */
	@ManyToOne
	@JoinColumn(name = "layout_model_id")
	private DockingLedLayoutModel dockingLedLayoutModel;
	@OneToMany(mappedBy = "ledDevice")
	@OrderBy("id")
	private List<DockingLedDeviceBlock> ledDeviceBlock = new ArrayList<DockingLedDeviceBlock>();

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public Short getIsAutoDisData() {
		return isAutoDisData;
	}

	public void setIsAutoDisData(Short isAutoDisData) {
		this.isAutoDisData = isAutoDisData;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public void setIsShowTime(Short isShowTime) {
		this.isShowTime = isShowTime;
	}

	public void setDockingLedLayoutModel(DockingLedLayoutModel dockingLedLayoutModel) {
		this.dockingLedLayoutModel = dockingLedLayoutModel;
	}

	/**
	 * Returns the mapped list itself, so a caller sees and changes the list the mapping holds.
	 */
	public List<DockingLedDeviceBlock> getLedDeviceBlock() {
		return ledDeviceBlock;
	}
}
