package com.ralvafen.foundation.module.security.util;

import com.ralvafen.foundation.module.web.util.WebUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SecurityUtil {
  public SecurityUtil() {
  }
  
  
  /**
   * logout, will invalidate the session and clear the cookies
   * @param request
   */
  public static void logout(HttpServletRequest request, HttpServletResponse response) {
    
    request.getSession().invalidate();
    WebUtil.clearCookies(request, response);
  }
}
