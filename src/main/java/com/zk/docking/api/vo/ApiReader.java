/*
 * Carries one card reader through the docking API: id, name, number and the id of its door.
 * createReader converts the entity AccReader.
 */
package com.zk.docking.api.vo;

import com.zk.acc.entity.AccReader;

public class ApiReader {
	private Integer id;
	private String name;
	private Short readerNo;
	private Integer doorId;

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Short getReaderNo() {
		return readerNo;
	}

	public Integer getDoorId() {
		return doorId;
	}

	/** A null reader gives null. */
	public static ApiReader createReader(AccReader accReader) {
		ApiReader api = null;
		if (accReader != null) {
			api = new ApiReader();
			api.id = accReader.getId();
			api.name = accReader.getName();
			api.readerNo = accReader.getReaderNo();
			api.doorId = accReader.getDoor() == null ? null : accReader.getDoor().getId();
		}
		return api;
	}
}
