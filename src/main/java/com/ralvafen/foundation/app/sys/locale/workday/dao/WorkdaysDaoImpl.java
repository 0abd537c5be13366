/*
 * Stores and reads per-month exceptions to a weekend-based workday calendar for regions and
 * organizations. Each row holds a day string, a Y/N workday flag and a description. The diff
 * methods first read a month's stored rows, then getNeedDays turns the caller's day numbers into
 * exception entries, carrying over descriptions from matching stored rows. The modify methods
 * replace one month by deleting its rows and inserting the given entries, and copyWorkdays
 * duplicates a region's rows for an organization. Every database call opens its own DBean and
 * releases it through DBean.closeAll in a finally block.
 */
package com.ralvafen.foundation.app.sys.locale.workday.dao;

import com.ralvafen.foundation.common.lang.DateUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.util.format.DateFormat;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;

/**
 * The write methods are synchronized on the instance, so writes through the same object cannot
 * interleave their delete and insert steps. Reads are not synchronized.
 */
public class WorkdaysDaoImpl
        implements
            WorkdaysDao {

	private static Log logger = Log.getLogger(WorkdaysDaoImpl.class);

	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	/**
	 * Supplies the yyyyMM prefix that the modify methods join with two single-character wildcards,
	 * so the delete selects exactly one month's rows.
	 */
	public static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM");

	/**
	 * Returns the 1-based day numbers that DateUtils.isWeekend accepts. It steps one day at a time
	 * from the first of the month to the month's actual length, so a leap-year February is walked
	 * to 29.
	 */
	private LinkedList getWeekendDays(int year, int month) {
		LinkedList list = new LinkedList();

		java.util.Calendar cal = java.util.Calendar.getInstance();
		// month is 1-based here, while Calendar months are 0-based, hence the minus one.
		cal.set(year, month - 1, 1);
		int maxDayOfMonth = cal
				.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);

		for (int i = 1; i <= maxDayOfMonth; i++) {
			if (DateUtils.isWeekend(cal.get(java.util.Calendar.DAY_OF_WEEK))) {
				list.add(new Integer(i));
			}
			cal.add(java.util.Calendar.DAY_OF_MONTH, 1);
		}
		return list;
	}

	/**
	 * The result holds three kinds of entry. A day in days that is not a weekend day gives a
	 * non-workday entry. A weekend day absent from days gives a workday entry. Weekend days listed
	 * in days, and weekdays not listed, give no entry. A null days array is treated as empty, so
	 * every weekend day becomes a workday entry.
	 */
	private LinkedList<EspecialDayVO> getNeedDays(int year, int month,
			LinkedList nowEspecialDays, int days[]) throws Exception {
		LinkedList needList = new LinkedList();

		LinkedList daysList = new LinkedList();
		if (null != days) {
			for (int i = 0; i < days.length; i++) {
				daysList.add(new Integer(days[i]));
			}
		}
		LinkedList weekendList = getWeekendDays(year, month);// 取得该月的所有周末日期

		// The copies are needed because the first loop shrinks weekendList. The second loop must
		// still compare against the full weekend set, or a selected weekend day would stay in
		// daysList and be marked a non-workday.
		LinkedList daysListBak = (LinkedList) daysList.clone();
		LinkedList weekendListBak = (LinkedList) weekendList.clone();

		//去除重复的日期,使daysList中保留的是所有
		//的在周末之外,需要单独定义工作日或非工作日的日期清单
		for (int i = 0; i < weekendList.size(); i++) {
			int day1 = ((Integer) weekendList.get(i)).intValue();
			for (int j = 0; j < daysListBak.size(); j++) {
				int day2 = ((Integer) daysListBak.get(j)).intValue();
				if (day1 == day2) {
					// remove(i--) steps the index back, so the element that slides into slot i is
					// not skipped.
					weekendList.remove(i--);
					break;
				}
			}
		}

		for (int i = 0; i < daysList.size(); i++) {
			int day1 = ((Integer) daysList.get(i)).intValue();
			for (int j = 0; j < weekendListBak.size(); j++) {
				int day2 = ((Integer) weekendListBak.get(j)).intValue();
				if (day1 == day2) {
					daysList.remove(i--);
					break;
				}
			}
		}

		java.util.Calendar cal = java.util.Calendar.getInstance();
		cal.set(year, month - 1, 1);

		// Example: 6 and 7 are weekend days and days is {3, 6}. Day 6 leaves both lists, 3 becomes
		// a non-workday entry and 7 becomes a workday entry. A day repeated in days yields one
		// entry per repeat.
		for (int i = 0; i < daysList.size(); i++) {
			int day2 = ((Integer) daysList.get(i)).intValue();
			cal.set(Calendar.DAY_OF_MONTH, day2);

			EspecialDayVO item = new EspecialDayVO();
			for (int j = 0; j < nowEspecialDays.size(); j++) {
				EspecialDayVO nowItem = (EspecialDayVO) nowEspecialDays.get(j);
				// substring(6) takes what follows a yyyyMM prefix, the day part of a yyyyMMdd
				// value. Only the day is compared.
				int especialDate = Integer.parseInt(nowItem.getEspecialDay()
						.substring(6));

				if (day2 == especialDate) {
					item.setDateDesc(nowItem.getDateDesc());
					// Removing the matched row hands each stored description to at most one new
					// entry. It also shrinks the list the caller passed in.
					nowEspecialDays.remove(j);
					break;
				}
			}

			// Entries get no description unless a stored row for the same day was found.
			item.setEspecialDay(DateFormat.format(cal.getTime()));
			item.setWorkday(false);
			needList.add(item);
		}

		for (int i = 0; i < weekendList.size(); i++) {
			int day2 = ((Integer) weekendList.get(i)).intValue();
			cal.set(Calendar.DAY_OF_MONTH, day2);

			EspecialDayVO item = new EspecialDayVO();
			for (int j = 0; j < nowEspecialDays.size(); j++) {
				EspecialDayVO nowItem = (EspecialDayVO) nowEspecialDays.get(j);
				int especialDate = Integer.parseInt(nowItem.getEspecialDay()
						.substring(6));

				if (day2 == especialDate) {
					item.setDateDesc(nowItem.getDateDesc());
					nowEspecialDays.remove(j);
					break;
				}
			}

			item.setEspecialDay(DateFormat.format(cal.getTime()));
			item.setWorkday(true);
			needList.add(item);
		}
		return needList;
	}

	/**
	 * Copies the workdays of a region to an organization.
	 *
	 * @param regionId Long
	 * @param orgId Long
	 */
	@Override
	public synchronized void copyWorkdays(Long regionId, Long orgId)
			throws Exception {
		// Appends rather than replaces: rows the organization already holds stay in place. Each
		// copied row gets a fresh record_id from the sequence.
		DBean dBean = null;
		Connection con = null;
		PreparedStatement ps = null;

		try {
			dBean = new DBean(false, false);
			dBean.connect();
			con = dBean.getConnection();
			StringBuffer sql = new StringBuffer(200);
			sql.append("insert into t_workdays ");
			sql.append("(record_id,organ_id,especial_day,is_workday,date_desc)");
			sql
					.append("select s_workdays__record_id.nextval, ");

			sql.append("?,especial_day,is_workday,date_desc ");
			sql.append("from t_regions_workdays where region_id=?");
			if (logger.isDebugEnabled()) {
				logger.debug(sql.toString());
			}
			ps = con.prepareStatement(sql.toString());
			// Parameter order follows the SQL. The organization id fills the select list and the
			// region id fills the where clause.
			ps.setLong(1, orgId);
			ps.setLong(2, regionId);
			ps.execute();
		} catch (Exception e) {

			throw e;
		} finally {
			DBean.closeAll(null, ps, dBean);
		}
	}

	/**
	 * Replaces one month of an organization's rows by deleting them, then inserting each list item
	 * in order with one execute per item. Example: year 2024 and month 3 give monthLike "202403"
	 * and the pattern "202403__". An empty list just clears the month. orgId is bound as a string
	 * in the delete but parsed to Long for each insert, so a non-numeric id throws
	 * NumberFormatException after the delete has run.
	 */
	@Override
	public synchronized void modifyWorkdaysOfOrg(String orgId, int year,
			int month, LinkedList list) throws Exception {
		DBean dBean = null;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			dBean = new DBean(false, false);
			dBean.connect();
			con = dBean.getConnection();

			Calendar cal = Calendar.getInstance();
			cal.set(year, month - 1, 1);

			String monthLike = monthFormat.format(cal.getTime());

			String sql = "delete from T_WORKDAYS where ESPECIAL_DAY like '"
					+ monthLike + "__' and organ_id=?";
			if (logger.isDebugEnabled()) {
				logger.debug(sql);
			}
			ps = con.prepareStatement(sql);
			ps.setString(1, orgId);
			ps.execute();
			// The delete statement is closed before ps is reassigned, since the finally block
			// closes only the statement ps holds last.
			ps.close();
			ps = null;

			sql = "insert into T_WORKDAYS (record_id,organ_id,especial_day,is_workday,date_desc)";
			sql += " values(S_WORKDAYS__RECORD_ID.nextval,?,?,?,?)";

			ps = con.prepareStatement(sql);

			for (int i = 0; i < list.size(); i++) {
				EspecialDayVO item = (EspecialDayVO) list.get(i);
				int pos = 1;
				ps.setLong(pos++, new Long(orgId));
				ps.setString(pos++, item.getEspecialDay());
				// Written as "Y" or "N", the values the read methods test for.
				ps.setString(pos++, item.isWorkday() ? "Y" : "N");
				ps.setString(pos++, item.getDateDesc());

				ps.execute();
			}
		} catch (Exception e) {
			throw e;
		} finally {
			DBean.closeAll(rs, ps, dBean);
		}
	}

	/**
	 * Same replace-a-month steps as modifyWorkdaysOfOrg, applied to the region table with its own
	 * record_id sequence.
	 */
	@Override
	public synchronized void modifyWorkdaysOfRegion(String regionId, int year,
			int month, LinkedList list) throws Exception {
		DBean dBean = null;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			dBean = new DBean(false, false);
			dBean.connect();
			con = dBean.getConnection();

			Calendar cal = Calendar.getInstance();
			cal.set(year, month - 1, 1);

			String monthLike = monthFormat.format(cal.getTime());

			String sql = "delete from T_REGIONS_WORKDAYS where ESPECIAL_DAY like '"
					+ monthLike + "__' and region_id=?";
			if (logger.isDebugEnabled()) {
				logger.debug(sql);
			}
			ps = con.prepareStatement(sql);
			ps.setString(1, regionId);
			ps.execute();
			ps.close();
			ps = null;

			sql = "insert into T_REGIONS_WORKDAYS (record_id,region_id,especial_day,is_workday,date_desc)";
			sql += " values(S_REGIONS_WORKDAYS__RECORD_ID.nextval,?,?,?,?)";

			ps = con.prepareStatement(sql);

			for (int i = 0; i < list.size(); i++) {
				EspecialDayVO item = (EspecialDayVO) list.get(i);

				int pos = 1;
				ps.setLong(pos++, new Long(regionId));
				ps.setString(pos++, item.getEspecialDay());
				ps.setString(pos++, item.isWorkday() ? "Y" : "N");
				ps.setString(pos++, item.getDateDesc());

				ps.execute();
			}
		} catch (Exception e) {
			throw e;
		} finally {
			DBean.closeAll(rs, ps, dBean);
		}
	}

	/**
	 * Reads the region's stored rows for the month only to reuse their descriptions. That local
	 * list is consumed by getNeedDays.
	 */
	@Override
	public LinkedList<EspecialDayVO> diffWorkdaysOfRegion(String regionId, int year, int month,
	        int[] days) throws Exception {
		LinkedList<EspecialDayVO> nowEspecialDays = getEspecialDaysOfRegion(regionId, year, month);

		return getNeedDays(year, month, nowEspecialDays, days);
	}

	/**
	 * Organization counterpart of diffWorkdaysOfRegion, drawing descriptions from the
	 * organization's rows.
	 */
	@Override
	public LinkedList<EspecialDayVO> diffWorkdaysOfOrg(String orgId, int year, int month,
	        int[] days) throws Exception {
		LinkedList<EspecialDayVO> nowEspecialDays = getEspecialDaysOfOrg(orgId, year, month);
		return getNeedDays(year, month, nowEspecialDays, days);
	}

	/**
	 * Example: year 2024 and month 3 format as "2024" and "03", giving the pattern "202403%". Any
	 * IS_WORKDAY value other than "Y" in some letter case becomes false. Rows arrive in database
	 * order, since there is no ORDER BY.
	 */
	@Override
	public LinkedList<EspecialDayVO> getEspecialDaysOfOrg(String orgId, int year, int month) throws Exception {
		DBean db = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		LinkedList<EspecialDayVO> list = new LinkedList<EspecialDayVO>();

		try {
			db.connect();
			conn = db.getConnection();

			DecimalFormat format = new DecimalFormat("00");

			StringBuffer buf = new StringBuffer(200);
			buf
					.append("select ESPECIAL_DAY,IS_WORKDAY,DATE_DESC from T_WORKDAYS");
			buf.append(" where ESPECIAL_DAY like '").append(
					format.format(year));
			buf.append(format.format(month) + "%'");
			buf.append(" and organ_id=? ");

			if (logger.isDebugEnabled()) {
				logger.debug(buf.toString());
			}
			pstmt = conn.prepareStatement(buf.toString());
			pstmt.setString(1,orgId);
			rs = pstmt.executeQuery();

			while (rs.next()) {
				int pos = 1;

				EspecialDayVO item = new EspecialDayVO();
				item.setEspecialDay(rs.getString(pos++));
				item.setWorkday(rs.getString(pos++).equalsIgnoreCase("Y"));
				item.setDateDesc(rs.getString(pos++));

				list.add(item);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			DBean.closeAll(rs, pstmt, db);
		}
		return list;
	}

	@Override
	public LinkedList<EspecialDayVO> getEspecialDaysOfRegion(String regionId, int year, int month) throws Exception {
		DBean db = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		LinkedList<EspecialDayVO> list = new LinkedList<EspecialDayVO>();

		try {
			db.connect();
			conn = db.getConnection();

			DecimalFormat format = new DecimalFormat("00");

			StringBuffer buf = new StringBuffer(200);
			buf
					.append("select ESPECIAL_DAY,IS_WORKDAY,DATE_DESC from t_regions_workdays ");
			buf.append(" where ESPECIAL_DAY like '").append(
					format.format(year));
			buf.append(format.format(month) + "%'");
			buf.append(" and region_id=? ");

			if (logger.isDebugEnabled()) {
				logger.debug(buf.toString());
			}
			pstmt = conn.prepareStatement(buf.toString());
			pstmt.setString(1,regionId);
			rs = pstmt.executeQuery();

			while (rs.next()) {
				int pos = 1;

				EspecialDayVO item = new EspecialDayVO();
				item.setEspecialDay(rs.getString(pos++));
				item.setWorkday(rs.getString(pos++).equalsIgnoreCase("Y"));
				item.setDateDesc(rs.getString(pos++));

				list.add(item);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			DBean.closeAll(rs, pstmt, db);
		}
		return list;
	}

	@Override
	public LinkedList<EspecialDayVO> getEspecialDaysOfOrg(String orgId)
			throws Exception {
		DBean db = new DBean(false, false);
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		LinkedList<EspecialDayVO> list = new LinkedList<EspecialDayVO>();

		try {
			db.connect();
			conn = db.getConnection();

			StringBuffer buf = new StringBuffer(200);
			buf.append(" select ESPECIAL_DAY,IS_WORKDAY,DATE_DESC from T_WORKDAYS ");
			buf.append(" where  organ_id=? ");

			if (logger.isDebugEnabled()) {
				logger.debug(buf.toString());
			}
			pstmt = conn.prepareStatement(buf.toString());
			pstmt.setString(1,orgId);
			rs = pstmt.executeQuery();

			while (rs.next()) {
				int pos = 1;

				EspecialDayVO item = new EspecialDayVO();
				item.setEspecialDay(rs.getString(pos++));
				item.setWorkday(rs.getString(pos++).equalsIgnoreCase("Y"));
				item.setDateDesc(rs.getString(pos++));

				list.add(item);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			DBean.closeAll(rs, pstmt, db);
		}
		return list;
	}
}
