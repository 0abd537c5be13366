/*
 * Prepares the choices for the on-leave setting: two text/value maps, localized per request, for
 * the not-on-leave and on-leave states. These go on the request together with the current user's
 * flag before the action forwards to success.
 */
package com.ralvafen.foundation.app.sys.sysmgmt;

import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserOnleaveStatusAction extends GenericAction {
    private static String SUCCESS_FORWARD = "success";
    
    @Override
    public ActionForward process(
    ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        
        List<Map<String,String>> result= new ArrayList<Map<String,String>>();
        
        // The values are the strings "false" and "true", so Boolean.valueOf turns the chosen one
        // back into the flag, as UserOnLeaveSetAction does with its parameter.
        Map<String,String> online = new HashMap<String, String>();
        online.put("text", StringResource.getStringData("MSG_901121969", request));
        online.put("value", "false");
        result.add(online);
        Map<String,String>onleave = new HashMap<String, String>();
        onleave.put("text", StringResource.getStringData("MSG_901121968", request));
        onleave.put("value", "true");
        result.add(onleave);
        
        
        request.setAttribute("user.onleave", result);
        
        // The current flag is read from AppUserContext's current user, not from the session
        // appUser attribute that the set action updates.
        request.setAttribute("user.onleave.currentvalue", AppUserContext.getCurrentUser().isOnLeave());
        
        return mapping.findForward(SUCCESS_FORWARD);
    }  
}
