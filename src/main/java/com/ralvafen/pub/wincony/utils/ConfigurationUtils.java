/*
 * Reads settings from the wincony.properties resource located through ClassLoaderUtils. getValue
 * loads that resource into the static Properties object whenever it runs while hasInitial is
 * false.
 */
package com.ralvafen.pub.wincony.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class ConfigurationUtils {
  private static final Logger logger = 
    Logger.getLogger(ConfigurationUtils.class);

  private static Properties prop;
   
  private static String GLOBAL_CONFIG_FILE = "wincony.properties";
  private static boolean hasInitial = false;

  public static String getValue(String key) {
    if (!hasInitial) {
      retrieveConfigurate();
    }

    return prop.getProperty(key);
  }

  protected static void retrieveConfigurate() {
    InputStream is = null;
    is = ClassLoaderUtils.getResourceAsStream(GLOBAL_CONFIG_FILE,
        ConfigurationUtils.class);

    prop = new Properties();
    try {
      // On an IOException the error is logged and prop keeps only what was read before it, so
      // missing keys give null.
      prop.load(is);
    } catch (IOException e) {
      logger.error("Couldn't load global config file", e);
      return;
    } finally {
      try {
        is.close();
      } catch (IOException e) {
        logger.error("Close InputStream failed", e);
      }
    }
  }
  
  /**
   * Prints one setting as a manual check of the loading path.
   */
  public static void main(String[] args){
    System.out.println(getValue(
        "FILE_RESOURCE_LOADER_PATH_STRUCTURE_TEMPLATE"));
  }
}
