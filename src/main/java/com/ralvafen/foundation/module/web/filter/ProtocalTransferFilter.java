/*
 * Moves requests between HTTP and HTTPS by redirecting. A request is redirected to the same path
 * on the other protocol when its URI, without the context path, is in the HTTPS targets but was
 * not reached over https, or is in the HTTP targets but was not reached over http. Cookies other
 * than JSESSIONID are re-sent with their secure flag flipped. When the session holds appUser, its
 * serializable attributes are stored under a random key passed as the _jsid parameter, and the old
 * session is invalidated. On the far side a request carrying _jsid has its session refilled and is
 * redirected again to the same URL without _jsid.
 */
package com.ralvafen.foundation.module.web.filter;

import com.ralvafen.foundation.common.encrypt.OneWayHash;
import com.ralvafen.foundation.module.configframework.ModuleConfigManager;
import com.ralvafen.foundation.module.configframework.support.jsp.IFilterConfigLocalizer;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * 
 * <p>
 * ProtocalTransferFilter provides the capacity to transfer http request to https request or
 * transfer https request to http request automatically.<br>
 * <ul>
 * <li>session objects,which stored in HttpSession can be save to permanent storage, and can be
 * restored in https session</li>
 * <li>request parameters</li>
 * <li>cookies</li>
 * </ul>
 * </p>
 * 
 * 
 */
public class ProtocalTransferFilter extends GenericFilter {

  /**
   * Defines toHttpsTargets.
   */
  private Set<String> toHttpsTargets;

  /**
   * Defines toHttpTargets.
   */
  private Set<String> toHttpTargets;

  /**
   * Defines portMapper.
   */
  private PortMapper portMapper = new PortMapper();

  @Override
  protected void executeFilter(ServletRequest req, ServletResponse resp,
      FilterChain chain) throws Exception {
    HttpServletRequest hreq = (HttpServletRequest) req;
    HttpServletResponse hresp = (HttpServletResponse) resp;

    String scheme = hreq.getScheme();
    String uri = this.getNoContextUri(hreq);

    if (WebUtil.contains(this.toHttpsTargets, uri) && "https".equals(scheme) == false) {
      this.transferProtocal(hreq, hresp);
    } else if (WebUtil.contains(this.toHttpTargets, uri) && "http".equals(scheme) == false) {
      this.transferProtocal(hreq, hresp);
    } else {

      String key = hreq.getParameter("_jsid");

      // A nonblank _jsid marks the second leg of a transfer; an unknown or already used key is
      // refused with 400, because loading deletes the stored state.
      if (StringUtils.isNotBlank(key)) {
        //	去掉_jsid参数，在转变为Https协议后避免重复置入session
        if (!restoreSession(hreq, hresp, key)) {
          hresp.sendError(HttpServletResponse.SC_BAD_REQUEST);
          return;
        }

        String url = this.getRedirectURL(hreq, false);
        url = WebUtil.removeURLParameter(url, "_jsid");

        // 总是需要为重定向URL增加一个REQUEST_TOKEN
        url = WebUtil.addRequestToken(url, hreq);

        hreq.setAttribute(
            "com.ralvafen.foundation.module.web.filter.HttpResponseWrapper.not_add",
            "true");
        hresp.sendRedirect(url);

      } else {
        chain.doFilter(hreq, hresp);
      }
    }
  }

  private void transferProtocal(HttpServletRequest hreq, HttpServletResponse hresp)
      throws IOException, ServletException {
    String url = this.getRedirectURL(hreq, true);

    this.transferCookies(hreq, hresp);

    // Only sessions holding appUser are carried over. The stored key replaces the request token in
    // the URL, and the state is stored before appUser is removed and the session invalidated.
    if (this.needStoreSession(hreq)) {

      String key = this.storeSession(hreq, hresp);

      // 去掉请求token参数，改为携带会话存储key
      url = WebUtil.removeURLParameter(url, "syskey_request_token");
      url = WebUtil.addURLParameter(url, "_jsid", key);

      hreq.getSession().removeAttribute("appUser");

      hreq.getSession().invalidate();
    }

    hreq.setAttribute(
        "com.ralvafen.foundation.module.web.filter.HttpResponseWrapper.not_add", "true");
    hresp.sendRedirect(url);
  }

  /**
   * @param hreq
   * @return whether the session holds a logged-on user
   */
  private boolean needStoreSession(HttpServletRequest hreq) {

    if (hreq.getSession().getAttribute("appUser") != null)
      return true;

    return false;

  }

  /**
   * Builds the redirect URL, switching the protocol when protocalTransfer is set.
   * 
   * @param hreq
   * @param protocalTransfer whether to switch between http and https
   * @return the redirect URL
   */
  private String getRedirectURL(HttpServletRequest hreq, boolean protocalTransfer) {
    String serverName = hreq.getServerName();
    int serverPort = hreq.getServerPort();
    String contextPath = hreq.getContextPath();
    String servletPath = hreq.getServletPath();
    String pathInfo = hreq.getPathInfo();
    String query = hreq.getQueryString();

    boolean toHttp = (hreq.isSecure() && protocalTransfer)
        || (!hreq.isSecure() && !protocalTransfer);
    boolean toHttps = !toHttp;

    int outPort = serverPort;

    if (protocalTransfer) {

      if (toHttp)
        outPort = this.portMapper.getHttpPort(outPort);

      if (toHttps)
        outPort = this.portMapper.getHttpsPort(outPort);

    }

    // If no port mapper setting then use the default port
    if (outPort == -1) {
      outPort = toHttp ? 80 : 443;
    }

    // The default ports, 80 for http and 443 for https, are left out of the URL; any other port is
    // written out.
    boolean includePort = true;

    if (toHttp && outPort == 80)
      includePort = false;
    else if (toHttps && outPort == 443)
      includePort = false;

    return (toHttp ? "http" : "https") + "://" + serverName
        + (includePort ? ":" + outPort : "") + contextPath + servletPath
        + (pathInfo == null ? "" : pathInfo) + (query == null ? "" : "?" + query);
  }

