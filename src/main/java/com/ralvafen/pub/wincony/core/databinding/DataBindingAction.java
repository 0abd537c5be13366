/*
 * DataBindingAction is a template for Struts actions. process reuses InBound and OutBound objects
 * already stored as request attributes, or builds new ones around the request, response and a
 * DataConversionWork. It then calls the subclass doAction and serializes the OutBound to XML under
 * "key_wincony_xmlData". Finally it sets development-mode attributes for the view.
 */
package com.ralvafen.pub.wincony.core.databinding;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.foundation.module.web.util.WebUtil;
import com.ralvafen.pub.wincony.core.UICEnv;

import java.util.Enumeration;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public abstract class DataBindingAction extends GenericAction {

  private static final String JS_OBJ_EXTEND_SIGN = "extend";

  private static final Log logger = Log.getLogger(DataBindingAction.class);

  /**
   * process looks up these request attribute keys so that bound objects already placed in the
   * request are reused instead of rebuilt.
   */
  private static final String EXISTENT_IN_BOUND = "existent_in_bound";

  private static final String EXISTENT_ON_BOUND = "existent_on_bound";

  protected abstract ActionForward doAction(ActionMapping mapping,
                                            ActionForm form, InBound inBound,
                                            OutBound outBound) throws Exception;

  /**
   * process
   *
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   * @throws Exception
   *
   */
  public ActionForward process(ActionMapping mapping, ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) throws Exception {

    InBound inBound = (InBound) request.getAttribute(EXISTENT_IN_BOUND);
    OutBound outBound = (OutBound) request.getAttribute(EXISTENT_ON_BOUND);
    // This is created even when both bounds are reused. Only newly built bounds get it, and when
    // both are new they share this one instance.
    DataConversionWork dataConversionWork = getDataConversionWork();
    if (inBound == null) {

      inBound = new InBound();
      inBound.setRequest(request);
      inBound.setDataConversionWork(dataConversionWork);

      // The submitted XML is copied only into a newly created InBound; a reused one keeps its own
      // data.
      String submittedXmlData = request.getParameter("key_wincony_xmlData");
      if (logger.isDebugEnabled()) {
        logger.debug("Submitted xml data - " + submittedXmlData);
      }
      if (submittedXmlData != null) {
        inBound.setXmlData(submittedXmlData);
      }

    }
    if (outBound == null) {
      outBound = new OutBound();
      outBound.setResponse(response);
      outBound.setDataConversionWork(dataConversionWork);
    }

    // The subclass runs before serialization, so anything it writes to outBound shows up in the
    // XML set below.
    ActionForward forward = doAction(mapping, form, inBound, outBound);

    //update xmlData to request
    String xmlData = outBound.toXml();
    // This replaces, for the view, the XML under the same name as the incoming request parameter.
    request.setAttribute("key_wincony_xmlData", xmlData);

    boolean isDevMode = UICEnv.isDevMode();
    if (isDevMode) {
      request.setAttribute("is_dev_mode", "yes");
      // The back-navigation attributes are set only in development mode.
      request.setAttribute("backUrl", getBackUrl(request));
      request.setAttribute("backModuleId", getBackModuleId(request));
      request.setAttribute("backUrlParam", getBackModuleUrlParam(request));
    }
    else {
      request.setAttribute("is_dev_mode", "no");
    }

    if (logger.isDebugEnabled()) {
      logger.debug("xmlData is : " + xmlData);
    }

    return forward;
  }

  /**
   * getDataConversionWork
   *
   * @return DataConversionWork
   *
   */
  protected DataConversionWork getDataConversionWork() {
    //create a default dataConversionWork
    return new DataConversionWork();
  }

  private String getBackUrl(HttpServletRequest request){
    String url = request.getRequestURI();
    String cxtPath = request.getContextPath();
    // Strips the context path, for example "/app/page.do" with context "/app" becomes "/page.do".
    // An empty context path leaves the URI unchanged.
    url = url.replaceFirst(cxtPath, "");
    return url;
  }

  private String getBackModuleId(HttpServletRequest request){
    // getCookies returns null when the request has no cookies. The first cookie named
    // "current_module_id" wins, and "" is returned if there is none.
    Cookie[] cookies = request.getCookies();
    String key = "current_module_id";
    if(cookies != null){
      for (int i = 0; i < cookies.length; i++) {
        Cookie cookie = cookies[i];
        if(key.equals(cookie.getName())){
          return cookie.getValue();
        }
      }
    }
    return "";
  }

  private String getBackModuleUrlParam(HttpServletRequest request){
    Enumeration enumeration = request.getParameterNames();
    JSONObject json = new JSONObject();
    while(enumeration.hasMoreElements()){
        String name = (String)enumeration.nextElement();
        // The XML payload and the "extend" marker are left out of the back parameters.
        if("key_wincony_xmlData".equals(name) || JS_OBJ_EXTEND_SIGN.equals(name)){
          continue;
        }
        // getParameter returns only the first value of a multi-valued parameter.
        String value = request.getParameter(name);
        json.put(name, WebUtil.encodeURLComponent(value));
    }
    // Double quotes become single quotes, so {"a":"1"} becomes {'a':'1'}.
    return json.toString().replaceAll("[\"]", "'");
  }
}
