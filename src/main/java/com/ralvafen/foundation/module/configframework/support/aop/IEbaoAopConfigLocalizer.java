package com.ralvafen.foundation.module.configframework.support.aop;

import com.ralvafen.foundation.module.aop.config.BeanDefinition;
import com.ralvafen.foundation.module.configframework.IConfigLocalizer;

import java.util.Map;

/**
 * ebao-aop configuration file locator
 * 
 */
public interface IEbaoAopConfigLocalizer extends IConfigLocalizer {
	
	/**
	 * segment name of ebao-aop configuration file
	 */
	String SEGMENT_NAME = "ebao-aop";
	
	/**
	 * filter and combine the configuration in all levels to one  
	 * @return configuration
	 */
	Map<String, BeanDefinition> findBeanDefinitions();

}
