/*
 * Describes one permission record for a role: a table name or area id it holds now, with the bak_
 * fields carrying the value it held before. The is… methods classify the record by which of those
 * fields are non-null.
 */
package com.ralvafen.pub.query.right;

public class RightDefinition {
  private String area_id;
  private String table_name;
  private String role_id;
  private String bak_table_name;
  private String bak_area_id;

  public String getArea_id() {
    return area_id;
  }
  public void setArea_id(String area_id) {
    this.area_id = area_id;
  }
  public String getTable_name() {
    return table_name;
  }
  public void setTable_name(String table_name) {
    this.table_name = table_name;
  }
  public String getRole_id() {
    return role_id;
  }
  public void setRole_id(String role_id) {
    this.role_id = role_id;
  }
  /**
   * True when either table field is set, so a record carrying only bak_table_name still counts as
   * a table-right record.
   */
  public boolean isTabRightSetting(){
    return table_name!=null||bak_table_name!=null;
  }
  public boolean isAreaRightSetting(){
    return area_id!=null||bak_area_id!=null;
  }
  /**
   * True when a current value has no bak_ counterpart. For example, table_name "T" with
   * bak_table_name null gives true, while a record with only bak_area_id set gives false.
   */
  public boolean isNewRightSetting(){
    return (table_name!=null&&bak_table_name==null)||
           (area_id!=null&&bak_area_id==null);
  }
  public String getBak_area_id() {
    return bak_area_id;
  }
  public String getBak_table_name() {
    return bak_table_name;
  }
  public void setBak_area_id(String bak_area_id) {
    this.bak_area_id = bak_area_id;
  }
  public void setBak_table_name(String bak_table_name) {
    this.bak_table_name = bak_table_name;
  }
}
