/*
 * When the tag ends, writes the token from WebUtil.getRequestToken as a hidden input named
 * syskey_request_token, so the enclosing form submits it back.
 */
package com.ralvafen.foundation.module.tag.page;

import com.ralvafen.foundation.module.web.util.WebUtil;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class RequestTokenTag extends TagSupport {
	
	private static final long serialVersionUID = 6354366942288529369L;
	
	@Override
	public int doEndTag() throws JspException {
		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
		String s = WebUtil.getRequestToken( req );
		
		JspWriter writer = pageContext.getOut();
        try{
            writer.print("<input type=\"hidden\" value=\""+s+"\" name=\""+"syskey_request_token"+"\"/>");
        }catch(IOException e){
            throw new JspException(e);
        }
		// Delegates to TagSupport, which goes on evaluating the rest of the page.
		return super.doEndTag();
	}

}
