/*
 * Manages which organisations a role is bound to. getAccessableOrgs reads the role's organisations
 * and keeps only those inside the current user's organ or department subtrees. getDelOrgs and
 * getInsertOrgs split a selection into organisation ids to unbind and to bind, which
 * deleteRoleOrgs and insertRoleOrgs then apply as OrgRole rows. For each organisation being
 * removed, checkDelOrgs sorts the affected group roles into two caller-owned maps.
 * deleteGroupRoles and deleteOrgRoleUsers later read those maps, so the check must run first. The
 * DAOs are taken from the DaoFactory singleton when the helper is constructed and are shared by
 * all methods.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.role2org;

import com.ralvafen.foundation.app.sys.sysmgmt.ctrl.orgToRole.OrgRoleHelper;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TGroupRoleRoleDao;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TOrgRoleDao;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TRoleDao;
import com.ralvafen.foundation.app.sys.sysmgmt.data.CompanyOrgan;
import com.ralvafen.foundation.app.sys.sysmgmt.data.GroupRoleRole;
import com.ralvafen.foundation.app.sys.sysmgmt.data.OrgRole;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.lang.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 角色与最底层组织关系管理辅助类
 * 
 */
public class RoleOrgHelper {

	private TOrgRoleDao orgRoleDao = DaoFactory.getInstance().getTOrgRoleDao();
	private OrgRoleHelper orgRoleHelper = new OrgRoleHelper();
	
	private TGroupRoleRoleDao groupRoleRoleDao = DaoFactory.getInstance().getTGroupRoleRoleDao();
	
	private TRoleDao roleDao = DaoFactory.getInstance().getTRoleDao();


	/**
	 * 取得角色可访问最底层机构对象
	 * @param roleId
	 * @return
	 */
	public List<CompanyOrgan> getAccessableOrgs(Long roleId) {
		// A null role yields the immutable empty list, so callers must not add to the result.
		if (roleId == null) {
			return Collections.emptyList();
		}
		
		List<CompanyOrgan> orgs = orgRoleDao.getOrgsByRoleId(new Long(roleId));
		List<CompanyOrgan> userOrgs = new ArrayList<CompanyOrgan>();
		
		DaoFactory daoFactory = DaoFactory.getInstance();
		// The allowed set is the subtree under the user's organ plus, when a department is set,
		// the subtree under that department.
		String orgId = AppUserContext.getCurrentUser().getOrganId();
		Collection<CompanyOrgan> entities = daoFactory.getTCompanyOrganDao().findOrgansUnderOrganId(orgId);
		if (entities != null) {
			userOrgs.addAll(entities);
		}

		String deptId = AppUserContext.getCurrentUser().getDeptId();
		if (!StringUtils.isNullOrEmpty(deptId)) {
			// Both subtrees may overlap; duplicates collapse when the ids go into the set below.
			entities = daoFactory.getTCompanyOrganDao().findOrgansUnderOrganId(deptId);	
			if (entities != null) {
				userOrgs.addAll(entities);
			}
		}
		
		// userOrgs is never null here, so only the empty check matters; with no reachable organs
		// nothing can be accessible.
		if (userOrgs == null || userOrgs.isEmpty()) {
			return Collections.emptyList();
		}
		
		// Organ ids go into a HashSet so each membership test below is constant time; null entries
		// are skipped.
		Set<String> userOrgIds = new HashSet<String>();
		for (CompanyOrgan org : userOrgs) {
			if (org == null) {
				continue;
			}
			else {
				userOrgIds.add(org.getOrganId());
			}
		}
		
		List<CompanyOrgan> accessableOrg = new ArrayList<CompanyOrgan>();
		
		// Keeps the DAO's order. For example, a role bound to A, B and C, with a user subtree
		// holding B and C, gives [B, C].
		for (CompanyOrgan org : orgs) {
			if (org == null) {
				continue;
			}
			else if (userOrgIds.contains(org.getOrganId())) {
				accessableOrg.add(org);
			}
		}
		
		return accessableOrg;	 
	}

