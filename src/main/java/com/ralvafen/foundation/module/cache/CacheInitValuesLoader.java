package com.ralvafen.foundation.module.cache;

import java.util.Map;

/**
 * <p> Title: EBaoFoundation</p>
 * <p> Description: 在Cache初始化的时候,预加载一部分数据。</p>
 */

public interface CacheInitValuesLoader {


    /** 在Cache初始化的时候,预加载一部分数据。
     * @return 初始化的数据。
     */
    public abstract Map getInitValuesForCache();
}
