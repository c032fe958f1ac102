/*
 * Stand-in for the access module's zone presence: one row per person now inside a zone, with the
 * person and department fields copied at entry and the reader last passed.
 */
package com.zk.acc.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "acc_zone_person")
public class AccZonePerson {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String pin;
	private String personName;
	private String lastName;
	private Integer deptId;
	private String deptName;
	private String lastAccessReader;
	@ManyToOne
	@JoinColumn(name = "zone_id")
	private AccZone zone;

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setDeptId(Integer deptId) {
		this.deptId = deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getLastAccessReader() {
		return lastAccessReader;
	}

	public void setLastAccessReader(String lastAccessReader) {
		this.lastAccessReader = lastAccessReader;
	}

	public void setZone(AccZone zone) {
		this.zone = zone;
	}
}
