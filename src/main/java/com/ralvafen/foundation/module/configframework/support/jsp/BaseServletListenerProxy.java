/*
 * Loads, once per proxy instance, the listener objects that a subclass passes events to. The first
 * initListeners call resolves the web application's context path into ServerInfo. It then asks the
 * registered IListenerConfigLocalizer for the class names configured for the given interface and
 * creates each one through its no-argument constructor. Subclasses call initListeners at the start
 * of every event method and then loop over listeners.
 */
package com.ralvafen.foundation.module.configframework.support.jsp;

import com.ralvafen.foundation.module.configframework.ContextPathResolverFactory;
import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.ServerInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.ServletContext;

public abstract class BaseServletListenerProxy<T> {

	/**
	 * Filled only inside initListeners. The synchronized wrapper guards each add, and subclasses
	 * iterate the list directly.
	 */
	List<T> listeners = Collections.synchronizedList(new ArrayList<T>());

	private boolean inited = false;

	private volatile Object lock = new Object();

	/**
	 * init the listeners
	 */
	protected void initListeners(Class<T> interfaceClass, ServletContext context) {
		if (inited) {
			return;
		}
		// The second check inside the lock stops a thread that passed the first check from loading
		// the listeners again after another thread finished.
		synchronized (lock) {
			if (inited) {
				return;
			}

			// resolve the context path
			resolveContextPath(context);
			
			IListenerConfigLocalizer listenerConfigLocalizer = (IListenerConfigLocalizer) ModuleConfigManager
					.getInstance().getLocalizer(IListenerConfigLocalizer.class);

			List<String> listenerClassNames = listenerConfigLocalizer
					.findConfigParams(interfaceClass);

			try {
				for (String className : listenerClassNames) {
					// Any failure to load or create a class is rethrown as a RuntimeException.
					// inited then stays false, so the next event attempts the load again.
					listeners.add((T) Class.forName(className).newInstance());
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			inited = true;
		}

	}

	
	protected void resolveContextPath(ServletContext servletContext){
		// resolve the context path
		if(ServerInfo.getContextPath() != null){
			return;
		}
		
		String serverInfo = servletContext.getServerInfo();
		handleOut("the server is "+serverInfo);
		// The resolver is chosen from the container's server-info string. If it resolves nothing,
		// initialization stops with an exception.
		String contextPath = ContextPathResolverFactory.getInstance()
				.createContextPathResolver(serverInfo).resolve(servletContext);
		
		if(contextPath == null){
			throw new RuntimeException("the context path can't be resolved!");
		}
		ServerInfo.setContextPath(contextPath);
		ServerInfo.setServletContext(servletContext);
		handleOut("the contextPath is: "+contextPath);
		// Reads the system property named config.file.path. followed by the context path without
		// its leading slash. For example, context path /shop reads config.file.path.shop. A
		// missing property stores null.
		String ebaoHome = System.getProperty("config.file.path."+(contextPath.startsWith("/")? contextPath.substring(1):contextPath));
		handleOut("the ebaoHome path is "+ebaoHome);
		
		ServerInfo.setEbaoHomeConfig(ebaoHome); 
	}
	protected void handleOut(String message) {
		System.out.println(message);
	}

}
