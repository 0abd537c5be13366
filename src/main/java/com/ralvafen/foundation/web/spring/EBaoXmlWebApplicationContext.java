/*
 * Customises the Spring web context. Resource patterns are resolved through a project resolver
 * given the .xml suffix. Locations with a config: prefix are looked up first in the local
 * configuration directory and then on the classpath. The bean factory can be replaced by a
 * lazy-loading factory or by a class named in the environment settings.
 */
package com.ralvafen.foundation.web.spring;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.commons.spring.EBaoPathMatchingResourcePatternResolver;
import com.ralvafen.foundation.commons.spring.LazyLoadBeanFactory;
import com.ralvafen.foundation.core.config.ConfigFileHelper;

import java.lang.reflect.Constructor;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.web.context.support.XmlWebApplicationContext;

/**
 * The web application context of the launch spring
 */
public class EBaoXmlWebApplicationContext extends XmlWebApplicationContext {

  @Override
  protected ResourcePatternResolver getResourcePatternResolver() {
    return new EBaoPathMatchingResourcePatternResolver(this, ".xml");
  }

  @Override
  public Resource getResource(String location) {

    // Only the scheme before the first colon is checked; idx > 0 skips locations with no colon or
    // with one at the start, and any other scheme goes straight to Spring.
    int idx = location.indexOf(":");
    if (idx > 0) {
      if ("config".equals(location.substring(0, idx).trim())) {
        String fileName = location.substring(idx + 1).trim();

        String cfgPath = ConfigFileHelper.getLocalConfigPath();

        // Dropping a trailing slash from the directory and adding a leading one to the file name
        // joins them with one slash, for example /opt/cfg/ and app.xml give /opt/cfg/app.xml.
        if (cfgPath.endsWith("/")) {
          cfgPath = cfgPath.substring(0, cfgPath.length() - 1);
        }

        if (fileName.charAt(0) != '/') {
          fileName = '/' + fileName;
        }

        FileSystemResource r = new FileSystemResource(cfgPath + fileName);
        if (r.exists()) {
          return r;
        } else {
          // When the file is not on disk, the same name, including the leading slash added above,
          // is retried as a classpath resource.
          location = "classpath:" + fileName.trim();
        }
      }
    }

    return super.getResource(location);
  }

  /**
   * ユーザ定義のspringのbeanfactory生成クラスが指定された場合は、<br>
   * ユーザ定義のspringのbeanfactory生成クラスが生成したbeanfactoryを返す。<br>
   */
  @Override
  protected DefaultListableBeanFactory createBeanFactory() {
    // to support lazy load
    if (Env.LAZY_LOAD_APPLICATION_CONTEXT) {
      // The lazy-load flag takes precedence over any custom factory class setting.
      return new LazyLoadBeanFactory(getInternalParentBeanFactory());
    }
    // 他のbeanfactory生成クラスが指定された時
    if (!StringUtils.isBlank(Env.getValue("EBaoXmlWebApplicationContext.createBeanFactory"))) {
      try {
        // ユーザ定義のspringのbeanfactory生成クラスに関連付くクラスを読み込み
        Class BeanFactoryClass = Class
            .forName(Env.getValue("EBaoXmlWebApplicationContext.createBeanFactory"));
        // ユーザ定義のspringのbeanfactory生成クラスのコンストラクタを取得
        Constructor constructor = BeanFactoryClass.getConstructor(BeanFactory.class);
        // ユーザ定義のspringのbeanfactory生成クラスのオブジェクトを生成
        return (DefaultListableBeanFactory) constructor
            .newInstance(getInternalParentBeanFactory());
      } catch (Exception e) {
        // Failing to load the class, find its constructor taking a BeanFactory, or build the
        // instance aborts factory creation, with the configured class name in the message.
        throw new RuntimeException(
            "Can't initialize customer Spring createBeanFactory: " + Env
                .getValue("EBaoXmlWebApplicationContext.createBeanFactory"), e);
      }
    } else {
      return super.createBeanFactory();
    }
  }
}
