package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import com.ralvafen.foundation.module.GenericException;

import java.util.Collection;

/**
 * Maps modules to URLs. Each URL is added or removed as a pair of action name and action method
 * name.
 */
public interface TModuleUrlDao {

	public Collection findByModuleID(String moduleId) throws GenericException;
	
	public Collection findByUrl(String url) throws GenericException;
	
	public void deleteModuleUrl(String actionName, String actionMethodName) throws GenericException;
	public void addModuleUrl(String actionName, String actionMethodName) throws GenericException;
	



}
