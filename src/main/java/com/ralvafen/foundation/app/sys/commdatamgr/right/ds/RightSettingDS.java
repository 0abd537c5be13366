/*
 * Declares lookups of access settings, one by table name and one by role and component id, each
 * wrapped in a RightAsignBO, and a save that reads the settings from a servlet request.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.right.ds;

import com.ralvafen.foundation.app.sys.commdatamgr.right.bo.RightAsignBO;
import com.ralvafen.foundation.module.GenericException;

import javax.servlet.http.HttpServletRequest;

public interface RightSettingDS
{
    public RightAsignBO findRightSettingByTabName(java.lang.String table_name) throws Exception;
    public RightAsignBO findRightSettingByRole$ComponentId(String role_id,String component_id)throws GenericException;
    public void saveOrUpdateRightSetting(HttpServletRequest request) throws GenericException;
}
