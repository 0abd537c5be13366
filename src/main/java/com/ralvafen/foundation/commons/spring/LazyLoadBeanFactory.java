package com.ralvafen.foundation.commons.spring;

import com.ralvafen.foundation.common.config.Env;

import org.springframework.beans.factory.BeanDefinitionStoreException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.util.Assert;

/**
 * <p>
 * The implementation class of lazy load bean factory. This class will
 * override the method {@link #registerBeanDefinition(String, BeanDefinition)}
 * to set lazyInit flag of the registering BeanDefinition.
 * </p>
 * 
 */
public class LazyLoadBeanFactory extends DefaultListableBeanFactory {

	/**
	 * Create a new LazyLoadBeanFactory.
	 */
	public LazyLoadBeanFactory() {
		super();
	}

	/**
	 * Create a new LazyLoadBeanFactory with the given parent.
	 * 
	 * @param parentBeanFactory
	 *            parent bean factory
	 */
	public LazyLoadBeanFactory(BeanFactory parentBeanFactory) {
		super(parentBeanFactory);
	}

	/**
	 * Overrides the methods for get lazyInit flag from
	 * Env,and inject it into AbstractBeanDefinition
	 * 
	 * @see org.springframework.beans.factory.support.DefaultListableBeanFactory
	 *      #registerBeanDefinition
	 */
	public void registerBeanDefinition(String beanName,
			BeanDefinition beanDefinition) throws BeanDefinitionStoreException {
		// Rejects null before the flag is applied, so the failure is an assertion and not a cast
		// or null error.
		Assert.notNull(beanDefinition, "BeanDefinition must not be null");

		// Only AbstractBeanDefinition carries a settable lazy flag; other definitions register
		// unchanged.
		if (beanDefinition instanceof AbstractBeanDefinition) {
			// The flag is only ever turned on, so a definition already marked lazy is never made
			// eager here.
			if (isLazy()) {
				((AbstractBeanDefinition) beanDefinition).setLazyInit(true);
			}
		}
		super.registerBeanDefinition(beanName, beanDefinition);
	}

	/**
	 * @return whether it is to load lazily
	 */
	protected boolean isLazy() {
		return Env.LAZY_LOAD_APPLICATION_CONTEXT;
	}
}
