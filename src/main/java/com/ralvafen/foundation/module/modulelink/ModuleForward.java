/*
 * Hands a module-to-module navigation over to a JSP. The singleton's forward method checks its
 * arguments and stores the link id, the link names, the parameter maps and the module ids looked
 * up from module codes as request attributes under the Constants keys. It then forwards the
 * request to forward.jsp. Parameter maps are stored as object-literal text built by toJsLiteral.
 */
package com.ralvafen.foundation.module.modulelink;

import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.security.menu.data.TModuleDelegate;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class ModuleForward {
  private static final Log logger = Log.getLogger(ModuleForward.class);

  /**
   * The instance is created at class load, and the private constructor makes instance() the only
   * way to reach it; the object keeps no per-request state.
   */
  private static ModuleForward handler = new ModuleForward();

  private ModuleForward() {
  }

  public static ModuleForward instance() {
    return handler;
  }

  public void forward(String linkId, String entryLinkName, String backLinkName,
      Map entryParameters, Map backParameters, String entryModuleCode, String backModuleCode,
      HttpServletRequest request, HttpServletResponse response) {

    if (logger.isDebugEnabled()) {
      logger.debug("=========================================");
      logger.debug("LinkId - " + linkId);
      logger.debug("EntryLink name - " + entryLinkName);
      logger.debug("BackLink name - " + backLinkName);
      logger.debug("Entry parameters - " + entryParameters);
      logger.debug("Back parameters - " + backParameters);
      logger.debug("Entry module code - " + entryModuleCode);
      logger.debug("Back module code - " + backModuleCode);
      logger.debug("=========================================");
    }

    // The link id, entry link name, entry module code, request and response are required, and a
    // missing one fails with IllegalArgumentException before any attribute is set. The back link
    // name, back module code and both maps are optional.
    if (StringUtils.isBlank(linkId)) {
      throw new IllegalArgumentException("The linkId argument can't be blank");
    }

    if (StringUtils.isBlank(entryLinkName)) {
      throw new IllegalArgumentException(
          "The entryLinkName argument can't be blank");
    }

    if (StringUtils.isBlank(entryModuleCode)) {
      throw new IllegalArgumentException(
          "The entryModuleCode argument can't be blank");
    }

    if (request == null) {
      throw new IllegalArgumentException("The request argument can't be null");
    }

    if (response == null) {
      throw new IllegalArgumentException("The response argument can't be null");
    }

    request.setAttribute(Constants.TO_LINK_ID, linkId);
    request.setAttribute(Constants.ENTRY_LINK_NAME, entryLinkName);

    if (StringUtils.isNotBlank(backLinkName)) {
      request.setAttribute(Constants.BACK_LINK_NAME, backLinkName);
    }

    // A null or empty map leaves its attribute unset rather than storing an empty literal.
    if (entryParameters != null && entryParameters.size() > 0) {
      request.setAttribute(Constants.ENTRY_LINK_PARAMETERS,
          toJsLiteral(entryParameters));
    }

    if (backParameters != null && backParameters.size() > 0) {
      request.setAttribute(Constants.BACK_LINK_PARAMETERS,
          toJsLiteral(backParameters));
    }
    
    // The entry module id attribute is always set to whatever TModuleDelegate returns. The back
    // module id is looked up only when a back module code is given.
    String entryModuleId = TModuleDelegate.getModuleIdByModuleCode(entryModuleCode);
    request.setAttribute(Constants.ENTRY_MODULE_ID, entryModuleId);

    if (StringUtils.isNotBlank(backModuleCode)) {
      String backModuleId = TModuleDelegate.getModuleIdByModuleCode(backModuleCode);
      request.setAttribute(Constants.BACK_MODULE_ID, backModuleId);
    }

    // Any dispatch exception is rethrown unchecked as RTException, with the cause kept.
    try {
      request.getRequestDispatcher("/icp/ifoundation/jsp/foundation/pub/modulelink/forward.jsp")
          .forward(request, response);
    } catch (Exception e) {
      throw new RTException("Page forward failed", e);
    }
  }

  /**
   * Builds {key:'value',...} with unquoted keys and JavaScript-escaped values, adding a comma
   * after each entry except the one whose counter equals the map size. Keys and values are cast to
   * String. For example, name → O'Neil gives {name:'O\'Neil'}. The text is then parsed with
   * json-lib as a check, and an empty string is returned if that throws JSONException.
   */
  String toJsLiteral(Map map) {
    int size = map.size();
    StringBuffer str = new StringBuffer(50);
    str.append("{");

    int i = 0;
    Set keySet = map.keySet();

    for (Iterator it = keySet.iterator(); it.hasNext();) {
      i++;

      String key = (String) it.next();
      String value = (String) map.get(key);
      str.append(key);
      str.append(":");
      str.append("'");
      str.append(StringEscapeUtils.escapeJavaScript(value));
      str.append("'");

      if (size != i) {
        str.append(",");
      }
    }

    str.append("}");

    if (logger.isDebugEnabled()) {
      logger.debug("JavaScript literal - " + str.toString());
    }

    String ret = str.toString();
    try {
      JSONObject.fromObject(ret);
    } catch (JSONException e) {
      ret = "";
    }

    return ret;
  }
}
