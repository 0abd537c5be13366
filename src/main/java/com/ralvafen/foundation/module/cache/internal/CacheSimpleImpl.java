/*
 * Stores one region's entries in a concurrent map, with a second map of write times in
 * milliseconds used for expiry when dataValidSec is not -1. Null keys and values are swapped for
 * private marker objects on the way in and back to null on the way out. Writes through put and
 * putIfAbsent first enforce maxSize by emptying the whole region, and lookups keep the hit and
 * miss counters and last access time inherited from CacheSupport.
 */
package com.ralvafen.foundation.module.cache.internal;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Only for single thread enviroment.
 */
public class CacheSimpleImpl extends CacheSupport {

    private static Log logger = Log.getLogger(CacheSimpleImpl.class);

    private ConcurrentMap<Object,Object> cachedData = new ConcurrentHashMap<Object, Object>();

    /**
     * Write time of each key as a Long; entries are added only while expiry is on, so a cached key
     * may have none here.
     */
    private ConcurrentMap<Object,Object> cachedDataDateMark = new ConcurrentHashMap<Object, Object>();

    /**
     * Markers stand in for null because ConcurrentHashMap rejects null keys and values; they match
     * only themselves.
     */
    private static final Object NULL_KEY = new Object();
    
    private static final Object NULL_VALUE = new Object();
    
    public CacheSimpleImpl() {
        super();
    }
    
    /**
     * Construct method,caches should be managed by caches manager.
     * 
     * @param name 
     * 
     */
    public CacheSimpleImpl(String name){
        super(name);
    }

    /**
     * @see com.ralvafen.foundation.module.cache.internal.CacheSupport#clear()
     */
    public void clear() {
        cachedData.clear();
        cachedDataDateMark.clear();
    }
    
    /**
     * @see com.ralvafen.foundation.module.cache.internal.CacheSupport#put(java.lang.Object, java.lang.Object)
     */
    public void put(Object key,Object value) {
    	vacate();
    	
    	key = nullKey(key);
    	value = nullValue(value);
    	
        cachedData.put(key,value);
        if (dataValidSec != -1) {
            cachedDataDateMark.put(key,
                new Long(System.currentTimeMillis()));
        }
    }

    private void vacate() {
		// Overflow empties the whole region instead of evicting single entries: with maxSize 3 and
		// 3 entries, the next put clears all three and leaves one, even when the key being put is
		// already present. A maxSize of 0 or less turns the check off.
		if ((maxSize > 0) && (size() >= maxSize)) {
			logger.warn("Cache " + getName() + " is overflowed,max is " +
				maxSize + ",current is " +
				size() + ", and it will be completely cleared!");

			clear();
		}
	}
    
    
    /**
     * @see com.ralvafen.foundation.module.cache.internal.CacheSupport#get(java.lang.Object)
     */
    public Object get(Object key) throws CacheObjectNotFoundException {
    	
    	key = nullKey(key);
    	
    	// An expired entry counts as a miss here but stays in the map until it is overwritten,
    	// removed or cleared; lastAccessTm only ever moves forward.
    	if(containsKey(key)){
    		long newTm = System.currentTimeMillis();
    		if(lastAccessTm < newTm) lastAccessTm = newTm;
    		hitCount++;
    		
    		Object value = cachedData.get(key);
    		return value==NULL_VALUE? null:value; 
    	}else{
    		errorCount++;
    		throw new CacheObjectNotFoundException();
    	}
    }
    
    /**
	 * @see com.ralvafen.foundation.module.cache.internal.CacheSupport#remove(java.lang.Object)
	 */
	public void remove(Object key) {
		key = nullKey(key);
		
		cachedData.remove(key);
		cachedDataDateMark.remove(key);
	}

	/**
	 * @see com.ralvafen.foundation.module.cache.internal.CacheSupport#size()
	 */
	public int size() {
		return cachedData.size();
	}

