package com.ralvafen.pub.util.errhighighthtml;

import com.ralvafen.foundation.module.web.highlighthtml.ErrHighLightHtmlUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * Util Class: Error highlight Html element.
 */
public class ErrHighLightHtmlUtils {

  /**
   * for unite common exception handler to set error fileds Dynamic add error fields after first time call
   * @param request Http Servlet Request
   * @param htmlobjnames error fields names array
   */
  public static void bindHighLightObjsToReq(HttpServletRequest request, String[] htmlobjnames) {
    // Per the foundation contract, this sets the error fields, and later calls add to them.
    ErrHighLightHtmlUtil.bindHighLightObjsToReq(request, htmlobjnames);
  }

  /**
   * Add error fields.(Do not clear all) extends exsiting error fields, use this method
   **/
  public static void addHighLightObjsToReq(HttpServletRequest request,
                                           String[] htmlobjnames) {
    // Keeps the fields already bound to the request and adds these to them.
    ErrHighLightHtmlUtil.addHighLightObjsToReq(request, htmlobjnames);
  }

  /**
   * Get highlight html attributes.get
   * @param request Http Servlet Request
   * @return java.lang.String[]
   */
  public static String[] getHighLightObjects(HttpServletRequest request) {
    return ErrHighLightHtmlUtil.getHighLightObjects(request);
  }
}
