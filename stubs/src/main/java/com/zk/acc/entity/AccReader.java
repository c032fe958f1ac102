/*
 * Stand-in for the access module's card reader on a door.
 */
package com.zk.acc.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "acc_reader")
public class AccReader {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String name;
	private Short readerNo;
	@ManyToOne(fetch = FetchType.LAZY)
	private AccDoor door;

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Short getReaderNo() {
		return readerNo;
	}

	public void setReaderNo(Short readerNo) {
		this.readerNo = readerNo;
	}

	public AccDoor getDoor() {
		return door;
	}

	public void setDoor(AccDoor door) {
		this.door = door;
	}
}
