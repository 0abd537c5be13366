/*
 * Role fields, audit stamps and linked ids are plain bean properties, each changed only by its
 * setter. Identity rests on roleId alone, so sets and map keys hold one entry per role id whatever
 * the other fields say.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import java.util.Date;

/**
 * Role value object handed out by the role services; one T_ROLE row with the ids of the owning organ, module, limitation and group role.
 */
public class RoleVO implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The only field equals and hashCode read; change it only while the object is outside any
	 * hash-based collection, or lookups stop finding it.
	 */
	private Long roleId;
	private String roleName;
	private Integer roleType;
	private Integer subRoleType;
	/**
	 * Starts FALSE rather than null, so a new role reads as enabled until setDisabled says
	 * otherwise.
	 */
	private Boolean disabled = Boolean.FALSE;
	private String roleDesc;
	/**
	 * The getters hand back the held Date itself, so changing a returned date changes this role
	 * too.
	 */
	private Date insertTime;
	private Long insertId;
	private Date updateTime;
	private Long updateId;
	private Long ownerOrgId;
	private Long moduleId;
	private Long orgId;
	private Long limitationId;
	private Long grouproleId;

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public Integer getRoleType() {
		return roleType;
	}

	public void setRoleType(Integer roleType) {
		this.roleType = roleType;
	}

	public Integer getSubRoleType() {
		return subRoleType;
	}

	public void setSubRoleType(Integer subRoleType) {
		this.subRoleType = subRoleType;
	}

	public Boolean getDisabled() {
		return disabled;
	}

	public void setDisabled(Boolean disabled) {
		this.disabled = disabled;
	}

	public String getRoleDesc() {
		return roleDesc;
	}

	public void setRoleDesc(String roleDesc) {
		this.roleDesc = roleDesc;
	}

	public Date getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(Date insertTime) {
		this.insertTime = insertTime;
	}

	public Long getInsertId() {
		return insertId;
	}

	public void setInsertId(Long insertId) {
		this.insertId = insertId;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Long getUpdateId() {
		return updateId;
	}

	public void setUpdateId(Long updateId) {
		this.updateId = updateId;
	}

	public Long getOwnerOrgId() {
		return ownerOrgId;
	}

	public void setOwnerOrgId(Long ownerOrgId) {
		this.ownerOrgId = ownerOrgId;
	}

	public Long getModuleId() {
		return moduleId;
	}

	public void setModuleId(Long moduleId) {
		this.moduleId = moduleId;
	}

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public Long getLimitationId() {
		return limitationId;
	}

	public void setLimitationId(Long limitationId) {
		this.limitationId = limitationId;
	}

	public Long getGrouproleId() {
		return grouproleId;
	}

	public void setGrouproleId(Long grouproleId) {
		this.grouproleId = grouproleId;
	}

	/**
	 * Two RoleVOs are equal when they have the same roleId.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// An object with a null roleId equals only itself: two unsaved RoleVOs are not equal,
		// while two with roleId 7 are, whatever their names; a subclass instance passes the
		// instanceof test too.
		if (!(o instanceof RoleVO) || roleId == null) {
			return false;
		}
		// Long.equals compares values, so 7L read from two different rows gives equal objects.
		return roleId.equals(((RoleVO) o).roleId);
	}

	/**
	 * Agrees with equals: a null roleId gives 0, and a set roleId gives the Long's own hash of its
	 * value.
	 */
	public int hashCode() {
		return roleId == null ? 0 : roleId.hashCode();
	}
}
