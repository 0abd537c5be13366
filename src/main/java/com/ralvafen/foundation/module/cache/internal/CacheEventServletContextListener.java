/*
 * Ties the cluster channel to the web application's lifecycle: when the cache.cluster.support
 * setting is true, the channel is started on context start and closed on context stop.
 */
package com.ralvafen.foundation.module.cache.internal;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class CacheEventServletContextListener implements ServletContextListener {

	@Override
	public void contextDestroyed(ServletContextEvent e) {
		
    	if(StringUtils.toBoolean(Env.getValue("cache.cluster.support"))){
            CacheEventMulticastPeer.shutdown();
    	}
	}

	@Override
	public void contextInitialized(ServletContextEvent e) {
        if (StringUtils.toBoolean(Env.getValue("cache.cluster.support"))) {
            CacheEventMulticastPeer.start();
        } 
	}

}
