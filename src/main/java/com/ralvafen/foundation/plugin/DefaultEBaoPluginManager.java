/*
 * Adapts a DefaultPluginManager to the EBaoPluginManager interface, mostly by forwarding each call
 * unchanged. A few methods add behaviour. init and scanForNewPlugins catch parse failures instead
 * of propagating them. disablePluginModule refuses modules marked required. The two getUnique
 * methods allow at most one enabled match. The three-argument constructor is the one that creates
 * the wrapped manager, and PluginManagerLocator uses it and then calls init.
 */
package com.ralvafen.foundation.plugin;

import com.ralvafen.foundation.core.logging.Log;
import com.opensymphony.tonic.DefaultPluginManager;
import com.opensymphony.tonic.ModuleDescriptor;
import com.opensymphony.tonic.ModuleDescriptorFactory;
import com.opensymphony.tonic.Plugin;
import com.opensymphony.tonic.PluginManager;
import com.opensymphony.tonic.PluginParseException;
import com.opensymphony.tonic.PluginStateStore;
import com.opensymphony.tonic.impl.PropertiesTonicPropertyManager;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

public class DefaultEBaoPluginManager implements EBaoPluginManager{
	
	private static Log logger = Log.getLogger(DefaultEBaoPluginManager.class);
	
	/**
	 * The delegate that every method forwards to; it is assigned only in the three-argument
	 * constructor.
	 */
	private PluginManager pluginManager;
	
	/**
	 * Creates a new instance of DefaultEBaoPluginManager with an empty constructor.
	 */
	public DefaultEBaoPluginManager(){
		
	}
	
	/**
	 * Construct method perform initialization.
	 */
	public DefaultEBaoPluginManager(PluginStateStore stateStore,
									List loaderList,
									ModuleDescriptorFactory moduleDescriptorFactory){
		try {
			// The fourth argument supplies configuration properties through
			// PropertiesTonicPropertyManager. An IOException from construction is wrapped in an
			// unchecked exception, so callers such as PluginManagerLocator need no checked
			// handling.
			pluginManager = new DefaultPluginManager(stateStore, loaderList, moduleDescriptorFactory, new PropertiesTonicPropertyManager());
		} catch (IOException e) {
			throw new RuntimeException("Initialize pluginManager failed", e);
		}
	}
	
