/*
 * Mutable data holder for one import log record. It holds a log id, integer codes for export
 * category, import status and import result, the importing user's id, the imported file's name and
 * raw bytes, log text, and the export user, comments and time alongside the import time. It has
 * only getters and setters, with no validation and no meaning attached here to the integer codes.
 */
package com.ralvafen.tool.initdata.internal;

import java.sql.Timestamp;

public class ImportLog {
	private long logId;
	//export category
	private int expCate;
	//import status
	private int impStatus;
	//import user id
	private long impUserId;
	//import result
	private int impResult;
	//file name
	private String impFileName;
	//file data
	private byte[] fileData;
	//log data
	private String logData;
	//import time
	private Timestamp impTime;
	//export user name
	private String expUserName;
	//export time
	private Timestamp expTime;
	//export comments
	private String expComments;
	public long getLogId() {
		return logId;
	}
	public void setLogId(long logId) {
		this.logId = logId;
	}
	public int getExpCate() {
		return expCate;
	}
	public void setExpCate(int expCate) {
		this.expCate = expCate;
	}
	public int getImpStatus() {
		return impStatus;
	}
	public void setImpStatus(int impStatus) {
		this.impStatus = impStatus;
	}
	public long getImpUserId() {
		return impUserId;
	}
	public void setImpUserId(long impUserId) {
		this.impUserId = impUserId;
	}
	public int getImpResult() {
		return impResult;
	}
	public void setImpResult(int impResult) {
		this.impResult = impResult;
	}
	public String getImpFileName() {
		return impFileName;
	}
	public void setImpFileName(String impFileName) {
		this.impFileName = impFileName;
	}
	/**
	 * Returns the stored array itself, not a copy, so changes by the caller show in this record.
	 */
	public byte[] getFileData() {
		return fileData;
	}
	/**
	 * Keeps a reference to the given array; later changes to that array show here.
	 */
	public void setFileData(byte[] fileData) {
		this.fileData = fileData;
	}
	public String getLogData() {
		return logData;
	}
	public void setLogData(String logData) {
		this.logData = logData;
	}
	/**
	 * The Timestamp object is stored and returned by reference, with no copy made.
	 */
	public Timestamp getImpTime() {
		return impTime;
	}
	public void setImpTime(Timestamp impTime) {
		this.impTime = impTime;
	}
	public String getExpUserName() {
		return expUserName;
	}
	public void setExpUserName(String expUserName) {
		this.expUserName = expUserName;
	}
	public Timestamp getExpTime() {
		return expTime;
	}
	public void setExpTime(Timestamp expTime) {
		this.expTime = expTime;
	}
	public String getExpComments() {
		return expComments;
	}
	public void setExpComments(String expComments) {
		this.expComments = expComments;
	}	
}
