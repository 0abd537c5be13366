/*
 * Prepares the change-password page: it resolves whose password is changed, puts that user's
 * record and a normalized change type into request scope, and adds HTML text listing the password
 * rules taken from system parameters. process runs getUserID, then dealWithReq with that id, then
 * getPwdMSG, and forwards to "changepwd". It reads the same "user.id" and "changepwd.type"
 * attributes that the other change-password actions in this package set before they forward to
 * "changepwdentry".
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.para.Para;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.foundation.module.web.action.SysException;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ChangePwdEntryAction extends GenericAction {
	
	static Log logger = Log.getLogger(ChangePwdEntryAction.class);

    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        // Resolved first because dealWithReq loads the user by this id; if no id is found a
        // SysException ends the request before any attribute is set.
        String userId = getUserID(request);

        dealWithReq(request, userId);
 
        String pwdRuelMsg = getPwdMSG(request);
        
        request.setAttribute("pwdRuelMsg", pwdRuelMsg);
        
        return mapping.findForward("changepwd");
    }
	
	/**
	 * Builds one line per rule, each ended by "\n<br>", after a leading break and before a
	 * trailing one. The MSG_901122505 line, filled with parameter 1002010001 as "minlength", is
	 * always present; every other line depends on a parameter.
	 */
	private String getPwdMSG (HttpServletRequest request) {
		
		String msg = null;
		
		Map paraMap = null;
		
		StringBuffer sb = new StringBuffer();
		
		sb.append("\n<br>");
		
		paraMap = new HashMap();
		
		paraMap.put("minlength", Para.getParaValue(1002010001L));
	    msg = StringResource.getStringData("MSG_901122505", request, paraMap);
		sb.append(msg);
		
		sb.append("\n<br>");
		
		String value = Para.getParaValue(1002010002L);
		// A flag counts as on only for Y, YES or TRUE in any letter case; null or anything else is
		// off, since equalsIgnoreCase returns false for null.
		if ( ("Y"  .equalsIgnoreCase(value)) || ("YES"  .equalsIgnoreCase(value)) || ("TRUE"  .equalsIgnoreCase(value))) {
		    msg = StringResource.getStringData("MSG_901122506", request);
			sb.append(msg);
			
			sb.append("\n<br>");
		}
		
		value = Para.getParaValue(1002010003L);
		boolean containUpper = false;
		if ( ("Y"  .equalsIgnoreCase(value)) || ("YES"  .equalsIgnoreCase(value)) || ("TRUE"  .equalsIgnoreCase(value))) {
			containUpper = true;
		    msg = StringResource.getStringData("MSG_901122507", request);
			sb.append(msg);
			
			sb.append("\n<br>");
		}
		
		value = Para.getParaValue(1002010004L);
		boolean containLower = false;
		if ( ("Y"  .equalsIgnoreCase(value)) || ("YES"  .equalsIgnoreCase(value)) || ("TRUE"  .equalsIgnoreCase(value))) {
			containLower = true;
		    msg = StringResource.getStringData("MSG_901122508", request);
			sb.append(msg);
			
			sb.append("\n<br>");
		}
		
		String paraVal = Para.getParaValue(1002010006L);
		if ( ("Y"  .equalsIgnoreCase(paraVal)) || ("YES"  .equalsIgnoreCase(paraVal)) || ("TRUE"  .equalsIgnoreCase(paraVal))) {
		    msg = StringResource.getStringData("MSG_901122509", request);
			sb.append(msg);
			
			sb.append("\n<br>");
		}
		
		value = Para.getParaValue(1002010010L);
		// Added only when parameter 1002010010 is on and both case flags above were off; e.g. with
		// 1002010003 set to Y it is skipped whatever 1002010010 holds.
		if ( !containLower && !containUpper && (("Y"  .equalsIgnoreCase(value)) || ("YES"  .equalsIgnoreCase(value)) || ("TRUE"  .equalsIgnoreCase(value)))) {
		    msg = StringResource.getStringData("MSG_901122510", request);
			sb.append(msg);
			
			sb.append("\n<br>");
		}
		
		int userTimesVal = getPwdForbidUseTimesParaVal();
		
		// Zero, which includes an unparsable value, omits this line; e.g. a parameter of "5" adds
		// it with "age" bound to the raw string "5", while "abc" leaves it out.
		if ( userTimesVal != 0 ) {
			paraMap = new HashMap();
			paraMap.put("age", Para.getParaValue(1002010008L));
		    msg = StringResource.getStringData("MSG_901122511", request, paraMap);
			sb.append(msg);
			
			sb.append("\n<br>");
		}
		
		sb.append("\n<br>");
		
		return sb.toString();
	}
	
	/**
	 * Any parse failure, such as a null or non-numeric parameter, is logged and yields 0.
	 */
	private int getPwdForbidUseTimesParaVal () {
		
		int val = 0;
		
		try {
			val = Integer.parseInt(Para.getParaValue(1002010008L));
		} catch (Exception ex) {
			logger.error("", ex);
			
			val = 0;
		}
		
		return val;
	}
	
    private String getUserID(HttpServletRequest request) throws GenericException {
        String userId = null;
        //
        // search user id in request scope at first (attribute name is "user.id")
        // if this fail, then search user id from http request parameter (parameter
        // name is "userId").
        // if this also fail, the user id will be get from current user's context
        // by AppUserContext.getCurrentUser().
        //

        userId = (String) request.getAttribute("user.id");
        
        if (userId != null) {
            if (logger.isDebugEnabled())
                logger.debug("get user id from request attributes!");
            return userId;
        }

        userId = request.getParameter("userId");
        AppUser current = AppUserContext.getCurrentUser();
        // The "userId" parameter is used only when nobody is logged in or it equals the logged-in
        // user's id; e.g. parameter 42 with current user 7 is ignored and "7" is returned from the
        // context below.
        if (userId != null && (current == null || userId.equals(String.valueOf(current.getUserId())))) {
        	 if (logger.isDebugEnabled())
                 logger.debug("get user id from request parameters!");
        	return userId;
        }
        
        AppUser user = AppUserContext.getCurrentUser();
        
        if( user != null ){
        	 if (logger.isDebugEnabled())
                 logger.debug("get user id from context!");
	        userId = String.valueOf(user.getUserId());
	        return userId;
	    }
        // Reached when the attribute is null and neither the parameter nor the logged-in user
        // supplies an id.
        throw new SysException(SysMaintainCst.ERROR_APP_CANNOTGETUSERID);
    }

    /**
     * Loads the user by the id parsed as Long, so a non-numeric id throws NumberFormatException,
     * and exposes a populated OUserForm under "user.user"; a failing property copy is rethrown
     * through ExceptionFactory.parse.
     */
    private void dealWithReq(HttpServletRequest request, String userId)
            throws GenericException {

        // Populate user form
    	
        UserVO user = SysMgmtDSLocator.getUserDS().getUserByUserID(new Long(userId));
        OUserForm rForm = new OUserForm();

        try {
            BeanUtils.copyProperties(rForm, user);
        } catch (Exception ex) {
            throw ExceptionFactory.parse(ex);
        }

        request.setAttribute("user.user", rForm);

        Integer cause = (Integer) request.getAttribute("changepwd.type");
        
        // The type ends up as ADMIN, NORMAL or ENFORCE: a missing value or any other number, e.g.
        // an unknown 99, becomes ENFORCE. A present attribute must be an Integer or the cast
        // throws ClassCastException.
        if (cause == null)
            request.setAttribute("changepwd.type", new Integer(SysMaintainCst.VALUE_CPTYPE__ENFORCE));
        else {
            switch (cause.intValue()) {
            case SysMaintainCst.VALUE_CPTYPE__ADMIN:
                request.setAttribute("changepwd.type", new Integer(SysMaintainCst.VALUE_CPTYPE__ADMIN));
                break;
            case SysMaintainCst.VALUE_CPTYPE__NORMAL:
                request.setAttribute("changepwd.type", new Integer(SysMaintainCst.VALUE_CPTYPE__NORMAL));
                break;
            case SysMaintainCst.VALUE_CPTYPE__ENFORCE:
                request.setAttribute("changepwd.type", new Integer(SysMaintainCst.VALUE_CPTYPE__ENFORCE));
                break;
            default:
                request.setAttribute("changepwd.type", new Integer(SysMaintainCst.VALUE_CPTYPE__ENFORCE));
                break;
            }
        }
    }
}
