/*
 * Sets a configured character encoding on requests before they reach the rest of the chain,
 * reading the encoding and ignore parameters from the filter configuration at init.
 */
package com.ralvafen.foundation.module.web.filter;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.jsp.IFilterConfigLocalizer;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * General filter for setting Character encoding to each request.
 * 
 * 
 */

public class SetCharacterEncodingFilter extends GenericFilter {
  protected String encoding;

  protected FilterConfig filterConfig;

  /**
   * When true, the configured encoding replaces any encoding the client sent; when false, it is
   * applied only to requests that have none.
   */
  protected boolean ignore;

  private static final Log logger = Log.getLogger(SetCharacterEncodingFilter.class);

  public SetCharacterEncodingFilter() {
  }

  public void destroy() {
    encoding = null;
    filterConfig = null;
  }

  @Override
  public void executeFilter(ServletRequest request, ServletResponse response, FilterChain chain)
      throws IOException, ServletException {

    // Conditionally select and set the character encoding to be used
    if (ignore || request.getCharacterEncoding() == null) {
      // A null encoding, from an unset parameter, leaves the request unchanged.
      String encoding = selectEncoding(request);
      if (encoding != null)
        request.setCharacterEncoding(encoding);
    }

    // Pass control on to the next filter
    chain.doFilter(request, response);

  }

  public void init(FilterConfig filterConfig) throws ServletException {
    IFilterConfigLocalizer filterConfigLocalizer = (IFilterConfigLocalizer) ModuleConfigManager
        .getInstance().getLocalizer(IFilterConfigLocalizer.class);

    encoding = filterConfigLocalizer.findConfigParams(filterConfig.getFilterName())
        .get("encoding");

    String value = filterConfigLocalizer.findConfigParams(filterConfig.getFilterName())
        .get("ignore");

    // A missing ignore parameter defaults to true, so by default every request gets the configured
    // encoding.
    if (value == null)
      ignore = true;
    else
      ignore = StringUtils.toBoolean(value);

    if (logger.isDebugEnabled()) {
      logger.debug("encoding: " + encoding);
      logger.debug("ignore: " + ignore);
    }
  }

  /**
   * Returns the configured encoding for every request; subclasses can override it to choose one
   * per request.
   */
  protected String selectEncoding(ServletRequest request) {

    return this.encoding;
  }

}
