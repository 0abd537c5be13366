/*
 * Prepares a page showing the access rights of a chosen organisation as four trees: group,
 * operation, organisation and limitation. It reads the managed organisation id from the request,
 * checks that the current user may manage it, and sorts that organisation's roles by type into
 * four lists of assigned ids. The trees are built for the current user's own organisation, plus
 * department when one is set, not for the managed one. Trees, assigned ids and a
 * code-and-description label go into request attributes, and control goes to the "success"
 * forward.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.orgToRole;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.util.CurrentUserOrgUtils;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.web.action.AppException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ShowAccessRightTreesAction extends GenericAction {


	/**
	 * MANAGED_ORG_ID names both the incoming request parameter and the outgoing attribute; the
	 * rest name request attributes only.
	 */
	public static final String MANAGED_ORG_ID = "MANAGED_ORG_ID";
	public static final String MANAGED_ORG_CODE_DESC = "MANAGED_ORG_CODE_DESC";
	public static final String GROUP_TREE = "GROUP_TREE";
	public static final String OPERATION_TREE = "OPERATION_TREE";
	public static final String ORG_TREE = "ORG_TREE";
	public static final String LIMITATION_TREE = "LIMITATION_TREE";
	public static final String ASSIGNED_GROUPS = "ASSIGNED_GROUPS";
	public static final String ASSIGNED_OPERATIONS = "ASSIGNED_OPERATIONS";
	public static final String ASSIGNED_ORGS = "ASSIGNED_ORGS";
	public static final String ASSIGNED_LIMITATIONS = "ASSIGNED_LIMITATIONS";

	public ShowAccessRightTreesAction() 
	{  super();
	} 

public ActionForward process(ActionMapping mapping,  ActionForm form,
HttpServletRequest request, HttpServletResponse response) 
throws Exception { 
        
        String managedOrgId = request.getParameter(MANAGED_ORG_ID);
		
		// A missing or empty id stops the request before any permission check or lookup.
		if(StringUtils.isNullOrEmpty(managedOrgId)) throw new RuntimeException("Please select an organization.");
		// a user other than the super admin manages the organisations under his own only, as
		// SearchOrgCodeAction finds them
		if(!CurrentUserOrgUtils.isManagedOrg(managedOrgId)) throw new AppException(SysMaintainCst.ERROR_APP_INVALIDREQ);
		AppUser appUser = AppUserContext.getCurrentUser();
        String currentUserOrgID = appUser.getOrganId();
		
		RoleDS roleds = 
			SysMgmtDSLocator.getRoleDS();
        List oparids = new ArrayList();
		List ogarids = new ArrayList();
		List liarids = new ArrayList();
		List grarids = new ArrayList();
		// The id is parsed as a Long here, so a non-numeric value throws NumberFormatException.
		List<Role> roles = DaoFactory.getInstance().getTOrgRoleDao().getRolesByorgId(new Long(managedOrgId));
			  // Each role adds one id to the list for its type, turned into a string by
			  // concatenation, so a null id becomes "null"; any other type aborts the whole
			  // request.
			  for (Role role : roles) {
				if (RoleType.ROLETYPE_GROUP.equals(role.getRoleType())) {
					grarids.add((role.getGrouproleId() +"" ));
				} else if (RoleType.ROLETYPE_OPERATION.equals(role.getRoleType())) {
					oparids.add((role.getModuleId()  + ""));
				} else if (RoleType.ROLETYPE_ORG.equals(role.getRoleType())) {
					ogarids.add((role.getOrgId()  + ""));
				} else if (RoleType.ROLETYPE_LIMITATION.equals(role.getRoleType())) {
					liarids.add((role.getLimitationId() + ""));
				} else {
					throw ExceptionFactory.parse(new Exception("role type "
							+ role.getRoleType() + " is invalid"));
				}
			  } 
		// The array holds the user's organisation id and, when set, the department id.
		// Organisation "10" with department "25" gives {10, 25}; with no department it gives {10}.
		// The check here and the one before orgs[1] must agree, or the array is too short.
		int size = 0;
		if(!StringUtils.isNullOrEmpty(appUser.getDeptId()))
			size = 2;
		else size = 1;
		Long [] orgs = new Long[size];			 
		orgs[0] = new Long(currentUserOrgID);
		if(!StringUtils.isNullOrEmpty(appUser.getDeptId()))
		orgs[1] = new Long(appUser.getDeptId());
			
		// All four trees use the same organisation array and a null second argument.
		Collection operationTree = roleds.getAccessRightTreeByOrg(RoleType.ROLETYPE_OPERATION, null, orgs);	
		Collection orgTree = roleds.getAccessRightTreeByOrg(RoleType.ROLETYPE_ORG, null, orgs);
		Collection limitatonTree = roleds.getAccessRightTreeByOrg(RoleType.ROLETYPE_LIMITATION, null, orgs);
		Collection groupRoleTree = roleds.getAccessRightTreeByOrg(RoleType.ROLETYPE_GROUP, null, orgs);
		
		
				
		request.setAttribute(GROUP_TREE, groupRoleTree);
		request.setAttribute(OPERATION_TREE, operationTree);
		request.setAttribute(ORG_TREE, orgTree);
		request.setAttribute(LIMITATION_TREE, limitatonTree);
		// toArray always yields an array, so a type with no assigned roles gives an empty array,
		// not null.
		request.setAttribute(ASSIGNED_GROUPS, (String[]) grarids.toArray(new String[0]));
        request.setAttribute(ASSIGNED_OPERATIONS, (String[]) oparids.toArray(new String[0]));
		request.setAttribute(ASSIGNED_ORGS, (String[]) ogarids.toArray(new String[0]));
		request.setAttribute(ASSIGNED_LIMITATIONS, (String[]) liarids.toArray(new String[0]));
		
		// The code and description are taken unchecked; "A01" and "Main" give "A01(Main)", and
		// missing values give "null(null)".
		String orgCode = request.getParameter("orgCode");
			String orgDesc = request.getParameter("orgDesc");
			request.setAttribute(MANAGED_ORG_CODE_DESC, orgCode + "(" + orgDesc + ")");
			request.setAttribute(MANAGED_ORG_ID, managedOrgId);
		return mapping.findForward("success"); 
        	
	}//end process
	

}
