/*
 * Adapts a pub GenericAction to the foundation action base class. process and processWarning
 * forward to the wrapped action and rethrow pub AppException, and in process also SysException, as
 * the foundation types of the same name. The translated exception keeps the error code, added
 * info, cause and message parameters. Failures of reflective invocation are unwrapped to their
 * root cause and translated only when that cause is an AppException.
 */
package com.ralvafen.pub.framework;

import com.ralvafen.pub.framework.internal.ExceptionUtils;

import java.lang.reflect.InvocationTargetException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class GenericActionProxy extends com.ralvafen.foundation.module.web.action.GenericAction {

    private GenericAction action = null;

    public GenericActionProxy() {

    }

    public GenericActionProxy(GenericAction action) {
        this.action = action;
    }

    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        try {
            return action.process(mapping, form, request, response);
        } catch (AppException ae) {
            // When the pub exception has no cause, the exception itself is passed as the cause, so
            // its stack trace survives in the foundation exception.
            com.ralvafen.foundation.module.web.action.AppException appex = new com.ralvafen.foundation.module.web.action.AppException(
                    ae.getErrorCode(), ae.getAddInfo(), ae.getCause() == null ? ae : ae.getCause());
            if (ae.getMessageParameter() != null) {
                appex.addMessageParameter(ae.getMessageParameter());
            }
            throw appex;
        } catch (SysException ae) {
            // System errors get the same translation into the foundation SysException, including
            // the fallback to the exception itself as cause.
            com.ralvafen.foundation.module.web.action.SysException sysex = new com.ralvafen.foundation.module.web.action.SysException(
                    ae.getErrorCode(), ae.getAddInfo(), ae.getCause() == null ? ae : ae.getCause());
            if (ae.getMessageParameter() != null) {
                sysex.addMessageParameter(ae.getMessageParameter());
            }
            throw sysex;
        } catch (java.lang.reflect.InvocationTargetException ie) {
            // A reflective call wraps the real error, so the root cause is inspected; anything
            // other than an AppException rethrows the original InvocationTargetException
            // unchanged.
            Throwable th = ExceptionUtils.getRootCause(ie);
            if (th instanceof AppException) {
                AppException ae = (AppException) th;
                // Unlike the direct catch above, ae.getCause() is passed as it is, even when it is
                // null.
                com.ralvafen.foundation.module.web.action.AppException appex = new com.ralvafen.foundation.module.web.action.AppException(
                        ae.getErrorCode(), ae.getAddInfo(), ae.getCause());
     		if (ae.getMessageParameter() != null) {
		    appex.addMessageParameter(ae.getMessageParameter());
	        }
                throw appex;
            } else {
                throw ie;
            }
        }
    }

    @Override
    protected com.ralvafen.foundation.module.web.action.MultiWarning processWarning(ActionMapping mapping,
            ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        try {
            return action.processWarning(mapping, form, request, response);
        } catch (AppException ae) {
            // Only AppException is translated here; SysException and any other exception from
            // processWarning propagate unchanged.
            com.ralvafen.foundation.module.web.action.AppException appex = new com.ralvafen.foundation.module.web.action.AppException(
                    ae.getErrorCode(), ae.getAddInfo(), ae.getCause());
		if (ae.getMessageParameter() != null) {
		    appex.addMessageParameter(ae.getMessageParameter());
        }
            throw appex;
        }
    }
}
