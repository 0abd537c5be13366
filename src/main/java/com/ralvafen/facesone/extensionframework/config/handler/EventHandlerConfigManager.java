/*
 * Resolves a handler name plus five context values to an implementation object. getConfig loads
 * every handler config through the registered IEventHandlerConfigLocalizer into a static map on
 * first use. getEventHandler then scans that config's special entries in order and takes the class
 * of the first entry whose criteria all accept the context. It falls back to the default class and
 * creates the object reflectively.
 */
package com.ralvafen.facesone.extensionframework.config.handler;

import com.ralvafen.foundation.module.configframework.ModuleConfigManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EventHandlerConfigManager {

	/**
	 * Shared cache keyed by handler name. It is filled under the class lock and refilled whenever
	 * it is null or empty.
	 */
	private static Map<String, EventHandlerConfig> configs = null;

	/**
	 * <p>Description : 
	 * 
	 *  如果实现类有单例，则调用单例方法， 否则新建对应的实现类
	 * </p>
	 * @param handlerName
	 * @param lobCode
	 * @param productCode
	 * @param programId
	 * @param stateId
	 * @param endtSubCategory
	 * @return
	 * @throws Exception
	 */
	public static Object getEventHandler(String handlerName, String lobCode,
			String productCode, String programId, String stateId,
			String endtSubCategory) throws Exception {
		Object obj = null;
		String implClass = null;
		EventHandlerConfig config = getConfig(handlerName);
		if (config == null) {
			// A null or unknown handler name yields null, not an exception.
			return null;
		}

		List<EventHandlerSpecialConfig> specialList = config.getSpecialList();
		for (EventHandlerSpecialConfig special : specialList) {
			// A criterion passes if its list is empty, starts with an empty string, or contains
			// the uppercased argument. String.valueOf turns a null argument into 'null', which
			// becomes 'NULL' and passes only catch-all lists or a list holding NULL. Example: the
			// lob list [AB, CD] with lobCode 'ab' gives 'AB', which matches.
			if ((special.getLobCodeList().size() == 0
					|| "".equals(special.getLobCodeList().get(0))
					|| special.getLobCodeList().contains(
							String.valueOf(lobCode).toUpperCase()))
					&& (special.getProductCodeList().size() == 0
							|| "".equals(special.getProductCodeList().get(0))
							|| special.getProductCodeList().contains(
									String.valueOf(productCode).toUpperCase()))
					&& (special.getProgramIdList().size() == 0
							|| "".equals(special.getProgramIdList().get(0))
							|| special.getProgramIdList().contains(
									String.valueOf(programId).toUpperCase()))
					&& (special.getStateIdList().size() == 0
							|| "".equals(special.getStateIdList().get(0))
							|| special.getStateIdList().contains(
									String.valueOf(stateId).toUpperCase()))
					&& (special.getEndtSubCategoryList().size() == 0
							|| "".equals(special.getEndtSubCategoryList().get(0))
							|| special.getEndtSubCategoryList().contains(
									String.valueOf(endtSubCategory).toUpperCase()))) {
				implClass = special.getClassName();
				break;
			}
		}

		// The default class is used only when no special entry matched. If it is also null, the
		// method returns null.
		if (implClass == null) {
			implClass = config.getDefaultClass();
		}
		if (implClass != null) {
			Class cls = Class.forName(implClass);
			Method md = null;

			try{
				// getMethod finds only public methods, inherited ones included.
				md = cls.getMethod("getInstance");
			}catch(NoSuchMethodException e){
				md = null;
			}
			if (md != null) {
				// A static getInstance ignores the receiver, so passing the Class object here has
				// no effect on the call.
				obj = md.invoke(cls);
			}else{
				// Without getInstance, the class needs an accessible no-argument constructor, and
				// each call builds a new object.
				obj = cls.newInstance();
			}
		}
		return obj;
	}

	/**
	 * <p>Description : 首次调用时加载所有扩展点配置，再根据handlerName查找对应配置</p>
	 * @param handlerName
	 * @return
	 * @throws Exception 
	 */
	public static EventHandlerConfig getConfig(String handlerName) throws Exception {
		if (handlerName == null) {
			return null;
		}

		synchronized (EventHandlerConfigManager.class) {
			// An empty map also triggers a reload, so when no configs exist the localizer is
			// queried again on every call.
			if (configs == null || configs.size() == 0) {
				configs = new HashMap<String, EventHandlerConfig>();
				IEventHandlerConfigLocalizer configLocalizer = (IEventHandlerConfigLocalizer) ModuleConfigManager
						.getInstance().getLocalizer(
								IEventHandlerConfigLocalizer.class);
				List<EventHandlerConfig> configList = configLocalizer.findConfigs();
				if (configList != null && configList.size() > 0) {
					EventHandlerConfig config = null;
					for (int i = 0; i < configList.size(); i++) {
						config = configList.get(i);
						configs.put(config.getHanlderName(), config);
					}
				}

			}
		}

		// The lookup runs after the lock is released.
		return EventHandlerConfigManager.getServiceConfig(handlerName);
	}

	/**
	 * <p>Description : 在所有的handler中根据handlerName找到对应的EventHandlerConfig，
	 * 有则返回，没有则返回null </p>
	 * @param handlerName
	 * @return
	 */
	private static EventHandlerConfig getServiceConfig(String handlerName) {

		if (configs == null || handlerName == null) {
			return null;
		}

		EventHandlerConfig entity = null;
		Iterator<String> iterator = configs.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			// The trimmed argument is compared with each key, so ' x ' finds key 'x'. The keys
			// were already trimmed at parse time.
			if (handlerName.trim().equals(key)) {
				return configs.get(key);
			}
		}
		return entity;
	}
}
