/*
 * Issues a form token on each render: the current millisecond timestamp is added to a per-session
 * set of tokens and written as a hidden input named by PAGE_TOKEN. All access to the set is
 * synchronized on the set itself. The whole set is cleared once it holds more than 3000 entries.
 */
package com.ralvafen.foundation.module.tag.page;

import com.ralvafen.foundation.module.global.WebConstant;
import com.ralvafen.foundation.module.web.action.AppException;

import java.io.IOException;
import java.util.HashSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 防止同一段代码在同一页面被提交两次
 */
public class PageToken extends BodyTagSupport {

    public int doStartTag() throws JspException {

        HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
        // Two renders in the same millisecond produce the same token, and the set stores it only
        // once.
        String sToken = String.valueOf(System.currentTimeMillis());
        
        HttpSession session = req.getSession(true);
        HashSet hPageToken = (HashSet) session.getAttribute(WebConstant.PAGE_TOKENS);
        if(hPageToken == null){
            //首次访问本模块
             hPageToken = new HashSet();
             session.setAttribute(WebConstant.PAGE_TOKENS, hPageToken);
        }
       
        synchronized (hPageToken) {
            if(hPageToken.size() > 3000) hPageToken.clear(); //超过3000个时清空，防止session中的token无限增长
            hPageToken.add(sToken);
            
            // When the page is shown again in back-access mode with the application error code
            // checked below, the new token is removed again, although its hidden field is still
            // written.
            if(WebConstant.PAGE_ACCESS_MODE__BACK.equals(req.getAttribute(WebConstant.SYSKEY_PAGE_ACCESS_MODE))){
                
                AppException appException = (AppException)req.getAttribute(WebConstant.SYSKEY_APP_EXCEPTION);
                if(appException != null && appException.getErrorCode() == 10010020002L){
                    // 回退访问且出现该错误码时，作废本次生成的token
                    hPageToken.remove(sToken);
                }
            }
            
            session.setAttribute(WebConstant.PAGE_TOKENS, hPageToken);
        }
        
        JspWriter writer = pageContext.getOut();
        try{
            writer.print("<input type=hidden name=\"" + WebConstant.PAGE_TOKEN
                            + "\" value=\"" + sToken + "\">");
        }catch(IOException e){
            throw new JspException(e.toString());
        }
        
        return EVAL_BODY_BUFFERED;
    }

    public int doEndTag() throws JspException {
        return super.doEndTag();
    }

}
