/*
 * Declares upkeep of the links between group roles and roles. This covers creating and deleting
 * single links, bulk deletes by group role, role, module, organ or role type, and creating links
 * from a module or organ. It also covers role lists filtered by role type and sub-role type. Only
 * the two type-filtered reads declare GenericException.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import com.ralvafen.foundation.app.sys.sysmgmt.data.GroupRoleRole;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.module.GenericException;

import java.util.List;

public interface TGroupRoleRoleDao {
	public void deleteByGroupRoleId(Long groupRoleId);

	public void deleteByRoleId(Long roleId);

	public void delete(GroupRoleRole grouprolerole);

	public void create(GroupRoleRole grouprolerole);

	public List<Role> getRolesByGroupRoleId(Long groupRoleId);

	/**
	 * Goes the other way from getRolesByGroupRoleId: from one role to the group roles that hold
	 * it.
	 */
	public List<Role> getGroupRolesByRoleId(Long roleId);

	public void deleteByGroupRoleModule(String moduleId, Long groupRoleId);

	public void createByModuleAndGroupRole(String moduleId, Long groupRoleId);

	public void deleteByGroupRoleIdAndRoleType(Long groupRoleId, Integer roleType);

	public List getGroupRolesByModule(String moduleID);

	public void deleteByModule(String moduleId);

	public void deleteByGroupRoleOrg(Long groupRoleId, Long orgId);

	public void createByOrgAndGroupRole(Long orgId, Long groupRoleId);

	public List getGroupRolesByOrg(Long orgId);

	public void deleteByOrg(Long orgId);

	public List<Role> getRolesByGroupRoleIdAndRoleType(Long groupRoleId, Integer roleType) throws GenericException;

	public List<Role> getRolesByGroupRoleIdAndRoleTypeAndSubRoleType(Long groupRoleId, Integer roleType, Integer subRoleType) throws GenericException;
}
