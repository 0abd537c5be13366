/*
 * Carries the fields of one job instance, together with the list's search criteria and paging,
 * between the job pages and their actions. Every value here is text, including the execute time
 * and the search date range, so parsing them falls to the code that reads the form. Only pageSize
 * has a starting value.
 */
package com.ralvafen.foundation.module.scheduleplan.web;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * the form of the job instance list and the job base information page
 */
public class JobInstanceForm extends GenericForm {

    /**
     * The id is a String here, as it is in JobInstance.
     */
    private String jobInstaceId;

    private String name;

    private String jobClazzName;

    /**
     * The execute time is kept as typed; this class does not check its format or whether it is
     * empty.
     */
    private String executeTime;

    private String description;

    private String searchName;

    private String searchJobClazzName;

    /**
     * Held as text rather than as an EJobStatus, so an empty or unknown value is stored without
     * complaint.
     */
    private String searchStatus;

    /**
     * The start and end of the searched execute time range. Either may be null or empty, and
     * nothing here checks their order.
     */
    private String searchExecuteTimeStart;

    private String searchExecuteTimeEnd;

    /**
     * pageNo reads 0 until set. pageSize starts at 10, and neither setter rejects zero or negative
     * values.
     */
    private int pageNo;

    private int pageSize = 10;

    /**
     * Reads 0 until set; the class gives no meaning to its values.
     */
    private int mode;

    public String getJobInstaceId() {
        return jobInstaceId;
    }

    public void setJobInstaceId(String jobInstaceId) {
        this.jobInstaceId = jobInstaceId;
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

    public String getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(String executeTime) {
        this.executeTime = executeTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getSearchJobClazzName() {
        return searchJobClazzName;
    }

    public void setSearchJobClazzName(String searchJobClazzName) {
        this.searchJobClazzName = searchJobClazzName;
    }

    public String getSearchStatus() {
        return searchStatus;
    }

    public void setSearchStatus(String searchStatus) {
        this.searchStatus = searchStatus;
    }

    public String getSearchExecuteTimeStart() {
        return searchExecuteTimeStart;
    }

    public void setSearchExecuteTimeStart(String searchExecuteTimeStart) {
        this.searchExecuteTimeStart = searchExecuteTimeStart;
    }

    public String getSearchExecuteTimeEnd() {
        return searchExecuteTimeEnd;
    }

    public void setSearchExecuteTimeEnd(String searchExecuteTimeEnd) {
        this.searchExecuteTimeEnd = searchExecuteTimeEnd;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
