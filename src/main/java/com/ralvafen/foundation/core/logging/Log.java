package com.ralvafen.foundation.core.logging;

import com.ralvafen.foundation.module.configframework.ConfigException;
import com.ralvafen.foundation.module.configframework.ServerInfo;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.Priority;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * 
 * <p>
 * foundation framework log class encapsulate log4j common function<br>
 * this class depend on log4j component, which was initialized at class init<br>
 * you should define a static variable of Log in every java class as following:<br>
 * <br>
 * log = Log.getLogger(SomeTest.class);<br>
 * log.info("this is information");<br>
 * log.warn("this may be something wrong", e);<br>
 * log.error(e.getClass().getName(), e);<br>
 * </p>
 *
 *
 */
public class Log {

	private static final String DEFAULT_FQCN = Log.class.getName();
	private static boolean initFlag = false;
	private Logger logger;

	private static ConcurrentMap<Class<?>, Log> loggersFQCN = new ConcurrentHashMap<Class<?>, Log>();

	static {
		try {
			// If log4j2 is on the classpath, log4j 1 configuration is skipped entirely.
			Class.forName("org.apache.logging.log4j.core.Logger");
			System.out.println("log4j2 is found and log4j initialization is skipped");
			initFlag = true;
		} catch (ClassNotFoundException e) {

		}
		String log4jFileName = null;
		try {
			// Configuration happens once, when the class loads.
			if (initFlag == false) {// only when initFlag is false, then do
									// initialize
				System.out.println("log4j is initializing...");
				// if ebao config home is not configured
				if (ServerInfo.getEbaoHomeConfig() == null) {
					/*
					 * as common web app is packaged as war file, this is a
					 * solution for loading log4j.properties from classpath.
					 * Only a log4j.properties that is a local file (e.g.
					 * directly under WEB-INF/classes) is used; resources
					 * inside jar files are ignored.
					 */

					// find log4j properties from classpath resource
					URL url = null;
					Enumeration<URL> urls = Log.class.getClassLoader().getResources("log4j.properties");
					while (urls.hasMoreElements()) {
						URL log4jRes = urls.nextElement();
						// try to found a local file protocol(as
						// file:/E:/workspace/foundation-common/classes/log4j.properties)
						if (log4jRes.getProtocol().equals("file")) {
							url = log4jRes;
							break;
						}
						System.out.println(
							"log4j.properties is found in " + log4jRes.toString() + ", but ignored as it isn't a local file.");
					}

					// Only a file-protocol resource is used; copies inside jars are ignored.
					if (url != null)
						PropertyConfigurator.configure(url);
					else
						throw new ConfigException("log4j initialization failed as log4j.properties is not found!");

					log4jFileName = url.getPath();
				}
				else {
					// With a config home, log4j.properties is tried first and log4j.xml only when
					// it is missing.
					File log4j = new File(ServerInfo.getEbaoHomeConfig() + File.separator + "log4j.properties");
					if (log4j.exists() && log4j.isFile())
						PropertyConfigurator.configure(log4j.getPath());
					else {
						log4j = new File(ServerInfo.getEbaoHomeConfig() + File.separator + "log4j.xml");
						if (log4j.isFile() && log4j.exists())
							DOMConfigurator.configure(log4j.getPath());
					}
					// Reports the xml path even when neither file exists and nothing was
					// configured.
					log4jFileName = log4j.getAbsolutePath();
				}

				initFlag = true;
				System.out.println("log4j initialized from [" + log4jFileName + "]");
			}

		}
		catch (Throwable e) {
			// Any startup failure is printed and swallowed, so the class still loads and logging
			// stays unconfigured.
			e.printStackTrace();
		}
	}

	private Log(Class<?> entryClass) {
		this(entryClass, DEFAULT_FQCN);
	}

	/**
	 * constructor function
	 *
	 * @param  entryClass the class initialize this log
	 */
	private Log(Class<?> entryClass, String pFQCN) {
		logger = Logger.getLogger(entryClass);
	}

	/**
	 * print an information level log
	 *
	 * @param  msg information message to print
	 */
	public void info(Object msg) {
		// Passing this class name lets log4j skip wrapper frames when finding the caller.
		logger.log(DEFAULT_FQCN, Level.INFO, msg, null);
	}

