/*
 * Maps service interfaces to implementation classes listed in an XML resource and builds instances
 * by reflection. Class initialization runs doCache once, which fills the static cache keyed by
 * interface name. getInstance looks the caller's interface up there and then either returns the
 * instance held in instanceCache or creates a new one. Each Mapping remembers the class loader
 * that last found its class, and getClass tries that loader before the others.
 */
package com.ralvafen.pub.ccp.service.factory;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class CCPServiceFactory {

	//初始化数据
	private static Map<String, Mapping> cache = new HashMap<String, Mapping>();

	//单例接口的cache
	private static final Map<String, Object> instanceCache = new HashMap<String, Object>();

	static {
		// This runs during class initialization, so a failure in doCache surfaces as
		// ExceptionInInitializerError on first use of the factory.
		doCache();
	}

	/**
	 * Only the interface type which is configured by ccp.properties can get a
	 * instance through this factory.
	 * 
	 * @param <T>
	 * @param intf
	 * @return the implementation class instance of the interface type
	 * @throws ClassNotFoundException
	 * @throws ClassCastException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	public static <T> T getInstance(Class<T> intf) throws ClassNotFoundException,
			ClassCastException, InstantiationException, IllegalAccessException {
		if (intf == null)
			throw new RuntimeException("Interface can not be null.");
		// The key is the fully qualified interface name, which must match the name attribute of an
		// interface element in the XML.
		Mapping mapping = cache.get(intf.getName());
		if (mapping == null) {
			throw new RuntimeException("Interface " + intf.getName() + " is not register as a service.");
		}

		// The cast is unchecked, so an implementation of the wrong type fails with
		// ClassCastException only where the caller assigns the result.
		T ret = (T) getInstance(mapping);
		if (ret == null) {
			throw new ClassNotFoundException(mapping.getImplName());
		}
		return ret;
	}

	/**
	 * Only the interface type which is configured by ccp.properties can get a
	 * instance through this factory.
	 * 
	 * @param <T>
	 * @param intf
	 * @param parameterTypes
	 * @param parameters
	 * 
	 * @return the implementation class instance of the interface type
	 * @throws ClassNotFoundException
	 * @throws ClassCastException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws SecurityException
	 * @throws IllegalArgumentException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getInstance(Class<T> intf, Class[] parameterTypes,
			Object[] parameters) throws ClassNotFoundException, ClassCastException,
			SecurityException, IllegalArgumentException, NoSuchMethodException,
			InstantiationException, IllegalAccessException, InvocationTargetException {

		if (intf == null)
			throw new RuntimeException("Interface can not be null.");
		// A null type array falls back to the no-argument path, which honours the singleton
		// setting.
		if (parameterTypes == null)
			return getInstance(intf);
		// Each argument must line up with one declared type; for example, types {String.class}
		// need exactly one argument.
		if (parameters == null || parameterTypes.length != parameters.length)
			throw new RuntimeException("Incompatiable between parameterTypes and parameters");

		Mapping mapping = cache.get(intf.getName());
		if (mapping == null) {
			throw new RuntimeException("Interface " + intf.getName() + " is not registered as a service.");
		}

		// This path never consults instanceCache, so each call builds a new object even for a
		// singleton mapping.
		T ret = (T) getInstance(mapping, parameterTypes, parameters);
		if (ret == null) {
			throw new ClassNotFoundException(mapping.getImplName());
		}
		return ret;
	}

	/**
	 *cache service interfaces & implements
	 */
	public static void doCache() {
		InputStream is = null;
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			is = CCPServiceFactory.class.getResourceAsStream("ccp.properties.default.xml");
			// The resource name is resolved relative to this class's package. If the resource is
			// missing, the stream is null, parse throws IllegalArgumentException, and the catch
			// below wraps it.
			Document doc = builder.parse(is);
			NodeList serviceList = doc.getElementsByTagName("service");
			for (int i = 0; i < serviceList.getLength(); i++) {
				Node service = serviceList.item(i);
				// Mapping is an inner class, so a throwaway factory instance serves as its
				// enclosing object.
				Mapping mapping = new CCPServiceFactory().new Mapping();
				NodeList itemList = service.getChildNodes();
				for (int j = 0; j < itemList.getLength(); j++) {
					Node item = itemList.item(j);
					if (item.getNodeType() == Node.ELEMENT_NODE) {
						if ("interface".equals(item.getNodeName())) {
							mapping.setIntfName(item.getAttributes().getNamedItem("name").getNodeValue());
						} else if ("implement".equals(item.getNodeName())) {
							mapping.setImplName(item.getAttributes().getNamedItem("name").getNodeValue());
							// Any value other than false, in any letter case, makes the mapping a
							// singleton. Both name and singleton are dereferenced directly, so a
							// missing attribute aborts the whole load.
							mapping.setSingleton(!"false".equalsIgnoreCase(item.getAttributes().getNamedItem(
									"singleton").getNodeValue()));
						}
					}
				}
				// A later service with the same interface name replaces the earlier mapping. A
				// repeat call to doCache adds to the existing map without clearing it.
				cache.put(mapping.getIntfName(), mapping);
			}

		}
		catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		finally {
			if (is != null) {
				try {
					is.close();
				}
				catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
		}

	}

	/**
	 * 获取实例
	 * 
	 * @param mapping
	 * @return implementation class instance 
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	private static Object getInstance(Mapping mapping) throws InstantiationException,
			IllegalAccessException {
		// The check and the put are synchronized on the cache, so only one instance is created.
		if (mapping.isSingleton()) {
			synchronized (instanceCache) {
				Object instance = instanceCache.get(mapping.getIntfName());
				if (instance != null) {
					return instance;
				}
				// If no loader finds the class, this stores null; the next call then sees null and
				// tries again.
				instance = getInstance(mapping, mapping.getImplName());
				instanceCache.put(mapping.getIntfName(), instance);
				return instance;
			}
		}
		else {
			return getInstance(mapping, mapping.getImplName());
		}
	}

	@SuppressWarnings("unchecked")
	private static Object getInstance(Mapping mapping, Class[] parameterTypes, Object[] parameters)
			throws SecurityException, NoSuchMethodException, IllegalArgumentException,
			InstantiationException, IllegalAccessException, InvocationTargetException {
		Class c = getClass(mapping, mapping.getImplName());
		if (c == null) {
			return null;
		}
		// getConstructor matches only public constructors whose parameter types equal the given
		// array exactly; otherwise it throws NoSuchMethodException.
		Constructor constructor = c.getConstructor(parameterTypes);
		return constructor.newInstance(parameters);
	}

	private static Object getInstance(Mapping mapping, String className)
			throws InstantiationException, IllegalAccessException {
		Class c = getClass(mapping, className);
		if (c == null) {
			return null;
		}
		// This needs a public no-argument constructor; otherwise it throws InstantiationException
		// or IllegalAccessException.
		return c.newInstance();
	}

	/**
	 * Tries up to four class loaders in turn and records the one that succeeded in the mapping, so
	 * later lookups for the same service start there. Returns null only when all of them fail.
	 */
	private static Class<?> getClass(Mapping mapping, String className) {
		Class<?> c = null;

		//尝试1：previously used ClassLoader
		if (mapping.getCl() != null) {
			try {
				c = mapping.getCl().loadClass(className);
				return c;
			}
			catch (Exception e) {
				// A cached loader that no longer finds the class is dropped, and the full search
				// continues.
				mapping.setCl(null);
			}
		}

		//尝试2：ClassLoader that loaded CCPServiceFactory class
		try {
			c = CCPServiceFactory.class.getClassLoader().loadClass(className);
			//cache used class loader
			mapping.setCl(CCPServiceFactory.class.getClassLoader());
			return c;
		}
		catch (Exception e) {
			mapping.setCl(null);

			//尝试3：Thread.currentThread().getContextClassLoader()
			try {
				c = Thread.currentThread().getContextClassLoader().loadClass(className);
				//cache used class loader
				mapping.setCl(Thread.currentThread().getContextClassLoader());
				return c;
			}
			catch (Exception e1) {
				mapping.setCl(null);

				//尝试4：ClassLoader.getSystemClassLoader()
				try {
					c = ClassLoader.getSystemClassLoader().loadClass(className);
					//cache used class loader
					mapping.setCl(Thread.currentThread().getContextClassLoader());
					return c;
				}
				catch (Exception e2) {
					mapping.setCl(null);
					return null;
				}
			}
		}
	}

	/**
	 * Holds one service entry from the XML. singleton defaults to true and is overwritten whenever
	 * an implement element is read; cl holds the loader getClass last succeeded with.
	 */
	class Mapping {
		private String intfName;
		private String implName;
		private boolean singleton = true;
		private ClassLoader cl;

		public ClassLoader getCl() {
			return cl;
		}

		public void setCl(ClassLoader cl) {
			this.cl = cl;
		}

		public String getImplName() {
			return implName;
		}

		public void setImplName(String implName) {
			this.implName = implName;
		}

		public String getIntfName() {
			return intfName;
		}

		public void setIntfName(String intfName) {
			this.intfName = intfName;
		}

		public boolean isSingleton() {
			return singleton;
		}

		public void setSingleton(boolean singleton) {
			this.singleton = singleton;
		}

	}
}
