/*
 * Forwards date arithmetic, rounding, truncation, formatting, parsing and age helpers to the
 * foundation DateUtils, and working-day queries to WorkingCalendarUtils. The plain date helpers
 * pass exceptions through as thrown. The working-day methods, both string-parsing toDate forms and
 * isWeekend(String) instead catch any Exception and rethrow it wrapped in a RuntimeException. Each
 * working-day method has a twin that takes an extra orgId, passed through unchanged. Formatting
 * and parsing split between two delegates: the one-argument forms use DateFormat, while the forms
 * with an explicit format use the foundation DateUtils.
 */
package com.ralvafen.pub.util;

import com.ralvafen.foundation.module.util.WorkingCalendarUtils;
import com.ralvafen.foundation.module.util.format.DateFormat;

import java.util.Date;

public class DateUtils {

    public static int getYear(Date date) {
        return com.ralvafen.foundation.common.lang.DateUtils.getYear(date);
    }

    public static String getShortYear(Date date) {
        return com.ralvafen.foundation.common.lang.DateUtils.getShortYear(date);
    }

    /**
     * The numbering base of the returned month is set by the delegate; check it before doing
     * arithmetic with the result.
     */
    public static int getMonth(Date date) {
        return com.ralvafen.foundation.common.lang.DateUtils.getMonth(date);
    }

    public static int getDay(Date date) {
        return com.ralvafen.foundation.common.lang.DateUtils.getDay(date);
    }

    public static int getHour(Date date) {
        return com.ralvafen.foundation.common.lang.DateUtils.getHour(date);
    }

    public static int getMinute(Date date) {
        return com.ralvafen.foundation.common.lang.DateUtils.getMinute(date);
    }

    public static int getSecond(Date date) {
        return com.ralvafen.foundation.common.lang.DateUtils.getSecond(date);
    }

    /**
     * 天计算可以跨多个月
     *
     * @param addDays int
     * @return Date
     */
    public static Date addDay(Date oldDate, int addDays) {
        return com.ralvafen.foundation.common.lang.DateUtils.addDay(oldDate, addDays);
    }

    /**
     * 小时计算,
     * 可以跨多天
     *
     * @param addHours int to add Hours
     * @return Date
     */
    public static Date addHour(Date oldDate, int addHours) {
        return com.ralvafen.foundation.common.lang.DateUtils.addHour(oldDate, addHours);
    }

    /**
     * 跨月计算 *
     *
     * @param addMonths int
     * @return Date
     */
    public static Date addMonth(Date oldDate, int addMonths) {
        return com.ralvafen.foundation.common.lang.DateUtils.addMonth(oldDate, addMonths);
    }

    /**
     * 跨年计算 *
     *
     * @param addYears int
     * @return Date
     */
    public static Date addYear(Date oldDate, int addYears) {
        return com.ralvafen.foundation.common.lang.DateUtils.addYear(oldDate, addYears);
    }

    /**
     * 取最接近时间的整年，精度为年 结果以四舍五入达成
     *
     * @param date Date 要处理的日期
     */
    public static Date roundYear(Date date) {
        return com.ralvafen.foundation.common.lang.DateUtils.roundYear(date);
    }

    /**
     * 取最接近时间的整月，精度为月 结果以四舍五入达成
     *
     * @param date Date 要处理的日期
     */
    public static Date roundMonth(Date date) {
        return com.ralvafen.foundation.common.lang.DateUtils.roundMonth(date);
    }

    /**
     * 取最接近时间的整日，精度为日 结果以四舍五入达成
     *
     * @param date Date 要处理的日期
     */
    public static Date roundDay(Date date) {
        return com.ralvafen.foundation.common.lang.DateUtils.roundDay(date);
    }

    /**
     * 取最接近时间的整时，精度为时 结果以四舍五入达成
     *
     * @param date Date
     * @return Date
     */
    public static Date roundHour(Date date) {
        return com.ralvafen.foundation.common.lang.DateUtils.roundHour(date);
    }

    /**
     * 取最接近时间的整分，精度为分 结果以四舍五入达成
     *
     * @param date Date
     * @return Date
     */
    public static Date roundMinute(Date date) {
        return com.ralvafen.foundation.common.lang.DateUtils.roundMinute(date);
    }

