/*
 * Stand-in for OpenSymphony Tonic (the plugin framework of the application; no registry serves it).
 * Written from the callers in com.ralvafen.foundation.plugin: only the members they call.
 */
package com.opensymphony.tonic.descriptors;

import com.opensymphony.tonic.ModuleDescriptor;
import com.opensymphony.tonic.Plugin;
import com.opensymphony.tonic.PluginParseException;

import org.dom4j.Element;

/**
 * A module read from its element: attributes key, name and class, child description. Subclasses
 * make the module instance (getModule).
 */
public abstract class ResourcedModuleDescriptor implements ModuleDescriptor {

    private Plugin plugin;
    private String key;
    private String name;
    private String description;
    private Class moduleClass;

    public void init(Plugin plugin, Element element) throws PluginParseException {
        this.plugin = plugin;
        this.key = element.attributeValue("key");
        this.name = element.attributeValue("name");
        this.description = element.elementTextTrim("description");
        if (key == null) {
            throw new PluginParseException("Module without key in plugin " + plugin.getKey());
        }
        String className = element.attributeValue("class");
        if (className != null) {
            try {
                moduleClass = Class.forName(className, true, Thread.currentThread().getContextClassLoader());
            } catch (ClassNotFoundException e) {
                throw new PluginParseException(e);
            }
        }
    }

    public Class getModuleClass() {
        return moduleClass;
    }

    public String getKey() { return key; }

    public String getCompleteKey() { return plugin.getKey() + ":" + key; }

    public String getName() { return name; }

    public String getDescription() { return description; }

    public Plugin getPlugin() { return plugin; }
}
