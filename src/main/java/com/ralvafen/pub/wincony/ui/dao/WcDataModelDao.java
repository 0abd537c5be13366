package com.ralvafen.pub.wincony.ui.dao;

import com.ralvafen.pub.wincony.ui.model.WcDataModel;

import java.util.List;

/**
 * DAO层接口用于对WcDataModel对象进行存取。
 */
public interface WcDataModelDao {
    /**
     * 根据id查找WcDataModel对象。
     * 
     * @param id
     *        long 对象编号。
     * 
     * @return WcDataModel 返回的对象。
     */
    public WcDataModel findDataModelById(long id);

    /**
     * Looks up a data model by its name rather than its numeric id.
     */
    public WcDataModel findDataModelByName(String dataModelName);

    /**
     * Returns every data model as an untyped list.
     */
    public List getAllDataModel();

    /**
     * 更新WcDataModel对象。
     * 
     * @param form
     *        WcDataModel 要更新的对象。
     */
    public void updateDataModel(WcDataModel form);

    /**
     * 创建新对象。
     * 
     * @param form
     *        WcDataModel 要创建的对象。
     */
    public void createDataModel(WcDataModel form);

    /**
     * 从数据库中删除对象。
     * 
     * @param form
     *        WcDataModel 要删除的对象。
     */
    public void removeDataModel(WcDataModel form);

}
