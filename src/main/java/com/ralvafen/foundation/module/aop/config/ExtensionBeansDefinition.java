package com.ralvafen.foundation.module.aop.config;

import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.aop.IEbaoAopConfigLocalizer;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Get basic bean configure file, and the parse result is stored in memory
 */
public class ExtensionBeansDefinition {

	/**
	 * bean definitions
	 */
	private static Map beanDefinitions = new HashMap();

	/**
	 * are all the bean configuration resolved
	 */
	private static boolean initial = false;

	/**
	 * singleton
	 */
	private static ExtensionBeansDefinition beansDefinition;

	/**
	 * Get BeansDefinition.
	 * 
	 * @param configName
	 * @return ExtensionBeansDefinition
	 */
	public synchronized static ExtensionBeansDefinition getBeansDefinition(String configName) {
		// configName is ignored; the definitions come once from the AOP config localizer, whatever
		// name was passed.
		if (!initial) {
			/**
			 * support xml resource configuration and annotation configuration
			 */
			IEbaoAopConfigLocalizer aopconfiglocalizer = (IEbaoAopConfigLocalizer) ModuleConfigManager.getInstance()
					.getLocalizer(IEbaoAopConfigLocalizer.class);
			// The map from the localizer replaces the initial empty map and is shared by every
			// instance.
			beanDefinitions = aopconfiglocalizer.findBeanDefinitions();
			
			initial = true;
		}
		if (beansDefinition == null) {
			beansDefinition = new ExtensionBeansDefinition();
		}
		return beansDefinition;
	}

	/**
	 * Get bean definitions
	 * 
	 * @return beanDefinitions
	 */
	public Map getBeanDefinitions() {
		return beanDefinitions;
	}
}
