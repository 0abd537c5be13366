/*
 * Saves the role's access rights through the inherited doSubmit, then prepares the next page. It
 * copies the role type and subtype into the request and forwards to "maintenance".
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AccessRight2RoleMaintenanceAction extends AccessRightEditAction{
    
    /**
     * Declared final, so subclasses cannot change this submit-then-forward sequence.
     */
    @Override
    public final ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
      /*
       * 1.set value for form
       */
      doSubmit(form);
      /*
       * 2.get value from OAccessRightForm
       */
      
      OAccessRightForm oForm = (OAccessRightForm)form;
      String roleType =   oForm.getRoleType();
      String subRoleType = oForm.getSubRoleType();
      request.setAttribute("role.type", roleType);
      request.setAttribute("role.subtype", subRoleType);
      HttpSession session = request.getSession();
      long roleId = oForm.getRoleId(); 
      // The role id goes into the session, not the request, so that it outlasts this request;
      // AccessRightTreeAction later moves it into its own request and removes it from the session.
      session.setAttribute("role.id",  new Long(roleId) );
              

      return mapping.findForward("maintenance");
    }
}
