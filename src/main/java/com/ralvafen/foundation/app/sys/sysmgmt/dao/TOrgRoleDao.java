/*
 * Declares the links between organs and roles: creating and deleting single links, deleting all
 * links of an organ or a role, and lookups in both directions. None of its methods declares
 * GenericException.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import com.ralvafen.foundation.app.sys.sysmgmt.data.CompanyOrgan;
import com.ralvafen.foundation.app.sys.sysmgmt.data.OrgRole;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;

import java.util.List;

public interface TOrgRoleDao {

	/**
	 * As interface fields, these column-name constants are implicitly public, static and final.
	 */
	public static final String COLUMN_ORG_ID = "ORG_ID";
	public static final String COLUMN_ROLE_ID = "ROLE_ID";

	public void deleteByorgId(Long orgId);

	public void deleteByRoleId(Long roleId);

	public void delete(OrgRole orgrole);

	public void create(OrgRole orgrole);

	/**
	 * Varargs, so callers may pass one organ id, several, or none, which arrives as an empty
	 * array.
	 */
	public List<Role> getRolesByorgId(Long... orgId);

	public List<CompanyOrgan> getOrgsByRoleId(Long roleId);

	/**
	 * roleType comes first because the varargs organ ids must be the last parameter.
	 */
	public List<Role> getRolesByorgIdandRoleType(Integer roleType,
			Long... orgId);
	
	/**
	 * @param roleId
	 * @param type select Data of Employee
	 * @return
	 */
	public List<Long> getOrgIdsByRoleId(Long roleId, String type);

	public List<CompanyOrgan> getOrgsByRoleIdOrgId(Long roleId, Long orgId);

	public List<String> getOrgIdsByRoleId(Long roleId);
	
	/**
	 * Takes the organ id as a String, whereas getRolesByorgId takes Long ids.
	 */
	public List<Long> getRoleIdsByOrgId(String orgId);
}
