/*
 * Lookup contract that UIConfigManager uses to obtain every parsed UI configuration from the
 * module configuration framework.
 */
package com.ralvafen.facesone.extensionframework.config.ui;

import com.ralvafen.foundation.module.configframework.IConfigLocalizer;

import java.util.List;

public interface IUIConfigLocalizer extends IConfigLocalizer {
	
	public final static String SEGMENT_NAME = "gs";

	/**
	 * <p>Description : 查找所有界面配置</p>
	 * @return
	 */
	public List findConfigs();


}