	/**
	 * 取得角色对应的组织(包括不是acount用户的部门)
	 * @param roleId
	 * @return
	 */
	public List<CompanyOrgan> getAccessableOrgsNotAccountUser(Long roleId) {
		if (roleId == null) {
			return Collections.emptyList();
		}
		// Unlike getAccessableOrgs, this list is not filtered by the current user's organ or
		// department.
		return orgRoleDao.getOrgsByRoleId(new Long(roleId));
	}

	/**
	 * 检测组织是否被删除
	 * @param roleId 角色id
	 * @param delOrgs 需要删除的组织
	 * @param delGroupRoleRole 需要删除的功能组关联集团角色map
	 * @param delOrgRole 需要删除的功能组关联机构角色map
	 */
	public void checkDelOrgs(
			String roleId,
			List<String> delOrgs,
			Map<String, List<Role>> delGroupRoleRole,
			Map<String, List<Role>> delOrgRole) {
		if (delOrgs == null || delOrgs.isEmpty()) {
			return ;
		}
		
		// Every organisation is checked on its own and adds to the same two maps, so one group
		// role can appear under several organ ids.
		for (String orgId : delOrgs) {
			checkGroupRoleRole(orgId, roleId, delGroupRoleRole, delOrgRole);
		}
	}

	/**
	 * 根据orgId取得对应的功能组
	 * @param orgId
	 * @return 功能组id数组
	 */
	private String[] getGroupRolesByOrgId(String orgId) {
		
		// orgId is parsed as a Long, so a non-numeric id throws NumberFormatException.
		List<Role> roles = orgRoleDao.getRolesByorgIdandRoleType(RoleType.ROLETYPE_GROUP, new Long(orgId));
		
		// Returns null rather than an empty array, and that null is passed on to
		// getRolesFromGroup.
		if (roles == null || roles.isEmpty()) {
			return null;
		}

		//取得用户功能组
		List<Role> userRoles = orgRoleDao.getRolesByorgIdandRoleType(RoleType.ROLETYPE_GROUP, new Long(AppUserContext.getCurrentUser().getOrganId()));

		//取得用户部门功能组
		if (!StringUtils.isNullOrEmpty(AppUserContext.getCurrentUser().getDeptId())) {
			// Department group roles are appended in place to the list returned for the user's
			// organ.
			List<Role> userRolesDept = orgRoleDao.getRolesByorgIdandRoleType(RoleType.ROLETYPE_GROUP, new Long(AppUserContext.getCurrentUser().getDeptId()));
			if(userRolesDept != null) {
				userRoles.addAll(userRolesDept);
			}
		}
	
		List<String> userRoleIds = new ArrayList<String>();
		for(Role role : userRoles ) {
			userRoleIds.add(role.getRoleId().toString());
		}

		List<String> roleIds = new ArrayList<String>();
		
		// Keeps only the organisation's group roles that the user's organ or department also
		// holds. For example, organisation roles 5 and 7 and user roles 7 and 9 give ["7"].
		for (Role role : roles) {
			if(userRoleIds.contains((role.getRoleId().toString()))) {
				roleIds.add(role.getRoleId().toString());
			}
		}

		// An empty intersection also returns null, the same as having no group roles at all.
		if (roleIds.isEmpty()) {
			return null;
		}
		
		return roleIds.toArray(new String[0]);
	}
	
