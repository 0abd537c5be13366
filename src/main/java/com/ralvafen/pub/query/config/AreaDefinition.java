/*
 * Mutable bean for one display area of a query, holding its id, name, table, display columns and
 * grid placement by row and column numbers and spans. Getters return fields exactly as set, with
 * no checks. dispColumns returns the very array reference it was given.
 */
package com.ralvafen.pub.query.config;

/**
 * Định nghĩa vùng hiển thị của truy vấn.
 */
public class AreaDefinition {
  /**
   * Leaves every field at its default: null for the strings and the array, false for hasAssign and
   * zero for the ints.
   */
  public AreaDefinition() {
  }

private String area_Id;
private String area_Name;
private String table_Name;
private String bak_name;
private boolean hasAssign;
/**
 * Stays null until setDispColumns is called, so readers must handle null.
 */
private ColumnDefinition[] dispColumns;
private int col_No;
private int col_Span;
private int row_No;
private int row_Span;

public String getArea_Id() {
    return area_Id;
}
public void setArea_Id(String area_Id) {
    this.area_Id = area_Id;
}
public String getArea_Name() {
    return area_Name;
}
public void setArea_Name(String area_Name) {
    this.area_Name = area_Name;
}
public String getTable_Name() {
    return table_Name;
}
public void setTable_Name(String table_Name) {
    this.table_Name = table_Name;
}
public int getRow_Span() {
    return row_Span;
}
public void setRow_Span(int row_Span) {
    this.row_Span = row_Span;
}
public int getCol_Span() {
    return col_Span;
}
public void setCol_Span(int col_Span) {
    this.col_Span = col_Span;
}
public int getRow_No() {
    return row_No;
}
public void setRow_No(int row_No) {
    this.row_No = row_No;
}
public int getCol_No() {
    return col_No;
}
public void setCol_No(int col_No) {
    this.col_No = col_No;
}
public String getBak_name() {
    return bak_name;
}
public void setBak_name(String bak_name) {
    this.bak_name = bak_name;
}
public boolean isHasAssign() {
    return hasAssign;
}
public void setHasAssign(boolean hasAssign) {
    this.hasAssign = hasAssign;
}
public ColumnDefinition[] getDispColumns() {
    return dispColumns;
}
public void setDispColumns(ColumnDefinition[] dispColumns) {
    this.dispColumns = dispColumns;
}

/**
 * Declared apart from the other fields but stored the same way, and zero until setCols_per_row is
 * called.
 */
private int cols_per_row;
public int getCols_per_row() {
    return cols_per_row;
}
public void setCols_per_row(int cols_per_row) {
    this.cols_per_row = cols_per_row;
}
}
