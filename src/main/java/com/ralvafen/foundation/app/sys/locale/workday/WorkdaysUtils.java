/*
 * Decides whether a date is a workday from a list of special-day records, falling back to the
 * weekend test. It also copies a country's workday settings to an organization that has none yet,
 * as its part of the country template contract.
 */
package com.ralvafen.foundation.app.sys.locale.workday;

import com.ralvafen.foundation.app.sys.locale.workday.dao.EspecialDayVO;
import com.ralvafen.foundation.app.sys.locale.workday.dao.WorkdaysDao;
import com.ralvafen.foundation.app.sys.locale.workday.dao.WorkdaysDaoImpl;
import com.ralvafen.foundation.app.sys.multicountry.interfaces.CountryTemplateInterface;
import com.ralvafen.foundation.common.lang.DateUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

public class WorkdaysUtils implements CountryTemplateInterface{
	
	/**
	 * The first record in c whose especialDay equals strDate decides the result through its
	 * workday flag. With no match, or an empty collection, the answer is simply "not a weekend". A
	 * match needs strDate in exactly the stored string format.
	 */
	public static boolean isWorkday(Collection c , String strDate) throws Exception {
		Iterator iter = c.iterator();
		while (iter.hasNext()) {
			EspecialDayVO item = (EspecialDayVO) iter.next();
			if (strDate.equals(item.getEspecialDay())) {
				if (item.isWorkday()) {
					return true;
				} else {
					return false;
				}
			}
		}
		return !DateUtils.isWeekend(strDate);	
	}

	public void copyCountryAll(long srcCountryId , String tgtOrgCode) throws Exception{
	    WorkdaysDao dao = new WorkdaysDaoImpl();
	    LinkedList<EspecialDayVO> list = dao.getEspecialDaysOfOrg(tgtOrgCode);
	    // Existing special days for the target organization abort the copy, so settings already
	    // present are never overwritten.
	    if (list != null && list.size() >0 ){
	        throw new Exception("The workdays setting of the organization already exists! orgId="+tgtOrgCode);
	    }
	    // tgtOrgCode must be numeric; otherwise the Long constructor throws NumberFormatException.
	    dao.copyWorkdays(new Long(srcCountryId), new Long(tgtOrgCode));
	}

}
