/*
 * A web-aware XML application context that loads the given locations with the given servlet
 * context and refreshes itself during construction, so it is ready as soon as it is created. Its
 * bean factory is chosen the same way as in the file-system variant: either a class named by the
 * Env key LazyWebXmlApplicationContext.createBeanFactory, or LazyLoadBeanFactory by default.
 */
package com.ralvafen.foundation.module.configframework.support.spring;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.commons.spring.LazyLoadBeanFactory;

import java.lang.reflect.Constructor;

import javax.servlet.ServletContext;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.web.context.support.XmlWebApplicationContext;

public class LazyWebXmlApplicationContext extends XmlWebApplicationContext {

  public LazyWebXmlApplicationContext(final String[] locations, ServletContext servletContext) {
    super();

    setConfigLocations(locations);
    setServletContext(servletContext);
    // The locations and the servlet context must be set before refresh, because refresh reads the
    // configuration and builds the bean factory.
    refresh();
  }

  @Override
  protected DefaultListableBeanFactory createBeanFactory() {
    if (!StringUtils
        .isBlank(Env.getValue("LazyWebXmlApplicationContext.createBeanFactory"))) {
      try {
        Class BeanFactoryClass = Class
            .forName(Env
                .getValue("LazyWebXmlApplicationContext.createBeanFactory"));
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
