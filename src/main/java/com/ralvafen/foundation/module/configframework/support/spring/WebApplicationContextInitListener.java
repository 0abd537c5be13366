/*
 * A servlet listener that publishes a root web application context. On startup it creates an XML
 * web context with no config locations of its own and makes the context held by BeanFactory its
 * parent, so web lookups can see the module beans. On shutdown it stops that context if one was
 * published.
 */
package com.ralvafen.foundation.module.configframework.support.spring;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springframework.beans.BeanUtils;
import org.springframework.web.context.ConfigurableWebApplicationContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.XmlWebApplicationContext;

public class WebApplicationContextInitListener implements ServletContextListener {

    /* (non-Javadoc)
     * @see javax.servlet.ServletContextListener#contextDestroyed(javax.servlet.ServletContextEvent)
     */
    @Override
    public void contextDestroyed(ServletContextEvent contextEvent) {
        ConfigurableWebApplicationContext wac= (ConfigurableWebApplicationContext)contextEvent.
                                    getServletContext().
                                    getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE) ;
        if(wac!=null){                            
            // This only stops lifecycle beans; the context is not closed.
            wac.stop();
        }
    }

    /* (non-Javadoc)
     * @see javax.servlet.ServletContextListener#contextInitialized(javax.servlet.ServletContextEvent)
     */
    @Override
    public void contextInitialized(ServletContextEvent contextEvent) {
        ConfigurableWebApplicationContext wac= (ConfigurableWebApplicationContext)
                BeanUtils.instantiateClass(XmlWebApplicationContext.class);
        // Calling BeanFactory.getInstance here builds the module context if it has not been built
        // already.
        wac.setParent(BeanFactory.getInstance().getApplicationContext());
        wac.setServletContext(contextEvent.getServletContext());
        // An empty array, unlike null, keeps the context from falling back to a default XML
        // location, so it holds no bean definitions of its own.
        wac.setConfigLocations(new String[0]);
        wac.refresh();
        contextEvent.getServletContext().setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE,wac);
    }
           
}
