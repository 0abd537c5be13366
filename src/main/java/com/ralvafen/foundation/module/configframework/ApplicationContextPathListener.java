/*
 * Registers as a servlet context listener whose startup and shutdown callbacks have empty bodies,
 * so deployment events pass through it with no effect.
 */
package com.ralvafen.foundation.module.configframework;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class ApplicationContextPathListener implements ServletContextListener {

	public ApplicationContextPathListener(){}
	
	@Override
	public void contextDestroyed(ServletContextEvent servletContextEvent) {
	}

	@Override
	public void contextInitialized(ServletContextEvent servletContextEvent) {
	}
}
