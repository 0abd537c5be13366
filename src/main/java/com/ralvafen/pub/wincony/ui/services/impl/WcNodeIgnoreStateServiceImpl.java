/*
 * Service for the per-page ignore states of data model nodes. Public methods wrap their work in a
 * TransactionTemplate callback: doInTransaction for changes, doInNoTransaction for reads and for
 * the NoTrans variants that the transactional ones call. The branch and page-level operations act
 * only when UICEnv.isBindCustomPage() is true. After changing states they clear the cache for the
 * page and, where it is known, the model name.
 */
package com.ralvafen.pub.wincony.ui.services.impl;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.transaction.template.TransactionTemplate;
import com.ralvafen.pub.wincony.core.UICEnv;
import com.ralvafen.pub.wincony.ui.model.WcDataModelNode;
import com.ralvafen.pub.wincony.ui.model.WcNodeIgnoreState;
import com.ralvafen.pub.wincony.ui.services.NodeIgnoreStateVO;
import com.ralvafen.pub.wincony.ui.services.WcNodeIgnoreStateService;
import com.ralvafen.pub.wincony.ui.services.impl.callback.WcNodeIgnoreStateServiceCallBack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WcNodeIgnoreStateServiceImpl implements WcNodeIgnoreStateService {
	public List getIgnoreStatesByPageId(final Long id)
			throws GenericException {
		return  (List)new TransactionTemplate().doInNoTransaction(new WcNodeIgnoreStateServiceCallBack(){
			 public Object execute() throws GenericException {
				 return getIgnoreStatesByPageId(id);
			 }		 
		});
	}

	public WcNodeIgnoreState getIgnoreState(final Long nodeId,
			final Long pageId) throws GenericException {
		return (WcNodeIgnoreState)new TransactionTemplate().doInNoTransaction(new WcNodeIgnoreStateServiceCallBack(){
			 public Object execute() throws GenericException {
				 return getIgnoreState(nodeId, pageId);
			 }		 
		});
	}

	public void addPageIgnoreInfo(final String dataModelName, final Long pageId)
			throws GenericException {
		 new TransactionTemplate().doInTransaction(new WcNodeIgnoreStateServiceCallBack(){
			 public Object execute() throws GenericException {
				 WcNodeIgnoreStateServiceImpl.this.addPageIgnoreInfoNoTrans(dataModelName, pageId);
				 return null;
			 }		 
		});
		
	}
	
	public void removePageIgnoreInfo(final Long pageId)
			throws GenericException {
		 new TransactionTemplate().doInTransaction(new WcNodeIgnoreStateServiceCallBack(){
			 public Object execute() throws GenericException {
				 WcNodeIgnoreStateServiceImpl.this.removePageIgnoreInfoNoTrans(pageId);
				 // The page's cache is cleared here even when the NoTrans call, which clears it
				 // only when a custom page is bound, did nothing.
				 clearCache(pageId);
				 return null;
			 }		 
		});
		
	}

	public void setNodeBranchIgnoreOff(final Long nodeId,final Long pageId)
			throws GenericException {
		// When no custom page is bound the call does nothing and opens no transaction.
		if (UICEnv.isBindCustomPage()) {
			new TransactionTemplate().doInTransaction(new WcNodeIgnoreStateServiceCallBack(){
				 public Object execute() throws GenericException {
					 WcNodeIgnoreStateServiceImpl.this.setNodeBranchIgnoreOffNoTrans(nodeId, pageId);
					 return null;
				 }		 
			});
		}
	}
	
	public void setNodeBranchIgnoreOffNoTrans(final Long nodeId,final Long pageId) throws GenericException {
		 new TransactionTemplate().doInNoTransaction(new WcNodeIgnoreStateServiceCallBack(){
			 public Object execute() throws GenericException {
				    List nodeIds = getNodeAllPathIds(nodeId);
					String dataModelName = null;
					// The loop stops one short of the end, so the last id in the path list is
					// never switched off. A list of one or zero ids changes nothing, and
					// clearCache then gets a null model name.
					for (int i = 0; i < nodeIds.size() - 1; i++) {
						// This local shadows the nodeId parameter and holds the id of one path
						// entry.
						Long nodeId = (Long) nodeIds.get(i);
						WcDataModelNode node = findDataModelNodeById(nodeId);
						nodeIgnoreStateDao.setNodeIgnoreOff(node, pageId);
						// The model name is taken once, from the first node handled.
						if (dataModelName==null) dataModelName = node.getDataModel().getDataModelName();
					}
					clearCache(pageId,dataModelName);
					return null;
			 }		 
		});
	}	
	
	public List getPageIgnoreInfo(final String dataModelName,
			final Long pageId) throws GenericException {
		
		if(UICEnv.isBindCustomPage()){
			return (List)new TransactionTemplate().doInNoTransaction(new WcNodeIgnoreStateServiceCallBack(){
				 public Object execute() throws GenericException {
					 return getPageIgnoreInfo(dataModelName, pageId);
				 }		 
			});
		}
		else
			//防止不返回一个empty list
			return new ArrayList();
	}

	public void addPageIgnoreInfoNoTrans(final String dataModelName,
			final Long pageId) throws GenericException {
		new TransactionTemplate().doInNoTransaction(new WcNodeIgnoreStateServiceCallBack(){
			 public Object execute() throws GenericException {
				 //只有在绑定自定义页面时才会执行
				 if (UICEnv.isBindCustomPage()) {
						// Every node of the model is switched on for the page, with one DAO call
						// per node.
						List ignoreVOs = getAllNodeInfo(dataModelName);
						Iterator itr = ignoreVOs.iterator();
						while (itr.hasNext()) {
							NodeIgnoreStateVO ignoreVO = (NodeIgnoreStateVO) itr.next();
							WcDataModelNode node = findDataModelNodeById(ignoreVO.getNodeId());
							nodeIgnoreStateDao.setNodeIgnoreOn(node,pageId);		
						}
						clearCache(pageId,dataModelName);
				 }		
				 return null;
			 }		 
		});
	}
	
	public void removePageIgnoreInfoNoTrans(final Long pageId)
			throws GenericException {
		new TransactionTemplate().doInNoTransaction(new WcNodeIgnoreStateServiceCallBack(){
			 public Object execute() throws GenericException {
				 //只有在绑定自定义页面时才会执行
				 if (UICEnv.isBindCustomPage()) {
						// A null page skips the delete, but clearCache is still called with null.
						if (pageId != null) {
							nodeIgnoreStateDao.removeAllIgnoreInfo(pageId);
						}
						clearCache(pageId);
				 }
				 return null;
			 }		 
		});
		
	}
}
