/*
 * Builds the statistics list for a cache management page. It asks the Cache facade for every
 * region name and reads each region's size, hit count and error count into a CacheManagerModel. It
 * stores the list as the "cacheList" request attribute and forwards to "success". Only statistics
 * are read here; no cache state changes.
 */
package com.ralvafen.foundation.app.cache;

import com.ralvafen.foundation.module.cache.CacheManagerModel;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CacheRegionInfoAction extends GenericAction {
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // A null or empty region array skips the loop, so the page still gets an empty list under
        // "cacheList" instead of a missing attribute.
        String[] strArray = Cache.listAllRegions();
        List cacheList = new ArrayList();

        if (strArray != null && strArray.length > 0) {
            for (int i = 0; i < strArray.length; i++) {
                String regionName = strArray[i];

                int cacheSize = Cache.size(regionName);
                Cache.getLastAccessTm(regionName);
                int hitCount = Cache.getHitCount(regionName);
                int errorCount = Cache.getErrorCount(regionName);

                CacheManagerModel cacheManagerModel;

                cacheManagerModel = new CacheManagerModel();
                cacheManagerModel.setRegionName(regionName);
                cacheManagerModel.setCacheSize(cacheSize);
                cacheManagerModel.setHitCount(hitCount);
                cacheManagerModel.setErrorCount(errorCount);

                cacheList.add(cacheManagerModel);
            }
        }

        request.setAttribute("cacheList", cacheList);

        return mapping.findForward("success");
    }
}
