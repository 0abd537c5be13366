/*
 * Carries the search inputs and form values for audit log queries. Besides the fields of a record,
 * it adds startDate, endDate, subSystem and warningLevel. AuditLog.queryCriteria reads only logId,
 * transactionType, objectType, transactionInfo, operatorName and the two dates. The other fields
 * pass through untouched by that query.
 */
package com.ralvafen.foundation.app.audit.bo;

import com.ralvafen.foundation.module.web.base.GenericVO;

import java.util.Date;

public class AuditLogVO extends GenericVO{
	/**
	 * When set, only the record with exactly this id matches.
	 */
	private Long logId;

	/**
	 * Null or 0 both mean that transaction type is not filtered.
	 */
	private Long transactionType;

	/**
	 * Null or 0 both mean that object type is not filtered.
	 */
	private Long objectType;

	private Long objectId;

	private String objectCode;

	private String clientIp;

	private Long    operatorId;

	/**
	 * Used as a LIKE pattern as given, so the caller supplies any % wildcards.
	 */
	private String  operatorName;

	private String  organId;

	private java.util.Date     systemTime;
	
    private java.util.Date     localTime;  
    
	/**
	 * Non-empty text matches records that contain it anywhere, since it is wrapped in % on both
	 * sides.
	 */
	private String transactionInfo;

	private String dbUser;

	private String dbClientMachine;

	/**
	 * The property name is spelled dbClienUser, so copying by name pairs it only with a property
	 * of that same spelling.
	 */
	private String dbClienUser;
	
	private String clientApplication;

	/**
	 * Lower bound on SYSTEMTIME, inclusive. Null leaves the range open below.
	 */
	private java.util.Date startDate;
	
	/**
	 * Upper bound on SYSTEMTIME, inclusive. With a date-only value at midnight, records later that
	 * same day fall outside the range.
	 */
	private java.util.Date endDate;
	
	/**
	 * Not read by AuditLog.queryCriteria.
	 */
	private Integer subSystem;
	
	/**
	 * Not read by AuditLog.queryCriteria.
	 */
	private Integer warningLevel;
	
	public String getClientApplication() {
		return clientApplication;
	}
	public void setClientApplication(String clientApplication) {
		this.clientApplication = clientApplication;
	}
	public String getClientIp() {
		return clientIp;
	}
	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}
	public String getDbClientMachine() {
		return dbClientMachine;
	}
	public void setDbClientMachine(String dbClientMachine) {
		this.dbClientMachine = dbClientMachine;
	}
	public String getDbClienUser() {
		return dbClienUser;
	}
	public void setDbClienUser(String dbClienUser) {
		this.dbClienUser = dbClienUser;
	}
	public String getDbUser() {
		return dbUser;
	}
	public void setDbUser(String dbUser) {
		this.dbUser = dbUser;
	}
	public java.util.Date getLocalTime() {
		return localTime;
	}
	public void setLocalTime(java.util.Date localTime) {
		this.localTime = localTime;
	}
	public Long getLogId() {
		return logId;
	}
	public void setLogId(Long logId) {
		this.logId = logId;
	}
	public String getObjectCode() {
		return objectCode;
	}
	public void setObjectCode(String objectCode) {
		this.objectCode = objectCode;
	}
	public Long getObjectId() {
		return objectId;
	}
	public void setObjectId(Long objectId) {
		this.objectId = objectId;
	}
	public Long getObjectType() {
		return objectType;
	}
	public void setObjectType(Long objectType) {
		this.objectType = objectType;
	}
	public Long getOperatorId() {
		return operatorId;
	}
	public void setOperatorId(Long operatorId) {
		this.operatorId = operatorId;
	}
	public String getOperatorName() {
		return operatorName;
	}
	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}
	public String getOrganId() {
		return organId;
	}
	public void setOrganId(String organId) {
		this.organId = organId;
	}
	public java.util.Date getSystemTime() {
		return systemTime;
	}
	public void setSystemTime(java.util.Date systemTime) {
		this.systemTime = systemTime;
	}
	public String getTransactionInfo() {
		return transactionInfo;
	}
	public void setTransactionInfo(String transactionInfo) {
		this.transactionInfo = transactionInfo;
	}
	public Long getTransactionType() {
		return transactionType;
	}
	public void setTransactionType(Long transactionType) {
		this.transactionType = transactionType;
	}
	public java.util.Date getEndDate() {
		return endDate;
	}
	public void setEndDate(java.util.Date endDate) {
		this.endDate = endDate;
	}
	public java.util.Date getStartDate() {
		return startDate;
	}
	public void setStartDate(java.util.Date startDate) {
		this.startDate = startDate;
	}
	public Integer getSubSystem() {
		return subSystem;
	}
	public void setSubSystem(Integer subSystem) {
		this.subSystem = subSystem;
	}
	public Integer getWarningLevel() {
		return warningLevel;
	}
	public void setWarningLevel(Integer warningLevel) {
		this.warningLevel = warningLevel;
	}   
		
}
