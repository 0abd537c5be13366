package com.ralvafen.foundation.app.usertrace.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * Filters of the online user trace: organ, department and the page wanted.
 */
public class QueryUserTraceForm extends GenericForm {

    /**
     * A null organId or deptId is returned as null; nothing defaults them.
     */
    private String organId;
    private String deptId;

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    /**
     * The getter maps only 0 to 1; a negative page passes through unchanged.
     */
    private int pageNo;

    /**
     * An unset page, held as 0, is read as page 1.
     */
    public int getPageNo() {
        return pageNo == 0 ? 1 : pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