    /**
     * 取最接近时间的整秒，精度为秒 结果以四舍五入达成
     *
     * @param date Date 要处理的日期
     */
    public static Date roundSecond(Date date) {
        return com.ralvafen.foundation.common.lang.DateUtils.roundSecond(date);
    }

    // truncate calculation

    /**
     * 截取到整年，精度为年
     *
     * @param date Date 要处理的日期
     */
    public static Date truncateYear(Date date) {
        return com.ralvafen.foundation.common.lang.DateUtils.truncateYear(date);
    }

    /**
     * 截取到整月，精度为月
     *
     * @param date Date 要处理的日期
     */
    public static Date truncateMonth(Date date) {
        return com.ralvafen.foundation.common.lang.DateUtils.truncateMonth(date);
    }

    /**
     * 截取到整日，精度为日
     *
     * @param date Date 要处理的日期
     */
    public static Date truncateDay(Date date) {
        return com.ralvafen.foundation.common.lang.DateUtils.truncateDay(date);
    }

    /**
     * 截取到整时，精度为时
     *
     * @param date Date
     * @return Date
     */
    public static Date truncateHour(Date date) {
        return com.ralvafen.foundation.common.lang.DateUtils.truncateHour(date);
    }

    /**
     * 截取到整分，精度为分
     *
     * @param date Date
     * @return Date
     */
    public static Date truncateMinute(Date date) {
        return com.ralvafen.foundation.common.lang.DateUtils.truncateMinute(date);
    }

    /**
     * 截取到整秒，精度为秒
     *
     * @param date Date 要处理的日期
     */
    public static Date truncateSecond(Date date) {
        return com.ralvafen.foundation.common.lang.DateUtils.truncateSecond(date);
    }


    public static String date2string(java.util.Date date, String format) {
        // Lower-case alias that calls date2String below, so both spellings give the same string
        // for the same date and format.
        return date2String(date, format);
    }

    public static String date2String(java.util.Date date, String format) {
        // With an explicit format the work goes to the foundation DateUtils. The one-argument form
        // below uses DateFormat instead, so the two results come from different code.
        return com.ralvafen.foundation.common.lang.DateUtils.date2String(date, format);
    }



    public static String date2String(java.util.Date date) {
        // Uses DateFormat's own default pattern rather than one supplied by the caller.
        return DateFormat.date2String(date);
    }



