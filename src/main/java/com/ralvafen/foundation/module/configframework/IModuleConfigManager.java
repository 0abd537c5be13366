package com.ralvafen.foundation.module.configframework;

import com.ralvafen.foundation.module.configframework.support.ConfigNamespace;

import java.util.Properties;

/**
 * manager which will store the module configuration infomation as a centralized serivce 
 * 
 */
public interface IModuleConfigManager {

	/**
	 * Name spelled as declared; implementations must keep it.
	 */
	String getModuleConfigPattrern();
	void setModuleConfigPattrern(String pattern);
	
	Object getLocalizer(Class<? extends Object> clazz);
	
	Properties getProperties(ConfigNamespace racNamespace);
	
	Properties getProperties(IConfigNamespace namespace);
	
	
}
