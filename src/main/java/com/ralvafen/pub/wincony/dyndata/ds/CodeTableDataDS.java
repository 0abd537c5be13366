package com.ralvafen.pub.wincony.dyndata.ds;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;
import com.ralvafen.pub.wincony.dyndata.dao.CodeTableDataDaoFactory;
import com.ralvafen.pub.wincony.ui.CacheManager;

public class CodeTableDataDS {


  /**
   * Get code table data
   * @param tableName Code table name
   * @param whereClause Where clause
   * @param orderBy Order by clause
   * @param langId Language ID, during runtime, use CommonUtils.getLangId() to get it.
   * @return XML code list
   */

  public String getCodeList(String tableName, String whereClause, String orderBy, String langId) {
    // The key joins only the non-empty parts, each after an underscore, so a null and an empty
    // argument give the same key.
    String cacheKey = this.getCacheKey(tableName, whereClause, orderBy,langId);
    String data = null;
    try{
      data =  (String) CacheManager.get(CacheManager.CACHE_REGION_CODE_TABLE_DATA, cacheKey);
    }
    catch(CacheObjectNotFoundException ex){
      // not cached yet, loaded below
    }
    // A null from the cache and a missing entry both lead to a load; only a successful load is
    // stored, so a failed one is fetched again on the next call.
    if (data==null){
      data = CodeTableDataDaoFactory.getCodeTableDataDao().getXmlData(tableName, whereClause, orderBy,langId);
      if (data.indexOf("<Result>success</Result>") != -1)
        CacheManager.put(CacheManager.CACHE_REGION_CODE_TABLE_DATA, cacheKey, data);
    }
    return data;

  }


  /**
   * Example: ("T_X", null, "NAME", "1") gives "_T_X_NAME_1". Parts are not tagged, so different
   * argument sets can share a key.
   */
  private String getCacheKey(String tableName, String whereClause, String orderBy, String langId){
    StringBuffer cacheKey = new StringBuffer();
    if (!StringUtils.isNullOrEmpty(tableName)) {
      cacheKey.append("_");
      cacheKey.append(tableName);
    }
    if (!StringUtils.isNullOrEmpty(whereClause)) {
      cacheKey.append("_");
      cacheKey.append(whereClause);
    }
    if (!StringUtils.isNullOrEmpty(orderBy)) {
      cacheKey.append("_");
      cacheKey.append(orderBy);
    }
    if (!StringUtils.isNullOrEmpty(langId)) {
      cacheKey.append("_");
      cacheKey.append(langId);
    }
    return cacheKey.toString();
  }

}
