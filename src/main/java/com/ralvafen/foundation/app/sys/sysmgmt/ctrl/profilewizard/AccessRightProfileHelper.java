/*
 * Static helpers that read a group role's access-right entries from the role data service and
 * project them, per role type, into lists of id strings that the wizard pages use as selected
 * values. Each of the three getters scans the full list and keeps only entries of one type, so
 * calling all three makes three service reads.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.profilewizard;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class AccessRightProfileHelper {
	public static List getOrgAccessRightIdsByGroupRoleId(Long grouproleID) {
		List l = new ArrayList();
		RoleDS roleds = SysMgmtDSLocator.getRoleDS();
		List<Role> list = roleds.getRoleAccessRights(grouproleID);
		for (Role r : list) {
			if (RoleType.ROLETYPE_ORG.equals(r.getRoleType())) {
				// Concatenating with "" turns the Long into its decimal text, which matches the
				// String values the pages post back.
				l.add(r.getOrgId() + "");
			} 
		}
		return l;
	}
	
	/**
	 * Returns the ids of roles held by the group role that are not among the given org's roles,
	 * compared by role id; each access right is checked against every org role, stopping at the
	 * first match.
	 */
	public static List<Long> getExcludeRoleIds(Long grouproleID,Long orgId){
		List<Long> l = new ArrayList();
		RoleDS roleds = SysMgmtDSLocator.getRoleDS();
		 
		List<Role> orgRoles = DaoFactory.getInstance().getTOrgRoleDao().getRolesByorgId( orgId);
		List<Role> list = roleds.getRoleAccessRights(grouproleID);
		for (Role r : list) {
			boolean isExclude = true;
			for (Role orgRole : orgRoles) {
				if (orgRole.getRoleId().equals(r.getRoleId())) {
					isExclude = false;
					break;
				}
			}
			if (isExclude) l.add(r.getRoleId());
		}
		return l;
	}

	public static List getOperationAccessRightIdsByGroupRoleId(Long grouproleID) {
		List l = new ArrayList();
		RoleDS roleds = SysMgmtDSLocator.getRoleDS();
		List<Role> list = roleds.getRoleAccessRights(grouproleID);
		for (Role r : list) {
			if (RoleType.ROLETYPE_OPERATION.equals(r.getRoleType())) {
				l.add(r.getModuleId() + "");
			} 
		}
		return l;
	}

	public static List getLimitationAccessRightIdsByGroupRoleId(
			Long grouproleID) {
		List l = new ArrayList();
		RoleDS roleds = SysMgmtDSLocator.getRoleDS();
		List<Role> list = roleds.getRoleAccessRights(grouproleID);
		for (Role r : list) {
			if (RoleType.ROLETYPE_LIMITATION.equals(r.getRoleType())) {
				l.add(r.getLimitationId() + "");
			} 
		}
		return l;

	}
	/**
	 * Consumes the enumeration up to the first exact match, so the caller cannot reuse it
	 * afterward.
	 */
	public static boolean isExistName(Enumeration enu, String name){
		while(enu.hasMoreElements()){
			String s = (String)enu.nextElement();
			if(name.equals(s))
				return true;
		}
		return false;
	}
}