    /**
     * 把字符串转换为日期型
     *
     * @param sDate String
     * @return java.util.Date
     */
    public static java.util.Date toDate(String sDate) {
        try{
            // A parse failure arrives as a RuntimeException wrapping the original, not as a
            // checked exception.
            return DateFormat.toDate(sDate);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * 按指定格式把字符串转换为日期型
     *
     * @param sDate String
     * @param format String
     * @return java.util.Date
     */
    public static java.util.Date toDate(String sDate, String format) {
        try {
            // Parsing with an explicit format goes to the foundation DateUtils, not DateFormat.
            // Failures are wrapped the same way as in the one-argument form.
            return com.ralvafen.foundation.common.lang.DateUtils.toDate(sDate,format);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * 按年、月、日、时、分、秒构造日期
     *
     * @param year  int
     * @param month int
     * @param date  int
     * @param hrs   int
     * @param min   int
     * @param sec   int
     * @return java.util.Date
     */
    public static java.util.Date toDate(int year, int month, int date,
                                        int hrs, int min, int sec) {
        // No wrapping here: the six int fields go straight to the delegate, which decides how
        // month and out-of-range values are read.
        return com.ralvafen.foundation.common.lang.DateUtils.toDate(year, month, date,hrs,min,sec);
    }


    /**
     * 取年龄
     *
     * @param birthday Date
     * @param endDate  Date
     * @return int
     */
    public static int getAge(Date birthday, Date endDate) {
        // Birthday comes first and end date second. Both are Date, so swapping them compiles
        // without warning; getAgeNearest at the end forwards the same pair to a different delegate
        // method.
        return com.ralvafen.foundation.common.lang.DateUtils.getAge(birthday,endDate);
    }

    public static double getYearAmount(Date startDate, Date endDate) {
        // Returns a double, so fractional amounts can come back. The day and month versions below
        // use the same start-then-end order.
        return com.ralvafen.foundation.common.lang.DateUtils.getYearAmount(startDate,endDate);
    }


    public static double getDayAmount(Date startDate, Date endDate) {
        return com.ralvafen.foundation.common.lang.DateUtils.getDayAmount(startDate,endDate);
    }


    public static double getMonthAmount(Date startDate, Date endDate) {
        return com.ralvafen.foundation.common.lang.DateUtils.getMonthAmount(startDate,endDate);
    }

    /**
     * 判断是否为月尾日
     *
     * @param date Date
     * @return boolean
     */
    public static boolean isMaxDayOfMonth(Date date) {
        return com.ralvafen.foundation.common.lang.DateUtils.isMaxDayOfMonth(date);
    }

    /**
     * 取得月份天数
     *
     * @param date Date
     * @return int
     */
    public static int getMaxDayOfMonth(Date date) {
        return com.ralvafen.foundation.common.lang.DateUtils.getMaxDayOfMonth(date);
    }

    /**
     * 取得工作日
     * @param startDate Date
     * @param endDate Date
     * @return int
     */
    public static int getWorkdayAmount(Date startDate, Date endDate)  {
        try {
            // Working-day methods are the only ones backed by WorkingCalendarUtils. Any Exception
            // from it is rethrown inside a new RuntimeException, so callers read getCause() to see
            // the original.
            return WorkingCalendarUtils.getWorkdayAmount(startDate,endDate);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public static int getWorkdayAmount(Date startDate, Date endDate, String orgId) {
        try {
            // orgId is passed as given. The overload without it calls the delegate's form that
            // takes no orgId.
            return WorkingCalendarUtils.getWorkdayAmount(startDate,endDate,orgId);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * 取月份工作日数
     *
     * @param year
     * @param month
     * @return int
     */
    public static int getWorkdayAmount(int year, int month)  {
        try {
            // Counts by year and month number rather than over a date range; the month numbering
            // is the delegate's.
            return WorkingCalendarUtils.getWorkdayAmount(year,month);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public static int getWorkdayAmount(int year, int month, String orgId)  {
        try {
            return WorkingCalendarUtils.getWorkdayAmount(year, month,orgId);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public static boolean isWorkday(Date date) {
        try {
            return WorkingCalendarUtils.isWorkday(date);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public static boolean isWorkday(Date date, String orgId) {
        try {
            return WorkingCalendarUtils.isWorkday(date, orgId);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public static Date getNextWorkday(Date startDate, int spaceDays, boolean countStartDate)  {
        try {
            // countStartDate is the only difference from the two-argument form below. A boolean
            // cannot be null, so getNextWorkday(d, n, null) resolves to the orgId overload instead
            // of this one.
            return WorkingCalendarUtils.getNextWorkday(startDate, spaceDays,countStartDate);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public static Date getNextWorkday(Date startDate, int spaceDays, boolean countStartDate, String orgId)  {
        try {
            return WorkingCalendarUtils.getNextWorkday(startDate, spaceDays,countStartDate,orgId);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public static Date getNextWorkday(Date startDate, int spaceDays) {
        try {
            return WorkingCalendarUtils.getNextWorkday(startDate,spaceDays);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public static Date getNextWorkday(Date startDate, int spaceDays, String orgId) {
        try {
            return WorkingCalendarUtils.getNextWorkday(startDate, spaceDays,orgId);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }



    /**
     * 判断是否为周末
     *
     * @param date Date
     * @return boolean
     */
    public static boolean isWeekend(Date date) {
        // A bare null argument to isWeekend is ambiguous between the Date and String overloads and
        // fails to compile, so callers must cast it.
        return com.ralvafen.foundation.common.lang.DateUtils.isWeekend(date);
    }

    public static boolean isWeekend(int currDayOfWeek) {
        // Takes a day-of-week number directly; which numbering it expects is decided by the
        // delegate.
        return com.ralvafen.foundation.common.lang.DateUtils.isWeekend(currDayOfWeek);
    }


    public static boolean isWeekend(String strDate) {
        try {
            // The only isWeekend overload that reads text, and the only one that wraps its
            // exceptions in a RuntimeException.
            return com.ralvafen.foundation.common.lang.DateUtils.isWeekend(strDate);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * 只有日期、没有时间字段
     */
    public static java.sql.Date toSqlDate(Date utilDate){
        return com.ralvafen.foundation.common.lang.DateUtils.toSqlDate(utilDate);
    }

    public static int getAgeNearest(Date birthday, Date endDate) {
        return com.ralvafen.foundation.common.lang.DateUtils.getAgeNearest(birthday,endDate);
    }

}
