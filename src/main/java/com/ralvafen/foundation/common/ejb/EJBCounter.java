/*
 * Marks, per thread, whether execution is inside an EJB by storing or clearing an EJBCounter
 * instance in a ThreadLocal. entryEjb and getEJBContext both create the marker if it is absent,
 * isInEjb reports whether it is present, and exitEjb clears it. Nothing is counted, so a single
 * exitEjb clears the mark however many entries came before it.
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
public class EJBCounter {

	private static Log logger = Log.getLogger(EJBCounter.class);

	private static ThreadLocal tlEJBCounter = new ThreadLocal();

	private EJBCounter() {

	}

	/**
	 * Calling this also marks the current thread as inside an EJB.
	 */
	public static EJBCounter getEJBContext() {
		if (logger.isDebugEnabled()) logger.debug("EJBContext.getEJBContext()");

		EJBCounter ejbCounter = (EJBCounter) tlEJBCounter.get();
		if (ejbCounter == null) {
			ejbCounter = new EJBCounter();
			tlEJBCounter.set(ejbCounter);
		}

		return ejbCounter;
	}

	public static void entryEjb() {
		if (logger.isDebugEnabled()) logger.debug("EJBContext.entryEjb()");
		EJBCounter ejbCounter = (EJBCounter) tlEJBCounter.get();
		if (ejbCounter == null) {
			ejbCounter = new EJBCounter();
			tlEJBCounter.set(ejbCounter);
		}
	}

	public static boolean isInEjb() {

		if (logger.isDebugEnabled()) logger.debug("EJBContext.isInEjb()");

		Object ejbCounter = tlEJBCounter.get();
		if (ejbCounter == null)
			return false;
		else
			return true;
	}

	public static void exitEjb() {
		if (logger.isDebugEnabled()) logger.debug("EJBContext.exitEjb()");

		EJBCounter ejbCounter = (EJBCounter) tlEJBCounter.get();
		if (ejbCounter != null) {
			tlEJBCounter.set(null);
		}
	}
}
