/*
 * Stand-in for OpenSymphony Tonic (the plugin framework of the application; no registry serves it).
 * Written from the callers in com.ralvafen.foundation.plugin: only the members they call.
 */
package com.opensymphony.tonic;

import java.util.HashMap;
import java.util.Map;

/** Element name to descriptor class, filled by addModuleDescriptor. */
public class DefaultModuleDescriptorFactory implements ModuleDescriptorFactory {

    private final Map descriptorClasses = new HashMap();

    public void addModuleDescriptor(String type, Class descriptorClass) {
        descriptorClasses.put(type, descriptorClass);
    }

    public boolean hasModuleDescriptor(String type) {
        return descriptorClasses.containsKey(type);
    }

    public ModuleDescriptor getModuleDescriptor(String type) throws PluginParseException {
        Class c = (Class) descriptorClasses.get(type);
        if (c == null) {
            return null;
        }
        try {
            return (ModuleDescriptor) c.newInstance();
        } catch (Exception e) {
            throw new PluginParseException(e);
        }
    }
}
