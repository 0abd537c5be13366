/*
 * Adds user and company lookups backed by AppContext to the foundation config manager.
 */
package com.ralvafen.pub.util.config;

import com.ralvafen.pub.framework.AppContext;
import com.ralvafen.pub.framework.GenericException;

public class ConfigManager extends
    com.ralvafen.foundation.common.config.ConfigManager {
  /**
   * A GenericException is printed and swallowed, so callers get null instead of an exception.
   */
  public static String getCustomerCompanyName() {
    try {
      return AppContext.getCustomerCompanyName();
    }
    catch (GenericException e) {
      e.printStackTrace();
    }
    return null;
  }

  public static Long getUserId() {
    return new Long(AppContext.getCurrentUser().getUserId());
  }

  public static void setUserId(Long userID) {
  }

  public static void setCustomerCompanyName(String string) {
  }

}
