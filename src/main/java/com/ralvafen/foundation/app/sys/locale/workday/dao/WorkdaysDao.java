/*
 * Data access contract for special days keyed by region or organization and by year and month. It
 * covers reading, diffing against submitted days, replacing a month and copying a country's
 * settings to an organization.
 */
package com.ralvafen.foundation.app.sys.locale.workday.dao;

import java.util.LinkedList;

public interface WorkdaysDao {
	/**
	 * The days array holds the submitted days of the month that the result is compared against.
	 */
	public LinkedList<EspecialDayVO> diffWorkdaysOfRegion(String regionId,
			int year, int month, int[] days) throws Exception ;

	public LinkedList<EspecialDayVO> diffWorkdaysOfOrg(String orgId, int year,
			int month, int[] days) throws Exception ;

	/**
	 * especialDays holds EspecialDayVO records, as ModifyWorkdaysAction builds them.
	 */
	public void modifyWorkdaysOfRegion(String regionId, int year, int month,
			LinkedList especialDays) throws Exception ;

	public void modifyWorkdaysOfOrg(String orgId, int year, int month,
			LinkedList especialDays) throws Exception ;

	public void copyWorkdays(Long srcCountryId, Long tgtOrgId) throws Exception ;
	
	public LinkedList<EspecialDayVO> getEspecialDaysOfOrg(String orgId, int year,
			int month) throws Exception ;

	public LinkedList<EspecialDayVO> getEspecialDaysOfRegion(String regionId, int year,
			int month) throws Exception ;
	
	/**
	 * Returns every special day of the organization. WorkdaysUtils.copyCountryAll uses a non-empty
	 * result to refuse a copy.
	 */
	public LinkedList<EspecialDayVO> getEspecialDaysOfOrg(String orgId) throws Exception ;
	
}
