/*
 * Servlet context listener that starts the registered components when the web application starts.
 * On shutdown it releases session factories, logging, bean introspection caches and components in
 * a fixed order, printing each step to standard output.
 */
package com.ralvafen.foundation.common.resource;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.data.internal.HibernateSessionFactory3;
import com.ralvafen.foundation.module.web.initialize.InitialComponent;

import java.beans.Introspector;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.commons.logging.LogFactory;
import org.apache.log4j.LogManager;

public class AppResourceCleanListener implements ServletContextListener {

	private static Log log = Log.getLogger(AppResourceCleanListener.class);

	public AppResourceCleanListener() {

	}

	/**
	 * Steps run in order inside one try block, so an exception from any step skips every later
	 * step, including component destruction, and is only printed. Progress goes to standard output
	 * because the logging libraries are shut down partway through this method.
	 */
	public void contextDestroyed(ServletContextEvent context) {
		try {
			System.out.println("close foundation session factory...");
			HibernateSessionFactory3.destroyAll();

			System.out.println("LogManager.shutdown...");
			LogManager.shutdown();
			System.out.println("Introspector.flushCaches...");
			Introspector.flushCaches();
			System.out.println("LogFactory.releaseAll...");
			LogFactory.releaseAll();
			System.out.println("InitialServlet.destroy:enter");
			
			InitialComponent.getInstance().destroyAll();
			
			System.out.println("InitialServlet.destroy:exit");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The container calls this at startup, before contextDestroyed; it passes initialization to
	 * the InitialComponent singleton.
	 */
	public void contextInitialized(ServletContextEvent context) {
		log.info("init the components...");
		InitialComponent.getInstance().initAll();
		log.info("success init the components!");
	}

}
