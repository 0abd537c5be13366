package com.ralvafen.foundation.module.util.format;

import com.ralvafen.foundation.app.sys.locale.format.util.DateTimeFormat;
import com.ralvafen.foundation.app.sys.locale.format.util.LocalFormatUtils;
import com.ralvafen.foundation.common.lang.DateUtils;
import com.ralvafen.foundation.common.lang.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * <p>Date Format to format difference date</p>
 * 
 */
public class DateFormat {

    /** Short Date format Enum */
    public static final int SHORT_DATE_FORMAT = 2;
    
    /** Long Date format Enum */
    public static final int LONG_DATE_FORMAT = 3;
    
    /** Time Format Enum */
    public static final int TIME_FORMAT = 4;
    
    /** Full Date Format EMum */
    public static final int FULL_DATE_FORMAT = 5;
    
    /** Long Year Month Format Enum */
    public static final int LONG_YEAR_MONTH_FORMAT = 6;
    
    /** Short Year Month Format Enum */
    public static final int SHORT_YEAR_MONTH_FORMAT = 7;
    
    /** User define Format Enum */
    public static final String USER_DEFINED_FORMAT = "USER_DEFINED_FORMAT";
    
    /**
     * <p>format demanded type date by demanded format</p>
     * 
     * @param value the date
     * @param format the demanded format
     * @return String
     */
    public static String format(Date value, String format) {
        //1.Define Attribute
        String result = null;
        // A null format falls back to the default short date pattern.
        format = format != null? format : getDateDefaultFormat();
        
        //2.When User Define Format
        if (format.equals(USER_DEFINED_FORMAT)) {
            result = formatUserDefined(value);
        } else {
            //3.When System Define Format
            SimpleDateFormat df = new SimpleDateFormat(format);
            result = df.format(value);
        }
        
        //4.Return Result
        return result;
    }
    
    /**
     * <p>format demanded type date by default </p>
     * 
     * @param value the date
     * @return String
     */
    public static String format(Date value) throws Exception{
        return format(value, SHORT_DATE_FORMAT);
    }
    
    /**
     * format demanded type date by demanded format
     * 
     * @param value the date
     * @param format the demanded format
     * @return String
     */
    public static String format(Date value, int formatType) throws Exception{
        DateTimeFormat format = LocalFormatUtils.getDateTimeFormat();
        return format.format(value,formatType);
    }
    
    /**
     * format demanded type date by organization id and demanded format
     * 
     * @param orgId organization id
     * @param value the date
     * @param format the demanded format 
     * @return String
     */
    public static String format(Date value, String orgId, int formatType) throws Exception{
        DateTimeFormat format = LocalFormatUtils.getDateTimeFormat(orgId);
        return format.format(value,formatType);
    }
    
    /**
     * format demanded type date by organization id,locale id nad demanded format
     * 
     * @param orgId organization id
     * @param langId locale id
     * @param value the date
     * @param format the demanded format
     * @return String
     */
    public static String format(Date value, String orgId, String langId, int formatType) throws Exception{
        DateTimeFormat format = LocalFormatUtils.getDateTimeFormat(orgId, langId);
        return format.format(value,formatType);
    }
            
    /**
     * <p>format demanded type date by user-defined format</p>
     * 
     * @param value the date
     * @return String
     */
    private static String formatUserDefined(Date value)  {
        SimpleDateFormat df = new SimpleDateFormat("MMMM dd,yyyy",Locale.US);
        String dateStr = df.format(value);
        int day = Integer.parseInt(
                    dateStr.substring(dateStr.length() - 7, dateStr.length() -5)
                    );
        // Days 1 to 9 keep the zero padding before the suffix; 10 and above, including 21, 22, 23
        // and 31, always get "th".
        if (day == 1) {
            dateStr = dateStr.substring(0, dateStr.length() - 7)
                        + ("0" + day) + "st"
                        +dateStr.substring(dateStr.length() - 5, dateStr.length());
        }else if (day == 2) {
            dateStr = dateStr.substring(0, dateStr.length() - 7)
                        + ("0" + day) + "nd"
                        +dateStr.substring(dateStr.length() - 5, dateStr.length());
        }else if (day == 3) {
            dateStr = dateStr.substring(0, dateStr.length() - 7)
                        + ("0" + day) + "rd"
                        +dateStr.substring(dateStr.length() - 5, dateStr.length());
        }else if(day > 3 && day < 10) {
            dateStr = dateStr.substring(0, dateStr.length() - 7)
                        + ("0" + day) + "th"
                        +dateStr.substring(dateStr.length() - 5, dateStr.length());
        }else {
            dateStr = dateStr.substring(0, dateStr.length() - 7)
                        + day + "th"
                        +dateStr.substring(dateStr.length() - 5, dateStr.length());
        }
        
        return dateStr;
    }
    
