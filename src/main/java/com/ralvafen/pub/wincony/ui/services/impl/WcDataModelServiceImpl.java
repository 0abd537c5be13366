/*
 * Service layer for data models, wrapping each public operation in a TransactionTemplate callback:
 * doInTransaction for writes, doInNoTransaction for reads and the NoTrans variants. Saving is a
 * merge keyed by the model's name. saveOrUpdateDataModelNoTrans either persists a new model or
 * reconciles the stored model's nodes against an incoming copy by node path. Removal goes through
 * the private removeDataModel, which deletes page sections, prunes nodes by running that same
 * merge with a bare copy, detaches the category and then deletes the model, clearing caches along
 * the way. The three DAOs are set through setters before any call.
 */
package com.ralvafen.pub.wincony.ui.services.impl;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.foundation.module.db.transaction.template.TransactionTemplate;
import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.wincony.ui.dao.WcDataModelDao;
import com.ralvafen.pub.wincony.ui.dao.WcDisplayItemDao;
import com.ralvafen.pub.wincony.ui.dao.WcNodeIgnoreStateDao;
import com.ralvafen.pub.wincony.ui.model.WcCategory;
import com.ralvafen.pub.wincony.ui.model.WcDataItem;
import com.ralvafen.pub.wincony.ui.model.WcDataModel;
import com.ralvafen.pub.wincony.ui.model.WcDataModelNode;
import com.ralvafen.pub.wincony.ui.model.WcDataTable;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.ui.model.WcSmartForm;
import com.ralvafen.pub.wincony.ui.services.WcDataModelService;
import com.ralvafen.pub.wincony.ui.services.impl.callback.WcDataModelServiceCallBack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;

public class WcDataModelServiceImpl implements WcDataModelService {
	Log log = Log.getLogger(WcDataModelServiceImpl.class);

	/**
	 * Injected through setDataModelNodeDao. Used for the lookup by name in the merge and for
	 * create and delete.
	 */
	private WcDataModelDao dataModelDao;

	/**
	 * Used only to drop all ignore-state rows of a node that the merge removes.
	 */
	private WcNodeIgnoreStateDao ignoreStateDao;

	/**
	 * Used only to remove the data items of a node that the merge removes.
	 */
	private WcDisplayItemDao displayItemDao;

	/**
	 * Taken once when the instance is built; saveOrUpdateDataModelNoTrans saves new models
	 * through the session current at call time, not this one.
	 */
	Session session = HibernateSessionManager3.currentSession();

	public void setDataModelNodeDao(WcDataModelDao dataModelDao) {
		this.dataModelDao = dataModelDao;
	}

	public void setIgnoreStateDao(WcNodeIgnoreStateDao ignoreStateDao) {
		this.ignoreStateDao = ignoreStateDao;
	}

