/*
 * A file-system XML application context whose internal bean factory is swapped out. When the Env
 * setting LazyWebXmlApplicationContext.createBeanFactory names a class, that class is loaded by
 * reflection and built around the parent bean factory. Otherwise a LazyLoadBeanFactory is used.
 * The two-argument constructor chains contexts, so beans of the parent context are visible to this
 * one.
 */
package com.ralvafen.foundation.module.configframework.support.spring;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.commons.spring.LazyLoadBeanFactory;

import java.lang.reflect.Constructor;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

public class LazyFileSystemXmlApplicationContext extends FileSystemXmlApplicationContext {

  public LazyFileSystemXmlApplicationContext(final String[] configLocations, final ApplicationContext parent)
      throws BeansException {
    super(configLocations, parent);
  }
  public LazyFileSystemXmlApplicationContext(final String[] configLocations)
  throws BeansException {
    super(configLocations);
  }
  @Override
  protected DefaultListableBeanFactory createBeanFactory() {
    // This reads the same Env key as the web variant, so one setting governs both context types. A
    // blank or missing value selects the default factory.
    if (!StringUtils
        .isBlank(Env.getValue("LazyWebXmlApplicationContext.createBeanFactory"))) {
      try {
        Class BeanFactoryClass = Class
            .forName(Env
                .getValue("LazyWebXmlApplicationContext.createBeanFactory"));
        // The named class needs a public constructor taking a single Spring BeanFactory, and it
        // must be a DefaultListableBeanFactory. Any failure, including a bad cast, is wrapped
        // together with the configured class name.
        Constructor constructor = BeanFactoryClass
            .getConstructor(new Class[] { org.springframework.beans.factory.BeanFactory.class });
        return (DefaultListableBeanFactory) constructor
            .newInstance(getInternalParentBeanFactory());
      } catch (Exception e) {
        throw new RuntimeException(
            "Can't initialize customer Spring createBeanFactory: "
                + Env
                    .getValue("LazyWebXmlApplicationContext.createBeanFactory"),
            e);
      }
    } else {
      return new LazyLoadBeanFactory(getInternalParentBeanFactory());
    }
  }
}
