package com.ralvafen.foundation.app.sys.commdatamgr.config.dao;

import com.ralvafen.foundation.module.GenericException;

import java.util.Collection;

/**
 * Access to column definitions: lookups by table id or name, filtered by display, query or key
 * flags, and batch updates of the display settings.
 */
public interface T_Tab_Mt_Column_DAO
{
    /**
     * 根据Tab_Id查找该Tab里的所有字段信息
     * @param table_id
     * @return Collection of T_Tab_Mt_Column
     * @throws GenericException
     */
    public Collection findColDefsByTabId(String table_id) throws GenericException;
    
    /**
     * 更新字段显示设置信息
     * @param t_tab_mt_column
     * @throws GenericException
     */
    public void update(Collection t_tab_mt_column) throws GenericException;
    
    /**
     * 得到Table的所有字段定义
     * @param tableName
     * @return Collection of T_Tab_Mt_Column
     * @throws Exception
     */
    public Collection getTableColDef(String tableName) throws Exception;
    
    /**
     * 得到Table的界面显示字段定义
     * @param tableName
     * @return Collection of T_Tab_Mt_Column
     * @throws Exception
     */
    public Collection getTableDisplayColDef(String tableName) throws Exception;
    
    /**
     * 得到Table的可以查询的字段定义
     * @param tableName
     * @return Collection of T_Tab_Mt_Column
     * @throws Exception
     */
    public Collection getTableQueryColDef(String tableName) throws Exception;
    
    //根据TABLE_NAME取得表定义的主键字段
    public Collection getTablePKColumnDefByTabName(String tableName) throws Exception;
    
    //根据TABLE_ID取得表定义的主键字段
    public Collection getTablePKColumnDefByTabID(String table_ID) throws Exception;
}
