package com.ralvafen.foundation.module.modulelink;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.net.URLEncoder;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts action that sends the user back to the link stored in the BACK_LINK request attribute. If
 * that attribute is absent or its name is blank, it forwards to /mainMenu.do instead.
 */
public class BackLinkAction extends GenericAction {
  private static final Log logger = Log.getLogger(BackLinkAction.class);

  /**
   * Process a single request.
   * 
   * @param mapping
   *          The ActionMapping used to select this instance
   * @param form
   *          The ActionForm bean for this request (if any)
   * @param request
   *          The HTTP request we are processing
   * @param response
   *          The HTTP response we are creating
   * @return A forward instance describing where and how control should be forwarded, or null if the
   *         response has already been completed
   * @throws Exception
   *           if an exception occurs
   */
  public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {
    ModuleLink backLink = (ModuleLink) request
        .getAttribute(Constants.BACK_LINK);

    if (logger.isDebugEnabled()) {
      logger.debug("BackLink - " + backLink);
    }

    if (backLink != null) {
      String backLinkName = backLink.getBackLinkName();
      String backLinkParameters = backLink.getBackLinkParameters();
      StringBuffer params = new StringBuffer(100);
      String backModuleId = backLink.getBackModuleId();
      // The back module id goes into the session, not the request, so it is still there on the
      // request that follows the redirect.
      if (StringUtils.isNotBlank(backModuleId)) {    	  
    	 request.getSession().setAttribute(Constants.CURRENT_MODULE_ID, backModuleId);
    	  if (logger.isDebugEnabled()) {
    	      logger.debug("get Current_module_id : " + backModuleId+" from url and set to cookie");
    	  }
      }
      if (StringUtils.isNotBlank(backLinkParameters)) {
        // The parameters are a JSON object string. Each key and value is URL-encoded as UTF-8, and
        // a pair with a blank key or value is left out. For example, {a:'1',b:'x y'} gives
        // "a=1&b=x+y".
        JSONObject jsonObject = JSONObject.fromObject(backLinkParameters);
        int len = jsonObject.size();
        Iterator keys = jsonObject.keys();
        int i = 1;
        while (keys.hasNext()) {
          String key = (String) keys.next();
          String value = jsonObject.getString(key);

          if (logger.isDebugEnabled()) {
            logger.debug(key + " : " + value);
          }

          if (StringUtils.isNotBlank(key) && StringUtils.isNotBlank(value)) {
            params.append(URLEncoder.encode(key, "UTF-8"));
            params.append("=");
            params.append(URLEncoder.encode(value, "UTF-8"));

            // i counts every key, blank ones included, and is compared with the total size to
            // decide whether a separator follows this pair.
            if (i != len) {
              params.append("&");
            }
          }

          i++;
        }
      }

      if (StringUtils.isNotBlank(backLinkName)) {
        String ps = params.toString();
        String url = null;

        // If the name already carries a query string, the parameters are joined with "&" instead
        // of "?". The name is appended to the context path unchanged.
        if (backLinkName.indexOf("?") != -1) {
          if (StringUtils.isNotBlank(ps)) {
            url = request.getContextPath() + backLinkName + "&" + ps;
          } else {
            url = request.getContextPath() + backLinkName;
          }
        } else {
          url = request.getContextPath() + backLinkName + "?"
              + params.toString();
        }

        if (logger.isDebugEnabled()) {
          logger.debug("Url : " + url);
        }

        // The method returns null because the redirect has already completed the response, so
        // Struts must not forward as well.
        response.sendRedirect(WebUtil.addRequestToken(url, request));
        return null;
      }
    }

    /**
     * If BACK_LINK is null, forward it to the default position.
     */
    request.getRequestDispatcher("/mainMenu.do").forward(request, response);
    return null;
  }
}
