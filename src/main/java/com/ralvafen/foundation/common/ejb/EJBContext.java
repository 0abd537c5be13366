/*
 * Tracks, per thread, whether code runs inside an EJB call by keeping a nesting counter. entryEjb
 * raises the counter and sets the flag on the first entry. exitEjb lowers it and clears the flag
 * once the count is back to zero. Calls should come in pairs.
 */
package com.ralvafen.foundation.common.ejb;

import com.ralvafen.foundation.core.logging.Log;

/**
 * 
 * 记录程序是否在EJB组件中执行
 * <p>
 *     用于一些持久化时的工具判断当前执行板块的环境是否在EJB中。
 * <p>
 *
 */
public class EJBContext {

	private static Log logger = Log.getLogger(EJBContext.class);

	/**
	 * Holds one EJBContext per thread, created lazily by getEJBContext or entryEjb.
	 */
	private static ThreadLocal tlEjbContext = new ThreadLocal();

	private boolean isInEjb = false;
	private int counter = 0;

	private EJBContext() {

	}

	public static EJBContext getEJBContext() {
		if (logger.isDebugEnabled()) logger.debug("EJBContext.getEJBContext()");

		EJBContext ejbContext = (EJBContext) tlEjbContext.get();
		if (ejbContext == null) {
			ejbContext = new EJBContext();
			tlEjbContext.set(ejbContext);
		}

		return ejbContext;
	}

	public static void entryEjb() {
		if (logger.isDebugEnabled()) logger.debug("EJBContext.entryEjb()");

		EJBContext ejbContext = (EJBContext) tlEjbContext.get();
		if (ejbContext == null) {
			ejbContext = new EJBContext();
			tlEjbContext.set(ejbContext);
		}
		// Only the outermost entry sets the flag; with two nested entries the counter reaches 2,
		// and one exit leaves it at 1 with the flag still true.
		if (ejbContext.counter == 0)
			ejbContext.isInEjb = true;

		ejbContext.counter++;
	}

	public static boolean isInEjb() {

		if (logger.isDebugEnabled()) logger.debug("EJBContext.isInEjb()");

		// A thread that never entered has no context, so this returns false without creating one.
		Object ejbContext = tlEjbContext.get();
		if (ejbContext == null)
			return false;
		else
			return ((EJBContext) ejbContext).isInEjb;
	}

	public static void exitEjb() {

		if (logger.isDebugEnabled()) logger.debug("EJBContext.exitEjb()");

		EJBContext ejbContext = (EJBContext) tlEjbContext.get();
		// An exit on a thread with no context is ignored.
		if (ejbContext != null) {
			ejbContext.counter--;
			if (ejbContext.counter == 0)
				ejbContext.isInEjb = false;
		}

	}

}
