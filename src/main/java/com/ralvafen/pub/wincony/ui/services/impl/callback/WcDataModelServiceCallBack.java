/*
 * Caches data model lookups by id, by name and as a full list in the datamodel region. Each read
 * tries CacheManager and, on CacheObjectNotFoundException, loads from the shared static
 * dataModelDao and stores the result. clearCache evicts those three keys for a model, asks the
 * inherited section logic to drop caches tied to the model id, and empties the whole ignore-status
 * region. The node callback subclass reuses findDataModelById and findDataModelByName for its tree
 * queries.
 */
package com.ralvafen.pub.wincony.ui.services.impl.callback;

import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.ui.CacheManager;
import com.ralvafen.pub.wincony.ui.dao.WcDataModelDao;
import com.ralvafen.pub.wincony.ui.model.WcDataModel;

import java.util.List;

/**
 * DataModelService回调类
 */
public abstract class WcDataModelServiceCallBack extends WcPageSectionServiceCallBack {

	/**
	 * 数据模型dao  所有的回调类可直接调用
	 */
	protected static final WcDataModelDao dataModelDao =
		(WcDataModelDao) BeanFactory.getFactory().getObject(WcDataModelDao.class);

	/**
	 * Keys are the prefix plus the id or name, so model 12 is cached as __data_model_id_12.
	 */
	private static final String KEY_DATA_MODEL_ID = "__data_model_id_";

	private static final String KEY_DATA_MODEL_NAME = "__data_model_name_";

	private static final String KEY_ALL_DATA_MODEL = "__all_data_model_";

	/**
	 * 根据id查找模型
	 *
	 * @param id 数据模型的id
	 */
	public WcDataModel findDataModelById(long id)  {

		WcDataModel model = null;
		try {
			model = (WcDataModel)CacheManager.get("wincony_cache_region_datamodel",
					                              KEY_DATA_MODEL_ID+id);
		} catch (CacheObjectNotFoundException nfe) {
			model = this.dataModelDao.findDataModelById(id);
			// 更新
			CacheManager.put("wincony_cache_region_datamodel",
					         KEY_DATA_MODEL_ID+id,
					         model);
		}

		return model;
	}

	/**
	 * 根据名称查找数据模型
	 *
	 * @param name 数据模型名称
	 */
	public WcDataModel findDataModelByName(String name)  {

		WcDataModel model = null;
		try {
			model = (WcDataModel)CacheManager.get("wincony_cache_region_datamodel",
					                              KEY_DATA_MODEL_NAME+name);
		} catch (CacheObjectNotFoundException nfe) {
			model = this.dataModelDao.findDataModelByName(name);
			// 更新
			CacheManager.put("wincony_cache_region_datamodel",
					         KEY_DATA_MODEL_NAME+name,
					         model);
		}

		return model;
	}

	/**
	 * 获取所有数据模型
	 * @return 所有数据模型
	 */
	public List getAllDataModel() {

		List models = null;
		try {
			models = (List)CacheManager.get("wincony_cache_region_datamodel",
					                              KEY_ALL_DATA_MODEL);
		} catch (CacheObjectNotFoundException nfe) {
			// The full model list sits under one fixed key, so clearCache evicts it whenever any
			// single model changes.
			models = this.dataModelDao.getAllDataModel();
			// 更新
			CacheManager.put("wincony_cache_region_datamodel",
					         KEY_ALL_DATA_MODEL,
					         models);
		}

		return models;
	}

	public void clearCache(WcDataModel model){

		CacheManager.clear("wincony_cache_region_datamodel",
				           KEY_DATA_MODEL_ID+model.getDataModelId());

		CacheManager.clear("wincony_cache_region_datamodel",
					       KEY_DATA_MODEL_NAME+model.getDataModelName());

		CacheManager.clear("wincony_cache_region_datamodel",
				KEY_ALL_DATA_MODEL);

		this.clearSectionModelCache(model.getDataModelId());

		// 清掉所有的忽略缓存
		CacheManager.clearAll("wincony_cache_region_ignore_status");

	}
}
