package com.ralvafen.foundation.web.spring;

import com.ralvafen.foundation.commons.lifecycle.ApplicationLifecycleManager;

import javax.servlet.ServletContextEvent;

import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * <p>
 * Title:EbaoSpringContextLoaderListener
 * </p>
 * <p>
 * Description: starts the application lifecycle once the Spring web context is initialized and
 * shuts it down when the context is destroyed.
 * </p>
 */
@Deprecated
public class EbaoSpringContextLoaderListener extends ContextLoaderListener {

  @Override
  public void contextInitialized(ServletContextEvent event) {

    // Parent initialization must run first so the web application context exists when the
    // lifecycle manager starts.
    super.contextInitialized(event);
    WebApplicationContext wac =
        WebApplicationContextUtils.getWebApplicationContext(event.getServletContext());
    ApplicationLifecycleManager.startWebApplication(wac);
  }

  @Override
  public void contextDestroyed(ServletContextEvent event) {

    // The Spring context is closed before the application lifecycle is shut down.
    super.contextDestroyed(event);
    ApplicationLifecycleManager.shutdown();

  }

}
