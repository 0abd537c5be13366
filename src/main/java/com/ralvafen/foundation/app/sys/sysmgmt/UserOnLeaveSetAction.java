/*
 * Sets the current user's on-leave flag from the useronleave.value request parameter and then
 * sends the user to the home page. The flag is written to the user data service first and then to
 * the appUser held in the session.
 */
package com.ralvafen.foundation.app.sys.sysmgmt;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserOnLeaveSetAction extends GenericAction{
	
 	@Override
 	public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {

		// remember it.
		doUpdateUserOnLeave(	
				AppUserContext.getCurrentUser().getUserId(),Boolean.valueOf(request.getParameter("useronleave.value")));

		
		AppUser user = (AppUser)request.getSession().getAttribute("appUser");
		// Boolean.valueOf gives true only for "true" in any letter case, so a missing or other
		// value clears the flag. The session copy changes only after the store call has returned
		// without an exception.
		user.setOnLeave(Boolean.valueOf(request.getParameter("useronleave.value")));
        return getHomeForward();
    }
 	
 	protected void doUpdateUserOnLeave(Long userid,boolean userOutleave)throws Exception{
 		SysMgmtDSLocator.getUserDS().updateUserOutleave(userid, userOutleave);
 	}
}
