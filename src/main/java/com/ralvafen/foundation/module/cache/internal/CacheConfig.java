package com.ralvafen.foundation.module.cache.internal;

/**
 * <p> Title: EBaoFoundation</p>
 * <p> Description: 缓存配置信息。</p>
 */

public class CacheConfig {
	/**
	 * This default holds when nothing is configured. CacheFactory copies it unchanged into the
	 * cache's setMaxSize.
	 */
	private int maxSize = 0;

	/**
	 * This default is passed unchanged to setDataValidSec when CacheFactory builds a cache from
	 * this config.
	 */
	private int validIntervalSec = -1;
	
	/**
	 * CacheFactory uses this both for its log line and as the new cache's name.
	 */
	private String name = null;

	private String valueLoader = null;

	private String initLoader = null;

	/**
	 * @return Returns the maxSize.
	 */
	public int getMaxSize() {
		return maxSize;
	}

	public String getName() {
		return name;
	}

	/**
	 * @param maxSize
	 *            The maxSize to set.
	 */
	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	/**
	 * @param name
	 *            The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getInitLoader() {
		return initLoader;
	}

	/**
	 * @param initLoader
	 *            The initLoader to set.
	 */
	public void setInitLoader(String initLoader) {
		this.initLoader = initLoader;
	}

	public String getValueLoader() {
		return valueLoader;
	}

	/**
	 * @param valueLoader
	 *            The valueLoader to set.
	 */
	public void setValueLoader(String valueLoader) {
		this.valueLoader = valueLoader;
	}

	/**Cache中数据有效期,单位秒。
	 * @return the validIntervalSec
	 */
	public int getValidIntervalSec() {
		return validIntervalSec;
	}

	/**Cache中数据有效期,单位秒。
	 * @param validIntervalSec the validIntervalSec to set
	 */
	public void setValidIntervalSec(int validIntervalSec) {
		this.validIntervalSec = validIntervalSec;
	}

	

}
