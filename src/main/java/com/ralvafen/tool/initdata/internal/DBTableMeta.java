/*
 * Mutable holder for a table's resolved owner, real name, primary-key columns and all columns.
 * DBTable.loadDatabaseMeta fills it, and the instance is shared through that method's cache.
 */
package com.ralvafen.tool.initdata.internal;

import java.util.ArrayList;

public class DBTableMeta {
  private ArrayList<DBColumnMeta> allColumns;
  /**
   * 所有的主键字段
   */
  private ArrayList<DBColumnMeta> pkColumns;
  /**
   * Stays null until an owner is resolved; loadRealTableOwner tests it to tell whether the synonym
   * lookup succeeded.
   */
  private String realOwner = null;
  private String realTableName = null;
  
  
public String getRealOwner() {
    return realOwner;
  }


  public void setRealOwner(String realOwner) {
    this.realOwner = realOwner;
  }


  public String getRealTableName() {
    return realTableName;
  }


  public void setRealTableName(String realTableName) {
    this.realTableName = realTableName;
  }


public ArrayList<DBColumnMeta> getAllColumns() {
    return allColumns;
  }


  public void setAllColumns(ArrayList<DBColumnMeta> allColumns) {
    this.allColumns = allColumns;
  }


  public ArrayList<DBColumnMeta> getPkColumns() {
    return pkColumns;
  }


  public void setPkColumns(ArrayList<DBColumnMeta> pkColumns) {
    this.pkColumns = pkColumns;
  }
  
  
}
