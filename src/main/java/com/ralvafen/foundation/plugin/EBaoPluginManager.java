package com.ralvafen.foundation.plugin;

import com.opensymphony.tonic.ModuleDescriptor;
import com.opensymphony.tonic.Plugin;

import java.util.Collection;
import java.util.List;

/**
 * Wraps the Tonic plugin manager API. Module methods take complete keys, while plugin methods take
 * plugin keys.
 */
public interface EBaoPluginManager {
	
	/**
	 * Init system plugin.
	 */
	public void init();
	
	/**
	 * Detects and loads any plugins that appear to have been newly added to the application.
	 */
	public int scanForNewPlugins();
	
	/**
	 * Returns all plugins.
	 * @return All plugins (enabled and disabled) loaded into the manager.
	 */
	public Collection getPlugins();
	
	/**
	 * Returns all enabled plugins.
	 * @return All enabled plugins.
	 */
	public Collection getEnabledPlugins();
	
	/**
	 * Returns a specific plugin.
	 */
	public Plugin getPlugin(String pluginKey);
	
	/**
	 * Returns a specific enabled plugin.
	 */
	public Plugin getEnabledPlugin(String pluginKey);
	
	/**
	 * Returns a specific plugin module.
	 */
	public ModuleDescriptor getPluginModule(String completeKey);
	
	/**
	 * Returns a specific enabled module.
	 * @param completeKey Module key
	 */
	public ModuleDescriptor getEnabledPluginModule(String completeKey);
	
	/**
	 * Enable a plugin.
	 */
	public void enablePlugin(String pluginKey);
	
	/**
	 * Disable a plugin.
	 */
	public void disablePlugin(String pluginKey);
	
	/**
	 * Enable a plugin module.
	 */
	public void enablePluginModule(String completeKey);
	
	/**
	 * Disable a plugin module.
	 */
	public void disablePluginModule(String completeKey);
	
	/**
	 * Returns true if the specified plugin is enabled.
	 */
	public boolean isPluginEnabled(String pluginKey);
	
	/**
	 * Returns true if the specified plugin module is enabled.
	 */
	public boolean isPluginModuleEnabled(String completeKey);
	
	/**
	 * Get all the enabled modules that are of the specified class.
	 */
	public List getEnabledModulesByClass(Class clazz);
	
	/**
	 * Get the only one enabled module with assiged out class, if no module finds return null.
	 * This method is usually be used for globle unique plugin module.
	 * 
	 * @throws RuntimeException When enabled modules count more than 1
	 */
	public Object getUniqueEnabledModuleByClass(Class clazz);
	
	/**
	 * Get a List of all the enabled moduleDescriptor instances that are of the
     * specified class. This method only returns enabled modules that are part
     * of an enabled plugin.
	 */
	public List getEnabledModuleDescriptorsByClass(Class clazz);
	
	
	/**
	 * Get the only one enabled module descriptor with assiged out class. if no module 
	 * descriptor finds return null. This method is usually be used for globle unique
	 * plugin module.
     * 
     * @throws RuntimeException When enabled modules count more than 1
     */
    public ModuleDescriptor getUniqueEnabledModuleDescriptorByClass(Class clazz);
}
