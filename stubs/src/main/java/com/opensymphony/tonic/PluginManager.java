/*
 * Stand-in for OpenSymphony Tonic (the plugin framework of the application; no registry serves it).
 * Written from the callers in com.ralvafen.foundation.plugin: only the members they call.
 */
package com.opensymphony.tonic;

import java.util.Collection;
import java.util.List;

/** Loads plugins and tells which plugins and modules are enabled. */
public interface PluginManager {

    void init() throws PluginParseException;

    int scanForNewPlugins() throws PluginParseException;

    Collection getPlugins();

    Collection getEnabledPlugins();

    Plugin getPlugin(String pluginKey);

    Plugin getEnabledPlugin(String pluginKey);

    ModuleDescriptor getPluginModule(String completeKey);

    ModuleDescriptor getEnabledPluginModule(String completeKey);

    void enablePlugin(String pluginKey);

    void disablePlugin(String pluginKey);

    void enablePluginModule(String completeKey);

    void disablePluginModule(String completeKey);

    boolean isPluginEnabled(String pluginKey);

    boolean isPluginModuleEnabled(String completeKey);

    List getEnabledModulesByClass(Class clazz);

    List getEnabledModuleDescriptorsByClass(Class clazz);
}
