/*
 * Reflection helpers that locate classes by name and sort their public methods. findClass is the
 * shared resolver, and getMethod and isBOClass(String) rely on it returning null rather than
 * throwing. Method lists come from getDeclaredMethod (declared on the class) or getMethod
 * (inherited too). isBizMethod splits either list into business methods and bean accessors.
 */
package com.ralvafen.pub.ccp.meta.reflect.service;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

public class ClassHelper{
	/**
	 * Matched as a leading prefix by isBOClass(String) but anywhere in the package name by
	 * isBOClass(Class).
	 */
	private static final String BO_PACKAGE_PREFIX = "com.ralvafen";
	/**
	 * Tries Class.forName, then the system loader, then the thread context loader, and returns the
	 * first hit. A name none of them knows, or a null name, yields null.
	 */
	public static Class<?> findClass(String className) {
		debug("help class " + className);
		try {
			try {
				return Class.forName(className);
			}
			catch (ClassNotFoundException e1) {
			}
			try {
				return ClassLoader.getSystemClassLoader().loadClass(className);
			}
			catch (ClassNotFoundException e2) {
			}
			try {
				return Thread.currentThread().getContextClassLoader()
						.loadClass(className);
			}
			catch (ClassNotFoundException e3) {
			}
		}catch( Exception e ){
		}
		return null;
	}

	public static Method getMethod(Class<?> clazz, String name, String[] parameters) {
			try {
				// Parameter names are resolved with findClass, so primitive names such as "int"
				// resolve to null. Any failure, including no matching public method, returns null.
				Class<?>[] clazzs = new Class<?>[parameters.length];
				int i = 0;
				for(String s :parameters){
					clazzs[i++] = ClassHelper.findClass(s);
				}
				return clazz.getMethod(name, clazzs);				
			}catch( Exception e ){
				return null;
			}
	}

	public static List<Method> getDeclaredMethod(Class<?> clazz) {	
		List<Method> methodList = new java.util.ArrayList<Method>();
		// Object itself yields an empty list; otherwise only public methods declared directly on
		// clazz are kept.
		if (Object.class.equals(clazz))
			return methodList;
		Method[] methods = clazz.getDeclaredMethods();
		for (Method m : methods) {
			debug("deal with " + clazz.getSimpleName() + "." + m.getName());
			if (Modifier.isPublic(m.getModifiers())) {
				if (m.getDeclaringClass().equals(Object.class))
					continue;
				methodList.add(m);
			}
		}
		return methodList;
	}
	public static List<Method> getMethod(Class<?> clazz){
		List<Method> methodList = new java.util.ArrayList<Method>();
		Method[] methods = clazz.getMethods();
		for (Method m : methods) {
			debug(m.getName());
			if (Modifier.isPublic(m.getModifiers())) {
				if (m.getDeclaringClass().equals(Object.class))
					continue;
				methodList.add(m);
			}
		}
		return methodList;		
	}

