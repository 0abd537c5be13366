/*
 * Reads and rewrites one month of special-day rows in T_WORKDAYS, limited to the current user's
 * head organization through ORGAN_ID. queryWorkdays returns the stored rows. diffWorkdays combines
 * those rows with the month's weekend days and the user's selected days to build the records that
 * the selection implies, keeping stored descriptions. modifyWorkdays deletes the month and inserts
 * a given list, taking each record id from a database sequence. Each public entry point opens its
 * own DBean connection and hands cleanup to DBean.closeAll in finally.
 */
package com.ralvafen.foundation.app.workday.data;

import com.ralvafen.foundation.app.pub.CheckTableFieldDiff;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.lang.DateUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.util.format.DateFormat;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class WorkdaysDaoImpl implements WorkdaysDao {

  private static Log logger = Log.getLogger(WorkdaysDaoImpl.class);
  /**
   * SimpleDateFormat is not thread-safe, so these shared instances lock their own format and parse calls.
   */
  public static SimpleDateFormat dateFormat = lockedFormat("yyyyMMdd");
  public static SimpleDateFormat monthFormat = lockedFormat("yyyyMM");

  /**
   * format(Date) and parse(String) in java.text.DateFormat pass through these two overloads, so
   * locking them also covers those common calls.
   */
  private static SimpleDateFormat lockedFormat(String pattern) {
    return new SimpleDateFormat(pattern) {
      public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        return super.format(date, toAppendTo, pos);
      }

      public synchronized Date parse(String text, ParsePosition pos) {
        return super.parse(text, pos);
      }
    };
  }
  
  /**
   * Selects the month by prefix. DecimalFormat "00" only pads to two digits, so year 2005 and
   * month 4 give "200504%". IS_WORKDAY equal to "Y" in any case means a workday, and any other
   * value does not. isWorkDayDesc stays unset. The caller owns con, so only the statement and
   * result set are closed here.
   */
  private LinkedList getEspecialDays(Connection con, int year, int month)
      throws Exception {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    DecimalFormat format = new DecimalFormat("00");
    List<Object> params = new ArrayList<Object>();
    String sql = "select ESPECIAL_DAY,IS_WORKDAY,DATE_DESC from T_WORKDAYS where ESPECIAL_DAY like ?";
    params.add(format.format(year) + format.format(month) + "%");
    
    // ORGAN_ID column may be varchar or numeric depending on the schema
    if (CheckTableFieldDiff.isOrganIdVarcharType()) {
    	sql = sql + " and ORGAN_ID=?";
    	params.add(AppUserContext.getCurrentUser().getHeadId());
	}else{
	    sql = sql + " and ORGAN_ID=?";
	    params.add(Long.parseLong(AppUserContext.getCurrentUser().getHeadId()));    
	}
    if (logger.isDebugEnabled()) {
      logger.debug(sql);
    }
    LinkedList list = new LinkedList();
    try {
    pstmt = con.prepareStatement(sql);
    DBean.setParameters(pstmt, params);
    rs = pstmt.executeQuery();
    while (rs.next()) {
      int pos = 1;
      EspecialDayVO item = new EspecialDayVO();
      item.setEspecialDay(rs.getString(pos++));
      item.setWorkday(rs.getString(pos++).equalsIgnoreCase("Y"));
      item.setDateDesc(rs.getString(pos++));
      list.add(item);
    }
    }
    finally {
      if (null != rs) {
        rs.close();
      }
      if (null != pstmt) {
        pstmt.close();
      }
    }
    return list;
  }

  /**
   * Returns the 1-based days whose weekday DateUtils.isWeekend accepts, moving cal forward one day
   * at a time from the 1st. month runs 1-12 while Calendar months start at 0, hence month - 1.
   */
  private LinkedList getWeekendDays(int year, int month) {
    LinkedList list = new LinkedList();
    Calendar cal = Calendar.getInstance();
    cal.set(year, month - 1, 1);
    int maxDayOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    for (int i = 1; i <= maxDayOfMonth; i++) {
      if (DateUtils.isWeekend(cal.get(Calendar.DAY_OF_WEEK))) {
        list.add(new Integer(i));
      }
      cal.add(Calendar.DAY_OF_MONTH, 1);
    }
    return list;
  }

  /**
   * A selected weekday becomes a non-workday ("No") and an unselected weekend day becomes a
   * workday ("Yes"). Selected weekends and unselected weekdays produce nothing. Example for April
   * 2005, if isWeekend accepts Saturday and Sunday, with days {2, 3, 5}: 2 and 3 drop out, 5 gives
   * a "No" record, and 9, 10, 16, 17, 23, 24, 30 give "Yes" records. Weekdays are listed first.
   */
  private LinkedList getNeedDays(Connection con, int year, int month,
                                 LinkedList nowEspecialDays, int[] days) throws Exception {
    LinkedList needList = new LinkedList();
    LinkedList daysList = new LinkedList();
    if (null != days) {
      for (int i = 0; i < days.length; i++) {
        daysList.add(new Integer(days[i]));
      }
    }
    LinkedList weekendList = getWeekendDays(year, month);
    //筛选掉用户所选的周末
    LinkedList daysListBak = (LinkedList) daysList.clone();
    LinkedList weekendListBak = (LinkedList) weekendList.clone();
    for (int i = 0; i < weekendList.size(); i++) {
      int weekendDay = ( (Integer) weekendList.get(i)).intValue();
      for (int j = 0; j < daysListBak.size(); j++) {
        int submitDay = ( (Integer) daysListBak.get(j)).intValue();
        if (weekendDay == submitDay) {
          // remove(int) removes by index, and i-- makes the loop revisit the slot that the next
          // element shifts into.
          weekendList.remove(i--);
          break;
        }
      }
    }
    for (int i = 0; i < daysList.size(); i++) {
      int submitDay = ( (Integer) daysList.get(i)).intValue();
      for (int j = 0; j < weekendListBak.size(); j++) {
        int weekendDay = ( (Integer) weekendListBak.get(j)).intValue();
        if (submitDay == weekendDay) {
          daysList.remove(i--);
          break;
        }
      }
    }
    //同已选日期比较
    Calendar cal = Calendar.getInstance();
    cal.set(year, month - 1, 1);
    //find need to add new
    for (int i = 0; i < daysList.size(); i++) {
      int submitDay = ( (Integer) daysList.get(i)).intValue();
      cal.set(Calendar.DAY_OF_MONTH, submitDay);
      EspecialDayVO item = new EspecialDayVO();
      // A stored record for the same day lends its description and is then removed from
      // nowEspecialDays, so the caller's list is used up. substring(6) expects an 8-character
      // yyyyMMdd key.
      for (int j = 0; j < nowEspecialDays.size(); j++) {
        EspecialDayVO nowItem = (EspecialDayVO) nowEspecialDays.get(j);
        int especialDate = Integer.parseInt(nowItem.getEspecialDay().
                                            substring(6));
        if (submitDay == especialDate) {
          item.setDateDesc(nowItem.getDateDesc());
          nowEspecialDays.remove(j);
          break;
        }
      }
      item.setEspecialDay(DateFormat.format(cal.getTime()));
      item.setWorkday(false);
      item.setIsWorkDayDesc("No");
      needList.add(item);
    }
    //is weekend
    for (int i = 0; i < weekendList.size(); i++) {
      int weekendDay = ( (Integer) weekendList.get(i)).intValue();
      cal.set(Calendar.DAY_OF_MONTH, weekendDay);
      EspecialDayVO item = new EspecialDayVO();
      for (int j = 0; j < nowEspecialDays.size(); j++) {
        EspecialDayVO nowItem = (EspecialDayVO) nowEspecialDays.get(j);
        int especialDate = Integer.parseInt(nowItem.getEspecialDay().
                                            substring(6));
        if (weekendDay == especialDate) {
          item.setDateDesc(nowItem.getDateDesc());
          nowEspecialDays.remove(j);
          break;
        }
      }
      item.setEspecialDay(DateFormat.format(cal.getTime()));
      item.setWorkday(true);
      item.setIsWorkDayDesc("Yes");
      needList.add(item);
    }
    return needList;
  }

  /**
   * Reads the month's stored rows and derives the selection's records from them, writing nothing.
   * Exceptions propagate unchanged.
   */
  public LinkedList diffWorkdays(int year, int month, int[] days) throws
      Exception {
    DBean dBean = null;
    LinkedList list = null;
    Connection con = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      list = new LinkedList();
      dBean = new DBean(false, false);
      dBean.connect();
      con = dBean.getConnection();
      //get user have seted workday and description
      LinkedList nowEspecialDays = getEspecialDays(con, year, month);
      return getNeedDays(con, year, month, nowEspecialDays, days);
    }
    catch (Exception e) {
      throw e;
    }
    finally {
      DBean.closeAll(rs, pstmt, dBean);
    }
  }

  /**
   * Replaces the month for the current head organization on one connection: its rows are deleted,
   * then each item is inserted in list order with a new sequence id. An empty list leaves the
   * month with no rows.
   */
  public synchronized void modifyWorkdays(int year, int month,
                                          LinkedList list) throws
      Exception {
    DBean dBean = null;
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    PreparedStatement recordPs = null;
    try {
      dBean = new DBean(false, false);
      dBean.connect();
      con = dBean.getConnection();
      //delete old
      Calendar cal = Calendar.getInstance();
      cal.set(year, month - 1, 1);
      String monthLike = monthFormat.format(cal.getTime());
      String sql = "delete from T_WORKDAYS where ESPECIAL_DAY like ?";
      
      List<Object> params = new ArrayList<Object>();
      // Two single-character wildcards, as in "200504__", so only 8-character keys of the month
      // match, whereas getEspecialDays uses "%".
      params.add(monthLike + "__");
      if (CheckTableFieldDiff.isOrganIdVarcharType()) {
    	  sql = sql + " and ORGAN_ID=?";
    	  params.add(AppUserContext.getCurrentUser().getHeadId());    	
	  }else{
	      sql = sql + " and ORGAN_ID=?";
	      params.add(Long.parseLong(AppUserContext.getCurrentUser().getHeadId()));
	  }
      if (logger.isDebugEnabled()) {
        logger.debug(sql);
      }
      ps = con.prepareStatement(sql);
      DBean.setParameters(ps,params);
      ps.execute();
      // Closing and nulling ps before it is reused for the insert leaves finally to close only the
      // insert statement.
      ps.close();
      ps = null;
      //insert new
      String organID = AppUserContext.getCurrentUser().getHeadId();
      recordPs = con.prepareStatement(
          "select S_WORKDAYS__RECORD_ID.nextval from dual");
      ps = con.prepareStatement(
          "insert into T_WORKDAYS (record_id,organ_id,especial_day,is_workday,date_desc) values(?,?,?,?,?)");
      for (int i = 0; i < list.size(); i++) {
        long recordID = getNextRecordID(con, recordPs);
        EspecialDayVO item = (EspecialDayVO) list.get(i);
        insertWorkday(con, ps, item, recordID, organID);
      }
    }
    catch (Exception e) {
      throw e;
    }
    finally {
      if (null != recordPs) {
        recordPs.close();
      }
      DBean.closeAll(rs, ps, dBean);
    }
  }

  /**
   * Returns the first column of the sequence query's row. An empty result throws, which stops the
   * insert loop in modifyWorkdays.
   */
  public synchronized long getNextRecordID(Connection con,
                                           PreparedStatement recordPs) throws
      Exception {
    long rv;
    ResultSet rs = recordPs.executeQuery();
    if (rs.next()) {
      rv = rs.getLong(1);
    }
    else {
      throw new Exception("get next sequence of record id error");
    }
    return rv;
  }

  /**
   * Binds the five columns in order. organ id is bound as a string or as a Long, and a non-numeric
   * id throws NumberFormatException in the Long branch. "Y"/"N" comes from isWorkday and matches
   * what getEspecialDays reads back.
   */
  public void insertWorkday(Connection con, PreparedStatement ps,
                            EspecialDayVO item, long recordID,
                            String organID) throws Exception {
    int pos = 1;
    ps.setLong(pos++, recordID);
    if (CheckTableFieldDiff.isOrganIdVarcharType()) {
    	  ps.setString(pos++, organID);  	
	  }else{
		  ps.setLong(pos++,new Long(organID));  		 
	  }         
    ps.setString(pos++, item.getEspecialDay());
    ps.setString(pos++, item.isWorkday() ? "Y" : "N");
    ps.setString(pos++, item.getDateDesc());
    ps.execute();
  }

  public LinkedList queryWorkdays(int year, int month) throws Exception {
    DBean dBean = null;
    LinkedList list = null;
    Connection con = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      list = new LinkedList();
      dBean = new DBean(false, false);
      dBean.connect();
      con = dBean.getConnection();
      //get user have seted workday and description
      return getEspecialDays(con, year, month);
    }
    finally {
      DBean.closeAll(rs, pstmt, dBean);
    }
  }

  /**
   * Manual check: prints April 2005's weekend days and stored rows. queryWorkdays needs a database
   * and a current user.
   */
  public static void main(String[] args) throws Exception {
    LinkedList v = new WorkdaysDaoImpl().getWeekendDays(2005, 4);
    System.out.println(v);
    v = new WorkdaysDaoImpl().queryWorkdays(2005, 4);
    System.out.println(v);
  }
}
