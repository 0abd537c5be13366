package com.ralvafen.pub.wincony.ui.services;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.pub.wincony.designenv.displayitem.NodeOperStatusVO;
import com.ralvafen.pub.wincony.ui.model.WcNodeOperStatus;
import com.ralvafen.pub.wincony.ui.model.WcNodeOperStatusId;

/**
 * 
 * NodeOperStatusService
 */
public interface WcNodeOperStatusService {

	/** 新增 NodeOperStatus。
	 * @param value
	 * @return
	 * @throws GenericException 当发生数据访问错误
	 */

	public WcNodeOperStatus createNodeOperStatus(NodeOperStatusVO value)
			throws GenericException;

	/**
	 * 根据唯一ID来查询某NodeOperStatus的详细信息
	 * 
	 * @param wcNodeOperStatusId
	 *            唯一标识NodeOperStatus的主键ID值
	 * @return com.ralvafen.pub.wincony.ui.model中的WcNodeOperStatus对象。
	 * @throws GenericException 当发生数据访问错误
	 */

	public WcNodeOperStatus findNodeOperStatusById(
			WcNodeOperStatusId wcNodeOperStatusId) throws GenericException;

	/**
	 * 根据唯一ID来删除某NodeOperStatus，注意它带复合关键字。
	 * 
	 * @param wcNodeOperStatusId
	 * @throws GenericException 当发生数据访问错误
	 */

	public void removeNodeOperStatus(WcNodeOperStatusId wcNodeOperStatusId)
			throws GenericException;

	/**
	 * 更新NodeOperStatus对象的详细数据对象
	 * 
	 * @param value
	 *            NodeOperStatus值对象。
	 * @return com.ralvafen.pub.wincony.ui.model中的WcNodeOperStatus对象。
	 * @throws GenericException
	 *             当发生数据访问错误
	 * 
	 */
	public WcNodeOperStatus updateNodeOperStatus(NodeOperStatusVO value)
			throws GenericException;
    
    /**
     * 节点始终可见。
	 * @param compId
	 * @param nodeId
	 * @return
	 * @throws GenericException
	 */
	public Boolean isAlwaysDisplay(Long compId, Long nodeId) throws GenericException;
	/**
	 * 通过组件ID和节点ID取得该节点的读写状态。
	 * @param compId Component的id。
	 * @param nodeId     节点id Id。
	 * @return
	 * @throws GenericException
	 */
	public Integer getReadStatus(Long compId, Long nodeId)throws GenericException;

}
