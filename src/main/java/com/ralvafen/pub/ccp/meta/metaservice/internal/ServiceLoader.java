package com.ralvafen.pub.ccp.meta.metaservice.internal;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.cache.internal.CacheManager;
import com.ralvafen.pub.ccp.meta.reflect.service.ReflectMetaServiceProvider;

public class ServiceLoader
{
    public static Boolean loaded = Boolean.FALSE;

    private static final Object LOCK = new Object();

    /**
     * Loading this class registers the listener, so a full cache clear then calls reload.
     */
    static
    {
	// register the cache clear event listener
	CacheManager.addEventListener(new MetadataCacheClearListener());
    }

    private static Log log = Log.getLogger(ServiceLoader.class);

    /**
     * Returns false when initialization throws; the error is logged and loaded is cleared, so a
     * later call tries again.
     */
    public static boolean load()
    {
	try
	{
	    if (loaded)
	    {
		return true;
	    }

	    // The lock is one fixed object, so load and reload exclude each other whatever loaded holds.
	    synchronized (LOCK)
	    {
		if (loaded)
		{
		    return true;
		}
		else
		{
		    // The flag is set before initialization, so the loads that initialization itself
		    // triggers return at once; a failed start clears it again.
		    loaded = true;
		}

		CategoryService.initialize();

		MetaService.initialize();
	    }
	    return true;
	}
	catch (Throwable t)
	{

	    loaded = false;
	    log.error("Error when initialize meta service ",t);
	    return false;
	}
    }

    public static boolean reload()
    {
	try
	{
	    synchronized (LOCK)
	    {
		loaded = true;
		// The old metadata is cleared before the reflect provider reloads and before categories
		// are built again ahead of services.
		MetaService.clear();
		CategoryService.clear();

		ReflectMetaServiceProvider.reload();

		CategoryService.initialize();

		MetaService.initialize();
	    }
	    return true;
	}
	catch (Throwable t)
	{
	    loaded = false;
	    log.error("", t);
	    return false;
	}

    }

}
