package com.ralvafen.foundation.app.sys.commdatamgr.config.data;

import com.ralvafen.foundation.app.sys.commdatamgr.data.GenericTabModel;

/**
 * One row of column metadata for a configured table, linked to its table by table_Id. Every field
 * is held as a String, so numeric or flag values are never parsed or checked here.
 */
public class T_Tab_Mt_Column extends GenericTabModel {

  private String column_Id;

  private String column_Name;

  private String column_Desc;

  /**
   * Kept as text, so any ordering by this value is lexical unless a caller converts it: "10" sorts
   * before "9".
   */
  private String display_Order;

  /**
   * Flag fields such as this one are stored exactly as received; a null means the request carried
   * no value for it.
   */
  private String allow_Modify;

  private String allow_Display;

  private String is_Key_Column;

  /**
   * Shared key with T_Tab_Mt_Table_Def.table_Id; ColDefDSImp.update copies it from the request
   * onto every column it builds.
   */
  private String table_Id;
  
  private String ref_Table;

  private String data_Type;

  private String can_Query;
  
  /**
   * Only data_Length has no Javadoc on its accessors; they behave like the others and store and
   * return the value unchanged.
   */
  private String data_Length;

  /**
   * @return the allow_Display
   */
  public String getAllow_Display() {
    return allow_Display;
  }

  /**
   * @param allow_Display the allow_Display to set
   */
  public void setAllow_Display(String allow_Display) {
    this.allow_Display = allow_Display;
  }

  /**
   * @return the allow_Modify
   */
  public String getAllow_Modify() {
    return allow_Modify;
  }

  /**
   * @param allow_Modify the allow_Modify to set
   */
  public void setAllow_Modify(String allow_Modify) {
    this.allow_Modify = allow_Modify;
  }

  /**
   * @return the can_Query
   */
  public String getCan_Query() {
    return can_Query;
  }

  /**
   * @param can_Query the can_Query to set
   */
  public void setCan_Query(String can_Query) {
    this.can_Query = can_Query;
  }

  /**
   * @return the column_Desc
   */
  public String getColumn_Desc() {
    return column_Desc;
  }

  /**
   * @param column_Desc the column_Desc to set
   */
  public void setColumn_Desc(String column_Desc) {
    this.column_Desc = column_Desc;
  }

  /**
   * @return the column_Id
   */
  public String getColumn_Id() {
    return column_Id;
  }

  /**
   * @param column_Id the column_Id to set
   */
  public void setColumn_Id(String column_Id) {
    this.column_Id = column_Id;
  }

  /**
   * @return the column_Name
   */
  public String getColumn_Name() {
    return column_Name;
  }

  /**
   * @param column_Name the column_Name to set
   */
  public void setColumn_Name(String column_Name) {
    this.column_Name = column_Name;
  }

  /**
   * @return the data_Type
   */
  public String getData_Type() {
    return data_Type;
  }

  /**
   * @param data_Type the data_Type to set
   */
  public void setData_Type(String data_Type) {
    this.data_Type = data_Type;
  }

  /**
   * @return the display_Order
   */
  public String getDisplay_Order() {
    return display_Order;
  }

  /**
   * @param display_Order the display_Order to set
   */
  public void setDisplay_Order(String display_Order) {
    this.display_Order = display_Order;
  }

  /**
   * @return the is_Key_Column
   */
  public String getIs_Key_Column() {
    return is_Key_Column;
  }

  /**
   * @param is_Key_Column the is_Key_Column to set
   */
  public void setIs_Key_Column(String is_Key_Column) {
    this.is_Key_Column = is_Key_Column;
  }

  /**
   * @return the ref_Table
   */
  public String getRef_Table() {
    return ref_Table;
  }

  /**
   * @param ref_Table the ref_Table to set
   */
  public void setRef_Table(String ref_Table) {
    this.ref_Table = ref_Table;
  }

  /**
   * @return the table_Id
   */
  public String getTable_Id() {
    return table_Id;
  }

  /**
   * @param table_Id the table_Id to set
   */
  public void setTable_Id(String table_Id) {
    this.table_Id = table_Id;
  }

public String getData_Length() {
	return data_Length;
}

public void setData_Length(String data_Length) {
	this.data_Length = data_Length;
}

}
