/*
 * Struts form bean for one role's table and area rights. Each current array has a bak_ twin
 * holding what was shown before, and the form itself does no comparison between them.
 */
package com.ralvafen.pub.query.right.form;

import com.ralvafen.pub.framework.GenericForm;

/**
 * Form of the table and area access-right pages of one role: paging state, the tables or areas
 * shown before (bak_*) and the checked ones.
 */
public class RightMgrForm extends GenericForm{
    private int pageNo = 1;//默认为第1页
    private int pageSize = 10;//每页默认显示10条记录
    /**
     * role_id is held as a String, with no parsing and no check for null or blank.
     */
    private String role_id;
    /**
     * Unchecked boxes are not posted. table_name or area_id may therefore be null, or shorter than
     * its bak_ array.
     */
    private String[] table_name;
    private String[] bak_table_name;
    private String[] area_id;
    private String[] bak_area_id;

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
    public String getRole_id() {
        return role_id;
    }
    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }
    public String[] getTable_name() {
        return table_name;
    }
    public void setTable_name(String[] table_name) {
        this.table_name = table_name;
    }
    public String[] getBak_table_name() {
        return bak_table_name;
    }
    public void setBak_table_name(String[] bak_table_name) {
        this.bak_table_name = bak_table_name;
    }
    public String[] getArea_id() {
        return area_id;
    }
    public void setArea_id(String[] area_id) {
        this.area_id = area_id;
    }
    public String[] getBak_area_id() {
        return bak_area_id;
    }
    public void setBak_area_id(String[] bak_area_id) {
        this.bak_area_id = bak_area_id;
    }
}