	/**
	 * print an information level log
	 *
	 * @param  msg information message to print
	 */
	public void info(Object msg, Throwable throwable) {
		logger.log(DEFAULT_FQCN, Level.INFO, msg, throwable);
	}

	/**
	 * print a debug message
	 *
	 * @param  msg debug message
	 */
	public void debug(Object msg) {
		logger.log(DEFAULT_FQCN, Level.DEBUG, msg, null);
	}

	public void debug(int msg) {
		logger.log(DEFAULT_FQCN, Level.DEBUG, msg, null);
	}

	public void debug(long msg) {
		logger.log(DEFAULT_FQCN, Level.DEBUG, msg, null);
	}

	/**
	 * print a debug message and exception track information
	 *
	 * @param  msg debug message
	 * @param  throwable exception throwable instance
	 */
	public void debug(Object msg, Throwable throwable) {
		logger.log(DEFAULT_FQCN, Level.DEBUG, msg, throwable);
	}

	/**
	 * print an warning level log
	 *
	 * @param  msg information message to print
	 */
	public void warn(Object msg) {
		logger.log(DEFAULT_FQCN, Level.WARN, msg, null);
	}

	/**
	 * print an warning level log
	 *
	 * @param  msg information message to print
	 */
	public void warn(Object msg, Throwable throwable) {
		logger.log(DEFAULT_FQCN, Level.WARN, msg, throwable);
	}

	/**
	 * print an error level log
	 *
	 * @param  msg information message to print
	 */
	public void error(Object msg) {
		logger.log(DEFAULT_FQCN, Level.ERROR, msg, null);
	}

	/**
	 * print an error level log
	 *
	 * @param  msg information message to print
	 */
	public void error(Object msg, Throwable throwable) {
		logger.log(DEFAULT_FQCN, Level.ERROR, msg, throwable);
	}

	/**
	 * print an fatal level log
	 *
	 * @param  msg information message to print
	 */
	public void fatal(Object msg) {
		logger.log(DEFAULT_FQCN, Level.FATAL, msg, null);
	}

	/**
	 * print an fatal level log
	 *
	 * @param  msg information message to print
	 */
	public void fatal(Object msg, Throwable throwable) {
		logger.log(DEFAULT_FQCN, Level.FATAL, msg, throwable);
	}

	/**
	 * get a log for the given class, cached per class
	 *
	 * @param name the class the log is for
	 * @return log instance
	 */
	public static Log getLogger(Class<?> name) {
		return getLogger(name, DEFAULT_FQCN);
	}

	/**
	 * get a log for the given class, cached per class
	 *
	 * @param name the class the log is for
	 * @return log instance
	 */
	@Deprecated
	public static Log getLogger(Class<?> name, String pFQCN) {
		// One Log per class; the lock plus recheck keeps concurrent first calls from creating two.
		if (loggersFQCN.containsKey(name))
			return loggersFQCN.get(name);
		synchronized (Log.class) {
			if (loggersFQCN.containsKey(name))
				return loggersFQCN.get(name);
			else {
				Log l = new Log(name, pFQCN);
				loggersFQCN.put(name, l);
				return l;
			}
		}
	}

	/**
	 * @see org.apache.log4j.Logger#isDebugEnabled()
	 */
	public boolean isDebugEnabled() {
		return logger.isDebugEnabled();
	}

	/**
	 * @see org.apache.log4j.Category#isEnabledFor(org.apache.log4j.Priority)
	 */
	public boolean isErrorEnabled() {
		return logger.isEnabledFor(Priority.ERROR);
	}

	/**
	 * @see org.apache.log4j.Category#isEnabledFor(org.apache.log4j.Priority)
	 */
	public boolean isFatalEnabled() {
		return logger.isEnabledFor(Priority.FATAL);
	}

	/**
	 * @see org.apache.log4j.Logger#isInfoEnabled()
	 */
	public boolean isInfoEnabled() {
		return logger.isInfoEnabled();
	}

	/**
	 * @see org.apache.log4j.Logger#isTraceEnabled()
	 */
	public boolean isTraceEnabled() {
		return logger.isTraceEnabled();
	}

	/**
	 * @see org.apache.log4j.Category#isEnabledFor(org.apache.log4j.Priority)
	 */
	public boolean isWarnEnabled() {
		return logger.isEnabledFor(Priority.WARN);
	}
}
