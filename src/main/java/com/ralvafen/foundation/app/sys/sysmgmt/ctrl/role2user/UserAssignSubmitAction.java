/*
 * Final wizard step. It saves the user's role assignments inside a JTA user transaction, then
 * answers with a short script that closes the browser window instead of forwarding to a page.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.role2user;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.role2user.RoleAssignedToUserDS;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.db.Trans;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserAssignSubmitAction extends UserAssginAction {

    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
    		HttpServletRequest request, HttpServletResponse response)
    		throws Exception {
    	
    	RoleAssignedToUserDS ds = SysMgmtDSLocator.getRoleAssignedToUserDS();
    	UserTransaction ut = Trans.getUserTransaction();
    	try{
    		// Everything up to commit runs in the transaction, and userRoleRelaSubmit receives the
    		// whole request together with the target and acting user ids.
    		ut.begin();
    		
    		// Parsed inside the try, so a missing or non-numeric userId also goes through rollback
    		// and is rethrown.
    		Long userId = Long.valueOf(request.getParameter("userId"));
    		// update the user role information
    		ds.userRoleRelaSubmit(userId, AppUserContext.getCurrentUser().getUserId(), request);
    		
    		ut.commit();
    	}catch (Exception ex) {
    		// A failed rollback is only logged, so the caller still gets the original exception.
    		try{
    			ut.rollback();
    		}catch (SystemException se)
    		{
    			logger.error("Encounter Exception when transaction rollback ! Exception Massage:"+se.getMessage());
    			logger.error(se.getMessage(),se);
    		}
    		logger.error("Encounter Exception when update roles in access right ! Exception Massage:"+ex.getMessage());
    		throw ex;
    	}
    	
    	// Reached only after a successful commit. Returning null tells Struts that the response is
    	// already written and no forward is needed.
    	response.getWriter().append(getResponseText());
    	response.flushBuffer();
    	
    	return null;
    }
    
    /**
     * Builds a script that focuses the opener window if one exists, then reopens the current
     * window as _self and closes it.
     */
    private String getResponseText()
    {
    	StringBuilder sb = new StringBuilder();
    	sb.append("<script>");
    	sb.append("if(window.opener)window.opener.focus();");
    	sb.append("window.open('', '_self');");
    	sb.append("window.close();");
    	sb.append("</script>");
    	return sb.toString();
    }
}
