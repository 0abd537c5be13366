/*
 * Process-wide holder that lazily builds and initializes one EBaoPluginManager. The setters can
 * supply a state store and descriptor factory, but only before the first getPluginManager call.
 * After that the cached manager is returned and those fields are not read again. The defaults are
 * FilePluginStateStore and EBaoModuleDescriptorFactory.
 */
package com.ralvafen.foundation.plugin;

import com.opensymphony.tonic.DefaultModuleDescriptorFactory;
import com.opensymphony.tonic.PluginStateStore;
import com.opensymphony.tonic.loaders.SinglePluginLoader;

import java.util.ArrayList;
import java.util.List;

public class PluginManagerLocator {

	private static final PluginManagerLocator LOCATOR = new PluginManagerLocator();

	private PluginStateStore stateStore;

	private DefaultModuleDescriptorFactory moduleDescriptorFactory;

	private EBaoPluginManager pluginManager;

	public void setModuleDescriptorFactory(DefaultModuleDescriptorFactory moduleDescriptorFactory) {
		this.moduleDescriptorFactory = moduleDescriptorFactory;
	}

	public void setStateStore(PluginStateStore stateStore) {
		this.stateStore = stateStore;
	}
	
	private PluginManagerLocator(){
		
	}
	
	public static PluginManagerLocator getObject(){
		return LOCATOR;
	}

	/**
	 * Gets the initialized {@link EBaoPluginManager}.
	 */
	public synchronized EBaoPluginManager getPluginManager() {
		// The method is synchronized, so concurrent first callers wait while one thread constructs
		// and initializes the manager, and the manager is created once.
		if (pluginManager != null)
			return pluginManager;
		if (stateStore == null) {
			this.stateStore = new FilePluginStateStore();
		}
		if (moduleDescriptorFactory == null) {
			moduleDescriptorFactory = new EBaoModuleDescriptorFactory();
		}
		pluginManager = new DefaultEBaoPluginManager(stateStore, initSysPlugins(), moduleDescriptorFactory);
		pluginManager.init();
		return pluginManager;
	}

	// add plugin path here if there is/are new plugin path(s) 
	protected List initSysPlugins() {
		// Returns a new list holding a single loader for system-security-plugin.xml. Any further
		// plugin file needs its own loader added to this list.
		List pluginLoaders = new ArrayList();
		pluginLoaders.add(new SinglePluginLoader("system-security-plugin.xml"));
		return pluginLoaders;
	}
}
