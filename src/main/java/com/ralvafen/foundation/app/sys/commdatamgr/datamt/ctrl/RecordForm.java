/*
 * Adds a table id, a table name and a page number to the fields inherited from DataMaintainForm,
 * each with a plain getter and setter that stores the value as given.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.datamt.ctrl;

import com.ralvafen.foundation.app.sys.commdatamgr.datamt.form.DataMaintainForm;

/**
 * The table whose change history is listed, and the page of the list.
 */
public class RecordForm extends DataMaintainForm {
    private Long table_id;
    private String table_name;
    /**
     * Defaults to 1 rather than the int default 0, and nothing here rejects zero or negative
     * pages.
     */
    private int pageNo = 1;

    public Long getTable_id() {
        return table_id;
    }

    public void setTable_id(Long table_id) {
        this.table_id = table_id;
    }

    public String getTable_name() {
        return table_name;
    }

    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
