/*
 * A control point of the video linkage (a camera or channel placed under control); each row uses
 * one licensed point of module C2P.
 */
package com.zk.docking.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "docking_ivideo_control_entity")
public class DockingIvideoControlEntity {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String name;

	public void setName(String name) {
		this.name = name;
	}
}
