/*
 * Lists the four servlet listener interfaces that configured listener classes are sorted into,
 * each held by its class name, and loads the interface class on request.
 */
package com.ralvafen.foundation.module.configframework.support.jsp;

public enum J2EEListener {

	
	
	ServletContextAttributeListener("javax.servlet.ServletContextAttributeListener"),
	ServletContextListener("javax.servlet.ServletContextListener"),
	HttpSessionListener("javax.servlet.http.HttpSessionListener"),
	HttpSessionAttributeListener("javax.servlet.http.HttpSessionAttributeListener");

	private String interfaceClassName = null;

	J2EEListener(String name) {
		this.interfaceClassName = name;
	}

	public Class getInterfaceClass() throws RuntimeException {
		try {
			// Loaded by name through this enum's class loader without initialization. A missing
			// interface is printed and then rethrown unchecked.
			return Class.forName(interfaceClassName, false,getClass().getClassLoader());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

}
