/*
 * Form bean for a paged list with a String array named is_del; the page number and page size start
 * at page one with ten rows, and the setters accept any value, zero or negative included, without
 * checking.
 */
package com.ralvafen.pub.query.config.form;

import com.ralvafen.pub.framework.GenericForm;

public class DelTabDefActionForm extends GenericForm{
    private int pageNo = 1;//默认为第1页
    private int pageSize = 10;//每页默认显示10条记录
    private String[] is_del;

    public String[] getIs_del() {
        return is_del;
    }
    public int getPageNo() {
        return pageNo;
    }
    public int getPageSize() {
        return pageSize;
    }
    public void setIs_del(String[] is_del) {
        this.is_del = is_del;
    }
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
    
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
