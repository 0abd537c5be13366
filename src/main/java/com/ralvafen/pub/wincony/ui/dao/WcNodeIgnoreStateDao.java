package com.ralvafen.pub.wincony.ui.dao;

import com.ralvafen.pub.wincony.core.exceptions.WcDataAccessException;
import com.ralvafen.pub.wincony.ui.model.WcDataModelNode;
import com.ralvafen.pub.wincony.ui.model.WcNodeIgnoreState;

import java.util.List;

/**
 * DAO层接口用于对WcNodeIgnoreState对象进行存取。
 */
public interface WcNodeIgnoreStateDao {
    /**
     * 根据id查找WcNodeIgnoreState对象。
     * 
     * @param id
     *        long 对象编号。
     * 
     * @return WcNodeIgnoreState 返回的对象。
     */
    public WcNodeIgnoreState findNodeIgnoreStateById(long id);

    /**
     * 更新WcNodeIgnoreState对象。
     * 
     * @param form
     *        WcNodeIgnoreState 要更新的对象。
     */
    public void updateNodeIgnoreState(WcNodeIgnoreState form);

    /**
     * 创建新对象。
     * 
     * @param form
     *        WcNodeIgnoreState 要创建的对象。
     */
    public void createNodeIgnoreState(WcNodeIgnoreState form);

    /**
     * 从数据库中删除对象。
     * 
     * @param form
     *        WcNodeIgnoreState 要删除的对象。
     */
    public void removeNodeIgnoreState(WcNodeIgnoreState form);

    /**
     * 得到页面上所有被忽略的模型节点的信息
     * 
     * @param pageId
     *        Long 页面名称。
     * @return List(WcNodeIgnoreState)页面上被忽略的模型节点的信息(模型节点IDLong,忽略状态boolean)。
     *         返回没有重复的信息，即对同一个模型节点，至多只有一个被忽略的信息
     * @throws WcDataAccessException
     */
    public List getIgnoreStatesByPageId(Long pageId) throws WcDataAccessException ;

    /**
     * 将页面上所有被忽略的模型节点的信息都清除
     * 
     * @param pageId
     *        Long 页面名称(页面id)
     */
    public void removeAllIgnoreInfo(Long pageId);

    /**
     * 删除模型节点在所有页面被忽略的信息
     * 
     * @param nodeId
     *        Long 模型节点id
     */
    public void removeAllIgnoreInfoByNodeId(Long nodeId);

    /**
     * 设置模型节点在某个页面为不被忽略
     * 
     * @param node
     *        WcDataModelNode 模型节点
     * @param pageId
     *        Long 页面名称
     * @throws WcDataAccessException
     */
    public void setNodeIgnoreOff(WcDataModelNode node, Long pageId) throws WcDataAccessException;

    /**
     * 设置一组模型节点在某个页面为不被忽略
     * 
     * @param nodes
     *        List(WcDataModelNode) 模型节点
     * @param pageId
     *        Long 页面名称
     */
    public void setNodesIgnoreOff(List nodes, Long pageId);

    /**
     * 设置模型节点在某个页面为被忽略
     * 
     * @param node
     *        WcDataModelNode 模型节点
     * @param pageId
     *        Long 页面名称
     * @throws WcDataAccessException
     */
    public void setNodeIgnoreOn(WcDataModelNode node, Long pageId) throws WcDataAccessException;

    /**
     * 设置一组模型节点在某个页面为被忽略
     * 
     * @param nodes
     *        List(WcDataModelNode) 模型节点
     * @param pageId
     *        Long 页面名称
     */
    public void setNodesIgnoreOn(List nodes, Long pageId);

    /**
     * 判断某个模型节点在某个页面的忽略状态是否存在
     * 
     * @param nodeId
     *        Long 模型节点id
     * @param pageId
     *        Long 页面名称
     * @return WcNodeIgnoreState 忽略状态。返回null表示不存在
     * @throws WcDataAccessException
     */
    public WcNodeIgnoreState getIgnoreState(Long nodeId, Long pageId) throws WcDataAccessException;

    /**
     * 判断某个模型节点在某个页面的忽略状态是否存在
     * 
     * @param nodeId
     *        Long 模型节点id
     * @param pageId
     *        Long 页面名称
     * @return boolean 返回false表示不存在
     */
    public boolean isIgnoreStateExist(Long nodeId, Long pageId);

    /**
     * 得到通过某个字符串在页面模型节点选出的节点
     * 
     * @param str
     *        String 用于搜索的字符串
     * @param pageId
     *        pageId 页面名称（id）
     * @return List(WcNodeIgnoreState) 页面忽略信息对象
     */
    public List getPageIgnoreInfo(String str, Long pageId);
}
