package com.ralvafen.pub.wincony.ui.dao;

import com.ralvafen.pub.wincony.ui.model.WcValidatorRule;

import java.util.List;

/**
 * DAO层接口用于对WcValidatorRule对象进行存取。
 */
public interface WcValidatorRuleDao {
    /**
     * 根据id查找WcValidatorRule对象。
     * 
     * @param id
     *        long 对象编号。
     * 
     * @return WcValidatorRule 返回的对象。
     */
    public WcValidatorRule findValidatorRuleById(long id);

    /**
     * 根据编辑列表部件编号查找WcValidatorRule。
     * 
     * @param editTableItemId
     *        long 编辑列表部件编号。
     */
	public List findValidatorRuleByEditTableItemId(long editTableItemId);    

    /**
     * 更新WcValidatorRule对象。
     * 
     * @param form
     *        WcValidatorRule 要更新的对象。
     */
    public void updateValidatorRule(WcValidatorRule form);

    /**
     * 创建新对象。
     * 
     * @param form
     *        WcValidatorRule 要创建的对象。
     */
    public void createValidatorRule(WcValidatorRule form);

    /**
     * 从数据库中删除对象。
     * 
     * @param form
     *        WcValidatorRule 要删除的对象。
     */
    public void removeValidatorRule(WcValidatorRule form);

}
