/*
 * A mutable row bean for T_LIMITATION whose properties match the columns RoleTableTrigger reads.
 * The trigger mirrors each row into T_ROLE with role type 2, the same id in ROLE_ID and
 * LIMITATION_ID, and no owner organisation.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import java.util.Date;

/**
 * One row of T_LIMITATION: a limitation (data) role of a limitation type.
 */
public class TLimitation {

	private Long limitationId;
	private String limitationName;
	private String limitationDesc;
	/**
	 * A boxed Integer that the trigger copies to SUB_ROLE_TYPE in T_ROLE; if left null, that
	 * column is also null.
	 */
	private Integer limitationType;
	/**
	 * FALSE unless set, so an untouched bean holds an enabled state rather than null.
	 */
	private Boolean disabled = Boolean.FALSE;
	/**
	 * The trigger copies the audit ids and times unchanged into T_ROLE.
	 */
	private Long insertId;
	private Date insertTime;
	private Long updateId;
	private Date updateTime;

	public Long getLimitationId() {
		return limitationId;
	}

	public void setLimitationId(Long limitationId) {
		this.limitationId = limitationId;
	}

	public String getLimitationName() {
		return limitationName;
	}

	public void setLimitationName(String limitationName) {
		this.limitationName = limitationName;
	}

	public String getLimitationDesc() {
		return limitationDesc;
	}

	public void setLimitationDesc(String limitationDesc) {
		this.limitationDesc = limitationDesc;
	}

	public Integer getLimitationType() {
		return limitationType;
	}

	public void setLimitationType(Integer limitationType) {
		this.limitationType = limitationType;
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
