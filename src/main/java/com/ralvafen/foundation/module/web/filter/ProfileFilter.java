/*
 * Wraps each request whose URI ends in .do or .jsp in performance monitoring. Before passing the
 * request on, it opens a profile detail and, on the first such pass for a request, a profile run.
 * After the chain returns it closes the detail and, if this pass opened the run, ends the run with
 * the session's trace id. A request attribute set to Y marks that a run is already open, so later
 * passes over the same request add details without starting a second run. Errors from the
 * monitoring calls are logged and do not stop the request.
 */
package com.ralvafen.foundation.module.web.filter;

import com.ralvafen.foundation.core.config.StartUpConfig;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.profile.MonitorConfig;
import com.ralvafen.foundation.module.profile.MonitorFactory;
import com.ralvafen.foundation.module.profile.api.Monitor;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * <p>
 * Description: Collect performance data for *.do and *.jsp calls.<br>
 * </p>
 *
 */

public class ProfileFilter extends GenericFilter {

  public ProfileFilter() {

  }

  private FilterConfig filterConfig;

  private static Log logger = Log.getLogger(ProfileFilter.class);

  private static final String PERFORMANCE_PROFILE_START_FLAG = "PERFORMANCE_PROFILE_START_FLAG";

  @Override
  public void init(FilterConfig filterConfig) throws ServletException {
    this.filterConfig = filterConfig;
  }

  @Override
  public void executeFilter(ServletRequest request, ServletResponse response,
      FilterChain filterChain) throws IOException, ServletException {
    // Takes the session up front, creating one if none exists, because the trace id is read from
    // it after the chain has run, when the session may already be invalidated.
    HttpSession session = ((HttpServletRequest) request).getSession();

    // if call is new and started by current filter
    boolean newCreatedProfileRun = false;
    Monitor monitor = null;
    Object detail = null;
    boolean needProfile = false;
    String sURL = "NA";

    boolean isJSP = false;

    try {
      if (logger.isDebugEnabled())
        logger.debug("start profile");

      monitor = MonitorFactory.getMonitor();

      String sModuleId = null;
      if (request instanceof HttpServletRequest) {
        sModuleId = WebUtil.getCurrentModuleId((HttpServletRequest) request);
        sURL = WebUtil.delPreSlash(((HttpServletRequest) request).getRequestURI());
      }

      // performance monitor for execute method
      if (sURL.endsWith(".do") || sURL.endsWith(".jsp")) {
        needProfile = true;

        if (sURL.endsWith(".jsp"))
          isJSP = true;
      }

      if (logger.isDebugEnabled())
        logger.debug("needProfile:" + needProfile);

      if (needProfile == true) {
        monitor.setProgramName(sURL);
        // Opens a run only when no outer pass on this request has opened one and the monitor
        // configuration selects this URL; a missing module id is recorded as 0.
        if (!"Y".equals(request.getAttribute(PERFORMANCE_PROFILE_START_FLAG))
            && MonitorConfig.needMonitorRun(sURL)) {
          if (sModuleId == null)
            sModuleId = "0";
          if (logger.isDebugEnabled()) {
            logger.debug("startProfileRun");
          }
          monitor.startProfileRun(StartUpConfig.getAppServerInstanceName(), sURL,
              sModuleId);
          newCreatedProfileRun = true;
          request.setAttribute(PERFORMANCE_PROFILE_START_FLAG, "Y");
        }

        if (logger.isDebugEnabled()) {
          logger.debug("startProfileDetail");
        }
        // The detail label tells JSP calls (compile+run) apart from .do calls (execute).
        if (isJSP) {
          detail = monitor.startProfileDetail("compile+run");
        } else {
          detail = monitor.startProfileDetail("execute");
        }
      }
    } catch (Exception e) {
      // print error message and continue processing
      logger.error("", e);
    }

    try {
      if (logger.isDebugEnabled())
        logger.debug("run ProfileFilter for:" + sURL);

      filterChain.doFilter(request, response);
    } finally {
      try {
        // Runs in finally so the detail and run are closed even when the chain throws; detail
        // stays null when starting it failed, and then nothing is ended.
        if (needProfile == true) {
          if (detail != null) {
            monitor.endProfileDetail(detail);
          }

          if (newCreatedProfileRun) {
            if (logger.isDebugEnabled())
              logger.debug("end ProfileFilter for");

            long traceId = 0;

            Long traceIdObj = null;
            try {
              traceIdObj = (Long) session.getAttribute("traceId");
            } catch (IllegalStateException e) {
              // user session might have been invalidated
              logger.error("", e);
            }

            // The run is ended only if the session carries a Long traceId; otherwise it is left
            // open.
            if (traceIdObj != null) {
              if (logger.isDebugEnabled())
                logger.debug("trace id : " + traceIdObj.longValue());

              traceId = traceIdObj.longValue();
              monitor.endProfileRun(traceId, sURL, 0.0, 0.0);
            }
          }
        }
      } catch (Exception e) {
        // print error message and continue processing
        logger.error("", e);
      }
    }
  }

  @Override
  public void destroy() {

  }
}
