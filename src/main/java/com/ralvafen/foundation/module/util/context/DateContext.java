/*
 * Computes an organ-related local time: the current wall-clock time in the organ's time zone,
 * shifted by a day-offset parameter, then capped by the business date when one exists. The offset
 * comes from t_para_value, walking up the parent organ chain, when the NO_CACHE_TIME_OFFSET
 * setting is true; otherwise it comes from the Para parameter lookup. Entry points take an organ
 * id, an organ and department pair, an AppUser or the thread's current user. The string variants
 * format the result as yyyy/MM/dd/HH/mm/ss or with DateFormat.format's single-argument form. Where
 * no user or organ can be resolved, several paths fall back to plain server time.
 */
package com.ralvafen.foundation.module.util.context;

import com.ralvafen.foundation.app.bizdate.BizDateUtil;
import com.ralvafen.foundation.app.sys.locale.format.util.LocalFormatUtils;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.lang.DateUtils;
import com.ralvafen.foundation.common.lang.NumberUtils;
import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.para.Para;
import com.ralvafen.foundation.module.para.ParaId;
import com.ralvafen.foundation.module.util.format.DateFormat;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;

/**
 * A class wrapped to get user's time.
 */
public class DateContext {
   static Log logger = Log.getLogger(DateContext.class);

   /**
    * Get current user's local time,if there is not user in a thread,return
    * server time
    * 
    * @return current user's local time or return server time
    */
   public static Date getCurrentUserLocalTime() {
      AppUser user = null;
      try {
         user = AppUserContext.getCurrentUser();
      } catch (RTException ex) {
         // Server time is returned only when the thread has the no_appuser_true resource bound;
         // otherwise the failure to find a user is rethrown.
         if (ThreadBindResourceManager.hasBindedResource("no_appuser_true")) { // 无需用户时返回服务器时间
            return new Date();
         }
         throw ex;
      }
      // The user's time goes through getLocalTime, so it is capped by the business date.
      return DateContext.getLocalTime(user);
   }

   /**
    * 获取当前用户的时间（与机构相关的时间）
    * 
    * @return 格式为yyyy/MM/dd/HH/mm/ss的时间字符串
    */
   public static String getCurrentUserOrganRelatedTime() {
      // This throws if no current user is available and no_appuser_true is not bound; an empty
      // string is returned only for a null date.
      Date userOrganRelatedTime = DateContext.getCurrentUserLocalTime();
      String returnDate = "";
      if (userOrganRelatedTime != null) {
         String TIME_DEFAULT_FORMAT = "yyyy/MM/dd/HH/mm/ss";
         Calendar calendar = Calendar.getInstance();
         calendar.setTime(userOrganRelatedTime);
         try {
            returnDate = DateFormat.format(userOrganRelatedTime,
                  TIME_DEFAULT_FORMAT);
         } catch (Exception e) {
            throw new RTException(e);
         }
      }
      return returnDate;
   }
   
   /**
    * 获取当前用户的时间（与机构相关的时间,取不到当前用户时间,则去服务器的时间）
    * 
    * @return 格式为yyyy/MM/dd/HH/mm/ss的时间字符串
    */
   public static String getOrganRelatedTimeIfHaveCurrentUser() {
      Date userOrganRelatedTime = null;
      try {
          // Any failure, including a missing user, falls back to server time, which then gets no
          // organ offset and no business-date cap.
          userOrganRelatedTime = DateContext.getCurrentUserLocalTime();
      } catch(Exception e)
      {
          userOrganRelatedTime = new Date();
      }
      
      String returnDate = "";
      if (userOrganRelatedTime != null) {
         String TIME_DEFAULT_FORMAT = "yyyy/MM/dd/HH/mm/ss";
         Calendar calendar = Calendar.getInstance();
         calendar.setTime(userOrganRelatedTime);
         try {
            returnDate = DateFormat.format(userOrganRelatedTime,
                  TIME_DEFAULT_FORMAT);
         } catch (Exception e) {
            throw new RTException(e);
         }
      }
      return returnDate;
   }

   /**
    * 获取营业日期（格式为yyyy/MM/dd/HH/mm/ss）
    * 
    * @return 营业日期字符串，无营业日期时返回空串
    */
   public static String getBizProcessDateStr() {
      Date busiProcDate = BizDateUtil.getBizDate();
      String returnDate = "";
      if (busiProcDate != null) {
         String TIME_DEFAULT_FORMAT = "yyyy/MM/dd/HH/mm/ss";
         Calendar calendar = Calendar.getInstance();
         calendar.setTime(busiProcDate);
         try {
            returnDate = DateFormat.format(busiProcDate,
                  TIME_DEFAULT_FORMAT);
         } catch (Exception e) {
            throw new RTException(e);
         }
      }
      return returnDate;
   }

