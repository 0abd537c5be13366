/*
 * Stand-in for OpenSymphony Tonic (the plugin framework of the application; no registry serves it).
 * Written from the callers in com.ralvafen.foundation.plugin: only the members they call.
 */
package com.opensymphony.tonic;

import com.opensymphony.tonic.impl.PropertiesTonicPropertyManager;
import com.opensymphony.tonic.loaders.PluginLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the plugins of its loaders and keeps their enabled state in the state store: a plugin or
 * module is enabled unless the store says false.
 */
public class DefaultPluginManager implements PluginManager {

    private final PluginStateStore store;
    private final List loaders;
    private final ModuleDescriptorFactory factory;
    private final Map plugins = new LinkedHashMap();
    private PluginManagerState state;

    public DefaultPluginManager(PluginStateStore store, List loaders, ModuleDescriptorFactory factory,
            PropertiesTonicPropertyManager propertyManager) throws IOException {
        this.store = store;
        this.loaders = loaders;
        this.factory = factory;
    }

    public void init() throws PluginParseException {
        state = store.loadPluginState();
        scanForNewPlugins();
    }

    public int scanForNewPlugins() throws PluginParseException {
        int added = 0;
        for (Iterator it = loaders.iterator(); it.hasNext();) {
            for (Iterator p = ((PluginLoader) it.next()).loadAllPlugins(factory).iterator(); p.hasNext();) {
                Plugin plugin = (Plugin) p.next();
                if (!plugins.containsKey(plugin.getKey())) {
                    plugins.put(plugin.getKey(), plugin);
                    added++;
                }
            }
        }
        return added;
    }

    public Collection getPlugins() {
        return new ArrayList(plugins.values());
    }

    public Collection getEnabledPlugins() {
        List result = new ArrayList();
        for (Iterator it = plugins.values().iterator(); it.hasNext();) {
            Plugin p = (Plugin) it.next();
            if (isPluginEnabled(p.getKey())) {
                result.add(p);
            }
        }
        return result;
    }

    public Plugin getPlugin(String pluginKey) {
        return (Plugin) plugins.get(pluginKey);
    }

    public Plugin getEnabledPlugin(String pluginKey) {
        return isPluginEnabled(pluginKey) ? getPlugin(pluginKey) : null;
    }

    public ModuleDescriptor getPluginModule(String completeKey) {
        if (completeKey == null || completeKey.indexOf(':') < 0) {
            return null;
        }
        int colon = completeKey.indexOf(':');
        Plugin plugin = getPlugin(completeKey.substring(0, colon));
        return plugin == null ? null : plugin.getModuleDescriptor(completeKey.substring(colon + 1));
    }

    public ModuleDescriptor getEnabledPluginModule(String completeKey) {
        return isPluginModuleEnabled(completeKey) ? getPluginModule(completeKey) : null;
    }

    public void enablePlugin(String pluginKey) {
        changeState(pluginKey, true);
    }

    public void disablePlugin(String pluginKey) {
        changeState(pluginKey, false);
    }

    public void enablePluginModule(String completeKey) {
        changeState(completeKey, true);
    }

    public void disablePluginModule(String completeKey) {
        changeState(completeKey, false);
    }

    private void changeState(String key, boolean enabled) {
        state.setState(key, Boolean.valueOf(enabled));
        store.savePluginState(state);
    }

    private boolean enabledInState(String key) {
        Boolean b = state == null ? null : state.getState(key);
        return b == null || b.booleanValue();
    }

    public boolean isPluginEnabled(String pluginKey) {
        return plugins.containsKey(pluginKey) && enabledInState(pluginKey);
    }

    public boolean isPluginModuleEnabled(String completeKey) {
        ModuleDescriptor m = getPluginModule(completeKey);
        return m != null && isPluginEnabled(m.getPlugin().getKey()) && enabledInState(completeKey);
    }

    public List getEnabledModulesByClass(Class clazz) {
        List result = new ArrayList();
        for (Iterator it = allEnabledDescriptors().iterator(); it.hasNext();) {
            Object module = ((ModuleDescriptor) it.next()).getModule();
            if (clazz.isInstance(module)) {
                result.add(module);
            }
        }
        return result;
    }

    public List getEnabledModuleDescriptorsByClass(Class clazz) {
        List result = new ArrayList();
        for (Iterator it = allEnabledDescriptors().iterator(); it.hasNext();) {
            Object d = it.next();
            if (clazz.isInstance(d)) {
                result.add(d);
            }
        }
        return result;
    }

    private List allEnabledDescriptors() {
        List result = new ArrayList();
        for (Iterator it = getEnabledPlugins().iterator(); it.hasNext();) {
            for (Iterator m = ((Plugin) it.next()).getModuleDescriptors().iterator(); m.hasNext();) {
                ModuleDescriptor d = (ModuleDescriptor) m.next();
                if (enabledInState(d.getCompleteKey())) {
                    result.add(d);
                }
            }
        }
        return result;
    }
}
