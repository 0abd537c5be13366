/*
 * Prepares the access right tree for a role. It copies the role type and subtype into the request
 * and moves the role id from the session into the request. It then stores the tree data from the
 * role data service under "dtree.datasrc" and forwards to "tree".
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AccessRightTreeAction extends GenericAction{
  
  @Override
  public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
      OAccessRightForm oForm = (OAccessRightForm)form;
      
      String roleType =   oForm.getRoleType();
      String subRoleType = oForm.getSubRoleType();
      
      request.setAttribute("role.type", roleType);
      request.setAttribute("role.subtype", subRoleType);

      //move the role ID from the session to the request
      Long roleId = (Long)request.getSession().getAttribute("role.id");
      // Removing the id makes the session attribute a one-time handoff; a repeated request finds
      // null there.
      request.getSession().removeAttribute("role.id");
      request.setAttribute("role.id",roleId );

      //data source of the access right tree
      request.setAttribute("dtree.datasrc", SysMgmtDSLocator.getRoleDS().getAccessRightTree( new Integer(roleType), new Integer(subRoleType), request));
      return mapping.findForward("tree");
    }
}
