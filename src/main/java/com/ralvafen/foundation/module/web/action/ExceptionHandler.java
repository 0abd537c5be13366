/*
 * Struts exception handler that turns any exception thrown by an action into a forward to an error
 * page. process first records the submitted page token in the session, then normalises the
 * exception with ExceptionFactory.parse and routes it by class. Application exceptions go to a
 * message page with p_msg and p_detail set on the request; system exceptions and anything else go
 * to the shared error action. The handling methods are static, so process can also be called
 * directly without a handler instance.
 */
package com.ralvafen.foundation.module.web.action;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.commons.exceptions.GenericException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.global.WebConstant;
import com.ralvafen.foundation.module.web.highlighthtml.ErrHighLightHtmlUtil;

import java.util.HashSet;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.config.ExceptionConfig;

/**
 * 项目框架中使用的异常处理器：解析异常并转到应用异常页面或系统异常页面。
 * 
 */
public class ExceptionHandler extends org.apache.struts.action.ExceptionHandler {
  public final static String FOUNDATION_PUB_ERROR_JSP = "/pub/errorExceptionAction.do";
  private static Log logger = Log.getLogger(ExceptionHandler.class);

	/**
	 * 将当前页面token值保存到session中的pageTokens列表中。
	 * 
	 * @param request
	 */
	public static void addPageToken(HttpServletRequest request)
	{
		// getSession(true) creates a session if none exists, but the token set is not created
		// here; without an existing set or a page token parameter, nothing is recorded.
		HttpSession session = request.getSession(true);
		HashSet hPageToken = (HashSet) session.getAttribute(WebConstant.PAGE_TOKENS);
		String sCurPageToken = request.getParameter(WebConstant.PAGE_TOKEN);

		if (hPageToken != null && sCurPageToken != null)
		{
			// Requests in one session can run concurrently and share this set, so access to it is
			// synchronised on the set.
			synchronized (hPageToken)
			{
				if (!hPageToken.contains(sCurPageToken))
				{
					hPageToken.add(sCurPageToken);
				}
			}
		}
	}
  
  public ExceptionHandler() {
    super();
  }
  public ActionForward execute(Exception ex,
                               ExceptionConfig ae,
                               ActionMapping mapping,
                               ActionForm formInstance,
                               HttpServletRequest request,
                               HttpServletResponse response) throws ServletException {
    return process(ex,request,response);
  }

/**
 * 异常处理过程
 * @param ex
 * @param request
 * @param response
 * @return
 * @throws ServletException
 */
	public static ActionForward process(
		Exception ex,
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException
	{
		// The token is recorded before parsing, so it is kept whichever page the request ends on.
		addPageToken(request);
		ActionForward forward = null;
		// For a non-null exception, parse returns a GenericException, and its class decides the
		// branch below.
		ex = ExceptionFactory.parse(ex);
		if (ExceptionHandler.isAppException(ex))
		{
			forward =
				ExceptionHandler.handleAppException(
					request,
					response,
					(GenericException) ex);
		}
		else if (ExceptionHandler.isSysException(ex))
		{
			forward =
				ExceptionHandler.handleSysException(
					request,
					response,
					(GenericException) ex);
		}
		else
		{
			// Reached when the parsed exception is neither kind of AppException nor SysException,
			// for example a GenericException passed through unchanged.
			forward = ExceptionHandler.handleError(request, response, ex);
		}
		return forward;
	}
/**
 * Accepts the AppException of either the commons package or this package.
 */
public static boolean isAppException(Exception ex){
    if(!(ex instanceof com.ralvafen.foundation.commons.exceptions.AppException)&&
       !(ex instanceof com.ralvafen.foundation.module.web.action.AppException)){
         return false;
    }
    return true;
  }
public static boolean isSysException(Exception ex){
  if(!(ex instanceof com.ralvafen.foundation.commons.exceptions.SysException)&&
     !(ex instanceof com.ralvafen.foundation.module.web.action.SysException)){
           return false;
  }
  return true;
}
/**
 * log the object, or the exception message, at debug level
 */
protected void debug(Object obj) {

    // Objects other than an Exception or Error are logged as "[SimpleClassName] text", for example
    // "[ExceptionHandler] null" for null; the class name is that of the runtime subclass.
    if ((!Exception.class.isInstance(obj))
            && (!Error.class.isInstance(obj))) {
        String msg = this.getClass().getName();
        msg = "["
                + msg.substring(msg.lastIndexOf(".") + 1)
                + "] ";

        if (obj == null) {
            msg += "null";
        }
        else {
            msg += obj.toString();
        }

        if (logger.isDebugEnabled()) {
            logger.debug(msg);
        }

        return;

    }
    else {
        if (logger.isDebugEnabled()) {

            Throwable throwable = (Throwable) obj;
            // Exceptions and errors are formatted by ExceptionInfoUtils instead of toString.
            logger.debug(ExceptionInfoUtils.getExceptionMsg(throwable));
        }
    }

}
  public static ActionForward handleAppException(HttpServletRequest request, HttpServletResponse response, GenericException ae) {
      return handleAppException(request,response,ae,(String)null);
  }
  public static ActionForward handleAppException(HttpServletRequest request, HttpServletResponse response, GenericException ae, String backurl) {
    String msgPage = "";
    // A back URL counts only when it is non-null, non-empty and not the literal "null" in any
    // case; p_isShowExDetail is then "true" for ENV_FLAG "1" or "2" and "false" otherwise.
    if(backurl != null && !"".equals(backurl) && !backurl.equalsIgnoreCase("null")){ 
        msgPage = backurl;
        if ("1".equals(Env.ENV_FLAG) || "2".equals(Env.ENV_FLAG)){ 
            request.setAttribute("p_isShowExDetail","true");    
        } else {
            request.setAttribute("p_isShowExDetail","false");    
        }
    }else{
        // Without a back URL, the default message page is used and p_isShowExDetail is not set.
        msgPage = "/pub/exceptionAction.do";
    }
    // When enabled, the HTML objects to highlight are looked up by error code and back URL and
    // added to the request.
    if(Env.HIGHLIGHT_HTMLOBJECTS_WHEN_ERR_HAPPEN) {
        long err_id = ae.getErrorCode();
        String[] highlightobjs = ErrHighLightHtmlUtil.getHighLightObjectsFromDB(err_id, backurl);
        ErrHighLightHtmlUtil.addHighLightObjsToReq(request, highlightobjs);
    }
    ExceptionInfo info = ExceptionInfoUtils.getExceptionInfo(ae, request);
    request.setAttribute("p_msg", info.getMsg());
    request.setAttribute("p_detail", info.getDetail());
    // The forward is not a redirect, so the request attributes set above reach the target page.
    return new ActionForward(null, msgPage, false, true);
  }
public static ActionForward handleSysException(HttpServletRequest request, HttpServletResponse response, GenericException se) {
	// The exception details are handed to ExceptionInfoUtils together with the request before the
	// forward to the shared error action.
	ExceptionInfoUtils.getExceptionInfo(se, request);	
   String errorPage = FOUNDATION_PUB_ERROR_JSP;
	return new ActionForward(null, errorPage, false, true);
    
  }
public static ActionForward
  handleError(HttpServletRequest request, HttpServletResponse response, Throwable exception){
    //save the throwable info to request scope
	ExceptionInfoUtils.getThrowableInfo(exception, request);
	return new ActionForward(null, FOUNDATION_PUB_ERROR_JSP, false, true);
  }
}
