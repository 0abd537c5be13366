package com.ralvafen.foundation.module.cache.internal;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;

/**
 * Provide base function for cache implement.
 */
public abstract class CacheSupport implements CacheInterface{
    
    /**
     * Shared by every subclass. It is used only by finalize.
     */
    private static Log logger = Log.getLogger(CacheSupport.class);
    
    public String name = null;
    /**
     * The default limit of 10000 applies until setMaxSize is called. A value of 0 or less means
     * unlimited in CacheSimpleImpl.
     */
    public int maxSize     = 10000;
    /**The valid seconds of data, -1 means data is always valid.*/
	public int dataValidSec  =  -1;
	
	/**Last access time to cache since 1970.*/
	protected long lastAccessTm = 0;
	
	protected int hitCount = 0;
	protected int errorCount = 0;

    public CacheSupport(){}
    
    /**
     * Construct method,caches should be managed by caches manager.
     * 
     * @param name 
     * 
     */
    public CacheSupport(String name){
        setName(name);
    }
    
    /** 
     * @see CacheInterface#clear()
     */
    public abstract void clear();
    
    /**
     * @see CacheInterface#put(java.lang.Object, java.lang.Object)
     */
    public abstract void put(Object key,Object value);
    
    /**
     * @see CacheInterface#get(java.lang.Object)
     */
    public abstract Object get(Object key) throws CacheObjectNotFoundException;
    
    /**
	 * @see CacheInterface#remove(java.lang.Object)
	 */
	public abstract void remove(Object key);

	/**
	 * @see CacheInterface#size()
	 */
	public abstract int size();

	/**
	 * @see CacheInterface#containsKey(java.lang.Object)
	 */
	public abstract boolean containsKey(Object key);

	/**
	 * @see CacheInterface#containsValue(java.lang.Object)
	 */
	public abstract boolean containsValue(Object value);
	
	public void setMaxSize( int maxSize ){
	    this.maxSize = maxSize;
	}
	
	public int getMaxSize() {
        return maxSize;
    }

    /**
     * @see CacheInterface#getName()
     */
    public String getName() {
        return name;
    }

    /**
     * @see CacheInterface#setName(String)
     */
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * Logs the final size before the cache is collected.
     */
    protected void finalize() throws Throwable {
        // Calls the subclass's size() during finalization.
        logger.info("Cache "+getName()+" will be finalized. Its final size is "+size());
        super.finalize();
    }
    

	/**
	 * @see CacheInterface#getLastAccessTm()
	 */
	public long getLastAccessTm() {
		return lastAccessTm;
	}

	/**
	 * @see CacheInterface#getHitCount()
	 */
	public int getHitCount() {
		return hitCount;
	}

	/**
	 * @see CacheInterface#getErrorCount()
	 */
	public int getErrorCount() {
		return errorCount;
	}
	
	
	
	/**
	 * @see com.ralvafen.foundation.module.cache.internal.CacheInterface#setErrorCount(int)
	 */
	public void setErrorCount(int errorCount) {
		this.errorCount = errorCount;
	}

	/**
	 * @see com.ralvafen.foundation.module.cache.internal.CacheInterface#setHitCount(int)
	 */
	public void setHitCount(int hitCount) {
		this.hitCount = hitCount;
	}

	/**
	 * @see com.ralvafen.foundation.module.cache.internal.CacheInterface#setLastAccessTm(long)
	 */
	public void setLastAccessTm(long lastAccessTm) {
		this.lastAccessTm = lastAccessTm;
	}

	/**
	 * @see com.ralvafen.foundation.module.cache.internal.CacheInterface#getDataValidSec()
	 */
	public int getDataValidSec() {
		return dataValidSec;
	}

	/**
	 * @see com.ralvafen.foundation.module.cache.internal.CacheInterface#setDataValidSec(int)
	 */
	public void setDataValidSec(int dataValidSec) {
		this.dataValidSec = dataValidSec;
	}
}
