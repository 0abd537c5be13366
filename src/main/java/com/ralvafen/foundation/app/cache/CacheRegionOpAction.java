/*
 * Runs one operation on a named cache region, chosen by the requestAction parameter. CLEARCACHE
 * clears the region's statistics and then its entries, and REFRESH clears the statistics and then
 * refreshes the region. CLEARCALLERS clears the region's callers and forwards straight to the
 * region info page. Any other value leaves the cache untouched and ends at the "success" forward.
 */
package com.ralvafen.foundation.app.cache;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CacheRegionOpAction extends GenericAction {
    private static Log logger = Log.getLogger(CacheRegionOpAction.class);

    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // requestAction must be present, because getParameter returns null for a missing parameter
        // and toUpperCase then throws NullPointerException. Upper-casing makes the match
        // case-insensitive, so "refresh" selects the REFRESH branch.
        String requestAction = request.getParameter("requestAction")
                .toUpperCase();
        String regionName = request.getParameter("regionName");

        if (logger.isDebugEnabled()) {
            logger.debug("requestAction:" + requestAction);
            logger.debug("regionName:" + regionName);
        }

        // Statistics are cleared before the data operation in both the clear and the refresh
        // branch.
        if ("CLEARCACHE".equals(requestAction)) {
            Cache.clearCacheInfo(regionName);
            Cache.clear(regionName);
        } else if ("REFRESH".equals(requestAction)) {
            Cache.clearCacheInfo(regionName);
            Cache.refresh(regionName);
        } else if ("CLEARCALLERS".equals(requestAction)) {
            if (logger.isDebugEnabled()) {
                logger.debug("##### Start to clearcallers #####");
            }
            Cache.clearCallersByRegion(regionName);
            // This branch forwards to the region info action itself and returns no further
            // forward.
            getServlet().getServletContext()
                    .getRequestDispatcher(
                            "/tool/cacheManager.CacheRegionInfo.do?regionName="
                                    + regionName).forward(request, response);
            return null;
        }

        return mapping.findForward("success");
    }
}
