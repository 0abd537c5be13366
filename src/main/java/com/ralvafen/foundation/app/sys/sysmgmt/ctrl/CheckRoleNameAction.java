/*
 * Answers a role-name check: it passes the "roleName" request parameter to the role data service
 * and writes the string it returns, logged as XML at debug level, straight into the response body.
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
 * check role name user input
 */
public class CheckRoleNameAction extends GenericAction {
    
    private static Log logger = Log.getLogger(CheckRoleNameAction.class);

    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request, HttpServletResponse response)
                                 throws Exception {
        // The content type is set before getWriter is called, which is what makes the writer
        // encode the reply as UTF-8.
        response.setContentType("text/xml;charset=UTF-8");
        String roleName = request.getParameter("roleName");
        
        String info = SysMgmtDSLocator.getRoleDS().getCheckRoleName(roleName);
        if( logger.isDebugEnabled()) logger.debug("XML["+info+"]");
        PrintWriter out = response.getWriter();
        out.println(info);
        
        // Returning null tells Struts the response has already been written, so no forward is
        // followed.
        return null; 
    } 
}
