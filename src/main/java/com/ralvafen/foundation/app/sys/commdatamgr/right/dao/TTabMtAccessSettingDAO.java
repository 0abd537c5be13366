/*
 * Declares three operations: access types for a table name, per-table settings of a role within a
 * component, and saving a collection of settings.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.right.dao;

import com.ralvafen.foundation.module.GenericException;

import java.util.Collection;

public interface TTabMtAccessSettingDAO
{
  public abstract Collection findRightSettingByRole$TabName(String roleStr, String table_name);
  
  public abstract Collection findRightSettingByRole$ComponentId(String role_id, String component_id)throws GenericException;
  
  public abstract void saveOrUpdate(Collection setting)throws GenericException;
}
