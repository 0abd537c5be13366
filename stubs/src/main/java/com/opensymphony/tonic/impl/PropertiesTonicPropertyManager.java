/*
 * Stand-in for OpenSymphony Tonic (the plugin framework of the application; no registry serves it).
 * Written from the callers in com.ralvafen.foundation.plugin: only the members they call.
 */
package com.opensymphony.tonic.impl;

/** The plugin system's property manager; the application only creates it and sets nothing. */
public class PropertiesTonicPropertyManager {
}
