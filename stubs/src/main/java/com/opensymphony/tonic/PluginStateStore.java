/*
 * Stand-in for OpenSymphony Tonic (the plugin framework of the application; no registry serves it).
 * Written from the callers in com.ralvafen.foundation.plugin: only the members they call.
 */
package com.opensymphony.tonic;

/** Keeps the enabled/disabled state of plugins and modules between runs. */
public interface PluginStateStore {

    void savePluginState(PluginManagerState state);

    PluginManagerState loadPluginState();
}
