/*
 * Routes every region operation through two lazy levels: a static region map, built once by a
 * FutureTask, whose values are one FutureTask per region name, and each of those builds and
 * configures that region's cache on first access. getCaches must succeed before any region lookup,
 * and getCache runs a region's task so that concurrent first callers share one build. Mutators
 * change local state through the do* helpers and then call fireEvent, which walks listeners in
 * HIGH, NORMAL, LOW order. Regions missing from the map, including every region after a clear-all,
 * are rebuilt from their configuration on next access.
 */
package com.ralvafen.foundation.module.cache.internal;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.cache.CacheInitValuesLoader;
import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;
import com.ralvafen.foundation.module.cache.CacheValueLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * This class is a singleton class, but it belong to internal realization of cache to where user need not
 * use this. The class should be singleton class because on a JVM has only one cache manager to manage cache.
 */
public class CacheManagerSingletonImpl implements
        CacheManagerSingleton {
    private static Log logger = Log.getLogger(CacheManagerSingletonImpl.class);

    /* listeners list mapping for cache event by priority.List was synchronized for multi thread access.*/
    private ConcurrentMap<CacheEventListener.Priority, CopyOnWriteArrayList<CacheEventListener>> listeners =
    	new ConcurrentHashMap<CacheEventListener.Priority, CopyOnWriteArrayList<CacheEventListener>>();

	/**
	 * Set by getCaches once the region map is built; region tasks later created by getCache and
	 * doRefreshAll pass !inited as their load flag, so regions rebuilt after that point skip their
	 * init loader.
	 */
	private boolean inited = false;

    /**
     * The cache regions, keyed by region name.
     */
    private static CacheInterface caches = null;

    /**
     * Lazy initialization of the cache regions.
     */
    private static FutureTask<CacheInterface> future = 
		new FutureTask<CacheInterface>(new CacheManagerInitializer());
 
    
    /* (non-Javadoc)
     * @see com.ralvafen.foundation.module.cache.internal.CacheManagerSingleton#clear(java.lang.String)
     */
    public void clear(String region) {
    	doClear(region);
    	
    	//send clear event
    	fireEvent(new CacheEvent(CacheEventType.CLEAR,region,null,null),false);
    }


	
	public void clearAll() {
		doClearAll();
    	
    	//send event
    	fireEvent(new CacheEvent(CacheEventType.CLEAR_ALL,null,null,null),false);
	
	}



	/**
     * @see com.ralvafen.foundation.module.cache.internal.CacheManagerSingleton#get(java.lang.String region, java.lang.Object key)
     */
    public Object get( String regionName,Object key ) {
		CacheInterface cache = getCache(regionName);
		Object value = null;

		// on a miss, load the value if the region has a value loader
		try {
			value = cache.get(key);
		}
		catch (CacheObjectNotFoundException nofex) {
			// When the region is a CacheSimpleImpl, an entry older than dataValidSec also lands
			// here as a miss. The loaded value is stored with put, which can empty a full region
			// first. Loader failures reach the caller as CacheObjectNotFoundException from
			// loadValue.
			CacheConfig config = CacheConfigManager.getCacheConfig(regionName);
			if (config != null && config.getValueLoader() != null) {
				value = loadValue(config, key);
				cache.put(key, value);
			}
			else {
				throw nofex;
			}
		}

		return value;

	}

	
	
	/**
	 * Replaces the task of every configured region with a fresh, unrun one, so each is rebuilt
	 * from its configuration on next access and the old region object is no longer reachable. Map
	 * entries without a configuration keep their task. Unlike doRefresh, the load flag is !inited,
	 * so rebuilt regions skip their init loader once this instance has built the map.
	 */
	private synchronized void doRefreshAll(){
    	CacheInterface caches = getCaches(); 
    	// getCaches returns null only when its wait was interrupted.
    	if(caches == null) return ;
		
		Collection<CacheConfig> configs = CacheConfigManager.getAllCacheConfig();
    	for(CacheConfig config:configs){
    		caches.put(config.getName(),new FutureTask<CacheInterface>(new CacheInitializer(config,!inited)));
    	}
    }



	/* (non-Javadoc)
     * @see CacheManagerSingleton#put(java.lang.String region, java.lang.Object key, java.lang.Object value)
     */
    public void put( String regionName,Object key,Object value ) {
        getCache(regionName).put(key, value);
    }
    
   

	/**
	 * @see CacheManagerSingleton#refresh(java.lang.String)
	 */
	public void refresh(String region) {
		doRefresh(region);
    	
    	//send event
    	fireEvent(new CacheEvent(CacheEventType.REFRESH,region,null,null),false);
	}


	/**
     * @see CacheManagerSingleton#refreshAll()
     */
    public void refreshAll() {
        doRefreshAll();
    	
    	//send event
    	fireEvent(new CacheEvent(CacheEventType.REFRESH_ALL,null,null,null),false);
    }

    /**
	 * @see CacheManagerSingleton#remove(java.lang.String, java.lang.Object)
	 */
	public void remove( String regionName,Object key ) {
		doRemove(regionName,key);
		
		//send event
    	fireEvent(new CacheEvent(CacheEventType.REMOVE,regionName,key,null),false);
	}

	/** @see CacheManagerSingleton#clearQuietly(String) */
	public void clearQuietly(String region) {
		doClear(region);
		fireEvent(new CacheEvent(CacheEventType.CLEAR,region,null,null),true);
	}

	/** @see CacheManagerSingleton#clearAllQuietly() */
	public void clearAllQuietly() {
		doClearAll();
		fireEvent(new CacheEvent(CacheEventType.CLEAR_ALL,null,null,null),true);
	}

	/** @see CacheManagerSingleton#removeQuietly(String, Object) */
	public void removeQuietly(String regionName,Object key) {
		doRemove(regionName,key);
		fireEvent(new CacheEvent(CacheEventType.REMOVE,regionName,key,null),true);
	}

	/** @see CacheManagerSingleton#refreshQuietly(String) */
	public void refreshQuietly(String region) {
		doRefresh(region);
		fireEvent(new CacheEvent(CacheEventType.REFRESH,region,null,null),true);
	}

	/** @see CacheManagerSingleton#refreshAllQuietly() */
	public void refreshAllQuietly() {
		doRefreshAll();
		fireEvent(new CacheEvent(CacheEventType.REFRESH_ALL,null,null,null),true);
	}

	/** @see CacheManagerSingleton#addEventListener(CacheEventListener)  */
	public void addEventListener(CacheEventListener listener) {
		
		
		// Get-or-create the per-priority list; if two threads race, putIfAbsent keeps the first
		// list stored and the loser adds to that one, so no listener is lost.
		CopyOnWriteArrayList<CacheEventListener> pl = listeners.get(listener.getPriority());
		if(pl == null){
			pl = new CopyOnWriteArrayList<CacheEventListener>();
			CopyOnWriteArrayList<CacheEventListener> opl = listeners.putIfAbsent(listener.getPriority(), pl);
			if(opl!= null) pl = opl;
		}
		pl.add(listener);
		
	}
	
	/** @see CacheManagerSingleton#fireEvent(CacheEvent,boolean)  */
	public void fireEvent(CacheEvent event,boolean quiet) {
		// Snapshot taken at call time, so listeners are called HIGH first, then NORMAL, then LOW,
		// and within a priority in the order they were added.
		List<CacheEventListener> listeners = new ArrayList<CacheEventListener>();
		
		CopyOnWriteArrayList<CacheEventListener> pl = this.listeners.get(CacheEventListener.Priority.HIGH);
		if(pl!= null) listeners.addAll(pl);
		pl = this.listeners.get(CacheEventListener.Priority.NORMAL);	
		if(pl!= null) listeners.addAll(pl);
		pl = this.listeners.get(CacheEventListener.Priority.LOW);
		if(pl!= null) listeners.addAll(pl);

		for(CacheEventListener listener:listeners){
			// A quiet event reaches only listeners whose isQuiet is true; an exception thrown by a
			// listener stops delivery to the ones after it.
			if(quiet && ! listener.isQuiet()) continue;
			listener.handleEvent(event);
		}
		
	}
	
	/**
	 * Gets cache.
	 * 
	 * @param regionName
	 * @return
	 */
	private CacheInterface getCache(String regionName){
		
		CacheInterface cache = null;
		
		CacheInterface caches = getCaches();
		
		try{
			// The map holds FutureTask values, not caches; for an unknown name caches.get throws
			// CacheObjectNotFoundException, which the catch below turns into a new region.
			FutureTask<CacheInterface> future =
				(FutureTask<CacheInterface>) caches.get(regionName);
			// run executes the initializer only on its first call; later or concurrent calls
			// return at once, and get blocks until that single build finishes.
			future.run();
			cache = future.get();
			
		}
		catch (CacheObjectNotFoundException onfex) {
			// The unknown name gets a task built from its configuration with load set to !inited,
			// and the retried lookup then runs that task.
			CacheConfig config = CacheConfigManager.getCacheConfig(regionName);
			caches.put(regionName, new FutureTask<CacheInterface>(
					new CacheInitializer(config,!inited)));
			return getCache(regionName);
			
		}catch (InterruptedException e) {
			// The interrupt flag is restored and null is returned to the caller.
			Thread.currentThread().interrupt();
			logger.debug("interrupted");
		} catch (ExecutionException e) {
			// A failure inside the region's initializer surfaces as an unchecked exception
			// carrying the cause; the failed task stays in the map, so later lookups of that
			// region fail the same way.
			throw new RuntimeException(e.getCause());
		}
		
		return cache;
	}

	/**
	 * A new loader is created by reflection from the configured class name on every miss. A
	 * CacheObjectNotFoundException from the loader passes through as is, and any other failure, a
	 * missing class included, is wrapped in one.
	 */
	private Object loadValue(CacheConfig config,Object key) throws CacheObjectNotFoundException
	{
		try{
			CacheValueLoader loader =
				(CacheValueLoader)Class.forName(
						config.getValueLoader()).newInstance();
			return loader.getValueForCache(key);
		}
		catch (CacheObjectNotFoundException confex) {
			throw confex;
		}
		catch (Exception ex) {
			throw new CacheObjectNotFoundException(ex);
		}

	}

	/**
	 * @see CacheManagerSingleton#containsKey(String,Object)
	 */
	public boolean containsKey( String regionName, Object key ) {
		
		return getCache(regionName).containsKey(key);
	}
	
	/**
	 * @see CacheManagerSingleton#containsValue(String,Object)
	 */
	public boolean containsValue( String regionName, Object value ) {
		return getCache(regionName).containsValue(value);
	}


	public void setMaxSize( String regionName,int maxSize ){
		getCache(regionName).setMaxSize(maxSize);
	}
	
    public int getMaxSize( String regionName ) {
        return getCache(regionName).getMaxSize();
    }
    
	public int getDataValidSec( String regionName ) {
		return getCache(regionName).getDataValidSec();
	}
	
	public void setDataValidSec( String regionName,int validSec ) {
		 getCache(regionName).setDataValidSec(validSec);
	}
    
    public int size( String regionName ) {
		return getCache(regionName).size();
	}
    
    public boolean isEmpty( String regionName ) {
		return getCache(regionName).isEmpty();
	}
    
    public Set keys( String regionName ) {
		return getCache(regionName).keys();
	}
    
    public Collection values( String regionName ) {
		return getCache(regionName).values();
	}
    
    
    public void putAll( String regionName,Map map ) {
        // When the region is a CacheSimpleImpl, reloadAll empties it first, so putAll replaces the
        // region's contents rather than merging into them.
        getCache(regionName).reloadAll(map);
    }
    
	/**
	 * @see CacheManagerSingleton#getCaches()
	 */
	public CacheInterface getCaches() {
		
		// The static map is built once, since FutureTask.run executes only on its first call and
		// concurrent callers wait on the same result in get. inited is set only by a call that
		// finds caches still null.
		if(caches == null){
			future.run();
			try {
				caches = future.get();
				inited = true;
				
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			} catch(ExecutionException e){
				throw new RuntimeException(e.getCause());
			}
		}
				
		return caches;
	}

	/**
	 * @see CacheManagerSingleton#getLastAccessTm(String)
	 */
	public long getLastAccessTm( String regionName ) {
		
		return getCache(regionName).getLastAccessTm();
	}

	/**
	 * @see CacheManagerSingleton#getHitCount(String)
	 */
	public int getHitCount( String regionName ) {
		return getCache(regionName).getHitCount();
	}

	/**
	 * @see CacheManagerSingleton#getErrorCount(String)
	 */
	public int getErrorCount( String regionName ) {
		return getCache(regionName).getErrorCount();
	}
	
	public void clearCacheInfo(String regionName){
		CacheInterface caches = getCache(regionName);
		caches.setErrorCount(0);
		caches.setHitCount(0);
		caches.setLastAccessTm(0);
		
	}
		
	
	/**
	 * Cache manager initializer.
	 */
	private static class CacheManagerInitializer implements Callable<CacheInterface>{
		
		/**
		 * Builds the region map itself as a cache named CacheManager capped at 10000 entries, then
		 * stores one unrun task per configured region; no region cache is created here.
		 */
		public CacheInterface call() throws Exception {
			CacheInterface caches = null;
			
			//init caches
			CacheConfig dummyConfig = new CacheConfig();
			dummyConfig.setName("CacheManager");
			dummyConfig.setMaxSize(10000);
			caches = CacheFactory.getInstance(dummyConfig);
			
			//init all the caches
			Collection<CacheConfig> configs  = new ArrayList<CacheConfig>();
			configs.addAll(CacheConfigManager.getAllCacheConfig());
			
			for(CacheConfig config:configs){
				caches.put(config.getName(),new FutureTask<CacheInterface>(new CacheInitializer(config)));
			}
			
			return caches;
		}
		
	}
	
	/**
	 * Cache initializer.
	 */
	private static class CacheInitializer implements Callable<CacheInterface>{
		private CacheConfig config ;
		/**
		 * When false, call skips the init loader; the one-argument constructor leaves it true.
		 */
		private boolean load = true;
		
		/**
		 * Initializes
		 * @param config
		 */
		CacheInitializer(CacheConfig config){
			this.config = config;
		}
		
		CacheInitializer(CacheConfig config,boolean load){
			this.config = config;
			this.load = load;
		}

		/**
		 * A failure in CacheFactory.getInstance fails the task; anything thrown while applying
		 * size, expiry or init values is logged and the cache is returned as configured so far,
		 * possibly without its initial values.
		 */
		public CacheInterface call() throws Exception {
			//init cache  
			CacheInterface cache = CacheFactory.getInstance(config);
			
			//init it
			try{
				cache.setMaxSize(config.getMaxSize());
				cache.setDataValidSec(config.getValidIntervalSec());
				if(load && config.getInitLoader() != null){
					CacheInitValuesLoader loader = 
						(CacheInitValuesLoader)Class.forName(config.getInitLoader()).newInstance(); 
				
					cache.reloadAll(loader.getInitValuesForCache());
				}
			}
			catch (Exception ex) {
				logger.error(
						"Encountering an exception while initializing the "+
						config.getName()+
						" cache. Its init-loader is "+
						config.getInitLoader(), ex);
			}
			return cache;
		}
	
	}

	
	/**
	 * clear all cache
	 * 
	 */
	public void destroy() {
		// Drops all regions like clearAll but fires no event.
		doClearAll();
	}



	/** Init caches */
	public void init() {
		// Forces every region in the map to be built now, running its init loader, instead of on
		// first access.
		CacheInterface caches = getCaches();
		for(String name:(Set<String>)caches.keys()){
			getCache(name);
		}
	}
	
	
	/**
	 * The existence check keeps a clear of an unknown region from creating it; a known region
	 * whose task has not run yet is built first, init values included, and then emptied.
	 */
	private void doClear(String region){
		/*
		 * check region exists
		 */
		
		if(getCaches().containsKey(region))
			getCache(region).clear();
	}



	private void doClearAll() {
		CacheInterface caches = getCaches();
		// Only regions whose task has finished are emptied, so unbuilt regions are not built just
		// to be cleared.
		for(FutureTask<CacheInterface> cache:(Collection<FutureTask<CacheInterface>>)caches.values()){
			if(cache.isDone()){

				try {
					cache.get().clear();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					logger.debug("interrupted");
				} catch(ExecutionException e){
					throw new RuntimeException(e.getCause());
				}
			}
		}

		//drop all regions; they are recreated on next access
		caches.clear();
	
	}


	
	private void doRefresh(String region){
		CacheConfig config = CacheConfigManager.getCacheConfig(region);
		// The new task always runs the init loader, and a region not yet in the map is added.
		getCaches().put(region,new FutureTask<CacheInterface>(new CacheInitializer(config)));
	}


	private void doRemove(String region,Object key){
		// As in doClear, an unknown region is not created, while an unbuilt known one is built
		// before the remove.
		if(getCaches().containsKey(region))
			getCache(region).remove(key);
	}
	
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
	public Object putIfAbsent(String regionName, Object key, Object value) {
		return getCache(regionName).putIfAbsent(key, value);
	}
}
