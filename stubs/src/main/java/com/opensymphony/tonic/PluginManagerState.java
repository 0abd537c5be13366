/*
 * Stand-in for OpenSymphony Tonic (the plugin framework of the application; no registry serves it).
 * Written from the callers in com.ralvafen.foundation.plugin: only the members they call.
 */
package com.opensymphony.tonic;

import java.util.Hashtable;
import java.util.Map;

/**
 * Plugin key or complete module key to Boolean (enabled); a key not held counts as enabled. A
 * Hashtable like the Properties the state store writes it to: a null key is refused when set, so
 * it never reaches the store.
 */
public class PluginManagerState {

    private final Map map = new Hashtable();

    public Map getMap() {
        return map;
    }

    public void setState(String key, Boolean enabled) {
        map.put(key, enabled);
    }

    public Boolean getState(String key) {
        return (Boolean) map.get(key);
    }
}
