/*
 * Gives the process one shared CacheSimpleImpl region through an eagerly created static instance,
 * delegating each call to it. That region keeps the CacheSupport defaults: no expiry and a
 * 10000-entry cap whose overflow empties it.
 */
package com.ralvafen.foundation.module.cache.internal;

import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class SimpleCacheManager {
	private static SimpleCacheManager cacheManager = new SimpleCacheManager();
	private CacheSupport cacheSupport = new CacheSimpleImpl();
	
	private SimpleCacheManager(){
		
	}
	
	public static SimpleCacheManager getCacheManager(){
		return cacheManager;
	}
	
	public void put( Object key, Object value ){
		cacheSupport.put(key, value);
	}
	
	/**
	 * A miss returns null, so callers cannot tell it from a stored null value; containsKey tells
	 * them apart.
	 */
	public Object get( Object key ){
		Object obj = null;
		try {
			obj = cacheSupport.get(key);
		}
		catch( CacheObjectNotFoundException e ){
			return null;
		}
		return obj;
	}
	
	public void remove( Object key ){
		cacheSupport.remove(key);
	}
	
	public boolean containsKey( Object key ){
		return cacheSupport.containsKey(key);
	}
    
    public boolean containsValue( Object value ) {
		return cacheSupport.containsValue(value);
	}
    
    public boolean isEmpty() {
		return cacheSupport.isEmpty();
	}
    
    public Set keys() {
		return cacheSupport.keys();
	}
    
    public Collection values() {
		return cacheSupport.values();
	}
    
    
    public void reloadAll( Map map ) {
        cacheSupport.reloadAll(map);
    }
}
