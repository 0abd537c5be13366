package com.ralvafen.pub.wincony.ui.services;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.pub.wincony.ui.model.WcNodeIgnoreState;

import java.util.List;

/**
 * 节点忽略状态的服务接口。
 * 
 */
public interface WcNodeIgnoreStateService {
	/**
	 * 根据页面“PageId”取得相关的所有节点忽略状态。
	 * 
	 * @param pageId 页面“PageId”。
	 * @return 相关的所有节点忽略状态。
	 */
	public List getIgnoreStatesByPageId(Long pageId)
			throws GenericException;
	/**
	 * 按照页面的“ID”和节点的“ID”取得节点忽略状态。
	 * @param pageId 页面的“ID”。
	 * @param nodeId 节点的“ID”。
	 * @return WcNodeIgnoreState对象。
	 * @throws GenericException
	 */
  public WcNodeIgnoreState getIgnoreState(Long pageId,Long nodeId)throws GenericException;
  /**
   * 添加页面的实体忽略信息。
   * @param entityName 实体名称。
   * @param pageId     页面的“ID”。
   * @throws GenericException
   */
  public void addPageIgnoreInfo(String entityName, Long pageId)throws GenericException;
  
  /**
   * 不启动事务，添加页面的实体忽略信息。
   * @param entityName 实体名称。
   * @param pageId     页面的“ID”。
   * @throws GenericException
   */
  public void addPageIgnoreInfoNoTrans(String entityName, Long pageId)throws GenericException;
  
  /**
   * 去除指定页面的忽略信息。
   * @param pageId 页面的“ID”。
   * @throws GenericException
   */
  public void removePageIgnoreInfo(Long pageId)throws GenericException;
  
  /**
   * 不启动事务，去除指定页面的忽略信息。
   * @param pageId 页面的“ID”。
   * @throws GenericException
   */
  public void removePageIgnoreInfoNoTrans(Long pageId)throws GenericException;
  
  /**
   * 打开一个“节点忽略状态”下的相应分支。
   * @param nodeId 节点“ID”。
   * @param pageId 页面“ID”。 
   * @throws GenericException
   */
  public void setNodeBranchIgnoreOff(Long nodeId, Long pageId) throws GenericException;
  
  /**
   * 不启动事务，打开一个“节点忽略状态”下的相应分支。
   * @param nodeId 节点“ID”。
   * @param pageId 页面“ID”。 
   * @throws GenericException
   */
  public void setNodeBranchIgnoreOffNoTrans(Long nodeId, Long pageId) throws GenericException;
  /**
   * 取得页面的实体忽略信息。
   * @param interfaceId 静态数据模型Id
   * @param pageId 页面“ID”。
   * @throws GenericException
   * @return List<NodeIgnoreStateVO>
   */
  public List getPageIgnoreInfo(String interfaceId,Long pageId)throws GenericException;

}
