/*
 * Builds flat lists of Dtree nodes, each with an id and a parent id, for four role trees:
 * organisation, operation module, limitation and group. Every list begins with a root node "0"
 * whose parent is "-1" and whose label comes from StringResource in the current user's language. A
 * super admin gets every organ, module or role. Other users get only those reached through roles
 * bound to the given organisation ids. Node links point to roleorgmgmt.showOrg.do, carrying the
 * node's access-right id and the role type.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.role2org;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.data.SubRoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.tag.tree.Dtree;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 用于创建角色机构树
 * 
 * 
 */
public class RoleTreeHelper {

	/**
	 * 创建角色最底层机构树
	 * 
	 * @param target
	 * @return
	 */
	public static List<Dtree> createOrgRoleTreeByOrgId(String contextPath ,String target, Long... orgIds){
		// The organ ids of the organisation roles become the keys for the associated-organ lookup
		// below.
		List<Role> roles = DaoFactory.getInstance().getTOrgRoleDao().getRolesByorgIdandRoleType(RoleType.ROLETYPE_ORG, orgIds);
		List<String> ids = new ArrayList<String>();
		for (Role role : roles) {
			ids.add(role.getOrgId() + "");
		}
		boolean currentUserSuperAdmin = AppUserContext.isCurrentUserSuperAdmin();
		// A super admin gets all organs. Everyone else gets only the organs associated with the
		// bound role organ ids.
		Collection<CompanyOrganVO> covos = currentUserSuperAdmin ? SysMgmtDSLocator.getOrganDS().getAll(): SysMgmtDSLocator.getOrganDS().findAllAssociatedOrgan(ids.toArray(new String[0]));
		List<Dtree> trees = new ArrayList<Dtree>();
		Dtree root = new Dtree("0", "-1", StringResource.getStringData("MSG_901122417", AppUserContext.getCurrentUser().getLangId()), "", "");
		trees.add(root);
		for(CompanyOrganVO vo : covos){
			String url = "";
			String urlTarget = "";
			if(currentUserSuperAdmin){
				url = new StringBuilder().append(contextPath).append("/sys/roleorgmgmt.showOrg.do?")
				.append("selectAccessRightId").append("=").append(vo.getOrganId()).append("&")
				.append("selectRoleType").append("=").append(RoleType.ROLETYPE_ORG).toString();
				urlTarget = target;
			}else{
				 // For other users, only organs matching a bound role get a link. The rest are
				 // still added, with an empty URL and target.
				 for(Role role : roles){
					 if(vo.getOrganId().equals(role.getOrgId() + "")){
						 url = new StringBuilder().append(contextPath).append("/sys/roleorgmgmt.showOrg.do?")
						.append("selectAccessRightId").append("=").append(vo.getOrganId()).append("&")
						.append("selectRoleType").append("=").append(RoleType.ROLETYPE_ORG).toString();
						urlTarget = target;
					 }
				}
			}
			// A null parent id becomes "0", so top-level organs hang under the root.
			Dtree dtree = createDtree(vo.getOrganId(), vo.getParentId(), vo.getCompanyName(), url, urlTarget);
			trees.add(dtree);
		}
		
		return trees;
	}
	
	public static List<Dtree> createModuleRoleTreeByOrgId(String contextPath ,String target, Long... orgIds){
		// Operation roles are mapped to their module ids, which limit the modules shown to users
		// who are not super admins.
		List<Role> roles = DaoFactory.getInstance().getTOrgRoleDao().getRolesByorgIdandRoleType(RoleType.ROLETYPE_OPERATION, orgIds);
		List<String> ids = new ArrayList<String>();
		for (Role role : roles) {
			ids.add(role.getModuleId() + "");
		}
		Collection<ModuleVO> covos =  AppUserContext.isCurrentUserSuperAdmin() ? SysMgmtDSLocator.getModuleDS().getAllModules() : SysMgmtDSLocator.getModuleDS().findByModuleIds(ids);
		
		List<Dtree> trees = new ArrayList<Dtree>();
		Dtree root = new Dtree("0", "-1", StringResource.getStringData("MSG_901122420", AppUserContext.getCurrentUser().getLangId()), "", "");
		trees.add(root);
		String moduleId = null;
		//按当前用户的语言显示。
		String moduleName = null;
		// The language is read once and used for every module label.
		String langId = AppUserContext.getCurrentUser().getLangId();
	    for(ModuleVO vo : covos){
			String url = "";
			String urlTarget = "";
			// Every module node gets a link, including for users who are not super admins.
			url = new StringBuilder().append(contextPath).append("/sys/roleorgmgmt.showOrg.do?")
			.append("selectAccessRightId").append("=").append(vo.getModuleId()).append("&")
			.append("selectRoleType").append("=").append(RoleType.ROLETYPE_OPERATION).toString();
			urlTarget = target;
			moduleId = vo.getModuleId();
			// The label comes from the resource key "COD_T_MODULE_" followed by the module id.
			moduleName = StringResource.getStringData("COD_T_MODULE_"+moduleId,langId);
			Dtree dtree = createDtree(moduleId, vo.getParentId(), moduleName, url, urlTarget);
			trees.add(dtree);
		}
		return trees;
	}
	