   public static Date getLocalTime(String organId) {
      Date appDate = null;
      try {
         appDate = getLocalTimeNoBusiDate(organId);
      } catch (Exception ex) {
         throw new RTException(ex);
      }
      try {
         Date busiProcDate = BizDateUtil.getBizDate();
         if (busiProcDate == null) {
            return appDate;
         }

         // The result is the earlier of organ time and business date. With organ time at day 10
         // 14:00 and a business date of day 9 00:00, the business date is returned; with a
         // business date of day 11, the organ time is kept. Equal values return the business date.
         if (busiProcDate.compareTo(appDate) > 0) {
            return appDate;
         } else {
            return busiProcDate;
         }
      } catch (Exception ex) {
         throw new RTException(ex);
      }
   }

   /**
    * Same capping as the organ-only overload, but the offset is looked up per organ and
    * department, and blank ids for both give server time before capping.
    */
   public static Date getLocalTime(String orgId, String deptId) {
      Date appDate = null;
      try {
         appDate = getLocalTimeNoBusiDate(orgId, deptId);
      } catch (Exception ex) {
         throw new RTException(ex);
      }
      try {
         Date busiProcDate = BizDateUtil.getBizDate();

         if (busiProcDate == null) {
            return appDate;
         }

         if (busiProcDate.compareTo(appDate) > 0) {
            return appDate;
         } else {
            return busiProcDate;
         }
      } catch (Exception ex) {
         throw new RTException(ex);
      }
   }
   /**
    * A null user yields server time from the private overload, which is still capped by the
    * business date.
    */
   public static Date getLocalTime(AppUser appUser) {
      Date appDate = null;
      try {
         appDate = getLocalTimeNoBusiDate(appUser);
      } catch (Exception ex) {
         throw new RTException(ex);
      }
      try {
         Date busiProcDate = BizDateUtil.getBizDate();

         if (busiProcDate == null) {
            return appDate;
         }

         if (busiProcDate.compareTo(appDate) > 0) {
            return appDate;
         } else {
            return busiProcDate;
         }
      } catch (Exception ex) {
         throw new RTException(ex);
      }
   }

   /**
    * 根据出处上下午获取出处相关时间(不经过营业日历的时间)
    * 
    * @param organId
    * @return 机构相关时间
    */
   public static Date getLocalTimeNoBusiDate(String organId) {
      // 根据机构Id得到机构的Time
      Date currTime = getCurrTimeByTimeZone(organId);
      String addDays = null;
      try {
         // The flag is read on each call; when it is true, the offset is read straight from the
         // database instead of through Para.
         if (BooleanUtils.toBoolean(Env
               .getValue("NO_CACHE_TIME_OFFSET"))) {
            // 逐级向上级机构查找时间偏移
            addDays = getOrgTimeOffSetFromDB(ParaId.PUB_ORGAN_TIME_OFFSET, organId);
            String parentOrganId = organId;
            // Walks up the organ tree until a non-blank offset is found or getParentOrganId
            // returns null. For example, if organ A has no row and its parent B holds "-1", the
            // time is moved back one day.
            while (StringUtils.isBlank(addDays) && parentOrganId != null) {
               parentOrganId = SysMgmtDSLocator.getOrganDS()
                     .getParentOrganId(parentOrganId);
               addDays = getOrgTimeOffSetFromDB(ParaId.PUB_ORGAN_TIME_OFFSET,
                     parentOrganId);
            }
         } else {
            addDays = Para.getParaValue(ParaId.PUB_ORGAN_TIME_OFFSET, organId, null,
                  null);
         }
         return DateUtils.addDay(currTime, NumberUtils.toInteger(addDays));
      } catch (Exception ex) {
         throw new RTException(ex);
      }
   }

   private static Date getLocalTimeNoBusiDate(AppUser appUser) {
      if(appUser == null){
         return new Date();
      }
      return getLocalTimeNoBusiDate(appUser.getOrganId(),appUser.getDeptId());// 到部门
   }

