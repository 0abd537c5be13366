package com.ralvafen.pub.security.util;

import com.ralvafen.foundation.module.web.util.WebUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * Static helper only; the private constructor stops instances.
 */
public class AccessController {
  private AccessController() {
  }

  /**
   * obtain module ID from request
   * 
   * @param request HttpServletRequest
   * @return String
   */
  public static String getCurrentModuleId(HttpServletRequest request) {
    // The module ID is read entirely by WebUtil; nothing is added or checked here.
    return WebUtil.getCurrentModuleId(request);
  }
}
