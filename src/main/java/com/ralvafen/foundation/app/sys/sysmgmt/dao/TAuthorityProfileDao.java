package com.ralvafen.foundation.app.sys.sysmgmt.dao;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.module.GenericException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Queries authority profiles and their links to modules, organs and data roles. Most queries take
 * their filters from a raw, untyped Map.
 */
public interface TAuthorityProfileDao {

	/**
	 * Takes both a page number and a page size, which page the query only when pageDivFlg is set.
	 */
	public Collection findByConditions(Map conditions , int pageNo , int pageSize,boolean pageDivFlg) throws GenericException;
	
	public Collection findByProfileIds(Map conditions) throws GenericException;
	
	public Collection findProfileTitleByProfileIds(Map conditions) throws GenericException;
	
	public Collection findAllOrgIntoTree(Map conditions) throws GenericException;
	
	public Collection findByProfileNames(Map conditions) throws GenericException;
	
	public Collection getModuleProfileData(Map conditions) throws GenericException;
    public Collection getProfileOrgData(Map conditions) throws GenericException;
    
    public Collection getDataRoleProfileData(Map conditions) throws GenericException ;
    /**
     * Removes the profile-role links for the listed profile ids, limited to the given role type.
     */
    public void deleteProfileRoleByRoleIdAndRoleType(ArrayList<Long> profileIds, int roleType) throws GenericException;
	/**
	 * Moves the group role roleId to the organ tagOrg.
	 */
	public void updateOrgForProfile(Long roleId, Long tagOrg) throws GenericException;
	
	public Collection getProfileAccessOrgData(Map conditions) throws GenericException ;
    
    public Collection<CompanyOrganVO>  findOwnOrgsByUserId(String organId, String deptId) throws GenericException;
}
