/*
 * Stand-in for OpenSymphony Tonic (the plugin framework of the application; no registry serves it).
 * Written from the callers in com.ralvafen.foundation.plugin: only the members they call.
 */
package com.opensymphony.tonic;

import java.util.Collection;

/** A plugin: a key, a name, its information and the module descriptors it declares. */
public interface Plugin {

    String getKey();

    String getName();

    PluginInformation getPluginInformation();

    Collection getModuleDescriptors();

    ModuleDescriptor getModuleDescriptor(String moduleKey);
}