	/**
	 * @see com.ralvafen.foundation.module.cache.internal.CacheSupport#containsKey(java.lang.Object)
	 */
	public boolean containsKey(Object key) {
		key = nullKey(key);
		
		if(!isDataValid(key)){
			return false;
		}
		return cachedData.containsKey(key);
	}

	/**
	 * @see com.ralvafen.foundation.module.cache.internal.CacheSupport#containsValue(java.lang.Object)
	 */
	public boolean containsValue(Object value) {
		// Expiry is not checked, so an expired entry's value still matches.
		value = nullValue(value);
		
		return cachedData.containsValue(value);
	}
	
	private Object nullValue(Object value){
		if(value == null){
			value = NULL_VALUE;
		}
		
		return value;
	}
	
	/**
	 * @see java.util.Map#isEmpty()
	 */
	public boolean isEmpty() {
		return cachedData.isEmpty();
	}
	
	/**
	 * @see java.util.Map#keySet()
	 */
	public Set keys() {
		// copy, so that dropping the null-key marker does not remove cached data
		Set<Object> keys = new HashSet<Object>(cachedData.keySet());
		keys.remove(NULL_KEY);
		
		return keys;
	}
	
	/**
	 * @see java.util.Map#values()
	 */
	public Collection values(){
		// copy, so that dropping the null-value marker does not remove cached data
		Collection<Object> values = new ArrayList<Object>(cachedData.values());
		values.remove(NULL_VALUE);
		
		return values;
	}
	
	/**
	 * @see java.util.Map#putAll(Map)
	 */
	@SuppressWarnings("unchecked")
	public void reloadAll( Map map ){
		if(map==null) return;
		
		//clear data
		cachedData.clear();
		
		for(Map.Entry<Object,Object> entry:(Set<Map.Entry<Object,Object>>)map.entrySet()){
			cachedData.put(nullKey(entry.getKey()), nullValue(entry.getValue()));
		}
		
		// The date-mark map is not cleared above, so only keys that already had a timestamp get a
		// fresh one; new keys are stamped on their first validity check.
		if(dataValidSec != -1){
			Set<Object> keys = cachedDataDateMark.keySet();
			for(Object key:keys){
				cachedDataDateMark.put(key, new Long(System.currentTimeMillis()));
			}
		}

		
	}
	
	
	private boolean isDataValid(Object key){
		if(dataValidSec == -1) return true;
		if(cachedDataDateMark.containsKey(key)){
			Long dateMark = (Long)cachedDataDateMark.get(key);
			// With dataValidSec 60, an entry stamped 61000 ms ago fails (61000 > 60000), while one
			// at exactly 60000 ms is still valid; the 1000L keeps the product in long arithmetic.
			if((System.currentTimeMillis()-dateMark.longValue())>dataValidSec*1000L){
				return false;
			}
		}else if(cachedData.containsKey(key)){
			// A cached key with no timestamp is treated as valid, and the check marks it from now.
			cachedDataDateMark.put(key,
				new Long(System.currentTimeMillis()));
		}
		
		return true;
	}
	
	private Object nullKey(Object key){
		if(key == null){
			key = NULL_KEY;
		}
		
		return key;
	}

	public Object putIfAbsent(Object key, Object value) {
		vacate();
    	
    	key = nullKey(key);
    	value = nullValue(value);
    	
		// An expired entry is removed first so that putIfAbsent treats its key as absent.
		if (!isDataValid(key)) {
			cachedData.remove(key);
		}
		// The stamp is written before the insert, so a key that keeps its existing value also gets
		// a fresh timestamp.
		if (dataValidSec != -1) {
            cachedDataDateMark.put(key,
                new Long(System.currentTimeMillis()));
        }
		Object previous = cachedData.putIfAbsent(key, value);
		// The marker maps back to null, so a stored null and no previous mapping both return null.
		return previous==NULL_VALUE? null:previous;
	}



}
