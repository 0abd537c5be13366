package com.ralvafen.foundation.plugin;

/**
 * Marker interface that every plugin module class must implement.
 */

public interface IPluginComponent {

}
