/*
 * Declares the module service: lookups of modules by id, name, URL or role, reads of a module's
 * ancestors and of a subtree, and building a tree from a supplied map. It also declares the
 * role-link edits and cache clearing.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

import com.ralvafen.foundation.module.GenericException;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface ModuleDS {
	 Collection getAllModules() throws GenericException;
	 
	 /**
	  * This method and the two cache-clearing methods at the end declare no GenericException.
	  */
	 Map<String, ModuleVO> getAllModuleVOs();
	 
	 List getAncestor(String moduleID) throws GenericException;

	 List getRecusive(String id) throws GenericException;

	 List getUrlByModuleID(String pkString) throws GenericException;

	 List getModulesByUrl(String p_action) throws GenericException;

	 ModuleVO load(String m_id) throws GenericException;

	 Collection findByModuleIds(List<String> m_ids)throws GenericException;
	 
	 Collection getAllModulesIntoTree(Map treeMap) throws GenericException;

	 ModuleVO getModuleByModuleName(String moduleName) throws GenericException;

	 List getModulesByRoleID(Long rid) throws GenericException;

	 List getRolesByModuleID(String id) throws GenericException;

	 /**
	  * All six link-editing methods from here to updateAccessRightRoles are marked deprecated; the
	  * lookups above them are not.
	  */
	 @Deprecated
	 void addRoleModules(Long rid, List mids) throws GenericException;

	 @Deprecated
	 void addModuleRoles(String mid, List rids) throws GenericException;

	 @Deprecated
	 void removeRoleModulesByRoleID(Long rid) throws GenericException;

	 @Deprecated
	 void removeRoleModulesByModuleID(String mid) throws GenericException;

	 @Deprecated
	 void updateRoleAccessRights(Long rid, List arids) throws GenericException;

	 @Deprecated
	 void updateAccessRightRoles(String amsid, List roleids) throws GenericException;	

	 public void clearModuleCache(String key);
	 
	 public void clearURLCache(String key);
}