    /**
     * <p>format demanded type date by default format</p>
     * 
     * @param value the date
     * @return String
     */
    public static String formatTime(Date value) throws Exception{
        return format(value, TIME_FORMAT);
    }
    
    /**
     * <p>format demanded type date by demanded format</p>
     * 
     * @param date the date
     * @param locale the Local
     * @param timeZoneStr the time zone
     * @return String
     */
    public static String formatLocaleDate(Date date, Locale locale, String timeZoneStr)
    {
        // An unrecognised zone id makes TimeZone fall back to GMT instead of failing.
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneStr);
        java.text.DateFormat dateFormatter  = java.text.DateFormat.getDateTimeInstance(
            java.text.DateFormat.FULL,java.text.DateFormat.FULL, locale);
        dateFormatter.setTimeZone(timeZone);
        return dateFormatter.format(date);
    }
    
    /**
     * <p>Get system default date format string</p>
     * 
     * @return String
     */
    public static String getDateDefaultFormat() {
        return LocalFormatUtils.getDateTimeFormat().getShortDateFormatString();
    }
    
    /**
     * Get system default year month format string
     * 
     * @return String
     */
    public static String getYearMonthDefaultFormat() {
        return LocalFormatUtils.getDateTimeFormat().getShortYearMonthFormatString();
    }
    
    /**
     * <p>Get system default full date format string</p>
     * 
     * @return String
     */
    public static String getFullDateDefaultFormat() {
        return LocalFormatUtils.getDateTimeFormat().getFullDateFormatString();
    }
    
    /**
     * <p>Get system default time format string</p>
     * 
     * @return String
     */
    public static String getTimeDefaultFormat() {
        return LocalFormatUtils.getDateTimeFormat().getTimeFormatString();
    }
    
    /**
     * Get specify date format string by organization id and language id.
     * 
     * @param orgId organization id
     * @param langId language id
     * @return String 指定机构和语言的默认日期格式
     */
    public static String getDateFormat(String orgId, String langId) {
        return LocalFormatUtils.getDateTimeFormat(orgId, langId).getShortDateFormatString();
    }
    
    /**
     * Get specify year month format string by organization id and language id.
     * 
     * @param orgId organization id
     * @param langId language id
     * @return String 指定机构和语言的默认日期月份格式
     */
    public static String getYearMonthFormat(String orgId, String langId) {
        return LocalFormatUtils.getDateTimeFormat(orgId, langId).getShortYearMonthFormatString();
    }
    
    /**
     * Get specify full date format string by organization id and language id.
     * 
     * @param orgId organization id
     * @param langId language id
     * @return String 指定机构和语言的默认完整日期格式
     */
    public static String getFullDateFormat(String orgId, String langId) {
        return LocalFormatUtils.getDateTimeFormat(orgId, langId).getFullDateFormatString();
    }
    
    /**
     * Get specify time format string by organization id and language id.
     * 
     * @param orgId organization id
     * @param langId language id
     * @return String 指定机构和语言的默认时间格式
     */
    public static String getTimeFormat(String orgId, String langId) {
        return LocalFormatUtils.getDateTimeFormat(orgId, langId).getTimeFormatString();
    }
    
    /**
     * <p>format demanded type date by default format</p>
     * 
     * @param date the date
     * @return String
     */
    public static String date2String(Date date) {
        //1.Initial Parameter
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat( getDateDefaultFormat());
        
        //2.Return Value
        if(date == null) return null;
        
        //3.Return Object
        return simpleDateFormat.format(date);
    }
    
    /**
     * <p>parse date string by default date format</p>
     * 
     * @param sDate the date
     * @return Date
     */
    public static Date toDate(String sDate) throws Exception{
        //1.Return Value
        if (sDate == null || sDate.equals("")) return null;
        
        //2.Return Object
        return  DateUtils.toDate(sDate, getDateDefaultFormat());
    }
    
    /**
     * <p>parse date string by default full date format</p>
     * 
     * @param sDate the date
     * @return Date
     */
    public static Date toDateTime(String sDate) throws Exception{
        //1.Return Value
        if (sDate == null || sDate.equals("")) return null;
        
        //2.Return Object
        return  DateUtils.toDate(sDate, getFullDateDefaultFormat());
    }
    
    /**
     * Translate JAVA standard date format to %-style pattern
     * 
     * @param format format string to translate
     * @return String the translated string
     */
    public static String transFormatToPattern(String format) {
    	if(!StringUtils.isNullOrEmpty(format)){

            // Replacement order matters: longer tokens go first so "yyyy" is not split into two
            // "yy" matches.
            String pattern = format;
    		//year 
            pattern = pattern.replaceAll("yyyy", "%Y");
            pattern = pattern.replaceAll("yy", "%y");
            
            //M:month in year;d: day in month; H:Hour in day; h:Hour in day(1-12); m:Minute in hour; s:Second in minute; t:AM/PM; 
            pattern = pattern.replaceAll("MM", "%m");
            // After MM has become %m, a leftover single M maps to the same code, so both give a
            // padded month.
            pattern = pattern.replaceAll("M", "%m");
            // A single d maps to %e only when no dd is present in the pattern at all.
            if(pattern.indexOf("dd") > -1){
            	pattern = pattern.replaceAll("dd", "%d");
            } else {
                pattern = pattern.replaceAll("d", "%e");
            }
            pattern = pattern.replaceAll("E", "%a");
            if(pattern.indexOf("HH") > -1){
            	pattern = pattern.replaceAll("HH", "%H");
            } else {
                pattern = pattern.replaceAll("H", "%H");
            }
            
            // Runs after the M and d steps; minutes are matched only as "mm", since a single m
            // would already be taken by earlier replacements.
            pattern = pattern.replaceAll("hh", "%I");
            pattern = pattern.replaceAll("h", "%I");
            pattern = pattern.replaceAll("mm", "%M");
            pattern = pattern.replaceAll("ss", "%S");
            // "tt" and the Java letter "a" are treated as the AM/PM marker and become %p.
            pattern = pattern.replaceAll("tt", "%p");
            pattern = pattern.replaceAll("(?<!%)a", "%p");
        	return pattern;
        }
        return "";
    }
    
    /**
     * Translate java standard date format to Chinese minguo calendar 
     * 
     * @param format format string to translate
     * @return String the translated string for Chinese minguo calendar
     */
    public static String transToMinGuoFormat(String format) {
    	if(!StringUtils.isNullOrEmpty(format)){
    		String pattern = format;
    		if(pattern.indexOf("yyyy") > -1){
    			pattern = pattern.replaceAll("yyyy", "yy");
    		}else{
    			// Replacing yy with itself keeps patterns without a four-digit year unchanged.
    			pattern = pattern.replaceAll("yy", "yy");
    		}
    		
    		if(pattern.indexOf("MM") > -1){
    			pattern = pattern.replaceAll("MM", "mm");
    		}else{
    			pattern = pattern.replaceAll("M", "mm");
    		}
    		
    		//Day in week
    		pattern = pattern.replaceAll("E", "D");
    		
    		return pattern;
    	}
    	return "";
    }
}
