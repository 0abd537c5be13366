package com.ralvafen.facesone.extensionframework.config.factory;

import com.ralvafen.facesone.extensionframework.config.handler.EventHandlerConfigManager;

/**
 * Thin static entry point over EventHandlerConfigManager. It returns the matched special
 * implementation, else the default class, else null when the handler name is unknown or has no
 * class.
 */
public class EventHandlerFactory {
	/**
	 * <p>Description : 获取扩展点的实现类实例，实现类有getInstance()则调用该方法，否则直接new出实例</p>
	 * @param handlerName 扩展点的唯一标识
	 * @param lobCode
	 * @param productCode
	 * @param programId
	 * @param stateId
	 * @param endtSubCategory
	 * @return 实现类实例，未找到配置时返回null
	 * @throws Exception 
	 */
	public static Object getEventHandler(String handlerName,String lobCode,String productCode,String programId,String stateId,String endtSubCategory) throws Exception{
		return EventHandlerConfigManager.getEventHandler(handlerName, lobCode, productCode, programId, stateId, endtSubCategory);
	}
}
