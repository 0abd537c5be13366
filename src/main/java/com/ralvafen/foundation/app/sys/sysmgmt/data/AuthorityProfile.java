/*
 * A flat, mutable report line that combines a role's own columns with the organisation, module and
 * data-role values joined to it. Every accessor is a plain getter or setter, and nothing ties the
 * joined values to the role fields.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.data;

import java.util.Date;

/**
 * One line of the authority-profile report: a profile (group role) or role with the organisation, module or data role it is read with.
 */
public class AuthorityProfile {

	private Long roleId;
	private String roleName;
	private String roleDesc;
	/**
	 * Boxed Integers, so a missing role type or sub type stays null rather than 0. In T_ROLE,
	 * RoleTableTrigger writes type 1 rows from T_GROUPROLE and type 2 rows from T_LIMITATION.
	 */
	private Integer roleType;
	private Integer subRoleType;
	/**
	 * FALSE unless set, the same default as in TGroupRole and TLimitation.
	 */
	private Boolean disabled = Boolean.FALSE;
	/**
	 * The role's audit ids and times, the same four columns the trigger copies into T_ROLE.
	 */
	private Long insertId;
	private Date insertTime;
	private Long updateId;
	private Date updateTime;
	/**
	 * The organisation part of the line: a numeric id with its code and name, all null until set.
	 */
	private Long orgId;
	private String orgCode;
	private String orgName;
	private Long moduleId;
	private String moduleName;
	/**
	 * The data-role id is a string, unlike the Long roleId and moduleId, so it is stored without
	 * numeric conversion.
	 */
	private String dataRoleId;
	private String dataRoleName;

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

	public String getRoleDesc() {
		return roleDesc;
	}

	public void setRoleDesc(String roleDesc) {
		this.roleDesc = roleDesc;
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

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public Long getModuleId() {
		return moduleId;
	}

	public void setModuleId(Long moduleId) {
		this.moduleId = moduleId;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getDataRoleId() {
		return dataRoleId;
	}

	public void setDataRoleId(String dataRoleId) {
		this.dataRoleId = dataRoleId;
	}

	public String getDataRoleName() {
		return dataRoleName;
	}

	public void setDataRoleName(String dataRoleName) {
		this.dataRoleName = dataRoleName;
	}
}