	public static List<Dtree> createLimitationRoleTreeByOrgId(String contextPath ,String target, Long... orgIds){
		// A super admin gets every limitation role; everyone else gets the limitation roles bound
		// to orgIds.
		Collection<Role> roles =  AppUserContext.isCurrentUserSuperAdmin() ? DaoFactory.getInstance().getTRoleDao().findByRoleTypeID(RoleType.ROLETYPE_LIMITATION): DaoFactory.getInstance().getTOrgRoleDao().getRolesByorgIdandRoleType(RoleType.ROLETYPE_LIMITATION, orgIds);
		List<Dtree> trees = new ArrayList<Dtree>();
		Dtree root = new Dtree("0", "-1", StringResource.getStringData("MSG_901122421", AppUserContext.getCurrentUser().getLangId()), "", "");
		trees.add(root);
		Collection<SubRoleType> srts = DaoFactory.getInstance().getTSubRoleTypeDao().findAll();
		// Each sub role type becomes a link-less node under the root and groups the limitation
		// roles.
		for(SubRoleType srt : srts){
			Dtree dtree = createDtree(srt.getSubTypeId() + "", "0", srt.getSubTypeName(), "", "");
			trees.add(dtree);
		}
		for(Role vo : roles){
			String url = "";
			url = new StringBuilder().append(contextPath).append("/sys/roleorgmgmt.showOrg.do?")
			.append("selectAccessRightId").append("=").append(vo.getLimitationId()).append("&")
			.append("selectRoleType").append("=").append(RoleType.ROLETYPE_LIMITATION).toString();
			// A limitation node uses its limitation id and is parented by its sub role type id, so
			// it sits under that type's node.
			Dtree dtree = createDtree(vo.getLimitationId() + "", vo.getSubRoleType() + "", vo.getRoleName(), url, target);
			trees.add(dtree);
		}
		return trees;
	}
	
	public static List<Dtree> createGroupRoleTreeByOrgId(String contextPath ,String target, Long... orgIds){
		// Group roles are chosen the same way as limitation roles.
		Collection<Role> roles =  AppUserContext.isCurrentUserSuperAdmin() ? DaoFactory.getInstance().getTRoleDao().findByRoleTypeID(RoleType.ROLETYPE_GROUP): DaoFactory.getInstance().getTOrgRoleDao().getRolesByorgIdandRoleType(RoleType.ROLETYPE_GROUP, orgIds);
		List<Dtree> trees = new ArrayList<Dtree>();
		Dtree root = new Dtree("0", "-1", StringResource.getStringData("MSG_901122419", AppUserContext.getCurrentUser().getLangId()), "", "");
		trees.add(root);
		
		for(Role vo : roles){
			String url = "";
			url = new StringBuilder().append(contextPath).append("/sys/roleorgmgmt.showOrg.do?")
			.append("selectAccessRightId").append("=").append(vo.getGrouproleId()).append("&")
			.append("selectRoleType").append("=").append(RoleType.ROLETYPE_GROUP).toString();
			// Group nodes hang directly under the root, each keyed by its group role id.
			Dtree dtree = createDtree(vo.getGrouproleId() + "", "0", vo.getRoleName(), url, target);
			trees.add(dtree);
		}
		
		return trees;
	}

	private static Dtree createDtree(String id, String pid, String name, String url, String target) {
		// A null parent is mapped to "0", the root id.
		return new Dtree(id, pid==null ? "0" : pid, name, url, "", target);
	}
	
}
