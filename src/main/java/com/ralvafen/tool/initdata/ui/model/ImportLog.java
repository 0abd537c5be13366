package com.ralvafen.tool.initdata.ui.model;

import java.sql.Blob;
import java.util.Date;

/**
 * One row of T_DATAEXP_IMP_LOG as the import screens read it through Hibernate; the uploaded
 * file is kept as a Blob.
 */
public class ImportLog {
	/**
	 * The key that get and findLogById look up.
	 */
	private Long logId;
	//import file name
	private String fileName;
	//import user id
	private Long userId;
	//import time
	private Date importTime;
	//import result
	private Integer result;
	//file data
	private Blob fileData;
	//log data
	private String logData;

	public Long getLogId() {
		return logId;
	}
	public void setLogId(Long logId) {
		this.logId = logId;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public Date getImportTime() {
		return importTime;
	}
	public void setImportTime(Date importTime) {
		this.importTime = importTime;
	}
	public Integer getResult() {
		return result;
	}
	public void setResult(Integer result) {
		this.result = result;
	}
	/**
	 * insert writes the uploaded bytes into this Blob after reloading the row. It stays null when
	 * no file data was given.
	 */
	public Blob getFileData() {
		return fileData;
	}
	public void setFileData(Blob fileData) {
		this.fileData = fileData;
	}
	public String getLogData() {
		return logData;
	}
	public void setLogData(String logData) {
		this.logData = logData;
	}
}
