package com.ralvafen.foundation.app.sys.commdatamgr.config.ds;

import com.ralvafen.foundation.app.sys.commdatamgr.config.bo.ComponentTabListBO;
import com.ralvafen.foundation.app.sys.commdatamgr.config.data.T_Tab_Mt_Table_Def;

/**
 * Manages table definitions and lists them per component.
 */
public interface TabDefDS {

  /**
   * data is passed through unchanged, so its layout is whatever the DAO expects.
   */
  T_Tab_Mt_Table_Def saveOrModifyTabDef(String[] data) throws Exception;

  T_Tab_Mt_Table_Def findTabDefById(String id) throws Exception;

  /**
   * <p>
   * Title: Description: Find table id by table name.
   * </p>
   * 
   * @param name -
   *          the table name
   * @return the id of the table.
   * @throws Exception
   */
  String getTable_IdByName(String name) throws Exception;

  /**
   * <p>
   * Title: Description: Find table name by table id.
   * </p>
   * 
   * @param id -
   *          the table id
   * @return the name of the table.
   * @throws Exception
   */
  String getTable_NameById(String id) throws Exception;

  /**
   * <p>
   * Title: Description: Delete a table definition.
   * </p>
   * 
   * @param id -
   *          the table id
   * @throws Exception
   */
  void deleteTabDefById(String id) throws Exception;

  /**
   * <p>
   * Title: Description: Load all tables which belong to specified component.
   * </p>
   * 
   * @param componentId -
   *          specified component id
   * @return component's table list
   * @throws Exception
   */
  ComponentTabListBO loadTabListByComponentId(String componentId) throws Exception;
}
