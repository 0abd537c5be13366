/*
 * Renders the BACK_LINK request attribute as a script that creates a BackLink object in a window
 * property named by the link id and configures it. The script is followed by an anchor or button
 * whose click calls back() on that object. Display type and title come from the inherited
 * ModuleLinkTag fields, and nothing is written when the attribute is absent.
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

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class BackLinkTag extends ModuleLinkTag {
  private static final Log logger = Log.getLogger(BackLinkTag.class);

  public int doEndTag() throws JspException {
    HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
    ModuleLink backLink = (ModuleLink) request
        .getAttribute(Constants.BACK_LINK);

    if (logger.isDebugEnabled()) {
      logger.debug("BackLink - " + backLink);
    }

    if (backLink != null) {
    	
      // The id is JavaScript-escaped and used as a bracketed window property, so id abc gives
      // window["abc"]. Inside the onclick attribute it is HTML-escaped again, giving
      // window[&quot;abc&quot;].back().
      String linkId = "window[\"" + StringEscapeUtils.escapeJavaScript(backLink.getLinkId()) + "\"]";
      String backLinkName = backLink.getBackLinkName();
      String backLinkParameters = backLink.getBackLinkParameters();
      String backModuleId = backLink.getBackModuleId();

      StringBuffer linkHtml = new StringBuffer(100);
      linkHtml.append("<script>\n");

      linkHtml.append(linkId + " = new BackLink();\n");

      if (StringUtils.isNotBlank(backLinkName)) {
        // The context path is prepended here, so stored back link names are context-relative.
        linkHtml.append(linkId + ".setBackLinkName(\""
            + request.getContextPath() + backLinkName + "\");\n");
      }

      if (StringUtils.isNotBlank(backLinkParameters)) {
        // The parameter text is JSON, so it is JavaScript-escaped to sit inside a double-quoted
        // string argument.
        linkHtml.append(linkId + ".setBackParameters(\""
            + StringEscapeUtils.escapeJavaScript(backLinkParameters) + "\");\n");
      }
      
      if (StringUtils.isNotBlank(backModuleId)) {
          linkHtml.append(linkId + ".setBackModuleId(\"" + backModuleId
              + "\");\n");
        }

      linkHtml.append("</script>");
      linkHtml.append("\n");

      // Display type is matched case-insensitively; any value other than link or button produces
      // only the script block.
      if (Constants.LINK_DISPLAY_TYPE_LINK.equalsIgnoreCase(displayType)) {
        linkHtml.append("<a href=\"#\" onclick=\"javascript:");
        linkHtml.append(StringEscapeUtils.escapeHtml(linkId) + ".back()\">");

        if (StringUtils.isNotBlank(translatedTitle)) {
          linkHtml.append(translatedTitle);
        }

        linkHtml.append("</a>");
      } else if (Constants.LINK_DISPLAY_TYPE_BUTTON
          .equalsIgnoreCase(displayType)) {
        linkHtml
            .append("<input type=\"button\" class=\"button btn\" onclick=\"javascript:");
        linkHtml.append(StringEscapeUtils.escapeHtml(linkId) + ".back()\"");

        if (StringUtils.isNotBlank(translatedTitle)) {
          linkHtml.append(" value=\"");
          linkHtml.append(translatedTitle);
          linkHtml.append("\"");
        }

        linkHtml.append(" />");
      }

      JspWriter out = pageContext.getOut();

      try {
        out.write(linkHtml.toString());
      } catch (IOException e) {
        throw new JspTagException(e.getMessage());
      }
    }

    return EVAL_PAGE;
  }
}
