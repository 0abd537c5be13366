package com.ralvafen.foundation.app.sys.commdatamgr.config.ds;

import com.ralvafen.foundation.app.sys.commdatamgr.config.bo.ComponentDefBo;

/**
 * Lookups between component ids, names and definitions.
 */
public interface ComponentDefDS {

  /**
   * <p>
   * Title: Description: find the component name by id
   * </p>
   */
  String getComponentNameById(String id) throws Exception;

  /**
   * <p>
   * Title: Description: find the component id by name
   * </p>
   */
  String getComponentIdByName(String name) throws Exception;

  /**
   * <p>
   * Title: Description: find all component
   * </p>
   */
  ComponentDefBo[] getAllComponentsDef() throws Exception;
}
