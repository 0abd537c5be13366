/*
 * Renders an error panel for the application exception stored on the request. It writes the
 * appexception.vm template straight to the page output instead of handing it to a container tag.
 * The message is the exception's description in the request's language, unless an ErrorInfo
 * request attribute carries a non-blank message, which then takes precedence.
 */
package com.ralvafen.foundation.module.tag.layout;

import com.ralvafen.foundation.module.global.WebConstant;
import com.ralvafen.foundation.module.util.i18n.MultiLangUtils;
import com.ralvafen.foundation.module.web.action.AppException;
import com.ralvafen.foundation.module.web.errinform.ErrorInfo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.commons.lang.StringUtils;

public class AppExceptionPanelTag extends LayoutTag {
    private static final long serialVersionUID = 4344015512816500737L;

    private static final String VM = "/appexception.vm";

    protected String getTemplateName() {
        return VM;
    }

    public int doEndTag() throws JspException {
        AppException exception = this.getAppException();
        if (exception == null){
            //exit if there is no failure
            return super.doEndTag();
        }
        HttpServletRequest request = (HttpServletRequest) this.pageContext
                .getRequest();
        String langId = MultiLangUtils.getLanguageId(request);

        ErrorInfo errorInfos = (ErrorInfo) request
                .getAttribute("ErrorInfoObject");
        String errorDesc = exception.getErrorDescription(langId);
        // A blank or whitespace-only errorIdMsg counts as absent, so the exception's own
        // description is kept.
        if (errorInfos != null
                && StringUtils.isNotBlank(errorInfos.getErrorIdMsg())) {
            errorDesc = errorInfos.getErrorIdMsg();
        }
        this.putContextValue("appexp_desc", errorDesc);

        this.renderView();
        return super.doEndTag();

    }

    /**
     * Null when no AppException was stored under the system key.
     */
    private AppException getAppException() {
        return (AppException) pageContext.getRequest().getAttribute(
                WebConstant.SYSKEY_APP_EXCEPTION);
    }
}
