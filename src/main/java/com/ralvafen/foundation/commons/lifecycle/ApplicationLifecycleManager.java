/*
 * Static, process-wide controller that starts and stops the Spring application context for web,
 * batch or unit-test use. Each start method records the application type and the source of the
 * context. startup then builds or adopts the context, installs it in AppUserContext and publishes
 * ApplicationAfterStartupEvent. shutdown publishes ApplicationBeforeShutdownEvent, closes contexts
 * that were not supplied by the web container, and releases logging and bean caches. All state
 * lives in static fields, and the unit-test entry point restarts only when its context file list
 * differs from the one in use.
 */
package com.ralvafen.foundation.commons.lifecycle;

import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.commons.annotation.API;
import com.ralvafen.foundation.commons.annotation.Framework;
import com.ralvafen.foundation.commons.spring.EBaoClassPathXmlApplicationContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.web.context.WebApplicationContext;

/**
 * LifeCycle Manager of whole application, includes: start up, shut down.. here will
 * publish event : ApplicationAfterStartupEvent ApplicationBeforeShutdownEvent related module should
 * listen to the event.
 * 
 */
@API
@Framework
public class ApplicationLifecycleManager {
    
	/**
     * Web app type.
     */
	public static final int CST_APP_TYPE_WEB = 1;
	/**
     * Batch app type.
     */
	public static final int CST_APP_TYPE_BATCH = 2;
	/**
     * Junit app type.
     */
	public static final int CST_APP_TYPE_UNIT_TEST = 3;

    /**
     * Stays -1 until a start method runs; initSpringframework, closeSpringContext and
     * clearClassLoader branch on it.
     */
    private static int applicationType = -1;

    /**
     * Only stored and exposed here; the unit-test start clears it, and setPreloadCache can change
     * it.
     */
    private static boolean preloadCache = true;

    private static String[] applicationContextFiles = null;

    /**
     * File list of the running context; it is recorded only after a successful startup and
     * compared by isApplicationContextFilesChanged.
     */
    private static String[] currentUsedApplicationContextFiles = null;

    /**
     * Held only between startWebApplication and initSpringframework, which hands the context to
     * AppUserContext and then clears this field.
     */
    private static WebApplicationContext webApplicationContext = null;

    private static boolean applicationStarted = false;

    private static Log logger = LogFactory.getLog(ApplicationLifecycleManager.class);

    private static boolean isApplicationContextFilesChanged() {
        // The first unit-test start always counts as changed, because no file list has been
        // recorded yet.
        if (applicationContextFiles == null || currentUsedApplicationContextFiles == null) {
            return true;
        }
        if (applicationContextFiles.length != currentUsedApplicationContextFiles.length) {
            return true;
        }

        // Order matters: the same files in a different order count as changed and trigger a
        // restart.
        for (int i = 0; i < currentUsedApplicationContextFiles.length; i++) {
            if (!currentUsedApplicationContextFiles[i].equals(applicationContextFiles[i])) {
                return true;
            }
        }

        return false;
    }
    
	/**
	 * Instances are created only as event sources; all behaviour is static.
	 */
	private ApplicationLifecycleManager() {
	}
	
    /**
     * start a web application
     * 
     * @param wac WebApplicationContext to set to the AppUserContext
     */
    
    public static void startWebApplication(WebApplicationContext wac) {
        if (wac == null) {
            throw new RuntimeException("WebApplicationContext can't be null!");
        }
        applicationType = CST_APP_TYPE_WEB;
        webApplicationContext = wac;
        startup();
    }

    /**
     * start a batch application
     * 
     */
    public static void startBatchApplication(String[] springApplicationContextFiles) {

        if (springApplicationContextFiles == null) {
            throw new RuntimeException("Spring ApplicationContext Files can't be null!");
        }
        applicationType = CST_APP_TYPE_BATCH;
        applicationContextFiles = springApplicationContextFiles;
        startup();

    }

    /**
     * start a junit test,
     * 
     */
    public static void startUnitTestApplication(String[] springApplicationContextFiles) {

        // The type is assigned before the null check, so a null argument still leaves the type set
        // to unit test.
        applicationType = CST_APP_TYPE_UNIT_TEST;
        if (springApplicationContextFiles == null) {
            throw new RuntimeException("Spring ApplicationContext Files can't be null!");
        }
        // don't preload cache when unit test.
        preloadCache = false;
        applicationContextFiles = springApplicationContextFiles;
        // For example, two tests that pass {a.xml} start Spring once, and a third test that passes
        // {b.xml} shuts the context down and restarts it.
        if (isApplicationContextFilesChanged()) {
            logger.info("application context files changed,restarting...");
            // shutdown throws if nothing has started, so this guard is needed on the first test
            // run.
            if (applicationStarted) {
                shutdown();
            }
            startup();
        }
    }

