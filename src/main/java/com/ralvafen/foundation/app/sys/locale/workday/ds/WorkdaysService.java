package com.ralvafen.foundation.app.sys.locale.workday.ds;

import com.ralvafen.foundation.app.sys.locale.workday.dao.EspecialDayVO;

import java.util.LinkedList;

/**
 * Service interface for querying and modifying the special workdays of
 * regions and organizations.
 * 
 */

public interface WorkdaysService {

  /**
   * Different of given workdays information with one region option.
   * @param regionId The region to be queried
   * @param year The given year
   * @param month The given month
   * @param days representing specified dates
   * @return list of EspecialDayVO
   */
  public LinkedList<EspecialDayVO> diffWorkdaysOfRegion(String regionId, int year, int month, int days[])
      throws Exception;

  /**
   * Different of given workdays information with one organization option.
   * @param orgId The organization id given
   * @param year The given year
   * @param month The given month
   * @param days representing specified dates
   * @return list of EspecialDayVO
   */
  public LinkedList<EspecialDayVO> diffWorkdaysOfOrg(String orgId, int year, int month, int days[]) throws Exception;

  /**
   * Modify workdays vo list for one region with given year and month.
   * @param regionId
   * @param year
   * @param month
   * @param wkVOList Store workdays information which needs to be updated
   */
  public void modifyWorkdaysOfRegion(String regionId, int year, int month, LinkedList wkVOList) throws Exception;

  /**
   * Modify workdays vo list for one organization with given year and month.
   * @param orgId
   * @param year
   * @param month
   * @param wkVOList Store workdays information which needs to be updated
   */
  public void modifyWorkdaysOfOrg(String orgId, int year, int month, LinkedList wkVOList) throws Exception;
  
  /**
   * Query for an org_id's effective workdays information.
   * @param orgId
   * @param year
   * @param month
   * @return LinkedList<EspecialDayVO> Container of spacial days information with given condition
   */
  public LinkedList<EspecialDayVO> getEspecialDaysOfOrg(String orgId, int year, int month)
	  throws Exception;

  
  /**
   * Query for region's effective workdays information.
   * @param regionId
   * @param year
   * @param month
   * @return LinkedList<EspecialDayVO> Container of spacial days information with given condition
   */
  public LinkedList<EspecialDayVO> getEspecialDaysOfRegion(String regionId, int year, int month)
	   throws Exception;
  
  /**
   * Query for org's effective workdays information.
   * @param orgId
   * @return LinkedList<EspecialDayVO> Container of spacial days information with given condition
   */
  public LinkedList<EspecialDayVO> getEspecialDaysOfOrg(String orgId)
  	throws Exception;
}
