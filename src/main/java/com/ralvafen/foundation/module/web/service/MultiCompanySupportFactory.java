/*
 * Creates service implementations by class name. The interface's full name is looked up in the
 * multi-company configuration, and the interface name plus Impl is used when no entry is found.
 * The properties are loaded once, when the class initializes.
 */
package com.ralvafen.foundation.module.web.service;

import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.ConfigNamespace;

import java.util.Properties;

public class MultiCompanySupportFactory {
	
	private static Properties properties = ModuleConfigManager.getInstance().getProperties(ConfigNamespace.multiCompanySupport);
	
	public static Object newInstance(Class interfaceClass) throws Exception{
		String implClassName = properties.getProperty(interfaceClass.getName());
		// Example: with no entry for a.b.OrderDS, the class a.b.OrderDSImpl is created through its
		// no-argument constructor.
		if(implClassName == null || "".equals(implClassName)){
			implClassName = interfaceClass.getName() + "Impl";
		}
		return Class.forName(implClassName, true, interfaceClass.getClassLoader()).newInstance();
	}
}
