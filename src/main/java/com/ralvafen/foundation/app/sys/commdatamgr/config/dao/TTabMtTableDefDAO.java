/*
 * Declares the table-definition data access contract: saving or modifying a definition from a
 * positional string array, translating between table id and name, loading or deleting one
 * definition, and listing the definitions of a component.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.config.dao;

import com.ralvafen.foundation.app.sys.commdatamgr.config.data.T_Tab_Mt_Table_Def;

import java.util.Collection;

public interface TTabMtTableDefDAO
{
    /**
     * 保存,更新表信息
     * @Param params:
     * params[0]=ID(修改时用,新建时此参数为null)
     * params[1]=ComponentId
     * params[2]=TableName
     * params[3]=TableDesc
     * params[4]=LogicDelete 
     * params[5]=AllowModifyAllRecord
     * params[6]=ReadOnlyRecordCondition
     * params[7]=operatorId
     * @return T_Tab_Mt_Table_Def
     * @throws Exception
     */
    public T_Tab_Mt_Table_Def saveOrModifyTabDef(String[] params) throws Exception;
    
    /**
     * In TTabMtTableDef_DAOImp a name with no definition yields null.
     */
    public String getIdByName(String name) throws Exception;
    
    public String getNameById(String id) throws Exception;
    
    public T_Tab_Mt_Table_Def findTabDefById(String id) throws Exception;

    public void deleteTabDefById(String id) throws Exception;
    
    //根据Component_ID取得表定义列表(已经过用户权限过滤)
    public Collection loadTabListByComponentId(String id) throws Exception;
}
