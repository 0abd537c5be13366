/*
 * Wraps the Cache API in static methods that address entries by region name plus key, with one
 * constant per region used by this UI layer. put skips null values, so a key only ever holds a
 * non-null value. get passes CacheObjectNotFoundException through to the caller.
 * CodeTableDataDS.getCodeList treats both that exception and a null result as a miss.
 */
package com.ralvafen.pub.wincony.ui;

import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;
import com.ralvafen.foundation.module.cache.api.Cache;

public class CacheManager{
  public static final String CACHE_REGION_CODE_TABLE_DATA = "wincony_cache_code_table_data";
  public static final String CACHE_REGION_PAGE_SECTION_META = "wincony_cache_page_section_meta";
  public static final String CACHE_REGION_DATA_MODEL = "wincony_cache_region_datamodel";
  public static final String CACHE_REGION_DICT_BIZFIELD_TYPE = "wincony_cache_region_bizfield_type";
  public static final String CACHE_REGION_DISPLAY_ITEM = "wincony_cache_region_display_item";
  public static final String CACHE_REGION_IGNORE_STATUS = "wincony_cache_region_ignore_status";
  public static final String CACHE_REGION_HTML_CONTENT = "wincony_cache_region_html_content";


  /**
   * A null value is not stored, so later lookups of that key go on behaving as a miss.
   */
  public static void put(String regionName,Object key, Object value){
    if (value!=null)
      Cache.put(regionName, key, value);
  }


  public static Object get(String regionName, Object key) throws CacheObjectNotFoundException{
    return Cache.get(regionName, key);
  }


  public static void clear(String regionName, Object key){
     Cache.remove(regionName, key);
  }

  /**
   * Calls clearCacheInfo first and then clear for the same region.
   */
  public static void clearAll(String regionName){
    Cache.clearCacheInfo(regionName);
    Cache.clear(regionName);
  }

  public static boolean contains(String regionName,Object key){
    return Cache.containsKey(regionName, key);
  }

  /**
   * Clears the seven regions declared above, one after another. A new region constant must also be
   * added here, or its entries survive a full clear.
   */
  public static void clearAll(){
    clearAll(CACHE_REGION_CODE_TABLE_DATA);
    clearAll(CACHE_REGION_PAGE_SECTION_META);
    clearAll(CACHE_REGION_DATA_MODEL);
    clearAll(CACHE_REGION_DICT_BIZFIELD_TYPE);
    clearAll(CACHE_REGION_DISPLAY_ITEM);
    clearAll(CACHE_REGION_IGNORE_STATUS);
    clearAll(CACHE_REGION_HTML_CONTENT);
  }

}
