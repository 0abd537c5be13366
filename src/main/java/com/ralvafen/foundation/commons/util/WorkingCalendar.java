package com.ralvafen.foundation.commons.util;

import com.ralvafen.foundation.app.sys.locale.workday.dao.EspecialDayVO;
import com.ralvafen.foundation.app.sys.locale.workday.ds.WorkdaysService;
import com.ralvafen.foundation.app.sys.locale.workday.ds.WorkdaysServiceImpl;
import com.ralvafen.foundation.common.lang.DateUtils;
import com.ralvafen.foundation.module.cache.api.Cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 *          Workday calendar implemented
 * 
 *          <br>
 */
public class WorkingCalendar  {
	
	private String orgId; //institution ID
	
	private boolean inited = false;

	private List<EspecialDayVO> especialDays;	// Special holiday or workday
	
	/**
	 * SimpleDateFormat is not thread-safe and this one is shared by every instance and caller, so it
	 * is used only through formatDay, which locks it.
	 */
	private static final SimpleDateFormat workdayFormat = new SimpleDateFormat(
			"yyyyMMdd");		// Work date format: yyyyMMdd

	private static String formatDay(Date date) {
		synchronized (workdayFormat) {
			return workdayFormat.format(date);
		}
	}
	
	private final static String _CACHE_REGION_WORKING_CALENDAR = "com.ralvafen.foundation.app.sys.locale";
	
	private final static String _CACHE_KEY = "_working_day";
	
	private WorkingCalendar(String orgId) {
		especialDays = new ArrayList<EspecialDayVO>();
		this.orgId = orgId;
		init();
	}
	
	public static WorkingCalendar getInstance(String orgId) {
		
		// One cached calendar per orgId; the special days are loaded once and later database
		// changes are not seen through a cached instance.
		String _CACHE_KEY_PRIFIX = _CACHE_KEY + "_" + orgId;
		
		//从缓存获取workingCalendar
		if (Cache.containsKey(_CACHE_REGION_WORKING_CALENDAR, _CACHE_KEY_PRIFIX)) {			
			return (WorkingCalendar)Cache.get(_CACHE_REGION_WORKING_CALENDAR, _CACHE_KEY_PRIFIX);
		}
		
		//没有缓存的，新建一个并缓存
		WorkingCalendar calendar = new WorkingCalendar(orgId);
		Cache.put(_CACHE_REGION_WORKING_CALENDAR, _CACHE_KEY_PRIFIX, calendar);
		return calendar;
		
	}

	/**
	 * 
	 * <p>
	 * Business Description: <br>
	 * Judg one day is workday or not
	 * 
	 * <p/>
	 * 
	 * @param date
	 * @return
	 * @throws Exception
	 */
	public boolean isWorkingDay(Date date) throws Exception {
		if (date == null)
			return false;
		List<EspecialDayVO> days = getEspecialDays();
		String sDay = formatDay(date);
		for (EspecialDayVO vo : days) {
			// A special-day entry overrides the weekend rule, whatever day of the week it falls
			// on.
			if (sDay.equals(vo.getEspecialDay())) {
				return vo.isWorkday();
			}
		}
		return !DateUtils.isWeekend(date);
	}
	