	public static List<Method> getDeclaredBizMethod(Class<?> clazz) {
		List<Method> methodList = new java.util.ArrayList<Method>();
		List<Method> methods = getDeclaredMethod(clazz);
		for (Method m : methods) {
			if (!isBizMethod(m))
				continue;		
			methodList.add(m);
		}
		return methodList;
	}
	public static  List<Method> getBizMethod(Class<?> clazz){
		List<Method> methodList = new java.util.ArrayList<Method>();
		List<Method> methods = getMethod(clazz);
		for (Method m : methods) {
			if (!isBizMethod(m))
				continue;		
			methodList.add(m);
		}
		return methodList;		
	}
	/**
	 * Bean accessors are not business methods: getX() returning a value, setX(arg) returning void,
	 * and isX() returning primitive boolean. For example, getName() and setName(String) give
	 * false, while get(), save(), and an isOpen() returning Boolean give true.
	 */
	private static boolean isBizMethod(Method m){			
		if (m.getDeclaringClass().equals(Object.class))
			return false;
		String name = m.getName();
		if (name.startsWith("get") && name.length() > 3
				&& m.getParameterTypes().length == 0
				&& m.getReturnType() != null
				&& !m.getReturnType().equals(void.class))
			return false;
		if (name.startsWith("set") && name.length() > 3
				&& m.getParameterTypes().length == 1&& m.getReturnType().equals(void.class))
			return false;
		if (name.startsWith("is") && name.length() > 2
				&& m.getParameterTypes().length == 0&& boolean.class.equals(m.getReturnType()))
				return false;
		
		return true;		
	}

	
	public static List<Method> getAccessMethod(Class<?> clazz) {
		List<Method> methodList = new java.util.ArrayList<Method>();
		List<Method> methods = getMethod(clazz);
		for (Method m : methods) {					
			if (isBizMethod(m))
				continue;		
			methodList.add(m);
		}
		return methodList;
	}
	public static List<Method> getDeclaredAccessMethod(Class<?> clazz) {
		List<Method> methodList = new java.util.ArrayList<Method>();
		List<Method> methods = getDeclaredMethod(clazz);
		for (Method m : methods) {					
			if (isBizMethod(m))
				continue;		
			methodList.add(m);
		}
		return methodList;
	}

	/**
	 * Always returns an empty list, whatever clazz is.
	 */
	public static List<String> getBOClass(Class<?> clazz) {
		return new java.util.ArrayList<String>();
	}
	/**
	 * Uses a substring check, so any package containing "com.ralvafen" anywhere in its name qualifies.
	 */
	public static boolean isBOClass(Class clazz){
		if( clazz == null )
			return false;
		String pkgName = clazz.getPackage().getName();
		if( pkgName.indexOf(BO_PACKAGE_PREFIX) > -1 ) 
			return true;
		else
			return false;
	}
	/**
	 * The class must start with the prefix and load through findClass. It must also not be an
	 * enum, annotation, anonymous, member or primitive class; interfaces and abstract classes
	 * pass.
	 */
	public static boolean isBOClass(final String className){
		if( className == null || className.trim().length() == 0)
			return false;
		if( !className.startsWith(BO_PACKAGE_PREFIX))
			return false;
		Class<?> clazz = findClass(className);
		if( clazz == null )
			return false;
		if( clazz.isEnum())
			return false;
		if( clazz.isAnnotation() )
			return false;
		if( clazz.isAnonymousClass())
			return false;
		if( clazz.isMemberClass() )
			return false;
		if( clazz.isPrimitive() )
			return false;	
		return true;
	}	
	/**
	 * Returns the outermost first type argument as a bare name. "Map<String, List<Foo>>" gives
	 * "String, List<Foo>", then "String, List", then "String". "List<? extends Foo>" gives "Foo".
	 * "List<T>" leaves "T", which is shorter than two characters, so the result is null. A '<'
	 * needs a later '>' or substring throws.
	 */
	public static String getGenericType(String gType) {
		String typeStr = gType;
		int index1 = typeStr.indexOf('<');
		if (index1 == -1)
			return null;
		int index2 = typeStr.lastIndexOf('>');
		typeStr = typeStr.substring(index1 + 1, index2);
		index1 = typeStr.indexOf('<');
		if (index1 > -1)
			typeStr = typeStr.substring(0, index1);
		index1 = typeStr.indexOf(',');
		if (index1 > -1)
			typeStr = typeStr.substring(0, index1);
		index1 = typeStr.indexOf(" extends ");
		if (index1 > -1)
			typeStr = typeStr.substring(index1 + " extends ".length());
		if (typeStr.length() < 2)
			return null;
		return typeStr;
	}
	
	public static String getArrayElementType(Class clazz){
		Class c = clazz;
		// Strips every array level, so int[][] gives "int" and a non-array class gives its own
		// name.
		while(c.isArray())
			c = c.getComponentType();
		return c.getName();
	}
	/**
	 * Has an empty body, so every debug call in this class does nothing.
	 */
	public static void debug(Object o){
	}
}
