/*
 * Carries back-link data: the link id, back link name, JSON parameter text and back module id.
 * doContinue pulls these from the request, checks them and publishes this object as the BACK_LINK
 * request attribute, which BackLinkAction and the link tags read.
 */
package com.ralvafen.foundation.module.modulelink;

import com.ralvafen.foundation.module.web.util.WebUtil;

import java.io.Serializable;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ModuleLink implements Serializable {
  /**
   * Matches a whole value made of one or more characters other than < > " ' + ; carriage return or
   * line feed. For example, "/list.do?id=3" passes and "a;b" does not.
   */
  private static final Pattern _P_VALID_FIELD = Pattern
      .compile("([^<>\"'\\+;\\r\\n])+");

  private String linkId;

  private String backLinkName;

  private String backLinkParameters;

  private String backModuleId;

  public String getBackLinkName() {
    return backLinkName;
  }

  public void setBackLinkName(String backLinkName) {
    this.backLinkName = backLinkName;
  }

  public String getBackLinkParameters() {
    return backLinkParameters;
  }

  public void setBackLinkParameters(String backLinkParameters) {
    this.backLinkParameters = backLinkParameters;
  }

  public String getLinkId() {
    return linkId;
  }

  public void setLinkId(String linkId) {
    this.linkId = linkId;
  }
  
  public String getBackModuleId() {
    return backModuleId;
  }

  public void setBackModuleId(String backModuleId) {
    this.backModuleId = backModuleId;
  }

  /**
   * Each failed check returns early, leaving the fields unchanged and no attribute set. The object
   * reaches the request only when the link id and back link name are present and valid, a
   * non-blank back module id is valid, and non-blank parameters parse as a JSON object.
   */
  public void doContinue(HttpServletRequest request) {
    String toLinkId = WebUtil.retrieveValue(Constants.TO_LINK_ID, request);
    if (!isValidField(toLinkId)) {
      return;
    }

    String backLinkName = WebUtil.retrieveValue(Constants.BACK_LINK_NAME,
        request);
    if (!isValidField(backLinkName)) {
      return;
    }

    String backModuleId = WebUtil.retrieveValue(Constants.BACK_MODULE_ID,
        request);
    if (StringUtils.isNotBlank(backModuleId) && !isValidField(backModuleId)) {
      return;
    }
    
    String backLinkParameters = WebUtil.retrieveValue(
        Constants.BACK_LINK_PARAMETERS, request);

    if (StringUtils.isNotBlank(backLinkParameters)) {
      try {
        JSONObject.fromObject(backLinkParameters);
      } catch (Exception e) {
        //Just ignore;
        e.printStackTrace();
        return;
      }
    }

    setLinkId(toLinkId);
    setBackLinkName(backLinkName);
    setBackLinkParameters(backLinkParameters);
    setBackModuleId(backModuleId);

    request.setAttribute(Constants.BACK_LINK, this);
  }

  public String toString() {
    return ToStringBuilder.reflectionToString(this);
  }

  private boolean isValidField(String s) {
    return StringUtils.isNotBlank(s) && _P_VALID_FIELD.matcher(s).matches();
  }
}
