package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import com.ralvafen.foundation.module.GenericException;

import java.util.Collection;

/**
 * Maps modules to URLs. Each mapping is added or removed as a pair of module id and URL.
 */
public interface TModuleUrlDao {

	public Collection findByModuleID(String moduleId) throws GenericException;
	
	public Collection findByUrl(String url) throws GenericException;
	
	public void deleteModuleUrl(String moduleId, String url) throws GenericException;
	public void addModuleUrl(String moduleId, String url) throws GenericException;
	



}
