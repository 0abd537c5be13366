/*
 * Returns a DataSourceItem for a key/value pair. The item is created and stored in the
 * GSSP_DATASOURCEITEM cache region on first request, and later requests read it from that region.
 */
package com.ralvafen.facesone.utils;

import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.web.taglib.dropdownlist.DataSourceItem;

public class CodeTableUtils {
	public static final String REGION_GSSP_DATASOURCEITEM = "GSSP_DATASOURCEITEM";
	
	public static DataSourceItem getDataSourceItem(String key, String value) {
		DataSourceItem dataSourceItem = null;
		
		if (Cache.containsKey(REGION_GSSP_DATASOURCEITEM, getDataSourceCacheKey(key, value))) {
			dataSourceItem = (DataSourceItem)Cache.get(REGION_GSSP_DATASOURCEITEM, getDataSourceCacheKey(key, value));
		} else {
			dataSourceItem = new DataSourceItem(key, value);
			
			// On a miss, the new item is stored before it is returned, so later calls with the
			// same pair take the cache branch.
			Cache.put(REGION_GSSP_DATASOURCEITEM, getDataSourceCacheKey(key, value), dataSourceItem);
		}
		
		return dataSourceItem;
	}
	
	private static String getDataSourceCacheKey(String key, String value) {
		// For example, key gender and value M give dataSourceItem_gender_M.
		return "dataSourceItem_" + key + "_" + value;
	}
}
