package com.ralvafen.foundation.app.sys.commdatamgr.config.data;

import com.ralvafen.foundation.app.sys.commdatamgr.data.GenericTabModel;

/**
 * One table definition row, holding its owning component, a lock marker and a logical-delete flag.
 * All values are Strings.
 */
public class T_Tab_Mt_Table_Def extends GenericTabModel {

  private String table_Id;

  private String component_Id;

  private String table_Name;

  private String table_Desc;

  private String read_Only_Record_Condition;

  private String allow_Modify_All_Record;

  /**
   * is_Locked, sys_Locker_Id and sys_Lock_Time are only carried here; the lock itself is taken
   * through LockerDAO in TabDefDSImp.findTabDefById.
   */
  private String is_Locked;

  private String sys_Locker_Id;

  private String sys_Lock_Time;

  private String logic_Delete;

  /**
   * @return the allow_Modify_All_Record
   */
  public String getAllow_Modify_All_Record() {
    return allow_Modify_All_Record;
  }

  /**
   * @param allow_Modify_All_Record the allow_Modify_All_Record to set
   */
  public void setAllow_Modify_All_Record(String allow_Modify_All_Record) {
    this.allow_Modify_All_Record = allow_Modify_All_Record;
  }

  /**
   * @return the component_Id
   */
  public String getComponent_Id() {
    return component_Id;
  }

  /**
   * @param component_Id the component_Id to set
   */
  public void setComponent_Id(String component_Id) {
    this.component_Id = component_Id;
  }

  /**
   * @return the is_Locked
   */
  public String getIs_Locked() {
    return is_Locked;
  }

  /**
   * @param is_Locked the is_Locked to set
   */
  public void setIs_Locked(String is_Locked) {
    this.is_Locked = is_Locked;
  }

  /**
   * @return the sys_Lock_Time
   */
  public String getSys_Lock_Time() {
    return sys_Lock_Time;
  }

  /**
   * @param sys_Lock_Time the sys_Lock_Time to set
   */
  public void setSys_Lock_Time(String sys_Lock_Time) {
    this.sys_Lock_Time = sys_Lock_Time;
  }

  /**
   * @return the sys_Locker_Id
   */
  public String getSys_Locker_Id() {
    return sys_Locker_Id;
  }

  /**
   * @param sys_Locker_Id the sys_Locker_Id to set
   */
  public void setSys_Locker_Id(String sys_Locker_Id) {
    this.sys_Locker_Id = sys_Locker_Id;
  }

  /**
   * @return the logic_Delete
   */
  public String getLogic_Delete() {
    return logic_Delete;
  }

  /**
   * @param logic_Delete the logic_Delete to set
   */
  public void setLogic_Delete(String logic_Delete) {
    this.logic_Delete = logic_Delete;
  }

  /**
   * @return the read_Only_Record_Condition
   */
  public String getRead_Only_Record_Condition() {
    // A missing condition is returned as an empty string, so callers can concatenate or compare it
    // without a null check. The setter still stores null as given.
    if (read_Only_Record_Condition == null) {
      return "";
    }
    return read_Only_Record_Condition;
  }

  /**
   * @param read_Only_Record_Condition the read_Only_Record_Condition to
   *          set
   */
  public void setRead_Only_Record_Condition(String read_Only_Record_Condition) {
    this.read_Only_Record_Condition = read_Only_Record_Condition;
  }

  /**
   * @return the table_Desc
   */
  public String getTable_Desc() {
    // Same null-to-empty rule as the read-only condition; table_Name gets no such default and may
    // return null.
    if (table_Desc == null) {
      return "";
    }
    return table_Desc;
  }

  /**
   * @param table_Desc the table_Desc to set
   */
  public void setTable_Desc(String table_Desc) {
    this.table_Desc = table_Desc;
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

  /**
   * @return the table_Name
   */
  public String getTable_Name() {
    return table_Name;
  }

  /**
   * @param table_Name the table_Name to set
   */
  public void setTable_Name(String table_Name) {
    this.table_Name = table_Name;
  }
}
