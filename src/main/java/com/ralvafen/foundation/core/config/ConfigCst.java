package com.ralvafen.foundation.core.config;

/**
 * Shared constants for locating configuration files.
 */
public class ConfigCst
 {
  /**
   * The default name of the global configuration file.
   */
  public static final String GLOBAL_FILE = "global.properties";

  /**
   * The configuration file path.
   */
  public static final String CONFIG_FILE_PATH = "/";
}
