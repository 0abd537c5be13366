/*
 * Defines classes straight from class-file bytes, taking the class name from the bytes; the
 * no-argument constructor uses ClassTool's loader as its parent.
 */
package com.ralvafen.pub.ccp.util;

/**
 * @Description Class loader
 */
public class DynamicClassLoader extends ClassLoader{
	
	DynamicClassLoader(){
		super(ClassTool.class.getClassLoader());
	}
	
	DynamicClassLoader(ClassLoader parent){
		super(parent);
	}
	
	public Class<?> defineClass(byte[] buf){
		return defineClass(null, buf, 0, buf.length);
	}
	
}
