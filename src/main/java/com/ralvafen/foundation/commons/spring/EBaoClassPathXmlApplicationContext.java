/*
 * Spring XML application context that changes three things: resource patterns go through
 * EBaoPathMatchingResourcePatternResolver for ".xml" files, locations starting with "config:" are
 * looked up in the local config folder first, and the bean factory becomes a LazyLoadBeanFactory
 * when Env.LAZY_LOAD_APPLICATION_CONTEXT is set.
 */
package com.ralvafen.foundation.commons.spring;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.core.config.ConfigFileHelper;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.ResourcePatternResolver;

/**
 * <p>
 * Own ApplicationContext,provides new config strategy
 * </p>
 */
@Deprecated
public class EBaoClassPathXmlApplicationContext
    extends ClassPathXmlApplicationContext {
  public EBaoClassPathXmlApplicationContext(String[] configLocations)
      throws BeansException {
    super(configLocations);
  }

  @Override
  protected ResourcePatternResolver getResourcePatternResolver() {
    return new EBaoPathMatchingResourcePatternResolver(this, ".xml");
  }

  @Override
  public Resource getResource(String location) {
    // Only a colon after at least one character counts as a prefix, so a location with no colon or
    // a leading colon goes straight to the default lookup.
    int idx = location.indexOf(":");
    // the "config:" prefix marks a resource in the external config folder,
    // it falls back to the classpath when the file is not found there
    if (idx > 0) {
      String prefix = location.substring(0, idx).trim();
      if ("config".equals(prefix)) {
        String fileName = location.substring(idx + 1).trim();
        String cfgPath = ConfigFileHelper.getLocalConfigPath();
        // Trailing slash on the folder and leading slash on the name are normalised so exactly one
        // slash joins them, e.g. "/cfg/" and "a.xml" give "/cfg/a.xml".
        if (cfgPath.endsWith("/"))
          cfgPath = cfgPath.substring(0, cfgPath.length() - 1);
        if (fileName.charAt(0) != '/')
          fileName = '/' + fileName;
        FileSystemResource r = new FileSystemResource(cfgPath + fileName);
        if (r.exists())
          return r;
        else
          location = "classpath:" + fileName.trim();
      }
    }
    return super.getResource(location);
  }

  @Override
  protected DefaultListableBeanFactory createBeanFactory() {
    // The flag is read each time the context creates its factory; LazyLoadBeanFactory also checks
    // it again for every bean it registers.
    if (Env.LAZY_LOAD_APPLICATION_CONTEXT) {
      return new LazyLoadBeanFactory(getInternalParentBeanFactory());
    } else {
      return super.createBeanFactory();
    }
  }
}
