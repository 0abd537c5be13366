/*
 * Works out which modules a set of roles can reach and which organs a user can access, with the
 * data reads delegated to services from SysMgmtDSLocator through one shared instance.
 * getAccessModules expands group roles into their access rights and keeps operation-type entries.
 * getAccessModules2 takes each role's own module id as given.
 */
package com.ralvafen.foundation.app.sys.sysmgmt;

import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleHandler;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleTypeVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SystemMgmtHelper;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.bean.ObjectProviderFactory;
import com.ralvafen.foundation.module.bean.provider.ObjectProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class PermissionFacade {
	private static final PermissionFacade permissionFacade = new PermissionFacade();
	private PermissionFacade(){	
		
	}
	public static PermissionFacade getInstance(){
		return permissionFacade;
	}
	
	public Collection getAccessModules(Collection roles) throws GenericException{		
		RoleTypeVO roleType = SystemMgmtHelper.getRoleTypeByRoleTypeID(RoleType.ROLETYPE_GROUP);
		// Without the group role type there is no handler to expand group roles, so the result is
		// an empty list.
		if(roleType ==null){
			return Collections.EMPTY_LIST;
		}
		String accessClazz = roleType.getAccessDefineProgram();
		
		ObjectProvider beanProvider = ObjectProviderFactory.getBeanProvider(accessClazz);
		List moduleIds = new ArrayList();
		RoleHandler roleHandler = (RoleHandler)beanProvider.getObject();
		// Module ids are collected as strings and skipped when already present. For example, a
		// group role granting operations on modules 5 and 7, plus an operation role on module 5,
		// yields ["5", "7"]. Roles of any other type add nothing.
		for(Iterator it = roles.iterator();it.hasNext();){
			RoleVO role = (RoleVO)it.next();
			if(RoleType.ROLETYPE_GROUP.equals(role.getRoleType())){
				Collection rs = roleHandler.getRoleAccessRights(role.getRoleId());
				for(Iterator rit = rs.iterator();rit.hasNext();){
					Role rvo = (Role) rit.next();
					if((RoleType.ROLETYPE_OPERATION.equals(rvo.getRoleType()))&&(!moduleIds.contains(rvo.getModuleId()+""))){
						moduleIds.add(rvo.getModuleId()+"");
					}
				}
			}else if((RoleType.ROLETYPE_OPERATION.equals(role.getRoleType()))&&(!moduleIds.contains(role.getModuleId()+""))){
				moduleIds.add(role.getModuleId()+"");
			}
		}
		
		Collection accessModules = SysMgmtDSLocator.getModuleDS().findByModuleIds(moduleIds);
		return filterDuplicateModules(accessModules);
	}

	public Collection getAccessModules2(Collection <RoleVO>roles) throws GenericException{
		List moduleIds = new ArrayList();
		// There is no role type check and no duplicate removal here: every role with a non-null
		// module id adds its id, and the service result is returned unfiltered.
		for (RoleVO role : roles) {
			if (role.getModuleId() != null) {
				moduleIds.add(role.getModuleId().toString());
			}
		}
		return SysMgmtDSLocator.getModuleDS().findByModuleIds(moduleIds);
	}
	
	/**
	 * Keeps the first module seen for each module id and preserves input order; empty input gives
	 * an empty list.
	 */
	private Collection filterDuplicateModules(Collection modules) {
		HashSet filter = new HashSet();		
		ArrayList exclusiveModules = new ArrayList();
		for(Iterator itr = modules.iterator(); itr.hasNext(); ) {
			ModuleVO vo = (ModuleVO) itr.next();			
			if(!filter.contains(vo.getModuleId())){
				filter.add(vo.getModuleId());
				exclusiveModules.add(vo);
			}    	   
		}    
		
		return exclusiveModules;
}
	
	/**
	 * Both organ lookups pass only the user's id to the organ data service.
	 */
	public Collection<CompanyOrganVO> getAccessDeptOrgans(AppUser user){
		return  SysMgmtDSLocator.getOrganDS().getAccessDeptOrgans(user.getUserId());
	}
	
	public Collection<CompanyOrganVO> getAccessOrgans(AppUser user){
	
		return  SysMgmtDSLocator.getOrganDS().getAccessOrgans(user.getUserId());
	}
}
