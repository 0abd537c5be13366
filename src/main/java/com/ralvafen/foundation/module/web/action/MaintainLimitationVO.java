/*
 * Holds one row of t_limitation_type as seven strings, filled column by column by the searches in
 * MaintainLimitationDAOImpl and otherwise only passed through getters and setters.
 */
package com.ralvafen.foundation.module.web.action;

/**
 * <p>Title: Module</p>
 * <p>Description: Encapsulate the content of t_limitation_type</p>
 */
public class MaintainLimitationVO{
	
	public MaintainLimitationVO(){
		
	}

	/**
	 * This value is read with getString from sub_type_id, so an id arrives as text even though
	 * createModuleLimitationType writes ids as BigDecimal.
	 */
	private String subTypeId;
	private String subTypeCode;
	private String subTypeName;
	/**
	 * componentId, defineTable, accessDefineProgram and roleType are copied from component_id,
	 * define_table, access_define_program and role_type with no conversion or check.
	 */
	private String componentId;
	private String defineTable;
	private String accessDefineProgram;
	private String roleType;
	
	
	public String getSubTypeId() {
		return subTypeId;
	}
	public void setSubTypeId(String subTypeId) {
		this.subTypeId = subTypeId;
	}
	public String getSubTypeCode() {
		return subTypeCode;
	}
	public void setSubTypeCode(String subTypeCode) {
		this.subTypeCode = subTypeCode;
	}
	public String getSubTypeName() {
		return subTypeName;
	}
	public void setSubTypeName(String subTypeName) {
		this.subTypeName = subTypeName;
	}
	public String getComponentId() {
		return componentId;
	}
	public void setComponentId(String componentId) {
		this.componentId = componentId;
	}
	public String getDefineTable() {
		return defineTable;
	}
	public void setDefineTable(String defineTable) {
		this.defineTable = defineTable;
	}
	public String getAccessDefineProgram() {
		return accessDefineProgram;
	}
	public void setAccessDefineProgram(String accessDefineProgram) {
		this.accessDefineProgram = accessDefineProgram;
	}
	public String getRoleType() {
		return roleType;
	}
	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}
	
}
