/*
 * Answers a user-name check: it passes the "userName" parameter and the "roleId" parameter, parsed
 * as a Long, to the user data service and writes the returned string into the response as UTF-8
 * XML.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * check user name user input
 */
public class CheckUserNameAction extends GenericAction {
   
    private static Log logger = Log.getLogger(CheckUserNameAction.class);
    
    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request, HttpServletResponse response)
                                 throws Exception {
        response.setContentType("text/xml;charset=UTF-8");
        String userName = request.getParameter("userName");
        String roleId = request.getParameter("roleId");
        
        // roleId must be a numeric string; a missing or non-numeric parameter makes new Long throw
        // NumberFormatException before the check runs, and it propagates out of process.
        String info = SysMgmtDSLocator.getUserDS().getCheckUserName(userName,new Long(roleId));
        if( logger.isDebugEnabled()) logger.debug("XML["+info+"]");
        PrintWriter out = response.getWriter();
        out.println(info);
        
        // Null means the reply is already written, so Struts follows no forward.
        return null; 
    }
}
