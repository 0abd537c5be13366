package com.ralvafen.foundation.module.cache.internal;

import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * <p> Title: EBaoFoundation</p>
 * <p> Description: Cache抽象类。所有Cache的实现类都需要实现这个接口。
 * 具体的功能接口可以参考类{@link CacheSimpleImpl},里面有各个接口方法的具体实现。</p>
 */

public interface CacheInterface {

	// -------------------------Base
	// Method-----------------------------------

	/**将对象丢进缓存并赋予其key值
	 * @param key 对象的key值
	 * @param value 对象实体
	 */
	public void put(Object key, Object value);

	/**从本地缓存中获取数据
	 * @param key 对象的key值
	 * @return 一个Object类型的对象
	 * @throws CacheObjectNotFoundException 如此key值在此cache中不存在
	 */
	public Object get(Object key) throws CacheObjectNotFoundException;

	/**从cache中删除对象
	 * @param key 对象的key值
	 */
	public void remove(Object key);

	/**清空cache
	 */
	public void clear();

	/**这个key是否在cache中存在
	 * @param key 对象的key值
	 * @return true 表示存在
	 */
	public boolean containsKey(Object key);

	/**这个value是否在cache中存在
	 * @param value 对象实体
	 * @return true 表示存在
	 */
	public boolean containsValue(Object value);

	// -------------------------setter-getter---------------------------

	/**设定maxSize
	 * @param maxSize 最大的缓存对象数
	 */
	public void setMaxSize(int maxSize);

	/**获得maxSize
	 * @return 最大的缓存对象数
	 */
	public int getMaxSize();

	/**设置在缓存中存被视为有效的时间长度(单位秒)
	 * @param validSec　在缓存中的存活的时间
	 */
	public void setDataValidSec(int validSec);

	/**获得缓存中存被视为有效的时间长度(单位秒)
	 * @return int 在缓存中的有效时间
	 */
	public int getDataValidSec();

	/**返回缓存的对象数
	 * @return int 缓存的对象数
	 */
	public int size();

	/**获得cache的名字
	 * @return String 名字
	 */
	public String getName();

	/**设置cache的名字
	 * @param name 名字
	 */
	public void setName(String name);

	// -------------------------相关集合---------------------------

	/**看cache是否为空
	 * @return true 表示为空
	 */
	public boolean isEmpty();

	/**返回所有key值
	 * @return Set 所有key值Set
	 */
	public Set keys();

	/**返回所有值
	 * @return Collection 所有值
	 */
	public Collection values();

	/**重置cache
	 * @param map 用来重置cache的数据
	 */
	public void reloadAll(Map map);

	// -------------------------Common use---------------------------

	// 获取最后一次访问时间
	public long getLastAccessTm();

	// 获取命中数
	public int getHitCount();

	// 获取错误访问数
	public int getErrorCount();

	// 设置累计错误将访问数
	public void setErrorCount(int aErrorCount);

	// 设置命中数
	public void setHitCount(int aHitCount);

	// 设置最后一次访问时间
	public void setLastAccessTm(long aLastAccessTm);
	
	/**
	 * The method is defined for java.util.concurrent.ConcurrentMap
	 */
	public Object putIfAbsent(Object key,Object value);

}
