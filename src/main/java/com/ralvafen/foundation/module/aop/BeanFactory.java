package com.ralvafen.foundation.module.aop;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.aop.config.BeanDefinition;
import com.ralvafen.foundation.module.aop.config.ExtensionBeansDefinition;
import com.ralvafen.foundation.module.bean.ObjectProviderFactory;

import java.lang.reflect.InvocationHandler;
import java.util.Map;

/**
 * Create bean object
 */
public class BeanFactory {

	/**
	 * platform config file : aop/application-platform.xml
	 */
	private static final String PLATFORM_CONFIG_FILE = "aop/application-platform.xml";

	/**
	 * Bean factory
	 */
	private static final BeanFactory BEAN_FACTORY = new BeanFactory();

	/**
	 * logger
	 */
	private static Log logger = Log.getLogger(BeanFactory.class);

	/**
	 * beansDefinition. The BeansDefinition object from parse basic param
	 * configure file.
	 */
	private ExtensionBeansDefinition beansDefinition;

	/**
	 * Make constructor private
	 */
	private BeanFactory() {
		// Empty
	}

	/**
	 * Get instance
	 * 
	 * @return bean factory
	 */
	public static BeanFactory getInstance() {
		return BEAN_FACTORY;
	}

	/**
	 * Instantiation target object
	 * 
	 * @param beanDefinition
	 * @return target object
	 */
	protected Object getBean(BeanDefinition beanDefinition) {

		// Get instance from config class defined
		Object targetObject = getTargetObject(beanDefinition.getClassName());

		// The proxy is built in this class's loader and exposes only the interfaces the target
		// class declares directly, so callers must cast to one of those interfaces, as Client does
		// with TargetObject.
		ClassLoader classLoader = this.getClass().getClassLoader();

		// Get interfaces from target object
		Class[] superClasses = targetObject.getClass().getInterfaces();

		// Create InvocationHandler bean
		InvocationHandler invocationHandler = new MethodInvocationHandler(targetObject,
				beanDefinition.getMethodDefinitionMap());

		// Proxy bean
		Object proxyObject = null;

		// Singleton definitions go through the provider that caches by class name, so repeated
		// lookups can reuse the proxy; otherwise a new proxy is built on each call.
		if (beanDefinition.isSingleton()) { // Single bean
			if (logger.isDebugEnabled()) {
				logger.debug("Using single bean mode");
			}

			proxyObject = ObjectProviderFactory.getCacheProxyBeanProvider(classLoader, superClasses, invocationHandler,
					beanDefinition.getClassName()).getObject();
		} else {
			// Without consider bean instance
			if (logger.isDebugEnabled()) {
				logger.debug("Using instance bean mode");
			}

			proxyObject = ObjectProviderFactory.getProxyBeanProvider(classLoader, superClasses, invocationHandler)
					.getObject();
		}

		return proxyObject;
	}

	/**
	 * Get bean base on bean id
	 * 
	 * @param beanName
	 * @return bean
	 */
	public Object getBean(String beanName) {

		BeanDefinition beanDefinition = null;

		// The definitions are loaded lazily on the first lookup and then kept for the factory's
		// lifetime.
		if (beansDefinition == null) {
			// Load configure file
			beansDefinition = ExtensionBeansDefinition.getBeansDefinition(PLATFORM_CONFIG_FILE);
		}

		if (beansDefinition != null) {

			Map beanDefinitionMap = beansDefinition.getBeanDefinitions();

			// An unknown bean name fails fast with a RuntimeException rather than returning null.
			if (!beanDefinitionMap.containsKey(beanName)) {
				throw new RuntimeException("The Bean define '" + beanName + "' is not existed");
			}

			beanDefinition = (BeanDefinition) beanDefinitionMap.get(beanName);

		}

		// If loading gave no definitions, beanDefinition is still null at this point and getBean
		// dereferences it.
		return getBean(beanDefinition);

	}

	/**
	 * Get target object
	 * 
	 * @param targetClass
	 * @return target object
	 */
	private Object getTargetObject(String targetClass) {
		// Get Instance from plugin container.
		return ObjectProviderFactory.getBeanProvider(targetClass).getObject();
	}

}
