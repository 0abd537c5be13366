/*
 * Makes the foundation config file helper available under this package, unchanged.
 */
package com.ralvafen.pub.util.config;

public class ConfigFileHelper extends
    com.ralvafen.foundation.core.config.ConfigFileHelper {

}
