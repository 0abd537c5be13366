/*
 * Holds an object as the text from ObjectStringTool.object2xml, plus its class name and its
 * loader's class name, all as Strings so the holder is Serializable. getTarget hands the text back
 * to xml2object, and a null object leaves every field null.
 */
package com.ralvafen.foundation.module.cluster.proxy;

import com.ralvafen.foundation.module.cluster.ObjectStringTool;

import java.io.Serializable;

public class UnSerializableObjectProxy implements Serializable {

	private static final long serialVersionUID = -2404088181952864146L;

	private String classLoader;

	private String targetClazz;

	private String targetContext;

	public UnSerializableObjectProxy(Object object) {

		if (null != object) {
			// getClassLoader() returns null for classes loaded by the bootstrap loader, and that
			// case is recorded as "root".
			if (object.getClass().getClassLoader() == null) {
				this.classLoader = "root";
			} else {
				this.classLoader = object.getClass().getClassLoader().getClass()
						.getName();
			}
			this.targetClazz = object.getClass().getName();
			this.targetContext = ObjectStringTool.object2xml(object);
		}

	}
	
	public Object getTarget() {
		return ObjectStringTool.xml2object(targetContext);
	}

	public String getClassLoader() {
		return classLoader;
	}

	public String getTargetClazz() {
		return targetClazz;
	}

	public String getTargetContext() {
		return targetContext;
	}

}
