/*
 * Reads the context name straight from the ServletContext implementation by reflection. It looks
 * for a field named contextName on the object's class and then on each superclass, makes the field
 * accessible, reads it as a String and strips one leading slash.
 */
package com.ralvafen.foundation.module.configframework;

import java.lang.reflect.Field;

import javax.servlet.ServletContext;

public class WeblogicServerContextPathResolver implements IContextPathResolver {

	private final static String ATTR_NAME_4_CONTEXTNAME="contextName";
	public String resolve(ServletContext context) {
		return format(detectFieldValue(context,ATTR_NAME_4_CONTEXTNAME));
		
	}
	
	protected String format(String object){
		if(object==null) return object;
		return object.startsWith("/")?object.substring(1):object;
	}
	
	protected String detectFieldValue(Object object,String attrname){
		Object result=null;
		try {
			Field field=detectField(object.getClass(),attrname);
			field.setAccessible(true);
			result=field.get(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (String)result;
	}
	
	protected Field detectField(Class target,String attrName) throws Exception,NoSuchFieldException{
		Field result=null;
		// Reaching past Object, whose superclass is null, ends the search with
		// NoSuchFieldException.
		if(target==null) throw new NoSuchFieldException();
		try {
			result=target.getDeclaredField(attrName);
		} catch (NoSuchFieldException e) {
			result=null;
		}
		if(result==null) return detectField(target.getSuperclass(),attrName);
		else return result;
	
	}

}
