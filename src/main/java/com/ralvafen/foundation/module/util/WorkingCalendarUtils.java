/*
 * Provides working-day arithmetic per organisation. isWorkday is the core test: it takes the
 * organisation's special-day list from a shared cache, climbs to parent organisations while that
 * list is null or empty, returns the flag of a matching special day, and otherwise treats weekdays
 * as working days. getNextWorkday and getWorkdayAmount step one day at a time through isWorkday.
 * Overloads without an orgId, or given an empty one, use the current user's organisation from
 * AppUserContext.
 */
package com.ralvafen.foundation.module.util;

import com.ralvafen.foundation.app.sys.locale.workday.dao.EspecialDayVO;
import com.ralvafen.foundation.app.sys.locale.workday.ds.WorkdaysService;
import com.ralvafen.foundation.app.sys.locale.workday.ds.WorkdaysServiceImpl;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.lang.DateUtils;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.security.auth.AuthUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class WorkingCalendarUtils {
	private static Log logger = Log.getLogger(WorkingCalendarUtils.class);
	private static WorkdaysService workdaysService = new WorkdaysServiceImpl();
	private static final String _CACHE_KEY_WORKDAY_LIST = "_work_day_list";
	private static final String _CACHE_WORKDAY = "com.ralvafen.foundation.app.sys.locale";
	/**
	 * The key is "_work_day_list_" plus orgId; on a miss the list is loaded from WorkdaysService
	 * and stored before being returned.
	 */
	public static List<EspecialDayVO> getEspecialDaysFromCache(String orgId) throws Exception {
		String key = _CACHE_KEY_WORKDAY_LIST + "_" + orgId;
		if(Cache.containsKey(_CACHE_WORKDAY, key))
			return (List<EspecialDayVO>)Cache.get(_CACHE_WORKDAY, key);
		else{
			List<EspecialDayVO> especialDaylist = (List<EspecialDayVO>)workdaysService.getEspecialDaysOfOrg(orgId);
			Cache.put(_CACHE_WORKDAY, key, especialDaylist);
			return especialDaylist;
		}
	}
	
	public static Date getNextWorkday(Date startDate, int spaceDays, String orgId)throws Exception
	{
		return getNextWorkday(startDate, spaceDays, false, orgId);
	}
	
	/**
	 * 取得一個日期惰後*日的*工作日
	 * @param startDate 起始日期
	 * @param spaceDays 間隔天數
	 * @param countStartDate startDate是否被計入
	 * @return
	 */
	public static Date getNextWorkday(Date startDate, int spaceDays, boolean countStartDate, String orgId)throws Exception
	{
		if(StringUtils.isNullOrEmpty(orgId))
			orgId = AppUserContext.getCurrentUser().getOrganId();
		// yesCount counts working days reached and noCount the skipped days, both signed by scale,
		// and each day checked is startDate plus their sum rather than the previous date plus one.
		int yesCount = 0;
		int noCount = 0;
		
		int scale = spaceDays>=0?1:-1;
		
		// A weekend start that is not counted adds one step (scale) toward the target, so the loop
		// stops one working day earlier in either direction.
		int offset = DateUtils.isWeekend(startDate)&&!countStartDate?scale:0;
		Date date = startDate;
		if(countStartDate)
			yesCount= yesCount + scale;
		
		// Example with a Friday start, spaceDays 1, not counted, so offset 0: Friday is a workday
		// (yes 1), Saturday and Sunday are not (no 1, 2), Monday makes yes 2, which equals
		// spaceDays + scale, and Monday is returned.
		while(yesCount + offset!= spaceDays + scale)
		{
			date = DateUtils.addDay(startDate, yesCount+noCount);
			boolean isWorkday = isWorkday(date, orgId);
			if(isWorkday){
				yesCount = yesCount + scale;
			}
			else{
				noCount = noCount + scale;
			}
		}
	
		return date;	
	}
	
	/**
	 * 計算兩個日期相差的工作天數，注意:startDate到endDate的遞增不包括endDate
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public static int getWorkdayAmount(Date startDate, Date endDate, String orgId)throws Exception
	{
		if(StringUtils.isNullOrEmpty(orgId))
			orgId = AppUserContext.getCurrentUser().getOrganId();
		// workdayAmount starts as the DateUtils.getDayAmount value, and one is subtracted for each
		// non-working day among that many days counted from startDate.
		int workdayAmount = (int)DateUtils.getDayAmount(startDate, endDate);

		int maxLength = workdayAmount;
		for(int i = 0;i<maxLength;i++)
		{
			Date date = DateUtils.addDay(startDate, i);
			boolean isWorkday = isWorkday(date, orgId);
			if(!isWorkday)
				workdayAmount --;
		}
		return workdayAmount;
	}
	
	/**
	 * 計算某月份的工作天數
	 * @param year 年
	 * @param month 月
	 * @return
	 */
	public static int getWorkdayAmount(int year, int month, String orgId)throws Exception
	{
		Calendar cal = Calendar.getInstance();
		// month is 1-based here while Calendar months are 0-based; the range runs from the first
		// of that month to the first of the next, and the time of day stays at the current time.
		cal.set(year, month-1, 1);
		
		return getWorkdayAmount(cal.getTime(), DateUtils.addMonth(cal.getTime(), 1), orgId);
	}
	
	/**
	 * 判断某日是否为工作日
	 * @param date 待判断的日期
	 * @return
	 * @throws Exception
	 */
	public static boolean isWorkday(Date date, String orgId)throws Exception{
		if(StringUtils.isNullOrEmpty(orgId))
			orgId = AppUserContext.getCurrentUser().getOrganId();
		
		// Special days are matched by comparing yyyyMMdd strings, so the time of day of date is
		// ignored.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		List<EspecialDayVO> especialDaylist = getEspecialDaysFromCache(orgId);
		
		// An organisation without special days inherits its parent's list; the climb stops at the
		// first non-empty list or when getParentOrganId gives null or empty.
		while(especialDaylist==null || especialDaylist.size()==0)
		{
			orgId = SysMgmtDSLocator.getOrganDS().getParentOrganId(orgId);
			
			if(StringUtils.isNullOrEmpty(orgId))
				break;
			
			especialDaylist = getEspecialDaysFromCache(orgId);
		}
		if(especialDaylist!=null&&especialDaylist.size()>0)
		{
			for(EspecialDayVO vo :especialDaylist)
			{
				String dateStr = format.format(date);
				if(dateStr.equals(vo.getEspecialDay()))
					return vo.isWorkday();
			}
		}
		// When no level reached has an entry for this date, weekdays count as working days and
		// weekend days do not.
		return !DateUtils.isWeekend(date);
	}
	
	
	/**
	 * 取得一個日期惰後*日的*工作日
	 * 使用當前用戶的機構
	 * @param startDate 起始日期
	 * @param spaceDays 間隔天數
	 * @return
	 */
	public static Date getNextWorkday(Date startDate, int spaceDays)throws Exception
	{
		return getNextWorkday(startDate, spaceDays, false);
	}
	/**
	 * 取得一個日期惰後*日的*工作日
	 * 使用當前用戶的機構
	 * @param startDate 起始日期
	 * @param spaceDays 間隔天數
	 * @param countStartDate startDate是否被計入
	 * @return
	 */
	public static Date getNextWorkday(Date startDate, int spaceDays, boolean countStartDate)throws Exception
	{
		return getNextWorkday(startDate, spaceDays, countStartDate, AppUserContext.getCurrentUser().getOrganId());
	}
	
	//使用當前用戶的機構
	public static int getWorkdayAmount(Date startDate, Date endDate)throws Exception
	{
		return getWorkdayAmount(startDate, endDate, AppUserContext.getCurrentUser().getOrganId());
	}
	
	//使用當前用戶的機構
	public static int getWorkdayAmount(int year, int month) throws Exception{
		Calendar cal = Calendar.getInstance();
		cal.set(year, month-1, 1);
		
		return getWorkdayAmount(cal.getTime(), DateUtils.addMonth(cal.getTime(), 1));
	}
	
	//使用當前用戶的機構
	public static boolean isWorkday(Date date)throws Exception{
		return isWorkday(date, AppUserContext.getCurrentUser().getOrganId());
	}
	
	/**
	 * Manual check that sets a current user so the organisation-less overloads can resolve an
	 * organisation, then prints the start date, the raw day count between two dates and the next
	 * working day one step on.
	 */
	public static void main(String[] args)throws Exception{
		AppUser appUser = AuthUtils.createAppUser("LIFE");
		AppUserContext.setCurrentUser(appUser);
		
		Calendar c= new GregorianCalendar();
		c.set(Calendar.YEAR, 2009);
		c.set(Calendar.MONTH, Calendar.DECEMBER);
		c.set(Calendar.DAY_OF_MONTH,24);
		
		Calendar c1 = new GregorianCalendar();
		c1.set(Calendar.YEAR, 2009);
		c1.set(Calendar.MONTH, Calendar.DECEMBER);
		c1.set(Calendar.DAY_OF_MONTH,28);
		System.out.println(c.getTime());
		int workdayAmount = (int)DateUtils.getDayAmount(c.getTime(),c1.getTime());
		System.out.println(workdayAmount);
		System.out.println(getNextWorkday(c.getTime(), 1));
		
	}
}
