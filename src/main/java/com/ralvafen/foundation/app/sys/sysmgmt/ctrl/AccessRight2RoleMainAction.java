/*
 * Copies the role type and subtype from the form into the request as "role.type" and
 * "role.subtype" and forwards to "main".
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AccessRight2RoleMainAction extends GenericAction{
    
    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
      OAccessRightForm oForm = (OAccessRightForm)form;
        
      String roleType =   oForm.getRoleType();
      String subRoleType = oForm.getSubRoleType();
      
      // Both are passed as raw strings, unparsed, so null or empty values reach the page
      // unchanged.
      request.setAttribute("role.type", roleType);
      request.setAttribute("role.subtype", subRoleType);
     
      return mapping.findForward("main");
    }  
    
}
