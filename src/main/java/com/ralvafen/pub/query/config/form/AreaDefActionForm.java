package com.ralvafen.pub.query.config.form;

import com.ralvafen.pub.framework.GenericForm;

/**
 * Form bean for editing the area layout of one table. Each area is described by parallel arrays
 * indexed by position: entry i of area_name, row_no, col_no, row_span and col_span belong to the
 * same area, and the new_ arrays hold areas being added in the same way.
 */
public class AreaDefActionForm extends GenericForm{
    //区域名(area_name)、第几行(row_no)、第几列(col_no)、跨行(row_span)、跨列(col_span)
    private int[] new_col_no;
    private String[] new_area_name;
    private int[] new_row_span;
    private int[] new_col_span;
    /**
     * Existing area names as edited; bak_area_name keeps the names as they were loaded, so a
     * renamed area can still be matched by index.
     */
    private String[] area_name;
    private String[] bak_area_name;
    private int[] row_no;
    private int[] col_no;
    private int[] row_span;
    private int[] col_span;
    /**
     * A single name rather than an array, so one submission can remove only one area.
     */
    private String del_area_name;
    private int[] new_row_no;
    private String table_name;
    /**
     * Per-row column counts for existing areas; new_cols_per_row plays the same role for added
     * areas.
     */
    private int[] cols_per_row;
    private int[] new_cols_per_row;
    
    /**
     * @return Returns the new_area_name.
     */
    public String[] getNew_area_name() {
        // Returns the stored array itself, not a copy, so changes by the caller show up in the
        // form.
        return new_area_name;
    }
    /**
     * @param new_area_name The new_area_name to set.
     */
    public void setNew_area_name(String[] new_area_name) {
        // Stores the given array without copying or checking its length against the other new_
        // arrays.
        this.new_area_name = new_area_name;
    }
    /**
     * @return Returns the new_row_no.
     */
    public int[] getNew_row_no() {
        return new_row_no;
    }
    /**
     * @param new_row_no The new_row_no to set.
     */
    public void setNew_row_no(int[] new_row_no) {
        this.new_row_no = new_row_no;
    }
    /**
     * @return Returns the new_col_no.
     */
    public int[] getNew_col_no() {
        return new_col_no;
    }
    /**
     * @param new_col_no The new_col_no to set.
     */
    public void setNew_col_no(int[] new_col_no) {
        this.new_col_no = new_col_no;
    }
    /**
     * @return Returns the new_row_span.
     */
    public int[] getNew_row_span() {
        return new_row_span;
    }
    /**
     * @param new_row_span The new_row_span to set.
     */
    public void setNew_row_span(int[] new_row_span) {
        this.new_row_span = new_row_span;
    }
    /**
     * @return Returns the new_col_span.
     */
    public int[] getNew_col_span() {
        return new_col_span;
    }
    /**
     * @param new_col_span The new_col_span to set.
     */
    public void setNew_col_span(int[] new_col_span) {
        this.new_col_span = new_col_span;
    }
    /**
     * @return Returns the area_name.
     */
    public String[] getArea_name() {
        return area_name;
    }
    /**
     * @param area_name The area_name to set.
     */
    public void setArea_name(String[] area_name) {
        this.area_name = area_name;
    }
    /**
     * @return Returns the bak_area_name.
     */
    public String[] getBak_area_name() {
        return bak_area_name;
    }
    /**
     * @param bak_area_name The bak_area_name to set.
     */
    public void setBak_area_name(String[] bak_area_name) {
        this.bak_area_name = bak_area_name;
    }
    /**
     * @return Returns the row_no.
     */
    public int[] getRow_no() {
        return row_no;
    }
    /**
     * @param row_no The row_no to set.
     */
    public void setRow_no(int[] row_no) {
        this.row_no = row_no;
    }
    /**
     * @return Returns the col_no.
     */
    public int[] getCol_no() {
        return col_no;
    }
    /**
     * @param col_no The col_no to set.
     */
    public void setCol_no(int[] col_no) {
        this.col_no = col_no;
    }
    /**
     * @return Returns the row_span.
     */
    public int[] getRow_span() {
        return row_span;
    }
    /**
     * @param row_span The row_span to set.
     */
    public void setRow_span(int[] row_span) {
        this.row_span = row_span;
    }
    /**
     * @return Returns the col_span.
     */
    public int[] getCol_span() {
        return col_span;
    }
    /**
     * @param col_span The col_span to set.
     */
    public void setCol_span(int[] col_span) {
        this.col_span = col_span;
    }
    /**
     * @return Returns the del_area_name.
     */
    public String getDel_area_name() {
        return del_area_name;
    }
    /**
     * @param del_area_name The del_area_name to set.
     */
    public void setDel_area_name(String del_area_name) {
        this.del_area_name = del_area_name;
    }
    /**
     * @return Returns the table_name.
     */
    public String getTable_name() {
        return table_name;
    }
    /**
     * @param table_name The table_name to set.
     */
    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }
    /**
     * @return Returns the cols_per_row.
     */
    public int[] getCols_per_row() {
        return cols_per_row;
    }
    /**
     * @param cols_per_row The cols_per_row to set.
     */
    public void setCols_per_row(int[] cols_per_row) {
        this.cols_per_row = cols_per_row;
    }
    /**
     * @return Returns the new_cols_per_row.
     */
    public int[] getNew_cols_per_row() {
        return new_cols_per_row;
    }
    /**
     * @param new_cols_per_row The new_cols_per_row to set.
     */
    public void setNew_cols_per_row(int[] new_cols_per_row) {
        this.new_cols_per_row = new_cols_per_row;
    }
}
