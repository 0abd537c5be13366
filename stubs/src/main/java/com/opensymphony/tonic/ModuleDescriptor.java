/*
 * Stand-in for OpenSymphony Tonic (the plugin framework of the application; no registry serves it).
 * Written from the callers in com.ralvafen.foundation.plugin: only the members they call.
 */
package com.opensymphony.tonic;

import org.dom4j.Element;

/** One module of a plugin, built from one child element of the plugin descriptor. */
public interface ModuleDescriptor {

    void init(Plugin plugin, Element element) throws PluginParseException;

    String getKey();

    /** pluginKey:moduleKey */
    String getCompleteKey();

    String getName();

    String getDescription();

    Object getModule();

    Plugin getPlugin();
}
