/*
 * Builds the two role lists for an access right's role assignment page. The first holds every role
 * of the given type and subtype; the second holds those roles already granted the access right.
 * Each RoleVO from the data service is copied into a RoleSearchForm. Both collections, the access
 * right id, the type and the subtype are stored as request attributes, and the action forwards to
 * "list".
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AccessRightListRolesMainAction extends GenericAction {
	
	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
		OAccessRightForm oForm = (OAccessRightForm)form;
		String roleType = oForm.getRoleType();
		String subRoleType = oForm.getSubRoleType();
		String accessRightId = oForm.getArId();
		//get role type & sub role type
		Integer roleType_I = null;
		// A null or empty type is left null instead of being parsed; a non-numeric value throws
		// NumberFormatException.
		if(roleType != null && (!"".equals(roleType))) {
			roleType_I = new Integer(roleType);
		}
		Integer subRoleType_I = null;
		if(subRoleType != null && (!"".equals(subRoleType))){
		  subRoleType_I = new Integer(subRoleType);
		}
		Collection forms = new ArrayList();
		Collection vForms = new ArrayList();
		// Without an access right id the data service is not called, and both attributes are set
		// to empty collections, never null.
		if(accessRightId != null && (!"".equals(accessRightId))) {
			//get all roles according to role type & sub role type
			Collection roles = SysMgmtDSLocator.getRoleDS().getRolesByRoleType(roleType_I, subRoleType_I);
			if(roles != null) {
				Iterator it = roles.iterator();
				while (it.hasNext()) {
					RoleVO element = (RoleVO)it.next();
					RoleSearchForm rForm = new RoleSearchForm();
					// BeanUtils.copyProperties copies the value object's properties onto the form,
					// whose properties the page reads.
					BeanUtils.copyProperties(rForm, element);
					forms.add(rForm);
				}
			}
			/* get all roles according to role type & sub role type & access right, which are granted to access right.
			 */
			Collection values = SysMgmtDSLocator.getRoleDS().getAccessRightRoles(roleType_I, subRoleType_I, accessRightId);
			// A null result is skipped, which leaves the granted list empty.
			if(values != null) {
				Iterator it = values.iterator();
				while(it.hasNext()) {
				  RoleVO element = (RoleVO)it.next();
				  // change to struts form
				  RoleSearchForm rForm = new RoleSearchForm();
				  BeanUtils.copyProperties(rForm, element);
				  
				  vForms.add(rForm);
				}								
			}
		}
		//forward to list page
		request.setAttribute("accessright.id", accessRightId);
		request.setAttribute("role.type", roleType);
		request.setAttribute("role.subtype", subRoleType);
		request.setAttribute("role.roles", forms);
		request.setAttribute("accessright.roles", vForms);
		return mapping.findForward("list");
	}
}
