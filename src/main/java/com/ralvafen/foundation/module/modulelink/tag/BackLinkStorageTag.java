/*
 * Writes the BACK_LINK request attribute out as hidden form inputs so the back-link data can
 * travel with a submitted form. doEndTag emits one input per non-blank field, named by the
 * Constants keys that ModuleLink.doContinue reads back. Nothing is written when the attribute is
 * absent.
 */
package com.ralvafen.foundation.module.modulelink.tag;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.modulelink.Constants;
import com.ralvafen.foundation.module.modulelink.ModuleLink;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Used to generate back link information to hidden field in Http FORM. Once
 * BackLink class is not suitable for FORM parameter, you can use this tag to
 * keep the back link information.
 */
public class BackLinkStorageTag extends TagSupport {
  private static final Log logger = Log.getLogger(BackLinkStorageTag.class);

  public BackLinkStorageTag() {
    super();
  }

  /**
   * The tag body is never evaluated; all output happens in doEndTag.
   */
  public int doStartTag() {
    return SKIP_BODY;
  }

  public int doEndTag() throws JspException {
    HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
    ModuleLink backLink = (ModuleLink) request
        .getAttribute(Constants.BACK_LINK);

    if (logger.isDebugEnabled()) {
      logger.debug("BackLink - " + backLink);
    }

    StringBuffer backLinkHtml = new StringBuffer(200);

    if (backLink != null) {
      String toLinkId = backLink.getLinkId();
      String backLinkName = backLink.getBackLinkName();
      String backLinkParameters = backLink.getBackLinkParameters();
      String backModuleId = backLink.getBackModuleId();

      // createHiddenHtml returns null for blank fields, and those fields are omitted. Each emitted
      // input except the back module id one is followed by a newline.
      String str = createHiddenHtml(Constants.TO_LINK_ID, toLinkId);

      if (StringUtils.isNotBlank(str)) {
        backLinkHtml.append(str);
        backLinkHtml.append("\n");
      }

      str = createHiddenHtml(Constants.BACK_LINK_NAME, backLinkName);

      if (StringUtils.isNotBlank(str)) {
        backLinkHtml.append(str);
        backLinkHtml.append("\n");
      }

      str = createHiddenHtml(Constants.BACK_LINK_PARAMETERS, backLinkParameters);

      if (StringUtils.isNotBlank(str)) {
        backLinkHtml.append(str);
        backLinkHtml.append("\n");
      }
      
      str = createHiddenHtml(Constants.BACK_MODULE_ID, backModuleId);

      if (StringUtils.isNotBlank(str)) {
        backLinkHtml.append(str);
      }

      JspWriter out = pageContext.getOut();

      try {
        out.write(backLinkHtml.toString());
      } catch (IOException e) {
        // Only the IOException's message is carried into the JspTagException.
        throw new JspTagException(e.getMessage());
      }
    }

    // The rest of the page is always processed, whether or not a back link was found.
    return EVAL_PAGE;
  }

  /**
   * Returns null when either name or value is blank. The value is HTML-escaped, so a"b is written
   * as value="a&quot;b"; the name is written as given.
   */
  private String createHiddenHtml(String name, String value) {
    if (StringUtils.isBlank(name) || StringUtils.isBlank(value)) {
      return null;
    }

    StringBuffer html = new StringBuffer(100);
    html.append("<input type=\"hidden\"");
    html.append(" name=\"");
    html.append(name);
    html.append("\" value=\"");
    html.append(StringEscapeUtils.escapeHtml(value));
    html.append("\"/>");

    return html.toString();
  }
}