	/**
	 * 检测功能组和机构之间的克隆部分是否被删除
	 */
	public void checkGroupRoleRole(
			String orgId,
			String roleId,
			Map<String, List<Role>> delGroupRoleRole,
			Map<String, List<Role>> delOrgRole
			) {
		
		//功能组
		String[] selectGroupRole = getGroupRolesByOrgId(orgId);
		// The result is read as group role id mapped to the role ids linked to that group.
		Map<String, List<String>> groupRoleRoleIdsMap = orgRoleHelper.getRolesFromGroup(selectGroupRole);
		
		// With no group links nothing is added to either map.
		if (groupRoleRoleIdsMap.isEmpty()) {
			return ;
		}
		
		// Caches roles already loaded in this call, keyed by group role id.
		Map<String, Role> groupRoles = new HashMap<String, Role>();
		Iterator<String> groupRoleIds = groupRoleRoleIdsMap.keySet().iterator();
		Role groupRole = null;
		
		while (groupRoleIds.hasNext()) {
			String groupRoleId = groupRoleIds.next();
			List<String> roleIds = groupRoleRoleIdsMap.get(groupRoleId);
			//功能组关联的部分
			if (roleIds.contains(roleId)) {
				//避免重复查询数据库
				if (groupRoles.containsKey(groupRoleId)) {
					groupRole = groupRoles.get(groupRoleId);
				}
				else {
					//取得对应功能权限组
					groupRole = roleDao.findByID(new Long(groupRoleId));
					// Stores the freshly loaded role so a repeated key reuses it.
					groupRoles.put(groupRoleId, groupRole);
				}
				
				//功能组 对应机构跟本次绑定的机构相同
				if (groupRole.getOwnerOrgId().toString().equals(orgId)) {
					// The group role is owned by the organisation being removed, so only its
					// direct link to roleId is queued for deletion.
					orgRoleHelper.putGroupRoleInMap(orgId, groupRole, delGroupRoleRole);
				}
				//跟本次绑定的机构不相同 即该功能组下的克隆全部删除该组织下跟该角色相关的功能组及用户角色
				else {
					// The group role is owned elsewhere, so the organisation's copy of it is
					// queued in the other map.
					orgRoleHelper.putGroupRoleInMap(orgId, groupRole, delOrgRole);
				}
			}
		}
	}


	
	/**
	 * 删除组织时，取消功能组和集团角色关联
	 */
	public void deleteGroupRoles(
			String roleId,
			Map<String, List<Role>> delGroupRoleRole,
			Map<String, List<Role>> delOrgRole
			) {
		//功能组关联集团角色
		if (!delGroupRoleRole.isEmpty()) {
			Iterator<String> orgIds = delGroupRoleRole.keySet().iterator();
			while (orgIds.hasNext()) {
				String orgId = orgIds.next();
				List<Role> groupRoles = delGroupRoleRole.get(orgId);
				
				for (Role role : groupRoles) {
					// The delete key is the pair of group role id and roleId. roleId must parse as
					// a Long.
					GroupRoleRole groupRoleRole = new GroupRoleRole();
					groupRoleRole.setGroupRoleId(role.getRoleId());
					groupRoleRole.setRoleId(new Long(roleId));
					groupRoleRoleDao.delete(groupRoleRole);
				}
			}
		}
		
		//功能组关联机构角色
		if (!delOrgRole.isEmpty()) {
			Iterator<String> orgIds = delOrgRole.keySet().iterator();
			while (orgIds.hasNext()) {
				String orgId = orgIds.next();
				List<Role> groupRoles = delOrgRole.get(orgId);
				// Each organisation's collected group roles are removed through OrgRoleHelper.
				orgRoleHelper.deleteOrgRoles(orgId, groupRoles);
			}
		}
	}

	/**
	 * 删除选择的组织角色关联
	 */
	public void deleteRoleOrgs(
			String roleId,
			List<String> orgIds) {
		// A null or empty list is a no-op.
		if ((orgIds == null || orgIds.isEmpty())) {
			return ;
		}
		for (String orgId : orgIds) {
			// Only orgId and roleId are set, so they form the delete key. Both must parse as Long.
			OrgRole orgRole = new OrgRole();
			orgRole.setOrgId(new Long(orgId));
			orgRole.setRoleId(new Long(roleId));
			orgRoleDao.delete(orgRole);
		}
	}

