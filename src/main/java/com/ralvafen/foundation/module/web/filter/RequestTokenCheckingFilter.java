/*
 * Rejects with 400 any request that is not on the ignore list and fails a cross-site check. A
 * Referer from a host other than this server or the configured CAS server fails. A trusted Referer
 * with an x-flash-version header passes. Every other request must carry a syskey_request_token
 * parameter equal to the token WebUtil gives for the request. The ignore list comes from the
 * comma-separated ignoreURIs filter parameter.
 */
package com.ralvafen.foundation.module.web.filter;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.jsp.IFilterConfigLocalizer;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Set;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * <p>
 * Validation for ReuqestToken in the incoming URI. This tool is designed to prevent CSRF attack.
 * </p>
 * 
 */
public class RequestTokenCheckingFilter extends GenericFilter {

  private static final Log logger = Log.getLogger(RequestTokenCheckingFilter.class);

  private Set<String> ignoreURIs;

  public void init(FilterConfig config) throws ServletException {
    IFilterConfigLocalizer filterConfigLocalizer = (IFilterConfigLocalizer) ModuleConfigManager
        .getInstance().getLocalizer(IFilterConfigLocalizer.class);

    this.ignoreURIs = WebUtil.convertToSet(filterConfigLocalizer
        .findConfigParams(config.getFilterName()).get("ignoreURIs"), ",");
  }

  protected void executeFilter(ServletRequest req, ServletResponse resp,
      FilterChain chain) throws Exception {
    HttpServletRequest httpReq = (HttpServletRequest) req;

    // The ignore list is matched against the URI after delPreSlash and after dropping as many
    // characters as the context path has.
    String requestURI = WebUtil.delPreSlash(httpReq.getRequestURI());
    int index = httpReq.getContextPath().length();
    requestURI = requestURI.substring(index);

    if (!WebUtil.contains(this.ignoreURIs, requestURI) && this.check(httpReq) == false) {
      ((HttpServletResponse) resp).sendError(HttpServletResponse.SC_BAD_REQUEST);
    } else {
      chain.doFilter(req, resp);
    }
  }

  private boolean check(HttpServletRequest httpReq) {
    // 如果存在referer但提交源不可信，验证失败
    // 如果提交源可信且x-flash-version不是null，直接通过验证
    // 其余情况检查请求token
    String referer = httpReq.getHeader("Referer");
    // A missing or blank Referer skips the host check and falls through to the token check.
    if (StringUtils.isNotBlank(referer)) {
      try {
        if (this.trustReferer(referer, httpReq) == false) {
          return false;
        }
        if (httpReq.getHeader("x-flash-version") != null) {
          return true;
        }
      } catch (MalformedURLException e) {
        // A Referer that does not parse as a URL is treated as untrusted.
        logger.error(e);
        return false;
      }
    }
    String id = httpReq.getParameter("syskey_request_token");
    // A missing parameter gives null, which does not equal a non-null token.
    return WebUtil.getRequestToken(httpReq).equals(id);
  }

  private boolean trustReferer(String referer, HttpServletRequest httpReq)
      throws MalformedURLException {
    // Only hosts are compared, as exact strings, so the Referer's scheme and port do not matter;
    // with no CAS address configured, only the server name is accepted.
    URL u = new URL(referer);
    URL casAddr = null;

    if (StringUtils.isNotBlank(Env.CAS_SERVER_ADDR)) {
      casAddr = new URL(Env.CAS_SERVER_ADDR);
    }

    // 如果Referer主机与请求主机相同，则为合法
    if (httpReq.getServerName().equals(u.getHost())) {
      return true;
    }
    // 如果Referer主机与CAS主机相同，则为合法
    if (casAddr != null && casAddr.getHost().equals(u.getHost())) {
      return true;
    }

    return false;
  }

}
