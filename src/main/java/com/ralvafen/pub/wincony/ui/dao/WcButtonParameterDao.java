package com.ralvafen.pub.wincony.ui.dao;

import com.ralvafen.pub.wincony.ui.model.WcButtonParameter;

/**
 * DAO层接口用于对WcButtonParameter对象进行存取。
 */
public interface WcButtonParameterDao {
    /**
     * 根据id查找WcButtonParameter对象。
     * 
     * @param id
     *        long 对象编号。
     * 
     * @return WcButtonParameter 返回的对象。
     */
    public WcButtonParameter findButtonParameterById(long id);

    /**
     * 更新WcButtonParameter对象。
     * 
     * @param form
     *        WcButtonParameter 要更新的对象。
     */
    public void updateButtonParameter(WcButtonParameter form);

    /**
     * 创建新对象。
     * 
     * @param form
     *        WcButtonParameter 要创建的对象。
     */
    public void createButtonParameter(WcButtonParameter form);

    /**
     * 从数据库中删除对象。
     * 
     * @param form
     *        WcButtonParameter 要删除的对象。
     */
    public void removeButtonParameter(WcButtonParameter form);
}
