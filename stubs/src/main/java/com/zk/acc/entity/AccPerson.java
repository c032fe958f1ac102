/*
 * Stand-in for the access module's person record: shares the person's id and holds the access
 * valid time and the person's access levels.
 */
package com.zk.acc.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "acc_person")
public class AccPerson {
	@Id
	private Integer id;
	@Temporal(TemporalType.TIMESTAMP)
	private Date startTime;
	@Temporal(TemporalType.TIMESTAMP)
	private Date endTime;
	private Boolean isSetValidTime;
	@ManyToMany
	@JoinTable(name = "acc_level_person", joinColumns = @JoinColumn(name = "person_id"),
			inverseJoinColumns = @JoinColumn(name = "level_id"))
	private Set<AccLevel> levels = new HashSet<AccLevel>();

	public AccPerson() {
	}

	public AccPerson(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return id;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Boolean getIsSetValidTime() {
		return isSetValidTime;
	}

	public void setIsSetValidTime(Boolean isSetValidTime) {
		this.isSetValidTime = isSetValidTime;
	}

	public Set<AccLevel> getLevels() {
		return levels;
	}
}
