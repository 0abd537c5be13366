/*
 * Holds the filter values read by AuditTranType.queryCriteria, one field per property, and each
 * non-null value becomes an exact match.
 */
package com.ralvafen.foundation.app.audit.bo;

import com.ralvafen.foundation.module.web.base.GenericVO;

public class AuditTranTypeVO extends GenericVO {
	
	private Long transactionType;
	private Integer warningLevel;
	private String typeName;
	/**
	 * Both start as "N", so by default a query matches only rows with N in these columns. Set
	 * either to null to drop that filter.
	 */
	private String enabled = "N";
	private String canDisable = "N";
	private Integer subSystemId;
	
	public String getCanDisable() {
		return canDisable;
	}
	public void setCanDisable(String canDisable) {
		this.canDisable = canDisable;
	}
	public String getEnabled() {
		return enabled;
	}
	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}
	public Integer getSubSystemId() {
		return subSystemId;
	}
	public void setSubSystemId(Integer subSystemId) {
		this.subSystemId = subSystemId;
	}
	public Long getTransactionType() {
		return transactionType;
	}
	public void setTransactionType(Long transactionType) {
		this.transactionType = transactionType;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public Integer getWarningLevel() {
		return warningLevel;
	}
	public void setWarningLevel(Integer warningLevel) {
		this.warningLevel = warningLevel;
	}
	
}
