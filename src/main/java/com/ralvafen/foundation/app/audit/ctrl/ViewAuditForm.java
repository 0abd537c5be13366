/*
 * Bean for the fields of one audit log entry: the entry, transaction and affected-object ids,
 * operator and client details, database session details, two timestamps and the transaction text,
 * plus start and end dates kept as text. It only stores and returns values, with no checks or
 * conversion, so any parsing or defaulting must happen in the action that uses it.
 */
package com.ralvafen.foundation.app.audit.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

import java.util.Date;

public class ViewAuditForm extends GenericForm {

	/**
	 * A Long, so an unset id is null rather than 0.
	 */
	private Long logId;
	/**
	 * Kept as a String, unlike systemTime and localTime. QueryAuditAction turns such strings into
	 * dates with DateFormat.toDate, and only when they are non-blank.
	 */
	private String startDate;
	private String endDate;
	/**
	 * A Long id, matching the transactionType field of the transaction type forms in this package.
	 */
	private Long transactionType;
	private Long objectType;
	private Long objectId;
	private String objectCode;
	private String clientIp;
	private Long operatorId;
	private String operatorName;
	/**
	 * A String, while the other ids in this form are Long.
	 */
	private String organId;
	/**
	 * systemTime and localTime are held as Date objects and returned as the same reference, so a
	 * caller that changes the returned Date changes the form's value.
	 */
	private Date systemTime;
	private Date localTime;
	private String transactionInfo;
	private String dbUser;
	private String dbClientMachine;
	private String dbClientUser;
	private String clientApplication;
	
	public ViewAuditForm() {
		super();
	}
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
	public String getDbClientUser() {
		return dbClientUser;
	}
	public void setDbClientUser(String dbClientUser) {
		this.dbClientUser = dbClientUser;
	}
	public String getDbUser() {
		return dbUser;
	}
	public void setDbUser(String dbUser) {
		this.dbUser = dbUser;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public Date getLocalTime() {
		return localTime;
	}
	public void setLocalTime(Date localTime) {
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
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public Date getSystemTime() {
		return systemTime;
	}
	public void setSystemTime(Date systemTime) {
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

}