	/**
	 * 
	 * <p>
	 * Business Description: <br>
	 * Judg one date has a special day VO or not
	 * 
	 * <p/>
	 * 
	 * @param date
	 * @return
	 * @throws Exception
	 */
	public boolean isEspecialDayExist(Date date) throws Exception {
		if (date == null)
			return false;
		List<EspecialDayVO> days = getEspecialDays();
		String sDay = formatDay(date);
		for (EspecialDayVO vo : days) {
			if (sDay.equals(vo.getEspecialDay())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 
	 * <p>
	 * Business Description: <br>
	 * Get the specified day without holidays and specific days of the next workday
	 * 
	 * <p/>
	 * 
	 * @param startDate
	 * @param spaceDays
	 * @return
	 * @throws Exception
	 */
	public Date getNextWorkday(Date startDate, int spaceDays) throws Exception{
		return getNextWorkday(startDate, spaceDays,false);
	}

	/**
	 * 
	 * <p>
	 * Business Description: <br>
	 * Get the specified day without holidays and specific days of the next workday
	 * 
	 * <p/>
	 * 
	 * @param startDate
	 * @param spaceDays
	 * @param haveCurrentDay 是否需要考虑起始日期
	 * @return
	 * @throws Exception
	 */
	public Date getNextWorkday(Date startDate, int spaceDays, boolean haveCurrentDay)
			throws Exception {
		int yesCount = 0;
		int noCount = 0;
		// scale is -1 for negative spaceDays, so the walk goes backwards and counts down.
		int scale = spaceDays >= 0 ? 1 : -1;
		// 起始日期为weekend且不考虑起始日期时，加偏移值
		int offset = DateUtils.isWeekend(startDate)&&!haveCurrentDay ? scale : 0;
		Date date = startDate;
		if(haveCurrentDay)	//首日算在workday内
			yesCount += scale;
		// Stops when the signed workday count reaches spaceDays plus one step. For example,
		// spaceDays 2 from a Monday visits Monday, Tuesday and Wednesday and returns Wednesday,
		// the date of the last workday counted.
		while ((yesCount+offset) != (spaceDays + scale)) {
			// Each date is taken from startDate plus every day visited so far, workday or not, so
			// weekends and holidays move the walk without counting.
			date = DateUtils.addDay(startDate, yesCount+noCount);
			if (isEspecialDayExist(date)) {
				if (isWorkingDay(date))
					yesCount += scale;
				else
					noCount += scale;
			} else {
				if (DateUtils.isWeekend(date))
					noCount += scale;
				else
					yesCount += scale;
			}			
		}
		return date;
	}
	
	/**
	 * 
	 * <p>
	 * Business Description: <br>
	 * Gets the number of workdays between start date and end date
	 * 
	 * <p/>
	 * 
	 * @param startDate
	 * @param endDate
	 * @return
	 * @throws Exception
	 */
	public int getWorkdayAmount(Date startDate, Date endDate) throws Exception {
		// Starts from the full day span and takes away weekends. The do-while always checks
		// startDate, even when endDate is not after it.
		int workdayAmount = (int) DateUtils.getDayAmount(startDate, endDate);		
		Date vDay = startDate;
		int i = 0;
		do {
			if (DateUtils.isWeekend(vDay)) {
				workdayAmount--;
			}
			i++;
			vDay = DateUtils.addDay(startDate, i);
		} while (vDay.before(endDate));
		// Special days in [start, end) only fix weekend workdays and weekday holidays. Entries
		// that match the weekend rule change nothing.
		List<EspecialDayVO> days = findEspecialDays(startDate, endDate);
		for (EspecialDayVO day : days) {
			if (day.isWorkday()) {
				// a special workday on a weekend, count it back
				if (DateUtils.isWeekend(day.getEspecialDay())) {
					workdayAmount++;
				}
			} else {
				// if it is a holiday but not weekend, subtract it
				if (!DateUtils.isWeekend(day.getEspecialDay()))
					workdayAmount--;
			}
		}
		return workdayAmount;
	}
	
	
	/**
	 * 
	 * <p>
	 * Business Description: <br>
	 * Finds the especial days from start date (inclusive) to end date (exclusive)
	 * <p/>
	 * 
	 * @param startDate
	 * @param endDate
	 * @return
	 * @throws Exception
	 */
	public List<EspecialDayVO> findEspecialDays(Date startDate, Date endDate) throws Exception{
		List<EspecialDayVO> result = new ArrayList<EspecialDayVO>();
		String sDateStr = formatDay(startDate);
		String eDateStr = formatDay(endDate);
		for(EspecialDayVO day:especialDays){
			if(day.getEspecialDay().compareTo(sDateStr)>=0 && day.getEspecialDay().compareTo(eDateStr)<0)
				result.add(day);
		}
		return result;
	}
	
	/**
	 * 
	 * <p>
	 * Business Description: <br>
	 * Gets the number of workdays of the month
	 * 
	 * <p/>
	 * 
	 * @param year
	 * @param month
	 * @return
	 * @throws Exception
	 */
	public int getWorkdayAmount(int year, int month) throws Exception {
		Calendar cal = Calendar.getInstance();
		// Calendar months are zero-based, so month 1 means January. The range runs to the first of
		// the next month, exclusive.
		cal.set(year, month - 1, 1);
		return getWorkdayAmount(cal.getTime(), DateUtils.addMonth(cal
				.getTime(), 1));
	}
	
	
	/**
	 * 
	 * <p>
	 * Business Description: <br>
	 * load the especial days once
	 * <p/>
	 * 
	 */
	private void init() {
		if (inited) {
			return;
		}
		// Double-checked load. inited is not volatile, so the first unsynchronized check may read
		// a stale value.
		synchronized (this) {
			if (inited) {
				return;
			}
			parseFormat();
			inited = true;
		}
	}
	
	/**
	 * 
	 * <p>
	 * Business Description: <br>
	 * get all the especial days
	 * <p/>
	 * 
	 * @return
	 */
	public List<EspecialDayVO> getEspecialDays() {
		init();
		return especialDays;
	}
	
	public void setEspecialDays(List<EspecialDayVO> especialDays) {
		this.especialDays = especialDays;
	}

	
	protected void parseFormat() {
		WorkdaysService workdaysService = new WorkdaysServiceImpl();
		
		try {
			// On failure the error is passed on and inited is not set, so the calendar is not
			// cached and the load can be tried again.
			especialDays = workdaysService.getEspecialDaysOfOrg(orgId);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}		
	}
	
	
}