   /**
    * 根据出处上下午获取出处相关时间(不经过营业日历的时间)
    * 
    * @param orgId
    * @param deptId
    * @return 机构相关时间
    */
   private static Date getLocalTimeNoBusiDate(String orgId,String deptId) {
      // Server time is used only when both ids are blank; a blank orgId with a department id still
      // goes on to the time-zone and offset lookups with that blank orgId.
      if(StringUtils.isBlank(orgId) && StringUtils.isBlank(deptId)){
         return new Date();
      }
      // 根据机构Id得到机构的Time
      Date currTime = getCurrTimeByTimeZone(orgId);
      String addDays = null;
      try {
         if (BooleanUtils.toBoolean(Env
               .getValue("NO_CACHE_TIME_OFFSET"))) {
            // 逐级向上级机构查找时间偏移
            addDays = getOrgTimeOffSetFromDB(ParaId.PUB_ORGAN_TIME_OFFSET, orgId);
            String parentOrganId = orgId;
            while (StringUtils.isBlank(addDays) && parentOrganId != null) {
               parentOrganId = SysMgmtDSLocator.getOrganDS()
                     .getParentOrganId(parentOrganId);
               addDays = getOrgTimeOffSetFromDB(ParaId.PUB_ORGAN_TIME_OFFSET,
                     parentOrganId);
            }
         } else {
            addDays = Para.getParaValueTryRelas(ParaId.PUB_ORGAN_TIME_OFFSET, orgId,
               deptId, null);
         }
         // Unlike the organ-only overload, a blank offset leaves the zone time unchanged here
         // instead of being passed to NumberUtils.
         if (StringUtils.isBlank(addDays)) {
            return currTime;
         } else {
            return DateUtils.addDay(currTime, NumberUtils.toInteger(addDays));
         }
      } catch (Exception ex) {
         throw new RTException(ex);
      }
   }

   /**
    * Unlike getCurrentUserLocalTime, this has no server-time fallback and does not apply the
    * business-date cap.
    */
   public static Date getCurrentUserLocalTimeNoBusiDate() {
      return getLocalTimeNoBusiDate(AppUserContext.getCurrentUser());
   }

   public static String getLocalTimeIfHaveCurrentUser() {
      String strCurrUserLocalTime = null;
      Date currUserLocalTime;
      // Checking isUserInited first avoids the exception path of getCurrentUserLocalTime; with no
      // user, the unshifted server time is formatted.
      if(AppUserContext.isUserInited()){
         currUserLocalTime = DateContext.getCurrentUserLocalTime();   
      }else{
         currUserLocalTime = new Date();
      }
      try {
         strCurrUserLocalTime = 
            DateFormat.format(currUserLocalTime);
      } catch (Exception e) {
         throw new RTException(e);
      }
      return strCurrUserLocalTime;
   }
   /**
    * 根据机构Id得到机构的当前Time
    * 
    * @param organId
    */
   public static Date getCurrTimeByTimeZone(String organId) {

      TimeZone tz = getTimeZone(organId);
      // Without a time zone for the organ, server time is used unchanged.
      if (null == tz) {
         return new Date();
      }

      Calendar cal = Calendar.getInstance(tz);

      // Builds a Date whose fields, read in the JVM's default zone, equal the organ zone's
      // wall-clock fields, so later formatting shows organ time. The day is set to 1 first so
      // setMonth cannot roll over: on the 31st, moving to a 30-day month would otherwise jump into
      // the next month. Milliseconds stay those of the current instant.
      Date result = new Date();
      result.setDate(1);
      result.setYear(cal.get(Calendar.YEAR) - 1900);
      result.setMonth(cal.get(Calendar.MONTH));
      result.setDate(cal.get(Calendar.DATE));
      result.setHours(cal.get(Calendar.HOUR_OF_DAY));
      result.setMinutes(cal.get(Calendar.MINUTE));
      result.setSeconds(cal.get(Calendar.SECOND));
      return result;
   }

   public static TimeZone getTimeZone(String organId) {
      return LocalFormatUtils.getTimeZone(organId);
   }

   /**
    * Returns the shared static map itself, so a change made by one caller is seen by all.
    */
   public static HashMap getTimeZoneAvailableIDs() {
      return AllTimeZoneAvailableIds.getAllTimeZoneAvailableIds();

   }

   /**
    * Uses the server's default zone, with no organ offset or business date.
    */
   public static String getCurrentTimeNoUser() {
      String returnDate = "";

      String TIME_DEFAULT_FORMAT = "yyyy/MM/dd/HH/mm/ss";
      Calendar calendar = Calendar.getInstance();
      try {
         returnDate = DateFormat.format(
               calendar.getTime(), TIME_DEFAULT_FORMAT);
      } catch (Exception e) {
         throw new RTException(e);
      }
      return returnDate;
   }

   /**
    * Reads the offset for exactly one organ, with no parent walk; only the first row is used, and
    * null means no row was found.
    */
   public static String getOrgTimeOffSetFromDB(long pParaId,
         String pOrganId)   throws Exception {
      DBean db = null;
      PreparedStatement pst = null;
      ResultSet rs = null;
      String result = null;
      try {
         db = new DBean(false, false);
         db.connect();
         Connection con = db.getConnection();
         pst = con
               .prepareStatement("select para_value from t_para_value "
                     + "where para_id=? and organ_id=?");
         pst.setLong(1, pParaId);
         pst.setString(2, pOrganId);
         rs = pst.executeQuery();
         if(rs.next()){
            result =  rs.getString(1);
         }
      } catch (Exception e) {
         throw e;
      } finally {
         // closeAll runs in finally, so it is reached whether the query succeeds or throws.
         DBean.closeAll(rs, pst, db);
      }
      return result;
   }

}
