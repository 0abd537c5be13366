package com.ralvafen.foundation.module.cache;

/**
 * <p> Title: EBaoFoundation</p>
 * <p> Description: 从cache中无法获取到key对应的值,可以从其他地方获取这个值,并决定是否更新cache。</p>
 */

public interface CacheValueLoader {

    /** 从cache中无法获取到key对应的值,可以从其他地方获取这个值,并决定是否更新cache。
     * @param key 键值。
     * @return 获取到的值。
     * @throws CacheObjectNotFoundException 当在任何地方都无法获取其对应的值时,抛出此异常。
     */
    public abstract Object getValueForCache(Object key)
            throws CacheObjectNotFoundException;
}
