/*
 * Turns a configured target string into a dispatch mode and a path, then answers a request with
 * them. create builds an instance whose constructor splits an optional "forward:" or "redirect:"
 * prefix from the path, and doResponse either forwards inside the container or redirects with a
 * roleId query parameter added.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.module.web.util.WebUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

/**
 * A configured URL with an optional "forward:" or "redirect:" prefix.
 * 
 */
public class LimitationTypeCustomURL {

  /**
   * URL forward to or redirect
   * 
   */
  enum UrlType {
    FORWARD, REDIRECT
  }

  /**
   * The prefix is matched case-sensitively and surrounding whitespace is dropped, so " redirect :
   * /x.do " gives group 1 "redirect" and group 2 "/x.do".
   */
  private static final Pattern P_URL = Pattern.compile("^\\s*(?:(forward|redirect)\\s*:)?\\s*(\\S*)\\s*$");

  private static final Pattern P_ABS_URL = Pattern.compile("^([^:]+://).*");

  private UrlType urlType;

  private String url;

  private LimitationTypeCustomURL(String url) {

    Matcher m = P_URL.matcher(url);
    // A path with inner spaces does not match, so urlType and url stay null.
    if (m.find()) {
      this.urlType = toUrlType(m.group(1));
      this.url = m.group(2);
    }
  }

  private static UrlType toUrlType(String type) {

    // A missing or blank prefix means FORWARD.
    if (StringUtils.isBlank(type)) {
      return UrlType.FORWARD;
    }

    return UrlType.valueOf(type.toUpperCase());
  }

  static LimitationTypeCustomURL create(String url) throws MalformedURLException {

    return new LimitationTypeCustomURL(url);
  }

  void doResponse(HttpServletRequest request, HttpServletResponse response, Long roleId) throws IOException,
      ServletException {

    if (UrlType.REDIRECT == this.urlType) {
      String reUrl = (P_ABS_URL.matcher(this.url).matches() ? "" : WebUtil.getContextPath(request)) + this.url;
      // Picks the separator, so "/a.do?x=1" with role 5 becomes "/app/a.do?x=1&roleId=5".
      if (this.url.indexOf('?') > -1) {
        response.sendRedirect(reUrl + "&roleId=" + roleId.longValue());
      } else {
        response.sendRedirect(reUrl + "?roleId=" + roleId.longValue());
      }
    } else {
      request.getRequestDispatcher(this.url).forward(request, response);
    }
  }

}
