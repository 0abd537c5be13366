/*
 * Runs the start-up and shutdown steps listed in the context configuration. One shared instance
 * reads the InitialConfig list from InitialCfgHandler. For each entry marked to load, it creates a
 * fresh instance of the named class with its no-argument constructor and calls that class's
 * no-argument init or destory method by name. A failing entry is printed and skipped, so later
 * entries still run. Both passes walk the list in the same order, and each ends by calling
 * ResourceDestroyManager.destroyResource.
 */
package com.ralvafen.foundation.module.web.initialize;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.resource.ResourceDestroyManager;
import com.ralvafen.foundation.module.web.initialize.conf.Constant;
import com.ralvafen.foundation.module.web.initialize.conf.InitialCfgHandler;
import com.ralvafen.foundation.module.web.initialize.conf.InitialConfig;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class InitialComponent {
	private static Log logger = Log.getLogger(InitialComponent.class);
	/**
	 * Created eagerly when the class loads; the private constructor keeps this the only instance.
	 */
	private static InitialComponent engine = new InitialComponent();

	private InitialComponent() {
	}

	public static InitialComponent getInstance() {
		return engine;
	}

	public void initAll() {
		List queue = (new InitialCfgHandler()).getContextCfg();
		doLoadQueue(queue);
		ResourceDestroyManager.destroyResource();
	}

	public void destroyAll() {
		List queue = (new InitialCfgHandler()).getContextCfg();
		doDestroyQueue(queue);
		ResourceDestroyManager.destroyResource();
	}

	private void doLoadQueue(List list) {
		if (logger.isDebugEnabled())
			logger.debug(" Start to load system configuration ");

		for (Iterator itr = list.iterator(); itr.hasNext();) {
			try {
				InitialConfig config = (InitialConfig) itr.next();
				String id = config.getId();
				String description = config.getDesciption();
				boolean isLoad = config.isIfLoad();
				String className = config.getClassName();
				if (logger.isDebugEnabled())
					logger.debug(" ContextLoad Information : id = " + id + " , description = " + description + " , isLoad = "
							+ isLoad + " , className = " + className);
				if (isLoad) {

					Class clazz = Class.forName(className);

					// The method is found by name only, so a listed class need not implement
					// Initializable. It must have a public no-argument init and a public
					// no-argument constructor, and newInstance makes a new object for this call.
					Method method = clazz.getMethod(Constant.INIT_METHOD_NAME, null);
					method.invoke(clazz.newInstance(), null);

				}
			} catch (Throwable e) {
				// Throwable is caught, so class-loading errors and failures inside init (wrapped
				// in InvocationTargetException) are only printed, and the loop moves to the next
				// entry.
				e.printStackTrace();
			}
		}

		if (logger.isDebugEnabled())
			logger.debug(" Finish  load system configuration ");
	}

	private void doDestroyQueue(List list) {
		if (logger.isDebugEnabled())
			logger.debug(" Start to clear system configuration ");

		for (Iterator itr = list.iterator(); itr.hasNext();) {
			try {
				InitialConfig config = (InitialConfig) itr.next();
				boolean isLoad = config.isIfLoad();
				String className = config.getClassName();
				if (isLoad) {

					Class clazz = Class.forName(className);
					Method method = clazz.getMethod(Constant.DESTORY_METHOD_NAME, null);
					// destory runs on a new instance, not the one init ran on, so only static
					// state carries over between the two calls.
					method.invoke(clazz.newInstance(), null);
				}
			} catch (Exception e) {
				// Only Exception is caught here, so an Error raised while destroying ends the
				// whole pass.
				e.printStackTrace();
			}
		}
	}

}
