package com.ralvafen.foundation.web.faces.webflow;

import com.ralvafen.foundation.module.configframework.support.spring.BeanFactory;

import javax.faces.context.FacesContext;

import org.springframework.context.ApplicationContext;
import org.springframework.web.jsf.FacesContextUtils;

/**
 * Locates the Spring ApplicationContext.
 * <p>
 * Uses a static instance variable to store the instance of this singleton.
 */
public class ApplicationContextLocator {

  /** Global Instance. */
  private static final ApplicationContextLocator APPLICATION_CONTEXT_LOADER = new ApplicationContextLocator();


  /**
   * Constructor Limit instance to one per classloader.
   */
  private ApplicationContextLocator() {
  }


  /**
   * Get current instance of this locator.
   */
  public static ApplicationContextLocator getCurrentInstance() {
    return APPLICATION_CONTEXT_LOADER;
  }


  /**
   * 取得ApplicationContext
   */
  public ApplicationContext getApplicationContext() {

    // Outside a JSF request (a servlet) the module-wide context of the configuration framework.
    FacesContext facesContext = FacesContext.getCurrentInstance();
    if (facesContext == null) {
      return BeanFactory.getInstance().getApplicationContext();
    }

    // Throws IllegalStateException when no web application context is registered; BeanHelper
    // relies on catching exactly this.
    ApplicationContext ac =
        FacesContextUtils.getRequiredWebApplicationContext(facesContext);

    return ac;
  }
}