	/**
	 * 删除组织删除角色时，取消集团角色与user的关联
	 * @param delOrgRole
	 */
	public void deleteOrgRoleUsers(Map<String, List<Role>> delOrgRole) {
		// delOrgRole must be non-null; an empty map does nothing.
		if (delOrgRole.isEmpty()) {
			return ;
		}
		Iterator<String> orgIds = delOrgRole.keySet().iterator();
		
		while (orgIds.hasNext()) {
			String orgId = orgIds.next();
			List<Role> groupRoles = delOrgRole.get(orgId);
			// Unbinding users is delegated to OrgRoleHelper, one organisation at a time.
			orgRoleHelper.deleteUserRole(orgId, groupRoles);
		}
	}

	/**
	 * 删除组织删除角色时，取消集团角色与user的关联
	 * @param roleId
	 * @param orgIds
	 */
	public void deleteUserRole(String roleId, List<String> orgIds) {
		// A null or empty list is a no-op.
		if (orgIds == null || orgIds.isEmpty()) {
			return ;
		}
		
		UserDS userDS = SysMgmtDSLocator.getUserDS();
		List<UserVO> usersByRole = null;
		List<String> allowOrgIds = null;
		
		for (String orgId : orgIds) {
			// A one-element list, so users are looked up for one organisation at a time.
			allowOrgIds = new ArrayList<String>();
			allowOrgIds.add(orgId);

			// Empty conditions with -1, -1 are passed as given. Organisations without users are
			// skipped.
			List<UserVO> users = (List<UserVO>)userDS.getUsersByConditionsInAllowedDispatchUser(new HashMap<>(), allowOrgIds, -1, -1);
			if (users == null || users.isEmpty()) {
				continue;
			}

			List<String> userIds = new ArrayList<String>();
			for (UserVO user : users) {
				userIds.add(user.getUserId().toString());
			}

			// The role's users are reloaded for each organisation that has users.
			usersByRole = (List<UserVO>) userDS.getUsersByRoleID(new Long(roleId));
			for (UserVO user : usersByRole) {
				if (userIds.contains(user.getUserId().toString())) {
					// Only users found in this organisation lose roleId.
					userDS.removeUserInRole(new Long(roleId), user.getUserId());
				}
			}
		}		
	}

	/**
	 * 插入选择的组织角色关联
	 */
	public void insertRoleOrgs(
			String roleId,
			List<String> insertOrgIds) {
		// A null or empty list is a no-op.
		if (insertOrgIds == null || insertOrgIds.isEmpty() ) {
			return;
		}
		
		for (String orgId : insertOrgIds) {
			OrgRole orgRole = new OrgRole();
			orgRole.setOrgId(new Long(orgId));
			orgRole.setRoleId(new Long(roleId));
			// One OrgRole row is created per selected organisation id.
			orgRoleDao.create(orgRole);
		}
	}


	/**
	 * Returns the bound organisations that were not selected. For example, bound [1,2,3] and
	 * selected [2,4] give [1,3]. orgs must be non-null.
	 */
	public List<String> getDelOrgs(List<String> selectOrgs, List<CompanyOrgan> orgs) {
		List<String> orgIds = new ArrayList<String>();
		for (CompanyOrgan org : orgs) {
			if (!selectOrgs.contains(org.getOrganId())) {
				orgIds.add(org.getOrganId());
			}
		}
		
		return orgIds;
	}

	public List<String> getInsertOrgs(List<String> selectOrgs, List<CompanyOrgan> orgs) {
		if (orgs == null || orgs.size()<1 ) {
			// With nothing bound, the same selectOrgs list is returned, not a copy.
			return selectOrgs;
		}
		
		List<String> orgIds = new ArrayList<String>();
		for (CompanyOrgan org : orgs) {
			orgIds.add(org.getOrganId());
		}
		
		List<String> insertOrgIds = new ArrayList<String>();
		// Returns selected ids not yet bound. With the same example this gives [4].
		for (String orgId : selectOrgs) {
			if (!orgIds.contains(orgId)) {
				insertOrgIds.add(orgId);
			}
		}
		
		return insertOrgIds;
	}

}
