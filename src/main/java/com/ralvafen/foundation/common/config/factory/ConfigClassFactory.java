/*
 * Looks up a class name in Env.getValue under a configuration key and creates an instance by
 * reflection with the no-argument constructor. When the key has no non-empty value, it uses a
 * default class name given by the caller. Each call builds a new object and nothing is cached.
 */
package com.ralvafen.foundation.common.config.factory;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.core.RTException;

public class ConfigClassFactory {
	
	public ConfigClassFactory() {}
	
	
	/**
	 * Passes no default, so it returns null when the key is unset or empty.
	 */
	public static Object getConfigClassInstance(String configName) {
		return getConfigClassInstance(configName,null);
	}
	/**
	 * 
	 * @param configName 配置文件中设置的类的key值
	 * @param defaultClass 默认配置类的名称
	 * @return 配置类的实例，未配置且没有默认类时为null
	 * @throws java.lang.IllegalArgumentException 参数为空
	 * @throws com.ralvafen.foundation.core.RTException 获取实例对象错误
	 */
	public static Object getConfigClassInstance(String configName,String defaultClass) {
		Object configobj = null;
		if (configName == null || "".equals(configName)) {
			throw new IllegalArgumentException("configName is not null or empty");
		}
		// A null default means no fallback, but an empty string is rejected, so callers must pass
		// null rather than "".
		if("".equals(defaultClass)){
			throw new IllegalArgumentException("defaultClass parameter can be null ,but can not be empty");
		}
		String configClassName = Env.getValue(configName);

		try {

			//获取配置文件中的自定义实现类
			if (configClassName != null && !"".equals(configClassName)) {
				// Any failure here is wrapped in RTException, such as an unknown class, a missing
				// public no-argument constructor, or a constructor that throws.
				configobj = Class.forName(configClassName).newInstance();
			}
			else if(defaultClass != null){
				configobj = Class.forName(defaultClass).newInstance();
			}

			return configobj;
		}
		catch (Exception ex) {
			throw new RTException(ex);
		}

	}


}
