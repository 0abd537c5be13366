/*
 * Lookup contract that EventHandlerConfigManager uses to obtain every parsed handler configuration
 * from the module configuration framework.
 */
package com.ralvafen.facesone.extensionframework.config.handler;

import com.ralvafen.foundation.module.configframework.IConfigLocalizer;

import java.util.List;

public interface IEventHandlerConfigLocalizer extends IConfigLocalizer {
	
	public final static String SEGMENT_NAME = "gs";

	/**
	 * <p>Description : 查找所有扩展点配置</p>
	 * @return
	 */
	public List findConfigs();


}
