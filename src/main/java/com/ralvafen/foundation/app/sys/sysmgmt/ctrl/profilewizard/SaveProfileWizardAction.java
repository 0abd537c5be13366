/*
 * Final wizard step. It gathers the operation, org and limitation id arrays from the session, maps
 * each to role ids of the matching type, and passes them to updateRoleAccessRights for the group
 * role inside one JTA UserTransaction, writing an audit record before the commit. The outer
 * finally clears the session arrays on every exit path, whether the save succeeded or failed.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.ORoleForm;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.audit.Audit;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SaveProfileWizardAction extends GenericAction {
	/**
	 * Fetched once per action instance and shared by process and getRoleIdByAccessRight.
	 */
	private final RoleDS roleds = SysMgmtDSLocator.getRoleDS();
	private static Log logger = Log.getLogger(SaveProfileWizardAction.class);

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		try {
			if(logger.isDebugEnabled()) logger.debug("group role id is " + ((ORoleForm) form).getRoleId());
			List rids = new ArrayList();
			String[] operationarids,orgarids, limitationarids;
			operationarids = orgarids = 
					(String[]) request.getSession().getAttribute(
							AbstractProfileWizardAction.OPERATION_ROLE_ARRAY);
			orgarids = (String[]) request.getSession().getAttribute(
					AbstractProfileWizardAction.ORG_ROLE_ARRAY);
			
			limitationarids = (String[]) request.getSession().getAttribute(
					AbstractProfileWizardAction.LIMITATION_ROLE_ARRAY);
			
			// A missing array adds no role ids of that type to the list passed to the update.
			rids.addAll(this.getRoleIdByAccessRight(operationarids, RoleType.ROLETYPE_OPERATION));
			rids.addAll(this.getRoleIdByAccessRight(orgarids, RoleType.ROLETYPE_ORG));
			rids.addAll(this.getRoleIdByAccessRight(limitationarids, RoleType.ROLETYPE_LIMITATION));
			
			RoleVO roleVO = roleds
					.getRoleByRoleID(((ORoleForm) form).getRoleId());
			// This check runs before the transaction starts, so a missing role leaves nothing to
			// roll back.
			if (roleVO == null)  throw ExceptionFactory.parse(new Exception("role " + ((ORoleForm) form).getRoleName()
								+ " does not exiest"));
			UserTransaction ut = Trans.getUserTransaction();
			try {
				if(logger.isDebugEnabled()) {
					logger.debug("update begin");
					logger.debug("grouprole id is " + roleVO.getGrouproleId());
					if(rids != null) logger.debug("rids size is " + rids.size());
				}
				// The update and the audit both run between begin and commit, so an exception from
				// either one reaches the rollback in the catch below.
				ut.begin();
				roleds.updateRoleAccessRights(roleVO.getGrouproleId(),
						rids);
				Audit.doAudit(100004006, roleVO.getGrouproleId()
	            		  .intValue(), 100004, "Profile Management: Update Profile successfully, id:"
	            		  + Audit.listToString(rids));
				ut.commit();
			} catch (Exception e) {
				logger.error(e);
				try {
					ut.rollback();
				} catch (Exception ex) {
					// If the rollback itself fails, that exception is thrown instead of the
					// original one.
					throw ExceptionFactory.parse(ex);
				}
				AbstractProfileWizardAction.clearSession(request);
				throw ExceptionFactory.parse(e);
			}
		} catch (Exception e) {
			AbstractProfileWizardAction.clearSession(request);
			throw ExceptionFactory.parse(e);
		} finally {
			// Runs after a success too, so the next use of the wizard starts with an empty
			// session.
			AbstractProfileWizardAction.clearSession(request);
		}
		return mapping.findForward("success");
	}

	/**
	 * For every role of the given type and every posted id, compares the id with that role's field
	 * for the type (module id for operation, org id for org, limitation id for limitation) and
	 * collects the role id on a match. Example: operation ids ["7"] and a role with module id 7
	 * and role id 42 yield [42]. Ids must be numeric text or the Long constructor throws, and a
	 * repeated id adds the same role id again.
	 */
	private List<Long> getRoleIdByAccessRight(String[] arids, Integer roleType) {
		List<Long> l = new ArrayList();
		if(arids == null) return l;
		List<RoleVO> roles = this.roleds.getRolesByRoleType(roleType);
		for (RoleVO role : roles){
			for (String arid: arids){
				if (RoleType.ROLETYPE_OPERATION.equals(roleType)){
					if(logger.isDebugEnabled()) logger.debug("module id = " +role.getModuleId() + " and "+ "arid=" + arid);
					if(role.getModuleId().equals(new Long(arid)))
						l.add(role.getRoleId());
				}else if(RoleType.ROLETYPE_ORG.equals(roleType)){
					if(logger.isDebugEnabled()) logger.debug("org id = " +role.getOrgId() + " and "+ "arid=" + arid);
					if(role.getOrgId().equals(new Long(arid)))
						l.add(role.getRoleId());
				}else if(RoleType.ROLETYPE_LIMITATION.equals(roleType)){
					if(logger.isDebugEnabled()) logger.debug("limitation id = " +role.getLimitationId() + " and "+ "arid=" + arid);
					if(role.getLimitationId().equals(new Long(arid)))
						l.add(role.getRoleId());
				}else{
					// Reached only when there is at least one role and one id, because the type
					// check sits inside both loops.
					throw ExceptionFactory.parse(new Exception("don't support the role type " + roleType));
				}
			}
		}
		return l;
	}

}
