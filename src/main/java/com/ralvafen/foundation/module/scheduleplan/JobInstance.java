/*
 * Holds one scheduled job instance: the job class to run, when to run it, its parameters as text,
 * its status and label, and a numeric user id. Every field is filled through plain setters. Only
 * status has a starting value, so a new object reads as pending while the other fields stay null
 * or 0.
 */
package com.ralvafen.foundation.module.scheduleplan;

import java.util.Date;

/**
 * One row of T_JOB_INTANCES: a scheduled run of a java job.
 */
public class JobInstance {

	/**
	 * The id is a String, while userId below is a primitive long that reads 0 until set.
	 */
	private String id;

	private String name;

	private String jobClazzName;

	/**
	 * createTime and executeTime stay null until set, and nothing here relates one to the other.
	 */
	private Date createTime;

	private String description;

	private Date executeTime;

	/* the job parameters as a JSON string */
	private String executeParam;

	/* a new job waits for its execution time */
	private EJobStatus status = EJobStatus.PENDING;

	/* the localized status label shown in the job list */
	private String statusMessage;

	private long userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJobClazzName() {
		return jobClazzName;
	}

	public void setJobClazzName(String jobClazzName) {
		this.jobClazzName = jobClazzName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getExecuteTime() {
		return executeTime;
	}

	public void setExecuteTime(Date executeTime) {
		this.executeTime = executeTime;
	}

	public String getExecuteParam() {
		return executeParam;
	}

	public void setExecuteParam(String executeParam) {
		this.executeParam = executeParam;
	}

	public EJobStatus getStatus() {
		return status;
	}

	/**
	 * Accepts null, which replaces the PENDING default.
	 */
	public void setStatus(EJobStatus status) {
		this.status = status;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	/**
	 * statusMessage is set apart from status, so changing the status leaves the label as it was
	 * until this setter is called too.
	 */
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
