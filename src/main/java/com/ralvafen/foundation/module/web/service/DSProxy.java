/*
 * Wraps a domain service in a dynamic proxy and decides when the proxy is created whether the real
 * target is a local EJB or a plain object. newInstance gets the target either from an EJB home's
 * create() or from MultiCompanySupportFactory, then init stores it together with a profiling
 * monitor. Every interface call then passes through invoke. invoke times the call, marks EJB entry
 * when configured, calls the target by reflection and converts any failure through
 * ExceptionFactory.
 */
package com.ralvafen.foundation.module.web.service;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.ejb.EJBCounter;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.profile.MonitorFactory;
import com.ralvafen.foundation.module.profile.api.Monitor;
import com.ralvafen.foundation.module.util.EjbHomeLocator;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * <p>@description： 通过代理 实现 domain service is ejb   和 pojo的 切换</p>
 * 
 */
public class DSProxy implements InvocationHandler {
	private static Log logger = Log.getLogger(DSProxy.class);

	private Object domainService;

	/**
	 * This must run before the proxy is used, because invoke reads monitor and domainService, and
	 * both stay null until this method sets them.
	 */
	private void init(Object domainService) {
		this.domainService = domainService;

		monitor = MonitorFactory.getMonitor();
		monitor.setProgramName(domainService.getClass().getName());
	}

	private Monitor monitor = null;

	/**
	 * 通过ds接口类名取得对应的local home接口类
	 * 
	 * @throws GenericException
	 */
	public static Class getLocalEjbHome(Class dsInterface)
			throws GenericException {
		if (logger.isDebugEnabled())
			logger.debug("DSProxy.getLocalEjbHome(" + dsInterface + ")");

		try {
			// The home class name is the JNDI name plus LocalHome, for example
			// a.b.ssb.orderds.OrderDSLocalHome. It is loaded and initialized with the interface's
			// own class loader.
			return Class.forName(getLocalEjbHomeJndiName(dsInterface)
					+ "LocalHome", true, dsInterface.getClassLoader());
		} catch (Exception ex) {
			throw ExceptionFactory.parse(ex);
		}

	}

	/**
	 * 通过ds接口获得其对应的jndi名称
	 */
	public static String getLocalEjbHomeJndiName(Class dsInterface) {
		if (logger.isDebugEnabled())
			logger.debug("DSProxy.getLocalEjbHomeJndiName(" + dsInterface + ")");

		String dsf = dsInterface.getName().toString();

		// Example: for a.b.OrderDS the simple name is OrderDS and the result is
		// a.b.ssb.orderds.OrderDS. A name with no package makes the second substring throw,
		// because lastIndexOf returns -1.
		String name = dsf.substring(dsf.lastIndexOf(".") + 1, dsf.length());
		return dsf.substring(0, dsf.lastIndexOf(".")) + ".ssb."
				+ name.toLowerCase() + "." + name;

	}

	private static Object getLocalEjbObject(Class dsInterface)
			throws GenericException {
		if (logger.isDebugEnabled())
			logger.debug("DSProxy.getLocalEjbObject(" + dsInterface + ")");

		Object home = null;
		Object local = null;
		Method methodCreate = null;

		try {
			// The home is looked up under the derived JNDI name. Its no-argument create() is then
			// called by reflection, because the home type is known only at run time. Any failure
			// is converted by ExceptionFactory.
			home = EjbHomeLocator.getEjbHome(
					getLocalEjbHomeJndiName(dsInterface),
					getLocalEjbHome(dsInterface));
			
			if (logger.isDebugEnabled()){
				logger.debug("DSProxy.getLocalEjbObject(" + dsInterface + ") invoke ejb local home create()");
			}
			methodCreate = home.getClass().getMethod("create");
			local = methodCreate.invoke(home);
		} catch (Exception ex) {
			throw ExceptionFactory.parse(ex);
		}
		return local;
	}

	private DSProxy() {
	}

	public static Object newInstance(Class dsInterface) throws Exception {

		if (logger.isDebugEnabled())
			logger.debug("DSProxy.newInstance(" + dsInterface + ")");

		Object result = null;

		// An EJB is used only when the configuration asks for it and the thread is not already
		// inside an EJB call. Otherwise a plain instance comes from the factory.
		if (!EJBCounter.isInEjb() && Env.USE_EJB_FOR_DS) {
			result = getLocalEjbObject(dsInterface);
		} else {
			result = MultiCompanySupportFactory.newInstance(dsInterface);
		}

		if (logger.isDebugEnabled())
			logger.debug("DSProxy object:" + result);

		DSProxy dsProxy = new DSProxy();

		dsProxy.init(result);

		// The proxy implements only dsInterface and uses the target's class loader, so a cast to
		// any other service type fails.
		return Proxy.newProxyInstance(result.getClass().getClassLoader(),
				new Class[] { dsInterface }, dsProxy);
	}

	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		if (logger.isDebugEnabled())
			logger.debug("DSProxy.invoke()");

		// The profiling entry opened here is closed in the finally block, so the call is timed
		// even when it fails.
		Object monitorKey = monitor.startProfileDetail(method.getName());
		Object result = null;
		boolean isInEjb = false;
		boolean useEjbFortheDS = Env.USE_EJB_FOR_DS;
		boolean isInHibernate = false;
		try {
			if (useEjbFortheDS) {
				// Only a call that finds the thread outside an EJB marks entry here. The finally
				// block exits only in that same case, so entry and exit stay paired for nested
				// calls.
				isInEjb = EJBCounter.isInEjb();

				if (!isInEjb) {
					EJBCounter.entryEjb();
				}
			}
			
			result = method.invoke(domainService, args);
			
		} catch (InvocationTargetException ex) {
			// The exception the service itself threw is unwrapped and converted. If the cause is
			// an Error or missing, the reflection wrapper is converted instead.
			Throwable targetException = ex.getCause();
			if ( targetException != null &&
					targetException instanceof Exception){
				throw ExceptionFactory.parse((Exception) targetException);
			}else{
				throw ExceptionFactory.parse(ex);
			}
		} finally {
			try {
				if (useEjbFortheDS) {
					if (!isInEjb) {
						EJBCounter.exitEjb();
					}
				}
			} catch (Exception e) {
				throw ExceptionFactory.parse(e);
			}
			monitor.endProfileDetail(monitorKey);
		}
		
		return result;
	}
}
