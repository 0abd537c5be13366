/*
 * Parameter definition row: id, name, description, data type, owning module id, three relation
 * flags that choose how values are looked up, and a fallback single value.
 */
package com.ralvafen.foundation.module.para;

public class ParaDef {

	private Long id;
	private String name;
	private String desc;

	private Integer dataType;
	/**
	 * Read by DBParaAccessor: getValue uses only the first flag set in the order org, dept, time,
	 * while getParaValueTryRelas tries dept, org, then time in turn.
	 */
	private boolean orgRel;
	private boolean deptRel;
	private boolean timeRel;
	/**
	 * Returned when no relation flag is set and as the last fallback in getParaValueTryRelas;
	 * updateSingleValue writes it both to the row and to the cached instance.
	 */
	private String singleValue;
	private Long moduleId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public boolean isOrgRel() {
		return orgRel;
	}

	public void setOrgRel(boolean orgRel) {
		this.orgRel = orgRel;
	}
	
	public boolean isDeptRel() {
		return deptRel;
	}

	public void setDeptRel(boolean deptRel) {
		this.deptRel = deptRel;
	}

	public boolean isTimeRel() {
		return timeRel;
	}

	public void setTimeRel(boolean timeRel) {
		this.timeRel = timeRel;
	}

	public String getSingleValue() {
		return singleValue;
	}

	public void setSingleValue(String singleValue) {
		this.singleValue = singleValue;
	}

	public Long getModuleId() {
		return moduleId;
	}

	public void setModuleId(Long moduleId) {
		this.moduleId = moduleId;
	}

	public Integer getDataType() {
		return dataType;
	}

	public void setDataType(Integer dataType) {
		this.dataType = dataType;
	}
}
