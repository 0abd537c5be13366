/*
 * Declares module reads: by role, in full, findAncestor and findRecusive starting from one module
 * id, a single module by id or by name, a batch by a list of ids, and a tree built from a
 * conditions map. Every method declares GenericException.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import com.ralvafen.foundation.app.sys.sysmgmt.data.Module;
import com.ralvafen.foundation.module.GenericException;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface TModuleDao {

	public Collection findByRoleID(Long roleID) throws GenericException;

	public Collection findAll() throws GenericException;

	public Collection findAncestor(String moduleId) throws GenericException;
	
	public Collection findRecusive(String moduleId)throws GenericException;
	
	public Module load(String moduleId)throws GenericException;
	
	public Collection findByModuleIds(List<String> moduleIds)throws GenericException;	
	public Collection findAllModuleToTree(Map conditions) throws GenericException;
	public Module getModuleByModuleName(String moduleName)throws GenericException;


}
