/*
 * Read-through cache over the business field type DAO: lookups by id or by name first ask
 * CacheManager's region "wincony_cache_region_bizfield_type", and only on a miss load from the DAO
 * and store the result, while remove and update write through the DAO and then evict both the id
 * key and the name key. The execute method from CallbackHandler is left to subclasses; the service
 * implementation builds anonymous ones per call that use these helpers inside a
 * TransactionTemplate.
 */
package com.ralvafen.pub.dictionary.service.impl;

import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;
import com.ralvafen.foundation.module.db.transaction.template.CallbackHandler;
import com.ralvafen.pub.dictionary.dao.DtBizFieldTypeDao;
import com.ralvafen.pub.dictionary.model.DtBizFieldType;
import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.ui.CacheManager;

public abstract class DtBizFieldTypeServiceCallback implements CallbackHandler {
	/**
	 * Fetched once from BeanFactory when the class loads and shared by every instance, including
	 * all the anonymous subclasses.
	 */
	private static final DtBizFieldTypeDao bizFieldTypeDao = (DtBizFieldTypeDao) BeanFactory
			.getFactory().getObject(DtBizFieldTypeDao.class);

	/**
	 * Cache keys are this prefix plus the id, so id 42 gives "_bid42"; the separate name prefix
	 * keeps id and name entries apart in the same region.
	 */
	private static final String KEY_BIZFIELD_TYPE_ID = "_bid";

	private static final String KEY_BIZFIELD_TYPE_NAME = "_bna";

	public DtBizFieldTypeServiceCallback() {

	}

	public DtBizFieldType findBizFieldTypeById(long id) {
		DtBizFieldType bizType = null;

		try {
			bizType = (DtBizFieldType) CacheManager.get(
					"wincony_cache_region_bizfield_type", KEY_BIZFIELD_TYPE_ID
							+ id);
		} catch (CacheObjectNotFoundException nfe) {
			bizType = bizFieldTypeDao.findBizFieldTypeById(id);
			// load lazy rules
			bizType.getValidatorRules().iterator();
			CacheManager.put("wincony_cache_region_bizfield_type",
					KEY_BIZFIELD_TYPE_ID + id, bizType);
		}
		return bizType;
	}

	public DtBizFieldType getBizFieldTypeByName(String name) {
		DtBizFieldType bizType = null;

		try {
			bizType = (DtBizFieldType) CacheManager.get(
					"wincony_cache_region_bizfield_type",
					KEY_BIZFIELD_TYPE_NAME + name);
		} catch (CacheObjectNotFoundException nfe) {
			bizType = bizFieldTypeDao.getBizFieldTypeByName(name);
			// load lazy rules
			bizType.getValidatorRules().iterator();
			CacheManager.put("wincony_cache_region_bizfield_type",
					KEY_BIZFIELD_TYPE_NAME + name, bizType);
		}
		return bizType;
	}

	public void removeBizFieldType(DtBizFieldType bizFieldType) {
		bizFieldTypeDao.removeBizFieldType(bizFieldType);
		// remove cache
		CacheManager.clear("wincony_cache_region_bizfield_type",
				KEY_BIZFIELD_TYPE_ID + bizFieldType.getFieldTypeId());
		CacheManager.clear("wincony_cache_region_bizfield_type",
				KEY_BIZFIELD_TYPE_NAME + bizFieldType.getFieldTypeName());
	}

	public void updateBizFieldType(DtBizFieldType bizFieldType) {
		bizFieldTypeDao.updateBizFieldType(bizFieldType);
		// remove cache
		CacheManager.clear("wincony_cache_region_bizfield_type",
				KEY_BIZFIELD_TYPE_ID + bizFieldType.getFieldTypeId());
		CacheManager.clear("wincony_cache_region_bizfield_type",
				KEY_BIZFIELD_TYPE_NAME + bizFieldType.getFieldTypeName());
	}
}
