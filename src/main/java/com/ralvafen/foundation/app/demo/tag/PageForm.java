package com.ralvafen.foundation.app.demo.tag;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * Form holding paging values as strings and an error message; nothing here parses or checks the
 * paging values.
 */
public class PageForm extends GenericForm {
    private String totalSize = null;

    private String pageSize = null;

    private String pageNo = null;

    private String errorMsg = null;

    public PageForm() {

    }

    /**
     * Getter method for <code>pageNo</code>.
     * @return attribute's value of <code>pageNo</code>.
     **/
    public String getPageNo() {
        return pageNo;
    }

    /**
     * Getter method for <code>pageSize</code>.
     * @return attribute's value of <code>pageSize</code>.
     **/
    public String getPageSize() {
        return pageSize;
    }

    /**
     * Setter method for <code>totalSize</code>.
     * @param argTotalSize set value to attribute <code>totalSize</code>.
     **/
    public void setTotalSize(String argTotalSize) {
        totalSize = argTotalSize;
    }

    /**
     * Setter method for <code>pageNo</code>.
     * @param argPageNo set value to attribute <code>pageNo</code>.
     **/
    public void setPageNo(String argPageNo) {
        pageNo = argPageNo;
    }

    /**
     * Setter method for <code>pageSize</code>.
     * @param argPageSize set value to attribute <code>pageSize</code>.
     **/
    public void setPageSize(String argPageSize) {
        pageSize = argPageSize;
    }

    /**
     * Getter method for <code>totalSize</code>.
     * @return attribute's value of <code>totalSize</code>.
     **/
    public String getTotalSize() {
        return totalSize;
    }

    /**
     * Getter method for <code>errorMsg</code>.
     * @return attribute's value of <code>errorMsg</code>.
     **/
    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Setter method for <code>errorMsg</code>.
     * @param argErrorMsg set value to attribute <code>errorMsg</code>.
     **/
    public void setErrorMsg(String argErrorMsg) {
        errorMsg = argErrorMsg;
    }
}
