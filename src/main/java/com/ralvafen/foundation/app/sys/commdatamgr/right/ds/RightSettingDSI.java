/*
 * Builds and saves per-table access settings through a DAO created once for each instance. The two
 * lookups pass their keys to the DAO and wrap the returned collection in a new RightAsignBO. The
 * table-name lookup uses setTabSetting and the role and component lookup uses setSettings. The
 * save reads one role_id and a list of table ids from the request, builds one setting per table
 * id, and hands the whole batch to the DAO in a single call.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.right.ds;

import com.ralvafen.foundation.app.sys.commdatamgr.right.bo.RightAsignBO;
import com.ralvafen.foundation.app.sys.commdatamgr.right.dao.TTabMtAccessSettingDAO;
import com.ralvafen.foundation.app.sys.commdatamgr.right.dao.TTabMtAccessSettingDAOImp;
import com.ralvafen.foundation.app.sys.commdatamgr.right.data.TTabMtAccessSetting;
import com.ralvafen.foundation.module.GenericException;

import java.util.Collection;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public class RightSettingDSI implements RightSettingDS
{
    TTabMtAccessSettingDAO dao =new TTabMtAccessSettingDAOImp();
    
    public RightAsignBO findRightSettingByTabName(String table_name) throws Exception
    {
        // The role ids come from Tools, not from the caller; only the table name is passed in.
        Collection list=dao.findRightSettingByRole$TabName(com.ralvafen.foundation.app.sys.commdatamgr.utils.Tools.getRoleIDsStr(),table_name);
        RightAsignBO bo=new RightAsignBO();
        bo.setTabSetting(list);
        return bo;
    }
    
    public RightAsignBO findRightSettingByRole$ComponentId(String role_id,String component_id) 
        throws GenericException
    {
        Collection list=dao.findRightSettingByRole$ComponentId(role_id,component_id);

        RightAsignBO bo=new RightAsignBO();
        bo.setSettings(list);
        return bo;
    }
    
    public void saveOrUpdateRightSetting(HttpServletRequest request) throws GenericException
    {
        String role_id=request.getParameter("role_id");
        String[] table_id=request.getParameterValues("table_id");
        // Throws NullPointerException when the request has no table_id parameter, since
        // getParameterValues then returns null.
        int size=table_id.length;
        
        String right=null;
        
        Vector settings=new Vector(size);
        for(int i=0;i<size;i++)
        {
            TTabMtAccessSetting setting=new TTabMtAccessSetting();
            setting.setTable_Id(table_id[i]);
            // Every setting in the batch gets the same role_id.
            setting.setRole_Id(role_id);

            //保存该表的 增加权限
            right=request.getParameter(table_id[i]+".add");
            setting.setAdd_Right(right);
            //保存该表的 删除权限
            right=request.getParameter(table_id[i]+".delete");
            setting.setDelete_Right(right);

            //保存该表的 更新权限
            right=request.getParameter(table_id[i]+".update");
            setting.setUpdate_Right(right);

            //保存该表的 查看权限
            right=request.getParameter(table_id[i]+".read");
            setting.setRead_Right(right);
            
            settings.add(setting);
                 
        }
         
        dao.saveOrUpdate(settings);
    }
    
    
    public static void main(String[] args)
    {
        RightSettingDSI dsi=new RightSettingDSI();
    }
}
