/*
 * Stand-in for OpenSymphony Tonic (the plugin framework of the application; no registry serves it).
 * Written from the callers in com.ralvafen.foundation.plugin: only the members they call.
 */
package com.opensymphony.tonic;

import java.util.HashMap;
import java.util.Map;

/** Plugin key or complete module key to Boolean (enabled); a key not held counts as enabled. */
public class PluginManagerState {

    private final Map map = new HashMap();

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
