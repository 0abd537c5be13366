/*
 * Reads the localizers section of the module configuration files to build the registered
 * localizers and to pick the hierarchical config parser.
 */
package com.ralvafen.foundation.module.configframework.support;

import com.ralvafen.foundation.module.configframework.IConfigLocalizer;
import com.ralvafen.foundation.module.configframework.IHierarchicalConfigParser;

import java.util.Map;

/**
 * ConfigLocalizer配置的定位接口
 * 
 * 
 */
public interface ILocalizerConfigLocalizer extends IConfigLocalizer{
	
	/**
	 * Child element of /module that holds the localizer registrations.
	 */
	public static final String SEGMENT_NAME = "localizers";
	
	public Map<String,IConfigLocalizer> findConfigLocalizers();
	
	/**
	 * 获取当前环境的分层定义解析器实现
	 * @return
	 */
	public IHierarchicalConfigParser getHierarchicalConfigParser();

}
