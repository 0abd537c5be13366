package com.ralvafen.pub.wincony.ui.dao;

import com.ralvafen.pub.wincony.ui.model.WcNodeOperStatus;
import com.ralvafen.pub.wincony.ui.model.WcNodeOperStatusId;

/**
 * DAO层接口用于对WcNodeOperStatus对象进行存取。
 */
public interface WcNodeOperStatusDao {
    /**
     * 根据id查找WcNodeOperStatus对象。
     * 
     * @param id
     *        WcNodeOperStatusId 对象编号。
     * 
     * @return WcNodeOperStatus 返回的对象。
     */
    public WcNodeOperStatus findNodeOperStatusById(WcNodeOperStatusId id);

    /**
     * 更新WcNodeOperStatus对象。
     * 
     * @param form
     *        WcNodeOperStatus 要更新的对象。
     */
    public void updateNodeOperStatus(WcNodeOperStatus form);

    /**
     * 创建新对象。
     * 
     * @param form
     *        WcNodeOperStatus 要创建的对象。
     */
    public void createNodeOperStatus(WcNodeOperStatus form);

    /**
     * 从数据库中删除对象。
     * 
     * @param form
     *        WcNodeOperStatus 要删除的对象。
     */
    public void removeNodeOperStatus(WcNodeOperStatus form);

}
