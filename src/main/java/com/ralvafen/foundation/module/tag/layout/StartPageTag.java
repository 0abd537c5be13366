/*
 * Wraps a page's body in a framed table: doStartTag writes the opening markup with a localized
 * headline and an inline script, the container includes the body as it is, and doEndTag writes the
 * closing tags. The headline text comes from StringResource for labelID and the request, and
 * labelID is also echoed as a msgid attribute on the span. The script moves an
 * application-exception or warning element into a hidden row and then shows that row. The two
 * methods work as a pair, since each writes only half of the table.
 */
package com.ralvafen.foundation.module.tag.layout;

import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class StartPageTag extends BodyTagSupport {

	private String labelID;
	
	public String getLabelID() {
		return labelID;
	}

	public void setLabelID(String labelID) {
		this.labelID = labelID;
	}

	/**
	 * Element ids the generated script looks up; the exception id is tried first, and the warning
	 * id only when no element has the exception id.
	 */
	private static final String appExceptionDivId = "appexdivid"; // application exception info
	private static final String warningDivId = "_warning_info_table"; // warning info

    /**
     * Any failure while building or writing the markup, including one from the resource lookup, is
     * printed and rethrown as a JspTagException that carries only the message.
     */
    public int doStartTag() throws JspException {
    	
        try {
        	HttpServletRequest req = (HttpServletRequest)this.pageContext.getRequest();
        	String text = StringResource.getStringData(labelID,req);
        	
    		JspWriter out = this.pageContext.getOut();
            StringBuffer outHtml = new StringBuffer();
            
            outHtml.append(" <TABLE cellSpacing=1 cellPadding=1 width='100%' border=0 class='table_frame'> \n");
            outHtml.append(" <TBODY><tr> \n");
            outHtml.append(" <td class='head'> \n");
            outHtml.append(" <table width='100%'  border='0' cellspacing='0' cellpadding='0'> \n");
            outHtml.append(" <tr> \n");
            outHtml.append(" <td nowrap class='font_headline'> \n");
            outHtml.append(" <span  status = useI18nTag msgid="+labelID+">");
            outHtml.append(text);
	        outHtml.append("</span></td> \n");
            outHtml.append("<td align='right'><img src='");
	        outHtml.append( WebUtil.getResourcePath((HttpServletRequest)this.pageContext.getRequest()) );
	        outHtml.append( "/images/menu_pic2.gif'></td> \n");
	        outHtml.append(" </tr> \n");
	        outHtml.append(" </table> \n");
	        outHtml.append(" \t\t</td> \n");

			//Application Exception Div
        	outHtml.append("<tr style=\"display:none\"><td class=\"t_body\"> \n");
        	outHtml.append("<div id=\"newface_warnExpDiv\" style=\"display:none\"> \n");
        	outHtml.append("</div> \n");
        	outHtml.append("<script> \n");
        	outHtml.append("var obj = null; \n");
          	outHtml.append("var isWarn = null; \n");
          	outHtml.append("obj = document.getElementById('"+appExceptionDivId+"'); \n");
          	outHtml.append("if (!obj){");
          	outHtml.append("obj = document.getElementById('"+warningDivId+"'); \n");
          	outHtml.append("isWarn = true;\n");
          	outHtml.append("} \n");
          	outHtml.append("if (obj){ \n");
          	outHtml.append("var oDiv = document.getElementById('newface_warnExpDiv'); \n");
          	outHtml.append("if (isWarn){\n");
          	outHtml.append("oDiv.appendChild(obj); \n");
          	outHtml.append("}\n");
          	outHtml.append("else{\n");
          	outHtml.append("oDiv.appendChild(obj.firstChild); \n");
          	outHtml.append("}\n");
			outHtml.append("oDiv.style.display = \"\"; \n");
			outHtml.append("oDiv.parentNode.parentNode.style.display = \"\"; \n");
          	outHtml.append("} \n");
          	outHtml.append("</script> \n");
			outHtml.append("</td></tr> \n");
 
	       	outHtml.append(" \t\t<tr> \n");
	        outHtml.append(" \t\t<td class='body'> \n");
	        
			out.print(outHtml);
			// The body is written straight to the page, between this opening markup and the
			// closing tags from doEndTag.
			return EVAL_BODY_INCLUDE;
        } catch (Exception ex) {
        	ex.printStackTrace();
           throw new JspTagException(ex.getMessage());
        } 

    } 

    /**
     * An IOException from writing is rethrown unchecked as RTException, since this override
     * declares no checked exceptions.
     */
    public int doEndTag() { 
        JspWriter out = this.pageContext.getOut();
        StringBuffer outHtml = new StringBuffer();	
        outHtml.append(" \t\t</td> \n");
	    outHtml.append(" \t\t</tr> \n");
	    outHtml.append("      </tr> \n");
	    outHtml.append("\t</TBODY>");
		outHtml.append("\t</TABLE>");
		
		try {
            out.print(outHtml);
        } catch (IOException e) {
            throw new RTException(e);
        }
		
        return EVAL_PAGE; 
    } 
       
	
	
}
