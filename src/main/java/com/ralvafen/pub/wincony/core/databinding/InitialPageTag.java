/*
 * JSP tag that writes the request's data context XML into the page as a hidden xml island and adds
 * a script that loads it into the client-side oPage object. The XML comes from the request
 * attribute key_wincony_xmlData. It is compressed when UICEnv.compressDataContext() is on, which
 * matches the decompression in InBound.setXmlData when the data comes back. All output is written
 * in doEndTag.
 */
package com.ralvafen.pub.wincony.core.databinding;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.wincony.core.UICEnv;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringUtils;

public class InitialPageTag extends TagSupport {
    private static final Log logger = Log.getLogger(InitialPageTag.class);
    
    /**
     * Returning 0, the value of SKIP_BODY, means the tag body is never evaluated.
     */
    public int doStartTag() {
        return 0;
    }
    
    public int doEndTag() throws JspException {
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        String xmlData = (String) request.getAttribute("key_wincony_xmlData");
        if (logger.isDebugEnabled()) {
            logger.debug("Xml Data : " + xmlData);
        }
        StringBuffer strContainer = new StringBuffer(300);
        strContainer.append("<div style=\"display:none\">");
        strContainer.append("\n");
        strContainer.append("<xml id=\"dataCont\">");
        strContainer.append("\n");
        // Blank or missing XML still yields an empty xml element and the full script.
        if (StringUtils.isNotBlank(xmlData)) {
	        if (UICEnv.compressDataContext()) {
	        	try {
					xmlData=CommonUtils.compress(xmlData);
				} catch (IOException e) {
					throw new JspException(e);
				}
	        }
            strContainer.append(xmlData);
            strContainer.append("\n");
        }
        strContainer.append("</xml>");
        strContainer.append("\n");
        strContainer.append("</div>");
        strContainer.append("\n");
        strContainer.append("<script>");
        strContainer.append("\n");
        strContainer.append("var xml = document.getElementById('dataCont').innerHTML;");
        strContainer.append("\n");
        strContainer.append("oPage.loadData(xml);");
        strContainer.append("\n");
        strContainer.append("oPage.setDataId('dataCont');");
        strContainer.append("\n");
        // The context path is passed to oPage only when it is non-blank; an application deployed
        // at the root has an empty one.
        String contextPath = request.getContextPath();
        if(StringUtils.isNotBlank(contextPath))
        {
        	strContainer.append("oPage.setContextPath('"+contextPath+"');");
        	 strContainer.append("\n");
        }

        strContainer.append("window.onresize=oPage.windowResizeHandler;\n");
        strContainer.append("window.attachEvent('onload',oPage.windowResizeHandler);\n");
        // Each calendar statement below begins with a newline, so it lands on its own script line.
        strContainer.append("window.attachEvent('onload', oPage.refreshStoredView)");
        boolean isJPCal = false;
        if (CommonUtils.isJPCal()) {
           
            isJPCal = true;
        }
        // When CommonUtils.isJPCal() is true, only the isJPCal flag is written; isMinGuoCal is
        // checked only otherwise.
        if (isJPCal) {
          
            strContainer.append("\nwincony.ria.editors.isJPCal = true;");
        } else if (CommonUtils.isMinGuoCal()) {
            strContainer.append("\nwincony.ria.editors.isMinGuoCal = true;");
        }
        strContainer.append("</script>");
        
        try {
            pageContext.getOut().println(strContainer.toString());
        } catch (IOException e) {
            // the write failure is only logged
            logger.error(e, e);
        }
        // EVAL_PAGE is returned even after a failed write, so the rest of the page still renders.
        return EVAL_PAGE;
    }
}
