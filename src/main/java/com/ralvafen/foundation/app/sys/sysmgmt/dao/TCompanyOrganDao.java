/*
 * Declares lookups over company organs: by role, all of them, ordered by inheritance, by path, id,
 * code or root name, the parents or sub-organ ids of one organ, and all head organs. getAllOrgan
 * returns the organs in a map keyed by String. Only some lookups declare GenericException.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import com.ralvafen.foundation.app.sys.sysmgmt.data.CompanyOrgan;
import com.ralvafen.foundation.module.GenericException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public interface TCompanyOrganDao {

	public Collection findByRoleID(Long roleID)
		throws GenericException;
	public Collection findAll()
		throws GenericException;
	
	/**
	 * Overloaded: this form takes no organ, and the next one is scoped to a given organID.
	 */
	public String findCountryLevel()throws GenericException;
	public String findCountryLevel(String organID)throws GenericException;
	
	public String findHeadIdByOrganId(String organID)throws GenericException;
	public String findCompanyIdByOrganId(String organID)throws GenericException;
	
	public Collection findAllOrdByInherit()
			throws GenericException;
	
	public Collection findOrgansUnderOrganId(String organId)throws GenericException;
	public CompanyOrgan findByOrganPath(String organPath)throws GenericException;
	
	public CompanyOrgan findOrganById(String organID);
	
	public CompanyOrgan findRootOrganByOrganName(String organName); 
	
	public CompanyOrgan findOrganByCode(String organCode);
	
	/**
	 * The containMySelf flag is passed alongside orgId and decides whether the starting organ
	 * appears in the returned list.
	 */
	public ArrayList<CompanyOrgan> findParentOrgan(String orgId,boolean containMySelf);
	public HashMap<String,CompanyOrgan> getAllOrgan();
	public void refleshCache();
	/**
	 * get all HEAD organ
	 * @return
	 */
	public Collection<CompanyOrgan> getAllHeadOrgs();
	
	public List<String> getSubOrganIds(String organId);
	
}
