/*
 * Prepares the update screen for one role. It loads the role named by the form's id, copies its
 * name, description and types into the form, and resolves the role's owner into an organ and an
 * optional department. It also sets the request attributes the page reads. Non-group roles must
 * have a known sub role type, or the request fails. A group role goes to "edit" only when its
 * owner id matches one of the current user's organs or departments; otherwise it goes to "show",
 * and every other role goes to "edit".
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.data.SubRoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.OrganDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RoleUpdateAction extends GenericAction {

	/**
	 * Request attribute name, set only when the role's owner is an organ of type "1".
	 */
	public static String OWNER_ORG_ID = "OWNER_ORG_ID";
	public static String OWNER_DEPT_ID = "OWNER_DEPT_ID";
	
	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ORoleForm oForm = (ORoleForm) form;
		long roleId = oForm.getRoleId();
		RoleVO role = SysMgmtDSLocator.getRoleDS().getRoleByRoleID(
				new Long(roleId));
		oForm.setRoleName(role.getRoleName());
		oForm.setOrgRoleName(role.getRoleName());
		oForm.setRoleDesc(role.getRoleDesc());
		// Sub role type may be null, so it is copied only when present; role type is converted
		// unconditionally.
		if (role.getSubRoleType() != null)  {
			oForm.setSubRoleType(role.getSubRoleType().toString());
		}
		oForm.setRoleType(role.getRoleType().toString());
        if(RoleType.ROLETYPE_GROUP.equals(role.getRoleType())){
            request.setAttribute("is_profile", "true");
        }else{
        	// Non-group roles need a matching sub role type row. A missing one aborts the request
        	// with an exception built by ExceptionFactory.parse, before any owner or access work.
        	SubRoleType srt = DaoFactory.getInstance().getTSubRoleTypeDao().findBySubTypeId(role.getSubRoleType());
        	if(srt == null) {
        		throw ExceptionFactory.parse(new Exception("sub role type "+role.getSubRoleType()+"doesn't exist in the t_limitation_type"));
        	}
            request.setAttribute("is_profile", "false");
        }
        
        if (role.getOwnerOrgId() != null) {
        	// The owner id becomes a string by concatenation, since the form setter and
        	// findOrganById take strings.
        	String ownerOrganId = role.getOwnerOrgId() + "";
        	oForm.setOwnerOrgId(ownerOrganId);

        	OrganDS organds = SysMgmtDSLocator.getOrganDS();
        	CompanyOrganVO ownerOrg = organds.findOrganById(ownerOrganId);
        	
        	// Type "1" marks the owner as an organ: it stays the org id, the department is cleared
        	// and OWNER_ORG_ID is published. Any other type treats the owner as a department, so
        	// its parent organ supplies the org id and the owner becomes the dept id; OWNER_ORG_ID
        	// is not set in that branch.
        	if ("1".equals(ownerOrg.getType())) {
        		request.setAttribute(OWNER_ORG_ID, ownerOrganId);
        		oForm.setOwnerOrgId(ownerOrganId);
        		oForm.setOwnerDeptId(null);
        	} else {
        		ownerOrg = organds.findParentOrganBydeptId(ownerOrganId);
    			oForm.setOwnerDeptId(ownerOrganId);
    			oForm.setOwnerOrgId(ownerOrg.getOrganId());
        	}
        	
        }
        
        oForm.setOperType(SysMaintainCst.VALUE_OTYPE_UPDATE);
		request.setAttribute("operation.type",
				new Integer(SysMaintainCst.VALUE_OTYPE_UPDATE));

		request.setAttribute("role.form", oForm);
		// Stored as the string "true" or "false" from the role service's check for this role id.
		if (SysMgmtDSLocator.getRoleDS().checkNeedAssignRight(new Long(roleId))) {
			request.setAttribute("role.need.assign.right", "true");
		} else {
			request.setAttribute("role.need.assign.right", "false");
		}

        AppUserContext.getCurrentUser();
        OrganDS organds = SysMgmtDSLocator.getOrganDS();
        Collection<CompanyOrganVO> accessOrgans = null;
        Collection<CompanyOrganVO> accessDepts = null;        
        List<CompanyOrganVO> organsUnder = null;
        Boolean hasAccess = false;
        
        accessOrgans = AppUserContext.getCurrentUser().getAccessOrgans();
        accessDepts = AppUserContext.getCurrentUser().getAccessDeptOrgans();
        String organId = AppUserContext.getCurrentUser().getOrganId();
        String deptId = AppUserContext.getCurrentUser().getDeptId();  
        organsUnder = organds.getOrgansUnderOrganId(organId);
        // Ids from access organs, access departments, organs under the user's organ, the user's
        // own organ and, if set, the department go into one list. Duplicates are harmless because
        // only membership is tested.
        List	orgAndDeptIds = new ArrayList();

        for(CompanyOrganVO vo: accessOrgans) {
        	orgAndDeptIds.add(vo.getOrganId());
        }      
        
        for(CompanyOrganVO vo: accessDepts) {
        	orgAndDeptIds.add(vo.getOrganId());
        }              
        
        for(CompanyOrganVO vo: organsUnder) {
        	orgAndDeptIds.add(vo.getOrganId());
        } 
        
    	orgAndDeptIds.add(organId);                                               
        
        if (deptId != null){
        	orgAndDeptIds.add(deptId); 
        }
        
        // a group role is accessible when its owner is one of the user's organs or departments
        if (orgAndDeptIds != null && orgAndDeptIds.size() > 0) {
			Iterator it = orgAndDeptIds.iterator();
			while (it.hasNext()) {
				String accDeptOrg = (String)it.next();
				// The comparison is on strings, so an owner id of 10 matches the entry "10".
				// Non-group roles never set hasAccess.
				if (RoleType.ROLETYPE_GROUP.equals(role.getRoleType()) && accDeptOrg.equals(role.getOwnerOrgId().toString())) {
					hasAccess = true;
					break;
				}
			}
		}
        // Example: a group role owned by organ 10, viewed by a user whose list lacks "10", goes to
        // "show"; with "10" present it falls through to "edit".
        if(RoleType.ROLETYPE_GROUP.equals(role.getRoleType())&&!hasAccess){
        	  return mapping.findForward("show");
        }

		return mapping.findForward("edit");
	}

}
