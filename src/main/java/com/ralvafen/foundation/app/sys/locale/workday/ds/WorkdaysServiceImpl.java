/*
 * Exposes the workday service by passing each call, with its arguments unchanged, to one
 * WorkdaysDaoImpl that the instance creates for itself. It adds no checks, caching or transaction
 * handling, so the results, empty lists and exceptions callers see are those of the dao.
 */
package com.ralvafen.foundation.app.sys.locale.workday.ds;

import com.ralvafen.foundation.app.sys.locale.workday.dao.EspecialDayVO;
import com.ralvafen.foundation.app.sys.locale.workday.dao.WorkdaysDao;
import com.ralvafen.foundation.app.sys.locale.workday.dao.WorkdaysDaoImpl;

import java.util.LinkedList;

/**
 * Implementation of WorkdaysService interface; delegates every call to the
 * workdays dao.
 * 
 */

public class WorkdaysServiceImpl implements WorkdaysService {

	/**
	 * Each service instance builds its own dao when constructed; nothing injects or replaces it.
	 */
	private WorkdaysDao dao = new WorkdaysDaoImpl();

	public LinkedList<EspecialDayVO> diffWorkdaysOfRegion( String regionId
			, int year, int month, int days[]) throws Exception{
		return dao.diffWorkdaysOfRegion(regionId, year, month, days);
	}

	public LinkedList<EspecialDayVO> diffWorkdaysOfOrg(String orgId
			, int year, int month, int days[]) throws Exception{
		return dao.diffWorkdaysOfOrg(orgId, year, month, days);
	}

	/**
	 * The list goes to the dao untyped, so its element type is whatever the dao expects.
	 */
	public void modifyWorkdaysOfRegion(String regionId, int year, int month
			, LinkedList wkVOList) throws Exception{
		dao.modifyWorkdaysOfRegion(regionId, year, month, wkVOList);
	}

	public void modifyWorkdaysOfOrg(String orgId, int year, int month
			, LinkedList wkVOList) throws Exception{
		dao.modifyWorkdaysOfOrg(orgId, year, month, wkVOList);
	}
	
	public LinkedList<EspecialDayVO> getEspecialDaysOfOrg(String orgId
			, int year, int month) throws Exception{
		return dao.getEspecialDaysOfOrg(orgId, year, month);
	}
	
	public LinkedList<EspecialDayVO> getEspecialDaysOfRegion(String regionId
			, int year, int month)
		throws Exception{
		return dao.getEspecialDaysOfRegion(regionId, year, month);
	}
	
	/**
	 * This overload omits year and month; the dao alone decides what range it returns.
	 */
	public LinkedList<EspecialDayVO> getEspecialDaysOfOrg(String orgId)
	throws Exception{
	return dao.getEspecialDaysOfOrg(orgId);
	}
}
