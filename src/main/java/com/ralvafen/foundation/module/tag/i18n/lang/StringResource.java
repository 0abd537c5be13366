/*
 * Looks up a localized string by its id, passing the current request and the optional dataSrc
 * table to the i18n StringResource utility, and prints the text in place of the tag without
 * evaluating any body. When escapeJavaScript is enabled the text is JavaScript-escaped. Otherwise
 * single and double quotes are replaced with character references, and in the development
 * environment the text can be wrapped in a span that names the message id. doEndTag clears
 * orgTable and dataSrc after each use of the tag.
 */
package com.ralvafen.foundation.module.tag.i18n.lang;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.Cst;
import com.ralvafen.foundation.module.profile.MonitorFactory;
import com.ralvafen.foundation.module.profile.api.Monitor;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * <p>
 * Description: JSP tag that writes an i18n string resource
 * </p>
 */

public class StringResource extends TagSupport {

	private String id = null;

	private String escapeJavaScript = "false";

	protected Monitor monitor = null;

	private String noHighLight = "false";
	
	private String orgTable = null;
	
	private String spanForHighlightBegin = "<span  status = useI18nTag msgid=";

	private final String spanForHighlightEnd = "</span>";

	private static String contextPath="/ls";

	private Hashtable dataSrc = null;
	
	
	
	public StringResource() {
		monitor = MonitorFactory.getMonitor();
		monitor.setProgramName(this.getClass().getName());
	}


	/**
	 * doStartTag
	 * 
	 * @return int
	 * @throws JspException
	 */
	
	public int doStartTag() throws JspException {

		// The profile detail opened here is closed only after the output is written; the try below
		// catches every Throwable, so lookup or write failures still reach endProfileDetail.
		Object detail = monitor.startProfileDetail("doStartTag");
		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
		try {
			if (getId() == null) {
			}

			String sResult = com.ralvafen.foundation.module.util.i18n.StringResource.getStringData(getId(), req,
					dataSrc);

			String output = "";
			if ("TRUE".equalsIgnoreCase(this.escapeJavaScript)) {
				output = StringUtils.escapeJavaScript(sResult);
			} else {
				// Quotes are replaced so the text can sit inside a quoted HTML attribute as well
				// as in element content.
				sResult = org.apache.commons.lang.StringUtils.replace(sResult,
						"'", "&#39");
				sResult = org.apache.commons.lang.StringUtils.replace(sResult,
						"\"", "&quot;");
				// Highlighting needs all three conditions: the development environment flag,
				// HIGHLIGHT_STRRES_MSG set to Y or TRUE, and noHighLight on this tag not set to
				// true or Y.
				if (Cst.ENV_FLAG_DEV.equalsIgnoreCase(Env.ENV_FLAG)
						&& ("Y".equalsIgnoreCase(Env.getValue("HIGHLIGHT_STRRES_MSG")) 
								|| "TRUE".equalsIgnoreCase(Env.getValue("HIGHLIGHT_STRRES_MSG")))
						&& !"true".equalsIgnoreCase(this.noHighLight)
						&& !"Y".equalsIgnoreCase(this.noHighLight)																		
						){
					contextPath=req.getContextPath();					
					// For id btn.save, orgTable T1 and text Save this builds <span  status =
					// useI18nTag msgid=btn.save orgTable=T1 >Save</span>; the orgTable part is
					// left out when it is null or empty.
					output=spanForHighlightBegin+getId();
					if(!StringUtils.isNullOrEmpty(this.orgTable)) 
						output+=" orgTable="+this.orgTable;					
					output += " >" + sResult + spanForHighlightEnd;

				} else {
					output = sResult;
				}
			}
			JspWriter writer = pageContext.getOut();
			try {
				writer.print(output);
			} catch (IOException e) {
				throw new JspException(e.toString());
			}
		} catch (Throwable ex) {
		}

		monitor.endProfileDetail(detail);
		return SKIP_BODY;
	}

	/**
	 * doEndTag
	 * 
	 * @return int
	 * @throws JspException
	 */
	public int doEndTag() throws JspException {
		release();
		return EVAL_PAGE;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEscapeJavaScript() {
		return escapeJavaScript;
	}

	public void setEscapeJavaScript(String escapeJavaScript) {
		// Only true or Y, in any case, switch JavaScript escaping on; any other value, including
		// false, leaves the current setting unchanged.
		if ("true".equalsIgnoreCase(escapeJavaScript)
				|| "Y".equalsIgnoreCase(escapeJavaScript)) {
			this.escapeJavaScript = "true";
		}
	}
	
	public void setNoHighLight(String noHighLight) {
		this.noHighLight = noHighLight;
	}


	/**
	 * Release all allocated resources.
	 */
	public void release() {
		// Clears only the per-use lookup attributes; id, escapeJavaScript and noHighLight are not
		// reset here.
		this.orgTable=null;
		dataSrc = null;
	}

	public String getOrgTable() {
		return orgTable;
	}


	public void setOrgTable(String orgTable) {
		this.orgTable = orgTable;
	}
	
	public Hashtable getDataSrc() {
		return dataSrc;
	}

	public void setDataSrc(Hashtable dataSrc) {
		this.dataSrc = dataSrc;
	}

}
