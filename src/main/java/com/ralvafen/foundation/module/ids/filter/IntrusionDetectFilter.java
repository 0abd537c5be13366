/*
 * Servlet filter that turns detected intrusions into a 403 response. A request already flagged
 * with ModSecurity events is stopped before the chain runs; otherwise the chain runs and any
 * exception thrown downstream is offered to the intrusion detector. When the detector recognizes
 * an intrusion, it is handled inside its own user transaction and the client then gets a 403
 * error. Anything else is rethrown wrapped in a RuntimeException.
 */
package com.ralvafen.foundation.module.ids.filter;

import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.ids.AppIntrusionException;
import com.ralvafen.foundation.module.ids.IntrusionDetector;
import com.ralvafen.foundation.module.ids.util.ModSecurityUtils;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.log4j.Logger;

public class IntrusionDetectFilter implements Filter {

    private static final Logger logger = Logger.getLogger(IntrusionDetectFilter.class);

    /**
     * Resolved from the application context when the filter instance is created, so that context
     * must already be available at that point.
     */
    private IntrusionDetector intrusionDetector = (IntrusionDetector) AppUserContext.getApplicationContext()
            .getBean("ids.IntrusionDetector");

    public void destroy() {
    }

    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain)
            throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) req;
        HttpServletResponse response = (HttpServletResponse) res;
        try {
            // Throwing here lets flagged requests and downstream failures share the single catch
            // path below.
            if (ModSecurityUtils.hasModSecurityEvents(request)) {
                AppIntrusionException e = ModSecurityUtils.getIntrusionException(request);
                throw e;
            }
            chain.doFilter(req, res);
        } catch (Exception e) {
            AppIntrusionException appIntrusionException = intrusionDetector
                    .extractAppIntrusionException(e);
            // A null means the failure is not an intrusion; rethrowing it wrapped means
            // IOException and ServletException from the chain also leave as RuntimeException.
            if (appIntrusionException == null) {
                throw new RuntimeException(e);
            }
            handleIntrusion(request, response, appIntrusionException);
        }
    }

    private void handleIntrusion(
        HttpServletRequest request,
        HttpServletResponse response,
        AppIntrusionException appIntrusionException) throws IOException, ServletException {
        UserTransaction trans = null;
        try {
            trans = Trans.getUserTransaction();
            // The detector's handling runs in one transaction so all of its work is committed or
            // rolled back together.
            trans.begin();
            intrusionDetector.handleAppIntrusionException(appIntrusionException);
            trans.commit();
        } catch (Exception e) {
            if (trans != null) {
                try {
                    trans.rollback();
                } catch (Exception e2) {
                    // A failed rollback is only logged, so the original failure is still the one
                    // rethrown.
                    logger.error("can't rollback", e2);
                }
            }
            throw new RuntimeException(e);
        }

        // Reached only after a successful commit; if handling fails, no 403 is sent and the
        // wrapped exception propagates instead.
        redirectToErrorPage(request, response, appIntrusionException);
    }

    public void init(FilterConfig filterConfig) throws ServletException {
    }

    private void redirectToErrorPage(
        HttpServletRequest req,
        HttpServletResponse res,
        AppIntrusionException appIntrusionException) throws IOException, ServletException {
        // Sends a 403 error with a fixed message rather than a redirect; the servlet API throws
        // IllegalStateException if the response was already committed downstream.
        res.sendError(HttpServletResponse.SC_FORBIDDEN, "Access deny: intrusion detected!");
    }
}
