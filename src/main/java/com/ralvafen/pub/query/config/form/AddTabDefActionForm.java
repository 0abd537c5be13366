package com.ralvafen.pub.query.config.form;

import com.ralvafen.pub.framework.GenericForm;

/**
 * Form for the table-definition add list, with paging state plus the values of the checked add
 * and log boxes.
 */
public class AddTabDefActionForm extends GenericForm{
    /**
     * Paging starts at page 1 with 10 rows per page when the request supplies neither value.
     */
    private int pageNo = 1;//默认为第1页
    private int pageSize = 10;//每页默认显示10条记录
    /**
     * Names of the checked tables to add; null when nothing is checked.
     */
    private String[] is_add;
    /**
     * Names of the checked tables that are log tables.
     */
    private String[] is_log;

    /**
     * Getters and setters pass the array itself, so changes made by a caller show up in the form.
     */
    public String[] getIs_add() {
        return is_add;
    }
    public String[] getIs_log() {
        return is_log;
    }
    public int getPageNo() {
        return pageNo;
    }
    public int getPageSize() {
        return pageSize;
    }
    public void setIs_add(String[] is_add) {
        this.is_add = is_add;
    }
    public void setIs_log(String[] is_log) {
        this.is_log = is_log;
    }
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
