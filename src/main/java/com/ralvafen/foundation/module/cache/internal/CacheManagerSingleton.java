package com.ralvafen.foundation.module.cache.internal;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Each operation names a region, and the region's cache is created on first use from its
 * configuration. The plain mutators (clear, clearAll, remove, refresh, refreshAll) change local
 * data and then fire an event to every listener. Each Quietly variant changes local data and
 * fires its event quietly: only listeners whose isQuiet() is true get it, so it is not sent on to
 * the other cluster members. Where a region has a value loader, get fills a miss from that
 * loader. Otherwise a miss throws CacheObjectNotFoundException. Null keys and values are accepted
 * by the simple implementation and stored under internal markers.
 */
public interface CacheManagerSingleton extends CacheEventHandler {

	/**
	 * Puts data into cache.
	 * 
	 * @param regionName -
	 *            the name of the cache region
	 * @param key -
	 *            the object to be used as a key(into cache)
	 * @param value -
	 *            the object to be stored in cache
	 */
	public void put(String regionName,Object key,Object value);

	/**
	 * Gets data from cache.
	 * 
	 * @param regionName -
	 *            the name of the cache region
	 * @param key -
	 *            the object to be used as a key(into cache)
	 * @return The object with the name supplied in the parameter
	 */
	public Object get(String regionName,Object key);

	/**
	 * Clears specified cache and then fires a clear event.
	 * @param regionName -
	 *            the name of the cache region
	 */
	public void clear(String regionName);
	
	/**
	 * Clears specified cache and quite send event to others listeners.
	 * @param regionName -
	 *            the name of the cache region
	 * @see com.ralvafen.foundation.module.cache.internal.CacheManagerSingleton#clear(String region)
	 * @see com.ralvafen.foundation.module.cache.internal.CacheManagerSingleton#fireEvent(CacheEvent event, boolean quiet)
	 */
	public void clearQuietly(String regionName);

	/**
	 * Clears all caches that there are associated with the cache and then fires a clear-all event.
	 */
	public void clearAll();
	
	/**
	 * Clears all cache and quite send event to others listeners.
	 * @see com.ralvafen.foundation.module.cache.internal.CacheManagerSingleton#clearAll()
	 * @see com.ralvafen.foundation.module.cache.internal.CacheManagerSingleton#fireEvent(CacheEvent event, boolean quiet)
	 */
	public void clearAllQuietly();

	/**
	 * Removes the object specified from the cache region and then fires a remove event.
	 * @param regionName -
	 *            the name of the cache region
	 * @param key -
	 *            the object that is the key (as put into cache) of the cached
	 *            object
	 */
	public void remove(String regionName,Object key);
	
	/**
	 * Removes the object specified and quite send event to others listeners.
	 * @see com.ralvafen.foundation.module.cache.internal.CacheManagerSingleton#remove(String regionName,Object key)
	 * @see com.ralvafen.foundation.module.cache.internal.CacheManagerSingleton#fireEvent(CacheEvent event, boolean quiet)
	 */
	public void removeQuietly(String regionName,Object key);
	
	/**
	 * Refreshes all the value and quite send event to others listeners.
	 * @see com.ralvafen.foundation.module.cache.internal.CacheManagerSingleton#refreshAll()
	 * @see com.ralvafen.foundation.module.cache.internal.CacheManagerSingleton#fireEvent(CacheEvent event, boolean quiet)
	 */
	public void refreshAllQuietly();

	/**
	 * Refreshes all the value and then fires a refresh-all event.
	 */
	public void refreshAll();
	
	/**
	 * Refreshes specified value and then fires a refresh event.
	 */
	public void refresh(String region);
	
	/**
	 * Refreshes specified value and quite send event to others listeners.
	 * @see com.ralvafen.foundation.module.cache.internal.CacheManagerSingleton#refresh(String region)
	 * @see com.ralvafen.foundation.module.cache.internal.CacheManagerSingleton#fireEvent(CacheEvent event, boolean quiet)
	 */
	public void refreshQuietly(String region);
	
	/**
	 * Checks whether or not a region has cached data with the specified key
	 * 
	 * @param regionName
	 * @param key -
	 *            the object being used as the key
	 * 
	 * @return <code>true</code> if the cache region has data cached with
	 *         the specified key and <code>false</code> otherwise
	 */ 
	public boolean containsKey( String regionName, Object key );
	
	/**
	 * Checks whether or not a region has cached data with the specified value,
	 * so that for large numbers of identical values this method is not recommended
	 * 
	 * @param regionName
	 * @param value -
	 *            the value that would be returned by the region if
	 *            it had data cached with the key
	 * 
	 * @return <code>true</code> if the region has data cached with
	 *         the specified value and <code>false</code> otherwise
	 */
	public boolean containsValue( String regionName, Object value );
	
	/**
	 * Sets size of the cache.
	 * 
	 * @param regionName
	 * @param maxSize Value to set the size to.
	 */
	public void setMaxSize( String regionName, int maxSize );
	
	/**
	 * Returns the size of the cache.
	 * 
	 * @param regionName 
	 */
	public int getMaxSize( String regionName );
	
	
	/**
	 * Returns valid seconds of the Cache.
	 * If returns -1,it means data is always valid.
	 * 
	 * @param regionName
	 */
	public int getDataValidSec( String regionName );
	
	
	/**
	 * Sets valid seconds of the cache.
	 * If sets -1,it means data is always valid.
	 * 
	 * @param regionName
	 * @param validSec
	 */
	public void setDataValidSec( String regionName,int validSec );
	
	/**
	 * Returns the size of the cache.
	 * 
	 * @see java.util.Map#size()
	 */
	public int size( String regionName );
	
	/**
	 * Checks whether or not the cache is empty.
	 * 
	 */
	public boolean isEmpty( String regionName );
	
	/**
	 *@see java.util.Map#keySet()
	 */
	public Set keys( String regionName );
	
	/**
	 *@see java.util.Map#values()
	 */
	public Collection values( String regionName );
	
	/**
	 * 
	 *@see java.util.Map#putAll(Map)
	 */
	public void putAll( String regionName,Map map );
	
	/**
	 * Returns the last time access the cache.
	 */
	public long getLastAccessTm( String regionName );
	
	/**
	 * Returns the number of hits.
	 */
	public int getHitCount( String regionName );
	
	/**
	 * Returns the number of error accesses.
	 */
	public int getErrorCount( String regionName );

	/**
	 * Clears cache info,such as hitcount,lastaccesstm,and make them to 0.
	 * 
	 * @param regionName
	 */
	public void clearCacheInfo( String regionName );
	
	/**
	 * Is used to get the caches that there are currently in this cache.
	 * 
	 */
	public CacheInterface getCaches();
	
	/**
	 * Destroy the cache by clearing all regions.
	 * 
	 */
	public void destroy();
	
	/**
	 * Init the cache manager.
	 * 
	 */
	public void init();

	/**
	 * If the specified key is not already associated with a value, associates
	 * it with the given value atomically.
	 * 
	 * @param regionName the name of the cache region
	 * @param key key with which the specified value is to be associated 
	 * @param value value to be associated with the specified key 
	 * @return previous value associated with specified key, or <tt>null</tt> if
	 * there was no mapping for key.
	 */
	public Object putIfAbsent(String regionName, Object key, Object value);
}
