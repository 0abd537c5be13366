/*
 * Struts action that resets cached state: it clears the session's menu attribute, then empties the
 * cache through Cache.clearAll, and sends the user on the home forward.
 */
package com.ralvafen.foundation.app.sys.clearcache;

import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ClearCacheAction extends GenericAction {
    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // drop the cached menu so it is rebuilt on the next request
        request.getSession().setAttribute("allmenu", null);
        
        // This is a static call, and nothing here limits the clear to the current user's entries.
        Cache.clearAll();
        return getHomeForward();
    }
}