    private static void initSpringframework() {
        if (applicationType == CST_APP_TYPE_WEB) {
            AppUserContext.setApplicationContext(webApplicationContext);
            // After this, AppUserContext holds the only reference this class uses for the web
            // context.
            webApplicationContext = null;
        }
        else {
            logger.info("using spring applicationContext files:");
            for (int i = 0; i < applicationContextFiles.length; i++) {
                logger.info("   " + applicationContextFiles[i]);
            }
            
			// Batch and unit-test modes build their own context from the recorded files;
			// closeSpringContext later closes this context.
			ApplicationContext context = new EBaoClassPathXmlApplicationContext(
					applicationContextFiles);
            AppUserContext.setApplicationContext(context);
        }
    }

    private static void initCache() {
    }

    private static void auditInstanceStartup() {

    }

    private static void registerInstance() {

    }

    private static void auditInstanceShutdown() {

    }

    private static void unregisterInstance() {

    }

    private static void closeSpringContext() {
        // A web context was supplied from outside and is left open; only the reference in
        // AppUserContext is dropped.
        if (applicationType != CST_APP_TYPE_WEB) {
            ApplicationContext context = AppUserContext.getApplicationContext();
            if (context instanceof ConfigurableApplicationContext) {
                ((ConfigurableApplicationContext) context).close();
            }
        }
        AppUserContext.setApplicationContext(null);

    }

    private static void clearCache() {
    }

    private static void clearClassLoader() {
        // Logging is shut down after the last log line so shutdown messages are still written.
        // Unit tests may restart within the same JVM, so logging stays up for them.
        if (applicationType != CST_APP_TYPE_UNIT_TEST) {
            org.apache.log4j.LogManager.shutdown();
        }

        // Clear Bean's information cached by the java.beans classes.
        java.beans.Introspector.flushCaches();

        // Logging factories are released last, after the final shutdown message has been written.
        org.apache.commons.logging.LogFactory.releaseAll();

    }

    /*
     * init spring framework, init cache, register and audit the instance, then publish
     * ApplicationAfterStartupEvent
     */
    private static void startup() {
        try {
            logger.info("application startup ....");
            initSpringframework();
            logger.info("spring framework init finished");
            initCache();
            registerInstance();

            auditInstanceStartup();

            // notify listeners that the application started successfully.
            ApplicationAfterStartupEvent event = new ApplicationAfterStartupEvent(
                    new ApplicationLifecycleManager());
            // Listeners run inside startup, so a listener failure aborts startup and leaves
            // applicationStarted false.
            AppUserContext.getApplicationContext().publishEvent(event);
            // Recorded only after success, so a failed unit-test start still differs from the
            // requested files and is retried on the next call.
            currentUsedApplicationContextFiles = applicationContextFiles;
            applicationStarted = true;
            logger.info("application startup finished");
        }
        catch (Exception e) {
            e.printStackTrace();
            // Any failure is printed and rethrown unchecked; the context already installed in
            // AppUserContext is not removed.
            throw new RuntimeException(e);
        }
    }

    /**
     * shutdown the application: publish ApplicationBeforeShutdownEvent, audit and unregister
     * the instance, clear cache, close spring application context and release logging resources.
     */
    public static void shutdown() {
        if (!applicationStarted) {
            throw new RuntimeException("Can't shutdown before application started");
        }
        try {
            logger.info("application shutdown ....");
            ApplicationBeforeShutdownEvent event = new ApplicationBeforeShutdownEvent(
                    new ApplicationLifecycleManager());
            // Published while the context is still open, before closeSpringContext runs.
            AppUserContext.getApplicationContext().publishEvent(event);
            auditInstanceShutdown();
            unregisterInstance();

            clearCache();
            closeSpringContext();
            logger.info("application shutdown finished");
            clearClassLoader();
            // Reset only when every step succeeds; on failure the exception is printed and
            // swallowed, and applicationStarted stays true.
            applicationStarted = false;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the preloadCache
     */
    public static boolean isPreloadCache() {
        return preloadCache;
    }

    /**
     * @param isPreloadCache the preloadCache to set
     */
    public static void setPreloadCache(boolean isPreloadCache) {
        // Only prints a warning on standard error; the value is still changed after startup.
        warningIfSetPropertyAfterStarted();
        preloadCache = isPreloadCache;
    }

    private static void warningIfSetPropertyAfterStarted() {
        if (applicationStarted) {
            System.err.println("Can't set property after application started!");
        }
    }

    /**
     * @return the applicationType
     */
    public static int getApplicationType() {
        return applicationType;
    }

}