  /**
   * Store current session into backend storage
   * 
   * @param hreq
   * @param hresp
   * @return SessionKey
   */
  protected String storeSession(HttpServletRequest hreq, HttpServletResponse hresp) {
    // Only Serializable attributes go into the state. The key is an MD5 of the session id joined
    // with a random number below 32000, so each transfer gets a new key.
    SessionState state = new SessionState(hreq.getSession());
    String key = OneWayHash.MD5(hreq.getSession().getId() + new SecureRandom().nextDouble() * 32000);
    SessionState.persistent(key, state);

    return key;
  }

  /**
   * Restore session according to passed sessionKey
   * 
   * @param hreq
   * @param hresp
   * @param key
   * @return if restore successfull
   * @throws IOException
   * @throws ServletException
   */
  protected boolean restoreSession(HttpServletRequest hreq,
      HttpServletResponse hresp, String key) throws IOException, ServletException {
    // load deletes the row it reads, so each key restores a session once; a key with no row gives
    // false.
    SessionState state = SessionState.load(key);
    if (state == null) {
      return false;
    }

    state.populateSession(hreq.getSession());

    return true;
  }

  /**
   * get url with no context path
   * 
   * @param hreq
   * @return the request URI without the context path
   */
  private String getNoContextUri(HttpServletRequest hreq) {

    String uri = hreq.getRequestURI();
    // Drops as many characters as the context path has, so with context /app the URI /app/login.do
    // becomes /login.do, the form the target lists are matched in.
    uri = uri.substring(hreq.getContextPath().length());
    return uri;

  }

  @Override
  public void init(FilterConfig config) throws ServletException {
    IFilterConfigLocalizer filterConfigLocalizer = (IFilterConfigLocalizer) ModuleConfigManager
        .getInstance().getLocalizer(IFilterConfigLocalizer.class);

    this.toHttpsTargets = new HashSet<String>();

    // Each target list is a comma-separated config parameter with entries trimmed; a missing value
    // gives an empty set.
    String uris = filterConfigLocalizer.findConfigParams(config.getFilterName())
        .get("toHttpsTargets");
    StringTokenizer token = new StringTokenizer(StringUtils.defaultString(uris), ",");

    while (token.hasMoreTokens()) {
      this.toHttpsTargets.add(token.nextToken().trim());
    }

    this.toHttpTargets = new HashSet<String>();

    uris = filterConfigLocalizer.findConfigParams(config.getFilterName())
        .get("toHttpTargets");
    token = new StringTokenizer(StringUtils.defaultString(uris), ",");
    while (token.hasMoreTokens()) {
      this.toHttpTargets.add(token.nextToken().trim());
    }

    String portMappers = filterConfigLocalizer
        .findConfigParams(config.getFilterName()).get("portMappers");

    if (StringUtils.isBlank(portMappers))
      return;

    // Each entry loses its first and last character before it is split on a colon, so {81:444}
    // becomes HTTP 81 to HTTPS 444. Entries without a colon or with non-digit parts are skipped.
    token = new StringTokenizer(portMappers, ",");
    while (token.hasMoreTokens()) {
      String temp = token.nextToken().trim();
      temp = temp.substring(1, temp.length() - 1);

      String[] tArr = temp.split(":");

      if (tArr.length < 2)
        continue;

      tArr[0] = tArr[0].trim();
      tArr[1] = tArr[1].trim();

      if (!NumberUtils.isDigits(tArr[0]) || !NumberUtils.isDigits(tArr[1]))
        continue;

      // addMapper replaces any earlier pair, including a default one, that shares either port.
      portMapper.addMapper(Integer.parseInt(tArr[0]), Integer.parseInt(tArr[1]));
    }

  }

  @Override
  public void destroy() {
    if (this.toHttpsTargets != null) {
      this.toHttpsTargets.clear();
    }
  }

  private void transferCookies(HttpServletRequest httpReq,
      HttpServletResponse httpResp) {
    Cookie[] cookies = httpReq.getCookies();
    if (cookies == null) {
      return;
    }
    // JSESSIONID is left alone so the container's session cookie is not rewritten. The other
    // cookies get the secure flag opposite to the current request, so cookies going to HTTPS
    // become secure-only and cookies going to HTTP lose the flag, and all are scoped to the
    // context path.
    for (Cookie c : cookies) {
      if (!"JSESSIONID".equalsIgnoreCase(c.getName())) {
        c.setSecure(!httpReq.isSecure());
        c.setPath(httpReq.getContextPath());
        httpResp.addCookie(c);
      }
    }
  }

}
