/*
 * Caches node ignore states in the ignore-status region, keyed either by page id or by model name
 * plus page id. On a CacheObjectNotFoundException the states are loaded from the shared static
 * nodeIgnoreStateDao and stored. getIgnoreState finds one state by scanning the page's cached
 * list. The clearCache overloads evict the page key and, when a model name is given, the
 * model-page key as well; the one-argument form leaves the model-page entries in place.
 */
package com.ralvafen.pub.wincony.ui.services.impl.callback;

import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.ui.CacheManager;
import com.ralvafen.pub.wincony.ui.dao.WcNodeIgnoreStateDao;
import com.ralvafen.pub.wincony.ui.model.WcNodeIgnoreState;

import java.util.Iterator;
import java.util.List;

/**
 * NodeIgnoreStateService回调类
 */
public abstract class WcNodeIgnoreStateServiceCallBack
	extends WcDataModelNodeServiceCallBack{

	/**
	 * 节点忽略状态dao
	 */
	protected static final WcNodeIgnoreStateDao nodeIgnoreStateDao =
		(WcNodeIgnoreStateDao) BeanFactory.getFactory().getObject(WcNodeIgnoreStateDao.class);

	//缓存特征
	/**
	 * 页面id
	 */
	private static final String KEY_PAGE_ID = "__page_id_";

	/**
	 * The model name and page id are joined with no separator, so model orders and page 15 give
	 * __model_page_id_orders15.
	 */
	private static final String KEY_MODEL_PAGE_ID = "__model_page_id_";

	/**
	 * 查找页面所有忽略状态
	 * @param id
	 */
	public List getIgnoreStatesByPageId(Long id) {
		List states = null;

		try {
			states = (List)CacheManager.get("wincony_cache_region_ignore_status",
					KEY_PAGE_ID+id);
		} catch (CacheObjectNotFoundException nfe) {
			states = this.nodeIgnoreStateDao.getIgnoreStatesByPageId(id);
			// 更新
			CacheManager.put("wincony_cache_region_ignore_status",
					KEY_PAGE_ID+id,
					states);
		}

		return states;
	}

	/**
	 * 获得忽略状态
	 * @param nodeId
	 * @param pageId
	 * @return 节点在页面上的忽略状态，找不到为null
	 */
	public WcNodeIgnoreState getIgnoreState(Long nodeId, Long pageId){

		List states = this.getIgnoreStatesByPageId(pageId);

		// A linear scan over the page's states compares node ids by int value and returns the
		// first hit, or null when the node has no state on the page.
		for(Iterator itr = states.iterator(); itr.hasNext();) {
			WcNodeIgnoreState state = (WcNodeIgnoreState) itr.next();
			if(state.getNode().getNodeId().intValue()
					== nodeId.intValue()){
				return state;
			}
		}

		return null;
	}

	/**
	 * 根据数据模型名称和页面查找其忽略信息，用于忽略面板
	 * @param dataModelName 数据模型名称
	 * @param pageId 页面id
	 * @return 页面忽略信息
	 */
	public List getPageIgnoreInfo(String dataModelName, Long pageId){

		List ignores = null;

		try {
			ignores = (List)CacheManager.get("wincony_cache_region_ignore_status",
					KEY_MODEL_PAGE_ID+dataModelName+pageId);
		} catch (CacheObjectNotFoundException nfe) {
			ignores = this.nodeIgnoreStateDao.getPageIgnoreInfo(dataModelName, pageId);
			// 更新
			CacheManager.put("wincony_cache_region_ignore_status",
					KEY_MODEL_PAGE_ID+dataModelName+pageId,
					ignores);
		}

		return ignores;

	}

	/**
	 * 清除忽略状态的缓存
	 * @param pageId
	 */
	protected void clearCache(Long pageId){
		// Passing null skips the model-page key, so entries cached by getPageIgnoreInfo stay
		// cached.
		clearCache(pageId,null);
	}

	/**
	 * 清除忽略状态的缓存,用于忽略面板
	 * @param pageId
	 * @param dataModelName
	 */
	protected void clearCache(Long pageId,String dataModelName){

		CacheManager.clear("wincony_cache_region_ignore_status",
				KEY_PAGE_ID+pageId);

		if(dataModelName != null) {
			CacheManager.clear("wincony_cache_region_ignore_status",
					KEY_MODEL_PAGE_ID+dataModelName+pageId);
		}

	}
}
