/*
 * Memoizes reflection lookups by class name in two concurrent maps, one for Class objects and one
 * for public no-argument constructors, so repeat calls skip Class.forName and getConstructor.
 */
package com.ralvafen.foundation.module.util.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Get Class controlled by the cache to speed up.
 */
public class ClassCache {
	/*
	 * Class Cache
	 */
	private static ConcurrentHashMap<String, Class<?>> foundClassCache = new ConcurrentHashMap<String, Class<?>>();

	public static Class<?> forName(String className) throws ClassNotFoundException {
		Class<?> cls = foundClassCache.get(className);
		
		// Check and put are separate steps, so two threads may both resolve the same name; a
		// lookup that throws stores nothing and is retried on the next call.
		if (cls == null) {
			cls = Class.forName(className);
			foundClassCache.put(className, cls);
		}
		
		return cls;
	}
	
	/*
	 * Constructor Cache
	 */
	
	private static ConcurrentHashMap<String, Constructor<?>> classConstructorCache = new ConcurrentHashMap<String, Constructor<?>>();
	
	public static Object newInstance(String className) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalArgumentException, InstantiationException, IllegalAccessException {
		Constructor constructor = classConstructorCache.get(className);
		
		if (constructor == null) {
			// Resolves the class directly, not through the class cache; a class without a public
			// no-argument constructor throws NoSuchMethodException.
			constructor = Class.forName(className).getConstructor();
			classConstructorCache.put(className, constructor);
		}
		
		return constructor.newInstance((Object[])null);
		
	}
	
}
