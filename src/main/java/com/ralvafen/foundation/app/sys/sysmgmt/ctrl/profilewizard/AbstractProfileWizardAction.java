/*
 * Base for the steps of a role-profile wizard built on Struts actions: subclasses supply the role
 * type, session key, page forwards and URLs through the abstract hooks, and the process
 * implementations in the sibling classes use them. The ids selected in each step are kept in the
 * HTTP session as String arrays under the three *_ROLE_ARRAY keys until the save step reads them,
 * and clearSession drops them after a failure or a save. When a step has nothing in the session
 * yet, getAssociatedAccessRights loads the role's current rights through the role data service
 * instead.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.ORoleForm;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.commons.exceptions.SysException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class is abstract class for  other ProfileWizard classes.
 */
public abstract class AbstractProfileWizardAction extends GenericAction {
	private static Log logger = Log.getLogger(AbstractProfileWizardAction.class);
	/**
	 * Session key for the String array of ids selected in one step; this key and the next two are
	 * the only ones clearSession removes.
	 */
	public static final String LIMITATION_ROLE_ARRAY = "LIMITATION_ROLE_ARRAY";
	public static final String OPERATION_ROLE_ARRAY = "OPERATION_ROLE_ARRAY";
	public static final String ORG_ROLE_ARRAY = "ORG_ROLE_ARRAY";
	/**
	 * Request attribute names read by the step pages: ACCESSRIGHT_TREE holds the list from
	 * getAccessRightTree, and ASSOCIATED_ACCESSRIGHTS holds the ids to show as selected.
	 */
	public static final String ACCESSRIGHT_TREE = "ACCESSRIGHT_TREE";
	public static final String ASSOCIATED_ACCESSRIGHTS = "ASSOCIATED_ACCESSRIGHTS";
	public static final String NEXT_URL = "NEXT_URL";
	public static final String BACK_URL = "BACK_URL";
	public static final String OVERVIEW_URL = "OVERVIEW_URL";
	public static final String SUBMIT_URL = "SUBMIT_URL";
	public static final String SUBMIT_DISABLED = "submit_button_distabled";

	abstract public ActionForward process(ActionMapping mapping,  ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception;

	/**
	 * Session key under which this step's selected ids are stored and read back.
	 */
	abstract protected String getArrayKey();

	abstract protected String getNextShowPage();

	abstract protected String getNextURL();

	abstract protected String getBackURL();

	abstract protected String getGotoOverviewURL();

	abstract protected String getSubmitURL();

	abstract protected String getShowPage();

	abstract protected Integer getRoleType();

	/**
	 * Default false, so ProfileWizardAction sets the submit-disabled flag to true; a subclass
	 * returning true enables submit on its page.
	 */
	protected boolean isFinishStep() {
		return false;
	}

	abstract protected List getAccessRightIdsByGroupRoleId(Long grouproleId);

	protected String[] getAssociatedAccessRights(ORoleForm form) {
		// Only a form whose role type is the string "1" is handled; any other value, including
		// null, fails with a SysException.
		if (!"1".equals(form.getRoleType())) throw new SysException(10500210012L);
			List assignedAccessRightIds = new ArrayList();
			RoleDS roleds = SysMgmtDSLocator.getRoleDS();
			SysMgmtDSLocator.getOrganDS();
			// an existing role takes its access rights from the database
			String roleName = form.getRoleName();
			
			Collection roles = roleds.getRolesByRoleName(roleName);
			// When no role has this name yet, an empty array is returned, so the page starts with
			// nothing selected.
			if (roles.size() == 0)  return (String[]) assignedAccessRightIds.toArray(new String[0]);
			
			// More than one role with the same name is treated as an error rather than picking
			// one.
			if(roles.size() != 1) {
				throw ExceptionFactory.parse(new Exception("Duplacate role name "+roleName));
			}
			Iterator iter = roles.iterator();
			RoleVO gr = (RoleVO) iter.next();
			// The subclass decides which kind of rights to extract; the helper methods it can use
			// return String ids, which the String[] conversion below requires.
			assignedAccessRightIds = getAccessRightIdsByGroupRoleId(gr.getGrouproleId());
			return (String[]) assignedAccessRightIds.toArray(new String[0]);
	}
	
	protected List getAccessRightTree(ORoleForm form) {
		String ownerOrgId = form.getOwnerOrgId();
		// The owner org id must be non-blank and must parse as a Long, or the Long constructor
		// below throws NumberFormatException.
		if(StringUtils.isBlank(ownerOrgId))
			throw new IllegalArgumentException("owner org id cannot be null");
		
		RoleDS roleds = SysMgmtDSLocator.getRoleDS();
		Collection c=roleds.getAccessRightTreeByOrg(getRoleType(), null, new Long(ownerOrgId));
		List list=new ArrayList();
		// Copied into a fresh ArrayList, so callers get a List whatever Collection type the
		// service returns.
		list.addAll(c);                                
		return list;
	}
	
	public static void clearSession(HttpServletRequest request) {
		request.getSession().removeAttribute(LIMITATION_ROLE_ARRAY);
		request.getSession().removeAttribute(OPERATION_ROLE_ARRAY);
		request.getSession().removeAttribute(ORG_ROLE_ARRAY);
	}
}
