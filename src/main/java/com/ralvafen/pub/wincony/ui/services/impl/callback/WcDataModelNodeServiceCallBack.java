/*
 * Adds cached lookups over data model nodes on top of the data-model lookups this class inherits.
 * The read methods share one pattern: try CacheManager in the datamodel region under a key prefix
 * plus an id or name, and on CacheObjectNotFoundException load from the shared static
 * dataModelNodeDao and put the result back. Tree queries walk a node's parent chain or a model's
 * node set, where a root is a node whose parent is null. Update and remove go to the DAO and
 * clearCache, which evicts the node-id, child-list and root-list keys for every node in the node's
 * model, plus that model's node-info list.
 */
package com.ralvafen.pub.wincony.ui.services.impl.callback;

import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.ui.CacheManager;
import com.ralvafen.pub.wincony.ui.ComponentConstants;
import com.ralvafen.pub.wincony.ui.dao.WcDataModelNodeDao;
import com.ralvafen.pub.wincony.ui.model.WcDataModel;
import com.ralvafen.pub.wincony.ui.model.WcDataModelNode;
import com.ralvafen.pub.wincony.utils.ObjectInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * DataModelNodeService回调类
 */
public abstract class WcDataModelNodeServiceCallBack extends
		WcDataModelServiceCallBack {

	/**
	 * 　数据模型节点的dao,所有继承的类可调用
	 */
	protected static final WcDataModelNodeDao dataModelNodeDao = (WcDataModelNodeDao) BeanFactory
			.getFactory().getObject(WcDataModelNodeDao.class);

	/**
	 * 模型节点id
	 */
	private static final String KEY_NODE_ID = "__node_id_";

	/**
	 * 模型父节点id
	 */
	private static final String KEY_PARENT_NODE_ID = "__parent_node_id_";

	/**
	 * 所有根节点
	 */
	private static final String KEY_ALL_ROOT_NODES = "__all_root_nodes_";

	/**
	 * 模型节点
	 */
	private static final String KEY_MODEL_NODE_INFOS = "__data_model_node_infos_";

	/**
	 *　根据id查找数据模型节点
	 */
	public WcDataModelNode findDataModelNodeById(long id) {
		WcDataModelNode node = null;
		try {
			node = (WcDataModelNode) CacheManager.get(
					"wincony_cache_region_datamodel", KEY_NODE_ID
							+ id);
		} catch (CacheObjectNotFoundException nfe) {
			node = this.dataModelNodeDao.findDataModelNodeById(id);
			// Touching the child set before caching means the cached node already holds its
			// children, which getNonLeafNodes and findChildNodesByNodeType later read from this
			// cached copy.
			node.getChildNodes().size(); // 这样调用才加载lazy的子节点

			// 更新
			CacheManager.put("wincony_cache_region_datamodel",
					KEY_NODE_ID + id, node);
		}

		return node;

	}

	/**
	 * 根据数据模型id得到模型的所有的跟节点
	 * @param id 数据模型ID
	 * @return 根节点
	 */
	public List getAllRootNodesByModeId(long id) {
		List rootNodes = new ArrayList();

		WcDataModel model = this.findDataModelById(id);

		if (null == model)
			return rootNodes;

		Set nodes = model.getNodes();

		for (Iterator itr = nodes.iterator(); itr.hasNext();) {

			WcDataModelNode node = (WcDataModelNode) itr.next();

			// Only nodes with no parent count as roots; an unknown model gives an empty list, not
			// null.
			if (null == node.getParentNode())
				rootNodes.add(node);
		}

		return rootNodes;
	}

	/**
	 * 根据数据模型名获取跟节点
	 * @param dataModelName 数据模型名称
	 * @return 数据模型根节点
	 */
	public List getAllRootNodesByModelName(String dataModelName) {
		List rootNodes = new ArrayList();

		WcDataModel model = this.findDataModelByName(dataModelName);

		if (null == model)
			return rootNodes;

		Set nodes = model.getNodes();

		for (Iterator itr = nodes.iterator(); itr.hasNext();) {

			WcDataModelNode node = (WcDataModelNode) itr.next();

			if (null == node.getParentNode())
				rootNodes.add(node);
		}

		return rootNodes;
	}

	/**
	 * 查找节点其全部的父节点id(包含自身)
	 * 
	 * @param id
	 * @return 从根节点到自身的节点id
	 */
	public List getNodeAllPathIds(long id) {

		List nodeIds = new ArrayList();

		// 自身节点
		WcDataModelNode node = this.findDataModelNodeById(id);

		// The chain is collected from the node up to its root and then reversed: node 9 under 4
		// under 1 gives [9, 4, 1], returned as [1, 4, 9].
		while (null != node) {

			nodeIds.add(node.getNodeId());

			node = node.getParentNode();
		}

		Long[] temp = new Long[0];

		temp = (Long[]) nodeIds.toArray(temp);

		ArrayUtils.reverse(temp);

		// Arrays.asList returns a fixed-size list, so callers cannot add to it or remove from it.
		return Arrays.asList(temp);

	}

	/**
	 * 查找数据模型下指定根节点
	 * 
	 * @param dataModelName
	 *            数据模型名称
	 * @param nodeName
	 *            节点名称
	 * @return 找到的节点，找不到为null
	 */
	public WcDataModelNode findRootNodeByName(String dataModelName,
			String nodeName) {
		List rootNodes = this.getAllRootNodesByModelName(dataModelName);

		for (Iterator itr = rootNodes.iterator(); itr.hasNext();) {

			WcDataModelNode node = (WcDataModelNode) itr.next();

			// Set order decides which root wins if two roots share a field name; null is returned
			// when none matches.
			if (nodeName.equals(node.getFieldName()))
				return node;
		}

		return null;
	}

	/**
	 * 获取节点的全名，包含全部父节点，以.连接
	 * 
	 * @param id
	 * @return 节点全名
	 */
	public String getFullNameOfNode(long id) {

		List nodeNames = new ArrayList();

		// 自身节点
		WcDataModelNode node = this.findDataModelNodeById(id);

		int i = 0;
		while (null != node) {
			Long nodeType = node.getNodeType();
			String fieldName = node.getFieldName();
			// Collection-typed ancestors get an [0] index, but the starting node never does
			// because i is 0 for it: a field street under collection addresses under person yields
			// person.addresses[0].street.
			if (i != 0 && (ComponentConstants.NODE_TYPE_COLLECTION == nodeType.intValue()))
				fieldName += "[0]";
			nodeNames.add(fieldName);

			node = node.getParentNode();

			i++;
		}

		String[] names = new String[0];

		names = (String[]) nodeNames.toArray(names);

		ArrayUtils.reverse(names);

		// 将对象名称用．连接作为Hashtable 的键值
		return StringUtils.join(names, ".");
	}
	
	/**
	 * 根据数据模型，得到对应的所有跟节点(fieldName为数据模型的类名)
	 * @param dataModelName 数据模型名称
	 * @return 数据模型根节点
	 */
	public Collection getRootNodes(String dataModelName) {
		return this.getAllRootNodesByModelName(dataModelName);
	}
	
	/**
	 * 根据数据模型ID，得到对应的所有跟节点
	 * @param dataModelId 数据模型ID
	 * @return 数据模型根节点
	 */
	public Collection getRootNodes(Long dataModelId) {
		return this.getAllRootNodesByModeId(dataModelId);
	}


	/**
	 * 获取下级节点，根据parentId排序
	 * @param nodeId
	 * @return 下级节点
	 */
	public List getSortedChildNodes(Long nodeId)
	{
		List rootNodes = null;
		try {
			// 通过cache获取
			rootNodes = (List)CacheManager.get("wincony_cache_region_datamodel",
					                                       KEY_PARENT_NODE_ID+nodeId);
		} catch (CacheObjectNotFoundException nfe) {
			// Child lists are cached per parent under the parent-id key, which clearNodeCache
			// evicts for every node of the model.
			rootNodes = this.dataModelNodeDao.getSortedChildNodes(nodeId);
			// 更新
			CacheManager.put("wincony_cache_region_datamodel",
					         KEY_PARENT_NODE_ID+nodeId,
					         rootNodes);
		}

		return rootNodes;
	}


	//根据节点类型查找
	public List findNodeByNodeType(Long dataModelId, Long nodeType) {


		List result = new ArrayList();
		//首先找到数据模型
		WcDataModel model = this.findDataModelById(dataModelId);

		Set nodes = model.getNodes();

		// Every node of the model is checked, not only roots, and types are compared by their int
		// values.
		for (Iterator itr = nodes.iterator(); itr.hasNext();) {

			WcDataModelNode node = (WcDataModelNode) itr.next();

			//如果类型匹配加入
			if(node.getNodeType().intValue() == nodeType.intValue())
			{
				result.add(node);
			}

		}

		return result;

	}


	/**
	 * 获取所有根节点
	 * @return 所有根节点
	 */
	public List getAllRootNodes()
	{
		List rootNodes = null;
		try {
			// 通过cache获取
			rootNodes = (List)CacheManager.get("wincony_cache_region_datamodel",
					                                       KEY_ALL_ROOT_NODES);
		} catch (CacheObjectNotFoundException nfe) {
			// The root list is cached under one fixed key, which clearNodeCache evicts on any node
			// change.
			rootNodes = this.dataModelNodeDao.getAllRootNodes();
			// 更新
			CacheManager.put("wincony_cache_region_datamodel",
					         KEY_ALL_ROOT_NODES,
					         rootNodes);
		}

		return rootNodes;
	}

	public List findChildNodesByNodeType(Long nodeId, Long nodeType) {

		List nodes = new ArrayList();
		WcDataModelNode node = this.findDataModelNodeById(nodeId);

		nodes.addAll(node.getChildNodes());

		return nodes;
	}
	
	
	// 从节点开始向上收集自身及各级父节点的对象信息
	public Collection getObjectInfosOfNodes(Long nodeId) {
		List objectInfos = new ArrayList();
		WcDataModelNode node = this.findDataModelNodeById(nodeId);
		// Unlike getNodeAllPathIds, the result is not reversed: it runs from the given node up to
		// its root.
		while (node != null) {
			ObjectInfo objectInfo = new ObjectInfo();
			objectInfo.setFieldName(node.getFieldName());
			objectInfo.setNodeType(node.getNodeType().intValue());
			objectInfo.setClassName(node.getClassName());
			objectInfos.add(objectInfo);
			node = node.getParentNode();
		}
		return objectInfos;
	}

	//遍历AstRoot的孩子节点，找到所有非叶子节点
	public Collection getNonLeafNodes(String dataModelName) {
		Collection nonLeafNodes = new ArrayList();
		WcDataModel model = this.findDataModelByName(dataModelName);
		Set nodes = model.getNodes();
		for (Iterator itr = nodes.iterator(); itr.hasNext();) {

			WcDataModelNode node = (WcDataModelNode) itr.next();

			// Each node is looked up again through findDataModelNodeById so its children come from
			// the cached, child-loaded copy; the node added is still the one from the model's set.
			WcDataModelNode nodePo = this.findDataModelNodeById(node.getNodeId()) ;
			if(null != nodePo.getChildNodes() && !nodePo.getChildNodes().isEmpty()){
				nonLeafNodes.add(node) ;
			}
		}
		return nonLeafNodes;
	}


	public void removeDataModelNode(Long nodeId){



		// The entity is read straight from the DAO, bypassing the node cache.
		WcDataModelNode entity =
			dataModelNodeDao.findDataModelNodeById(nodeId);

		removeNode(entity);
	}


	public void removeNode(WcDataModelNode entity){

		//从DB删除
		clearCache(entity);

		// clearCache reads the node's model and that model's node set, so it runs before the DAO
		// removes the entity.
		dataModelNodeDao.removeDataModelNode(entity);
	}

	public void getToDelDataModelNodeTree(WcDataModelNode entity, List<WcDataModelNode> toDel) {

		//取得子节点
		Set<WcDataModelNode> nodes = entity.getChildNodes();

		for(WcDataModelNode n : nodes) {

			getToDelDataModelNodeTree(n, toDel);
		}

		// Children are added before their parent, in post-order: A with children B and C gives B,
		// C, A (B and C in set order), so deleting in list order removes children first.
		toDel.add(entity);

	}

	public void updateDataModelNode(WcDataModelNode dataModelNode){

		dataModelNodeDao.updateDataModelNode(dataModelNode);

		this.clearCache(dataModelNode);

	}


	public List getAllNodeInfo(String dataModelName) {

		List infos = null;
		try {
			// 通过cache获取
			infos = (List)CacheManager.get("wincony_cache_region_datamodel",
					                               KEY_MODEL_NODE_INFOS+dataModelName);
		} catch (CacheObjectNotFoundException nfe) {
			// The node-info list is cached per model name, under the same key that clearCache
			// evicts for the node's model.
			infos = this.dataModelNodeDao.getAllModelObjectNodeId(dataModelName);
			// 更新
			CacheManager.put("wincony_cache_region_datamodel",
					         KEY_MODEL_NODE_INFOS+dataModelName,
					         infos);
		}

		return infos;

	}

	protected void clearCache(WcDataModelNode node){

		WcDataModel model = node.getDataModel();

		// 模型节点缓存(xml解析缓存)
		CacheManager.clear("wincony_cache_region_datamodel",
				KEY_MODEL_NODE_INFOS + model.getDataModelName());

		//清理所有的节点
		Set nodes = model.getNodes();

		// Every node of the model is evicted, not only the changed one, since a change to one node
		// can alter its parent's child list and the root list.
		for(Iterator itr = nodes.iterator(); itr.hasNext();) {

			WcDataModelNode n = (WcDataModelNode) itr.next();

			// 清掉所有cache
			clearNodeCache(n);
		}

	}

	/**
	 * 清除节点cache
	 * @param node
	 */
	private void clearNodeCache(WcDataModelNode node){

		// The all-roots key is cleared on each call, so it is cleared once per node of the model.
		CacheManager.clear("wincony_cache_region_datamodel",
				KEY_NODE_ID + node.getNodeId()); // 节点id缓存

		// 根数缓存
		CacheManager.clear("wincony_cache_region_datamodel",
				KEY_ALL_ROOT_NODES);

		// 子节点
		CacheManager.clear("wincony_cache_region_datamodel",
				KEY_PARENT_NODE_ID + node.getNodeId());

	}


	//根据包名找到符合规范的类
	public List getClassByPackage(String pack){
		return this.dataModelNodeDao.getClassByPackage(pack);
	}

	//保存或更新类属性
	public void saveOrUpdateClassProperty(String className,List nodes){
		// After the DAO save the whole datamodel region is cleared, which also drops the
		// data-model entries the parent class caches in that region.
		dataModelNodeDao.saveOrUpdateClassProperty(className,nodes);

		 // 清掉所有的缓存
		CacheManager.clearAll("wincony_cache_region_datamodel");
	}
}
