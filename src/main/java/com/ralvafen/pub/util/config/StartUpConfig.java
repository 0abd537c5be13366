package com.ralvafen.pub.util.config;

/**
 * Static pass-through to the foundation startup config. Exceptions from the foundation are passed
 * through unchanged.
 */
public class StartUpConfig {
  /**
   * get the path to the config files
   * 
   * @throws Exception
   */
  public static String getConfigFilePath() throws Exception {
    // Delegates to ConfigFileHelper.getLocalConfigPath, not to the foundation StartUpConfig.
    return com.ralvafen.foundation.core.config.ConfigFileHelper.getLocalConfigPath();
  }

  /**
   * get the app-server path
   * 
   * @throws Exception
   */
  public static String getAppServerPath() throws Exception {
    return com.ralvafen.foundation.core.config.StartUpConfig.getAppServerPath();
  }

  /**
   * get the app-server name
   * 
   * @throws Exception
   */
  public static String getAppServerInstanceName() throws Exception {
    return com.ralvafen.foundation.core.config.StartUpConfig.getAppServerInstanceName();
  }

  /**
   * whether is a stand-alone application or not.
   * 
   * @return boolean
   * @throws Exception
   */
  public static boolean isStandAloneApp() throws Exception {
    return com.ralvafen.foundation.core.config.StartUpConfig.isStandAloneApp();
  }

  /**
   * get Customer's Company Name
   * 
   * @return String
   * @throws Exception
   */
  public static String getCustomerCompanyName() throws Exception {
    return com.ralvafen.foundation.core.config.StartUpConfig.getCustomerCompanyName();
  }

}
