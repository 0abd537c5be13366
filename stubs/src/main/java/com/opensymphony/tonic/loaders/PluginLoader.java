/*
 * Stand-in for OpenSymphony Tonic (the plugin framework of the application; no registry serves it).
 * Written from the callers in com.ralvafen.foundation.plugin: only the members they call.
 */
package com.opensymphony.tonic.loaders;

import com.opensymphony.tonic.ModuleDescriptorFactory;
import com.opensymphony.tonic.PluginParseException;

import java.util.Collection;

/** Reads plugins from somewhere. */
public interface PluginLoader {

    Collection loadAllPlugins(ModuleDescriptorFactory factory) throws PluginParseException;
}
