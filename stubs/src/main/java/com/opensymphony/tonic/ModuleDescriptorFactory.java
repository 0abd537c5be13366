/*
 * Stand-in for OpenSymphony Tonic (the plugin framework of the application; no registry serves it).
 * Written from the callers in com.ralvafen.foundation.plugin: only the members they call.
 */
package com.opensymphony.tonic;

/** Makes the module descriptor for an element name of the plugin descriptor. */
public interface ModuleDescriptorFactory {

    boolean hasModuleDescriptor(String type);

    ModuleDescriptor getModuleDescriptor(String type) throws PluginParseException;
}
