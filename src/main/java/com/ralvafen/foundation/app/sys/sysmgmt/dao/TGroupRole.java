/*
 * A mutable row bean whose properties line up with the T_GROUPROLE columns that RoleTableTrigger
 * reads, so each insert, update or delete of such a row is mirrored into T_ROLE with role type 1.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import java.util.Date;

/**
 * One row of T_GROUPROLE: a group role (profile) owned by an organisation.
 */
public class TGroupRole {

	private Long groupRoleId;
	private String groupRoleName;
	private String groupRoleDesc;
	private Long orgId;
	/**
	 * Starts as FALSE rather than null, so a bean that never sets it holds FALSE; the trigger
	 * copies this column unchanged into T_ROLE.
	 */
	private Boolean disabled = Boolean.FALSE;
	/**
	 * The trigger copies all four audit fields into the matching T_ROLE columns.
	 */
	private Long insertId;
	private Date insertTime;
	private Long updateId;
	private Date updateTime;

	public Long getGroupRoleId() {
		return groupRoleId;
	}

	public void setGroupRoleId(Long groupRoleId) {
		this.groupRoleId = groupRoleId;
	}

	public String getGroupRoleName() {
		return groupRoleName;
	}

	public void setGroupRoleName(String groupRoleName) {
		this.groupRoleName = groupRoleName;
	}

	public String getGroupRoleDesc() {
		return groupRoleDesc;
	}

	public void setGroupRoleDesc(String groupRoleDesc) {
		this.groupRoleDesc = groupRoleDesc;
	}

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public Boolean getDisabled() {
		return disabled;
	}

	public void setDisabled(Boolean disabled) {
		this.disabled = disabled;
	}

	public Long getInsertId() {
		return insertId;
	}

	public void setInsertId(Long insertId) {
		this.insertId = insertId;
	}

	public Date getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(Date insertTime) {
		this.insertTime = insertTime;
	}

	public Long getUpdateId() {
		return updateId;
	}

	public void setUpdateId(Long updateId) {
		this.updateId = updateId;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
