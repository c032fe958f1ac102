/*
 * A send record of the LED display: what it shows (dataType 1 text, 2 zone or department
 * statistics, 3 the persons entering a zone, with extSendContent choosing the statistic or the
 * person fields), the access zone it watches, the departments it counts and the display blocks it
 * is sent to. Both sets load with the record, so a record read by a biz call can still be walked.
 */
package com.zk.docking.entity;

import com.zk.pers.entity.PersDepartment;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

@Entity
@Table(name = "docking_ext_send_data")
public class DockingExtSendData {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private Short dataType;
	private Short extSendContent;
	private Integer zoneId;
	@ManyToMany(fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@JoinTable(name = "docking_ext_send_data_dept", joinColumns = @JoinColumn(name = "send_data_id"),
		inverseJoinColumns = @JoinColumn(name = "dept_id"))
	private Set<PersDepartment> deptSet = new HashSet<PersDepartment>();
	@ManyToMany(fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@JoinTable(name = "docking_ext_send_data_block", joinColumns = @JoinColumn(name = "send_data_id"),
		inverseJoinColumns = @JoinColumn(name = "block_id"))
	private Set<DockingLedDeviceBlock> dockingLedDeviceBlockSet = new HashSet<DockingLedDeviceBlock>();

	public Integer getId() {
		return id;
	}

	public Short getDataType() {
		return dataType;
	}

	public void setDataType(Short dataType) {
		this.dataType = dataType;
	}

	public Short getExtSendContent() {
		return extSendContent;
	}

	public void setExtSendContent(Short extSendContent) {
		this.extSendContent = extSendContent;
	}

	public Integer getZoneId() {
		return zoneId;
	}

	public void setZoneId(Integer zoneId) {
		this.zoneId = zoneId;
	}

	public Set<PersDepartment> getDeptSet() {
		return deptSet;
	}

	public Set<DockingLedDeviceBlock> getDockingLedDeviceBlockSet() {
		return dockingLedDeviceBlockSet;
	}
}
