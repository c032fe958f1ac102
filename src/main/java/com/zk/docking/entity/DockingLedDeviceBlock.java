/*
 * One block of an LED device's split screen, named by its blockKey ("title", "time" or a text
 * block), with its position, size, font and effect, and the send records shown in it.
 */
package com.zk.docking.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "docking_led_device_block")
public class DockingLedDeviceBlock {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * reSplitScreen sends this as each block's blockKey, next to the position, size, font and
	 * effect fields below.
	 */
	private String blockKey;
	private Short xCoor;
	private Short yCoor;
	private Short blockWidth;
	/**
	 * Spelled blockHight, and sent under that same key by reSplitScreen, so renaming it changes
	 * the JSON the controller receives.
	 */
	private Short blockHight;
	private Short blockFont;
	private Short blockEffect;
	/**
	 * This side owns the device link: led_device_id is written from this field, and
	 * DockingLedDeviceBlockBiz.getBlockById filters on ledDevice.id.
	 */
	@ManyToOne
	@JoinColumn(name = "led_device_id")
	private DockingLedDevice ledDevice;
	/**
	 * The send record side owns the join table docking_ext_send_data_block, so changes made only
	 * to this set are not stored; unlike that side, this set is not eagerly fetched.
	 */
	@ManyToMany(mappedBy = "dockingLedDeviceBlockSet")
	private Set<DockingExtSendData> dockingExtSendDataSet = new HashSet<DockingExtSendData>();

	public Integer getId() {
		return id;
	}

	public String getBlockKey() {
		return blockKey;
	}

	public void setBlockKey(String blockKey) {
		this.blockKey = blockKey;
	}

	public Short getXCoor() {
		return xCoor;
	}

	public void setXCoor(Short xCoor) {
		this.xCoor = xCoor;
	}

	public Short getYCoor() {
		return yCoor;
	}

	public void setYCoor(Short yCoor) {
		this.yCoor = yCoor;
	}

	public Short getBlockWidth() {
		return blockWidth;
	}

	public void setBlockWidth(Short blockWidth) {
		this.blockWidth = blockWidth;
	}

	public Short getBlockHight() {
		return blockHight;
	}

	public void setBlockHight(Short blockHight) {
		this.blockHight = blockHight;
	}

	public Short getBlockFont() {
		return blockFont;
	}

	public void setBlockFont(Short blockFont) {
		this.blockFont = blockFont;
	}

	public Short getBlockEffect() {
		return blockEffect;
	}

	public void setBlockEffect(Short blockEffect) {
		this.blockEffect = blockEffect;
	}

	public DockingLedDevice getLedDevice() {
		return ledDevice;
	}

	/**
	 * Set this before saving a new block; otherwise led_device_id stays null and the block is
	 * missing from its device's ledDeviceBlock list and from getBlockById.
	 */
	public void setLedDevice(DockingLedDevice ledDevice) {
		this.ledDevice = ledDevice;
	}

	public Set<DockingExtSendData> getDockingExtSendDataSet() {
		return dockingExtSendDataSet;
	}
}