	public void setDisplayItemDao(WcDisplayItemDao displayItemDao) {
		this.displayItemDao = displayItemDao;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralvafen.pub.wincony.ui.services.WcDataModelService#createDataModel(com.ralvafen.pub.wincony.ui.model.WcDataModel)
	 */
	public void createDataModel(final WcDataModel dataModel)
			throws GenericException {
		// Hands the model straight to the DAO inside a transaction. Unlike saveOrUpdateDataModel,
		// it does no name lookup or node merge and clears no cache.
		new TransactionTemplate().doInTransaction(new WcDataModelServiceCallBack(){
			 public Object execute() throws GenericException {
				 dataModelDao.createDataModel(dataModel);
				 return null;
			 }		 
		});
	}

	public WcDataModel findDataModelById(final long id) throws GenericException {
		return  (WcDataModel)new TransactionTemplate().doInNoTransaction(new WcDataModelServiceCallBack(){
			 public Object execute() throws GenericException {
				 return findDataModelById(id);
			 }		 
		});		
	}
	
	public WcDataModel findDataModelByName(final String name) throws GenericException {		
		return (WcDataModel)new TransactionTemplate().doInNoTransaction(new WcDataModelServiceCallBack(){
			 public Object execute() throws GenericException {
				 return findDataModelByName(name);
			 }		 
		});		
	}

	public void removeDataModel(final Long dataModelId) throws GenericException {
		// The id must name a stored model: the entity found is passed on and dereferenced with no
		// null check, unlike the by-name variant below.
		new TransactionTemplate().doInTransaction(new WcDataModelServiceCallBack(){
			public Object execute() throws GenericException {
				WcDataModel entity = dataModelDao.findDataModelById(dataModelId);
				// Qualified with WcDataModelServiceImpl.this so that the outer class's overload
				// taking the entity is the one called.
				WcDataModelServiceImpl.this.removeDataModel(entity);
				clearCache(entity);
				return null;
			}
		});
	}

	public void removeDataModelByNameNoTrans(final String dataModelName) throws GenericException {
		// Uses doInNoTransaction, unlike removeDataModel(Long), so no transaction of its own wraps
		// the deletes.
		new TransactionTemplate().doInNoTransaction(new WcDataModelServiceCallBack(){
			public Object execute() throws GenericException {
				WcDataModel entity = dataModelDao.findDataModelByName(dataModelName);
				// 如果DataModel存在才删除
				if (entity != null){
					WcDataModelServiceImpl.this.removeDataModel(entity);
					clearCache(entity);
				}
				return null;
			}
		});		
	}
	
	private void removeDataModel(final WcDataModel entity) throws GenericException {
		// Order matters: the model's page sections are deleted first, then its nodes are pruned,
		// then the category link is cut, and only then is the model itself removed.
		new TransactionTemplate().doInNoTransaction(new WcDataModelServiceCallBack(){
			public Object execute() throws GenericException {
				// A null section list is skipped; each section's cache entry is cleared as that
				// section is deleted.
				List list = pageSectionDao.findAllPageSectionsByDataModelId(entity.getDataModelId());
				if (list != null) {
					Iterator iterator = list.iterator();
					while (iterator.hasNext()) {
						WcPageSection pageSection = (WcPageSection) iterator.next();
						pageSectionDao.removePageSection(pageSection);
						clearCache(pageSection);
					}
				}
				// This bare copy carries only id and name. Sending it through the merge removes
				// every stored node whose path the copy lacks, along with that node's data items
				// and ignore states, before the model is deleted.
				WcDataModel dataModelvo = new WcDataModel();
				dataModelvo.setDataModelId(entity.getDataModelId());
				dataModelvo.setDataModelName(entity.getDataModelName());
				WcDataModelServiceImpl.this.saveOrUpdateDataModelNoTrans(dataModelvo);
				WcCategory categroy = entity.getCategory();
				if (categroy != null) {
					// Both sides of the link are cleared so that the category's collection no
					// longer holds the deleted model.
					categroy.getDataModels().remove(entity);
					entity.setCategory(null);
				}
				clearCache(entity);
				dataModelDao.removeDataModel(entity);
				return null;
			}
		});
	}
	
	public void saveOrUpdateDataModel(final WcDataModel dataModel) throws GenericException {
		new TransactionTemplate().doInTransaction(new WcDataModelServiceCallBack(){
			 public Object execute() throws GenericException {
				 // Runs the NoTrans merge inside this transaction, then clears the cache for the
				 // incoming object. Its id is never read, since the merge matches by name.
				 WcDataModelServiceImpl.this.saveOrUpdateDataModelNoTrans(dataModel);
				 clearCache(dataModel);
				 return null;
			 }		 
		});
	}

	public List getAllDataModel() throws GenericException {
		return (List)new TransactionTemplate().doInNoTransaction(new WcDataModelServiceCallBack(){
			 public Object execute() throws GenericException {
				 return getAllDataModel();
			 }		 
		});
	}

	public List findAllSectionsByDataModelId(final long dataModelId) throws GenericException {
		return (List)new TransactionTemplate().doInNoTransaction(new WcDataModelServiceCallBack(){
			 public Object execute() throws GenericException {
				 // The lookup's list is filtered in place: the iterator's remove drops every
				 // section that is neither a WcDataTable nor a WcSmartForm, so only those two
				 // kinds are returned.
				 List allPageSections =  findAllPageSectionsByDataModelId(new Long(dataModelId));
				 Iterator it = allPageSections.iterator();
				 while(it.hasNext()) {
					 WcPageSection pageSection = (WcPageSection)it.next();
					 if(!(pageSection instanceof WcDataTable)&&!(pageSection instanceof WcSmartForm)){
						it.remove(); 
					 }
				 }
				 return allPageSections;
			 }		 
		});
	}	
	
	public List findAllSectionsByDataModelName(final String dataModelName) throws GenericException {
	       return (List)new TransactionTemplate().doInNoTransaction(new WcDataModelServiceCallBack(){
				 public Object execute() throws GenericException {
					 // The name must exist, since getDataModelId is called on the result without a
					 // null check; the filtering below matches findAllSectionsByDataModelId.
					 WcDataModel dataModel = dataModelDao.findDataModelByName(dataModelName);
					 Long dataModelId = dataModel.getDataModelId();
					 List allPageSections =  findAllPageSectionsByDataModelId(dataModelId);
					 Iterator it = allPageSections.iterator();
					 while(it.hasNext()) {
						 WcPageSection pageSection = (WcPageSection)it.next();
						 if(!(pageSection instanceof WcDataTable)&&!(pageSection instanceof WcSmartForm)){
							it.remove(); 
						 }
					 }
					 return allPageSections;
				 }		 
			});						
	}	
	/**
	 * 保存修改过的数据模型
	 */
	public Long saveOrUpdateDataModelNoTrans(final WcDataModel dataModelvo)
			throws GenericException {
		// Merge keyed by model name; the id in dataModelvo is not consulted. With a stored match,
		// pass one walks the stored nodes, updating those whose path occurs among the incoming
		// nodes and deleting the rest. Pass two then moves incoming nodes with no stored path onto
		// the stored model and returns the stored model's id. Incoming nodes are taken out of
		// dataModelvo, so the argument is changed.
		WcDataModel dataModelPo = null;
        
		dataModelPo = dataModelDao.findDataModelByName(dataModelvo.getDataModelName());

		// Maps path to kept stored node. It is filled in pass one so that pass two can hang new
		// nodes under their stored parent.
		HashMap nodesPoMaping = new HashMap();

		if (dataModelPo != null) {
            
			Iterator poIterator = dataModelPo.getNodes().iterator();
			while (poIterator.hasNext()) {
				WcDataModelNode nodepo = (WcDataModelNode) poIterator.next();
				boolean flag = true;
				Iterator voIterator = dataModelvo.getNodes().iterator();
				while (voIterator.hasNext()) {
					WcDataModelNode nodevo = (WcDataModelNode) voIterator.next();
					// Paths are compared as strings in a nested scan, costing stored-node count
					// times incoming-node count comparisons.
					if (this.getNodePath(nodepo).equals(this.getNodePath(nodevo))) {
						flag = false;
						if(log.isDebugEnabled())
						    log.debug("update node id: " + nodepo.getNodeId()+";; node name: "+nodepo.getFieldName());
						// Only bizFieldType is copied onto a matched stored node; the incoming
						// node's other fields are dropped.
						this.updateNodeValue(nodepo, nodevo);
						break;
					}
				}
				if (flag == true) {
					if(log.isDebugEnabled())
					    log.debug("delete node id: " + nodepo.getNodeId()+";; field name: "+nodepo.getFieldName()); 
					// A stored node without a match loses its data items and ignore states before
					// it leaves the model.
					Iterator dataItemIterator = nodepo
							.getDataItems().iterator();
					while (dataItemIterator.hasNext()) {
						WcDataItem dataItem = (WcDataItem) dataItemIterator
								.next();
						if(log.isDebugEnabled())
						  log.debug("remove data item [" + dataItem.getDisplayItemId() + "]");
						displayItemDao.removeDisplayItem(dataItem);
					}
					if(log.isDebugEnabled())
					      log.debug("remove WcNodeIgnoreState ");
					ignoreStateDao.removeAllIgnoreInfoByNodeId(nodepo
							.getNodeId());

					// The node is also detached from its parent's child list, so the parent no
					// longer refers to the removed node.
					if (nodepo.getParentNode() != null) {
						nodepo.getParentNode().getChildNodes().remove(nodepo);
					}
					// Removing through the iterator keeps the walk over dataModelPo's nodes valid.
					poIterator.remove();
				} else {
					nodesPoMaping.put(this.getNodePath(nodepo), nodepo);
				}
			}

			Iterator voIterator = dataModelvo.getNodes().iterator();
			while (voIterator.hasNext()) {
				WcDataModelNode nodevo = (WcDataModelNode) voIterator.next();
				boolean flag = true;
				// This scan runs after pass one, so only kept stored nodes can match here.
				Iterator existingIterator = dataModelPo.getNodes().iterator();
				while (existingIterator.hasNext()) {
					WcDataModelNode po = (WcDataModelNode) existingIterator.next();
					if (this.getNodePath(po).equals(this.getNodePath(nodevo))) {
						flag = false;
						break;
					}
				}
				if (flag == true) {
					if(log.isDebugEnabled())
					     log.debug("add node field name: " + nodevo.getFieldName());
					// When the new node's parent path names a kept stored node, the node moves
					// from its incoming parent to that stored parent. For example, incoming
					// order\lines\qty joins stored order\lines. A parent that is itself new stays
					// as it is and is added by this same loop.
					if (nodevo.getParentNode() != null
							&& nodesPoMaping.get(this.getNodePath(nodevo
									.getParentNode())) != null) {

						nodevo.getParentNode().getChildNodes().remove(nodevo);
						((WcDataModelNode) nodesPoMaping.get(this
										.getNodePath(nodevo.getParentNode())))
								.getChildNodes().add(nodevo);
						nodevo
								.setParentNode((WcDataModelNode) nodesPoMaping
										.get(this.getNodePath(nodevo.getParentNode())));
					}
					// The node is dropped from the incoming model through its iterator before
					// being added to the stored one, so it belongs to one model only.
					voIterator.remove();
					nodevo.setDataModel(dataModelPo);
					dataModelPo.getNodes().add(nodevo);
				}
			}
			return dataModelPo.getDataModelId();
		} else {

			try {
				// No stored model has this name, so the incoming object is saved through the
				// session current now and Hibernate's generated id is returned. A
				// HibernateException is rethrown through ExceptionFactory.parse.
				return (Long) HibernateSessionManager3.currentSession().save(dataModelvo);
			} catch (HibernateException e) {
				throw ExceptionFactory.parse(e);
			}
		}
	}

	/**
	 * Builds the path recursively from the root: field names joined by a single backslash. For
	 * example, root order, child lines and grandchild qty give order\lines\qty. Two siblings with
	 * the same field name share one path.
	 */
	private String getNodePath(WcDataModelNode node) {
		if (node.getParentNode() != null) {
			return this.getNodePath(node.getParentNode()) +"\\"
					+ node.getFieldName();
		}
		return node.getFieldName();
	}

	private void updateNodeValue(WcDataModelNode po, WcDataModelNode vo) {
		po.setBizFieldType(vo.getBizFieldType());
	}
	

}