	/**
	 * @see com.ralvafen.foundation.plugin.EBaoPluginManager#init()
	 */
	public void init() {
		// A PluginParseException is printed to standard error and not rethrown, so init returns
		// normally either way. The info message is logged only when the delegate's init completed.
		try {
			pluginManager.init();
			if(logger.isInfoEnabled())
				logger.info("Initialize eBao system plugin success ...");
		} catch (PluginParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @see com.ralvafen.foundation.plugin.EBaoPluginManager#scanForNewPlugins()
	 */
	public int scanForNewPlugins() {
		// Returns the delegate's count of newly loaded plugins, or 0 when parsing fails. A result
		// of 0 therefore does not distinguish a failed scan from a scan that found nothing new.
		try {
			return pluginManager.scanForNewPlugins();
		} catch (PluginParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * @see com.ralvafen.foundation.plugin.EBaoPluginManager#getPlugins()
	 */
	public Collection getPlugins() {
		return pluginManager.getPlugins();
	}

	/**
	 * @see com.ralvafen.foundation.plugin.EBaoPluginManager#getEnabledPlugins()
	 */
	public Collection getEnabledPlugins() {
		return pluginManager.getEnabledPlugins();
	}

	/**
	 * @see com.ralvafen.foundation.plugin.EBaoPluginManager#getPlugin(java.lang.String)
	 */
	public Plugin getPlugin(String pluginKey) {
		return pluginManager.getPlugin(pluginKey);
	}

	/**
	 * @see com.ralvafen.foundation.plugin.EBaoPluginManager#getEnabledPlugin(java.lang.String)
	 */
	public Plugin getEnabledPlugin(String pluginKey) {
		return pluginManager.getEnabledPlugin(pluginKey);
	}

	/**
	 * @see com.ralvafen.foundation.plugin.EBaoPluginManager#getPluginModule(java.lang.String)
	 */
	public ModuleDescriptor getPluginModule(String completeKey) {
		return pluginManager.getPluginModule(completeKey);
	}

	/**
	 * @see com.ralvafen.foundation.plugin.EBaoPluginManager#getEnabledPluginModule(java.lang.String)
	 */
	public ModuleDescriptor getEnabledPluginModule(String completeKey) {
		return pluginManager.getEnabledPluginModule(completeKey);
	}

	/**
	 * @see com.ralvafen.foundation.plugin.EBaoPluginManager#enablePlugin(java.lang.String)
	 */
	public void enablePlugin(String pluginKey) {
		pluginManager.enablePlugin(pluginKey);
	}

	/**
	 * @see com.ralvafen.foundation.plugin.EBaoPluginManager#disablePlugin(java.lang.String)
	 */
	public void disablePlugin(String pluginKey) {
		pluginManager.disablePlugin(pluginKey);
	}

	/**
	 * @see com.ralvafen.foundation.plugin.EBaoPluginManager#enablePluginModule(java.lang.String)
	 */
	public void enablePluginModule(String completeKey) {
		pluginManager.enablePluginModule(completeKey);
	}

	/**
	 * @see com.ralvafen.foundation.plugin.EBaoPluginManager#disablePluginModule(java.lang.String)
	 */
	public void disablePluginModule(String completeKey) {
		// The lookup searches enabled modules only, and its result is cast to
		// EBaoResourcedModuleDescriptor to read the required flag.
		EBaoResourcedModuleDescriptor module = (EBaoResourcedModuleDescriptor)pluginManager.getEnabledPluginModule(completeKey);
		String isRequired = module.getRequired();
		// The descriptor already checked this value against TRUE or FALSE, ignoring case, during
		// parsing. Here TRUE in any case blocks the disable and only logs a warning; for example,
		// required "true" leaves the module enabled. FALSE or an absent element lets the delegate
		// disable the module.
		if(isRequired != null && PluginConstant.REQUIRED_TRUE.equalsIgnoreCase(isRequired.toUpperCase())){
			if(logger.isWarnEnabled())
				logger.warn("Couldn't disable plugin module " + completeKey + " ,the module is required");
		}else{
			pluginManager.disablePluginModule(completeKey);
		}
	}

	/**
	 * @see com.ralvafen.foundation.plugin.EBaoPluginManager#isPluginEnabled(java.lang.String)
	 */
	public boolean isPluginEnabled(String pluginKey) {
		return pluginManager.isPluginEnabled(pluginKey);
	}

	/**
	 * @see com.ralvafen.foundation.plugin.EBaoPluginManager#isPluginModuleEnabled(java.lang.String)
	 */
	public boolean isPluginModuleEnabled(String completeKey) {
		return pluginManager.isPluginModuleEnabled(completeKey);
	}

	/**
	 * @see com.ralvafen.foundation.plugin.EBaoPluginManager#getEnabledModulesByClass(java.lang.Class)
	 */
	public List getEnabledModulesByClass(Class clazz) {
		return pluginManager.getEnabledModulesByClass(clazz);
	}

	/**
	 * @see com.ralvafen.foundation.plugin.EBaoPluginManager#getUniqueEnabledModuleByClass(java.lang.Class)
	 */
	public Object getUniqueEnabledModuleByClass(Class clazz) {
		// Goes through this class's own getEnabledModulesByClass, so it sees exactly the
		// delegate's list. A null or empty list gives null and exactly one element returns that
		// element. Two or more throw a RuntimeException after the count is logged at info level.
		List list = getEnabledModulesByClass(clazz);
		if(list != null && list.size() != 0){
			if(logger.isInfoEnabled())
				logger.info("Enabled plugin modules count is : " + list.size() + " The module type is " + clazz);
			if(list.size() > 1){
				throw new RuntimeException("The plugin module need to globle unique");
			}else{
				return list.get(0);
			}
		}
		return null;
	}

	/**
	 * @see com.ralvafen.foundation.plugin.EBaoPluginManager#getEnabledModuleDescriptorsByClass(java.lang.Class)
	 */
	public List getEnabledModuleDescriptorsByClass(Class clazz) {
		return pluginManager.getEnabledModuleDescriptorsByClass(clazz);
	}

	/**
	 * @see com.ralvafen.foundation.plugin.EBaoPluginManager#getUniqueEnabledModuleDescriptorByClass(java.lang.Class)
	 */
	public ModuleDescriptor getUniqueEnabledModuleDescriptorByClass(Class clazz) {
		// Follows the same rule for descriptors: a null or empty list gives null, exactly one
		// gives that descriptor, and more than one throws a RuntimeException. Unlike the module
		// variant, nothing is logged.
		List list = getEnabledModuleDescriptorsByClass(clazz);
		if(list == null || list.size() == 0){
			return null;
		}else if(list.size() > 1){
			throw new RuntimeException("The plugin module descriptor need to globle unique");
		}else{
			return (ModuleDescriptor)list.get(0);
		}
	}

}
