/*
 * Declares data access for language settings kept per region and per organization, passed around
 * as ROLanguageVO records. Each scope has list and single lookups by owner id, link id or language
 * id, a default-language lookup, and add, update, delete and existence checks.
 */
package com.ralvafen.foundation.app.sys.locale.format.dao;

import com.ralvafen.foundation.app.sys.locale.format.model.ROLanguageVO;

import java.util.List;

public interface LanguageSetDao {
	
	public List<ROLanguageVO> getLanguagesByRegionId(Long regionId) throws Exception ;
	
	public ROLanguageVO getLanguageByRegionLangId(Long regionLangId) throws Exception ;
	
	public ROLanguageVO getLanguagesByLangVSRegion(String langId,Long regionId) throws Exception ;
	
	public ROLanguageVO getLanguagesByLangVSOrg(String langId,Long orgId) throws Exception ;
	
	public List<ROLanguageVO> getLanguagesByOrgId(Long orgId) throws Exception ;
	
	public ROLanguageVO getLanguageByorgLangId(Long regionLangId) throws Exception ;
	
	public void addOrgLanguage(ROLanguageVO vo) throws Exception ;
	
	public void addRegionLanguage(ROLanguageVO vo) throws Exception ;
	
	public void deleteRegionLanguage(Long regionLangId) throws Exception ;
	
	public void deleteOrgLanguage(Long orgLangId) throws Exception ;
	
	/**
	 * Language ids are Strings here and throughout, while region, organization and link ids are
	 * Longs.
	 */
	public boolean isExistInOrg(String langId,Long orgId) throws Exception;
	
	public boolean isExistInRegion(String langId,Long regionId) throws Exception;

	void updateRegionLanguage(ROLanguageVO vo) throws Exception;
	
	void updateOrgLanguage(ROLanguageVO vo) throws Exception;
	
	long getNextSequence (String sequenceName) throws Exception;

	public ROLanguageVO getDefaultLanguageByRegionId(Long regionId) throws Exception;

	public ROLanguageVO getDefaultLanguageByOrgId(Long orgId) throws Exception;

	/**
	 * Takes the source organization id first and the target second.
	 */
	void copyLangSet(Long fromOrgId, Long toOrgId) throws Exception;

	String getLangISOCodeById(String langId) throws Exception; 
	
	/**
	 * Unlike the other lookups, this returns a region id as a String rather than a Long.
	 */
	public String getRegionIdFromView(Long orgId) throws Exception;
	
}
