/*
 * Converts dates and times between Java SimpleDateFormat patterns, Ext-style format letters,
 * lower-case jQuery-style patterns and digit input masks. The date pattern comes from
 * SystemParameterManager and falls back to "yyyy-MM-dd" when that value is empty. A
 * DateTimeComponent's hide flags choose whether times show hours only, hours and minutes, or full
 * seconds. Every formatter getter builds a new SimpleDateFormat on each call, so no formatter
 * instance is shared between callers.
 */
package com.ralvafen.foundation.web.taglib.base;

import com.ralvafen.facesone.component.datetime.DateTimeComponent;
import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.ResourceHolder;
import com.ralvafen.foundation.web.taglib.SystemParameterManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class UICDateTimeUtils {
	public static SimpleDateFormat getDEFAULT_DATE_FORMATER() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}

	public static SimpleDateFormat getDEFAULT_DATETIME_FORMATER() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	public static SimpleDateFormat getDEFAULT_TIME_FORMATER() {
		return new SimpleDateFormat("HH:mm:ss");
	}

	/**
	 * 在页面动态添加应用Date属性的js文件<br>
	 * 依赖ResourceHolder<br>
	 * 
	 */
	public static void addDateResource() {
		// Needs a "resourceHolder" bean to be registered, and loads one date script per user
		// language by building the file name from the language id.
		ResourceHolder resourceHolder = (ResourceHolder) BeanHelper
				.getBean("resourceHolder");
		String langId = JSFHelper.getUserLanguage();
		resourceHolder.addJsResource("/web/js/resource/widgets/date/Date_"
				+ langId + ".js");
	}

	/**
	 * Unknown patterns fall back to "Y-m-d". Both "yy/MM/dd" and "yyy/MM/dd" map to "y/m/d".
	 */
	public static String toExt2DateFormatter(String dateFormatter) {
		if ("yyyy-MM-dd".equals(dateFormatter)) {
			return "Y-m-d";
		}
		if ("yyyy/MM/dd".equals(dateFormatter)) {
			return "Y/m/d";
		}
		if ("MM-dd-yyyy".equals(dateFormatter)) {
			return "m-d-Y";
		}
		if ("MM/dd/yyyy".equals(dateFormatter)) {
			return "m/d/Y";
		}
		if ("dd-MM-yyyy".equals(dateFormatter)) {
			return "d-m-Y";
		}
		if ("dd/MM/yyyy".equals(dateFormatter)) {
			return "d/m/Y";
		}
		if ("dd.MM.yyyy".equals(dateFormatter)) {
			return "d.m.Y";
		}
		if ("yy/MM/dd".equals(dateFormatter)) {
			return "y/m/d";
		}
		if ("yy/MM".equals(dateFormatter)) {
			return "y/m";
		}
		if ("yyy/MM/dd".equals(dateFormatter)) {
			return "y/m/d";
		}
		return "Y-m-d";
	}

	public static String getJqDatePattern() {
		// Lowercasing also turns MM into mm. For example, "dd/MM/yyyy" becomes "dd/mm/yy", and
		// "yy/MM/dd" becomes "y/mm/dd".
		String df = getDateFormatter().toPattern().toLowerCase();
		// some patterns use yyyy, some use yy
		if (df.contains("yyyy")) {
			return df.replace("yyyy", "yy");
		} else {
			return df.replace("yy", "y");
		}
	}

	/**
	 * Expects an Ext format such as the ones toExt2DateFormatter returns. It yields a
	 * separator-free form and the given form, joined by '|'. "y/m" and unknown input fall back to
	 * "Ymd|Y-m-d".
	 */
	public static String getAltFormats(String dateFormatter) {
		if ("Y-m-d".equals(dateFormatter)) {
			return "Ymd|Y-m-d";
		}
		if ("Y/m/d".equals(dateFormatter)) {
			return "Ymd|Y/m/d";
		}
		if ("m-d-Y".equals(dateFormatter)) {
			return "mdY|m-d-Y";
		}
		if ("m/d/Y".equals(dateFormatter)) {
			return "mdY|m/d/Y";
		}
		if ("d-m-Y".equals(dateFormatter)) {
			return "dmY|d-m-Y";
		}
		if ("d/m/Y".equals(dateFormatter)) {
			return "dmY|d/m/Y";
		}
		if ("d.m.Y".equals(dateFormatter)) {
			return "dmY|d.m.Y";
		}
		if ("y/m/d".equals(dateFormatter)) {
			return "ymd|y/m/d";
		}
		return "Ymd|Y-m-d";
	}

	public static String convertDate2String(Date date) {
		if (date == null)
			return null;
		return getDEFAULT_DATE_FORMATER().format(date);
	}

	/**
	 * Always parses with the fixed "yyyy-MM-dd" pattern, not the configured one. Empty input or a
	 * parse failure gives null instead of an exception.
	 */
	public static Date convertString2Date(String date) {
		if (StringUtils.isEmpty(date))
			return null;
		try {
			return getDEFAULT_DATE_FORMATER().parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	public static SimpleDateFormat getDateFormatter() {
		String datePattern = "yyyy-MM-dd";
		if (StringUtils.isNotEmpty(SystemParameterManager.getInstance()
				.getDateFormatter())) {
			datePattern = SystemParameterManager.getInstance()
					.getDateFormatter();
		}
		return new SimpleDateFormat(datePattern);
	}

	public static SimpleDateFormat getCompDateTimeFormatter(
			DateTimeComponent dateTime) {
		// hideMinute is checked first, so it wins when both flags are set.
		if (dateTime.isHideMinute()) {
			return getDateTimeFormatterHideM();
		} else if (dateTime.isHideSecond()) {
			return getDateTimeFormatterHideS();
		} else {
			return getDateTimeFormatter();
		}
	}

	public static SimpleDateFormat getDateTimeFormatterHideM() {
		// A configured "dd/MM/yyyy" gives "dd/MM/yyyy HH".
		return new SimpleDateFormat(getDateFormatter().toPattern() + " "
				+ "HH");
	}

	public static SimpleDateFormat getDateTimeFormatterHideS() {
		return new SimpleDateFormat(getDateFormatter().toPattern() + " "
				+ "HH:mm");
	}

	public static SimpleDateFormat getDateTimeFormatter() {
		// Repeats getDateFormatter's fallback logic, so the date part always matches the date-only
		// pattern.
		String dateTimePattern = "yyyy-MM-dd";
		if (StringUtils.isNotEmpty(SystemParameterManager.getInstance()
				.getDateFormatter())) {
			dateTimePattern = SystemParameterManager.getInstance()
					.getDateFormatter();
		}
		dateTimePattern += " " + "HH:mm:ss";
		return new SimpleDateFormat(dateTimePattern);
	}

	public static String getDateFromDateTime(String value) {
		// Takes the text before the first space, so "yyyy-MM-dd HH:mm" gives "yyyy-MM-dd". A value
		// with no space gives "", not the value itself.
		if (StringUtils.isNotEmpty(value) && value.indexOf(" ") > -1) {
			return value.substring(0, value.indexOf(" "));
		}
		return "";
	}

	public static String getTimeFromDateTime(String value) {
		if (StringUtils.isNotEmpty(value) && value.indexOf(" ") > -1) {
			// Takes everything after the first space and trims it. A value with no space gives "".
			return value.substring(value.indexOf(" ") + " ".length()).trim();
		}
		return "";
	}

	private static String getJqFullTimePattern() {
		return "HH:mm:ss".toLowerCase();
	}

	/**
	 * Lower-case results: "hh", "hh:mm" or "hh:mm:ss".
	 */
	public static String getJQCompTimePattern(DateTimeComponent dateTime) {
		if (dateTime.isHideMinute()) {
			return "HH".toLowerCase();
		} else if (dateTime.isHideSecond()) {
			return "HH:mm".toLowerCase();
		} else {
			return getJqFullTimePattern();
		}
	}

	/**
	 * "yyyy-MM-dd" gives the mask "9999-99-99".
	 */
	public static String getDateMask() {
		return getDateOrTimeMask(getDateFormatter().toPattern());
	}

	/**
	 * "hh:mm" gives the mask "99:99".
	 */
	public static String getTimeMask(DateTimeComponent time) {
		return getDateOrTimeMask(getJQCompTimePattern(time));
	}

	public static String convertDateTime2String(Date date) {
		if (date == null)
			return null;
		return getDEFAULT_DATETIME_FORMATER().format(date);
	}

	private static String getDateOrTimeMask(String dateOrTimeFormatter) {
		// Every letter of the pattern becomes '9', other characters are kept
		String mask = "";
		for (int i = 0; i < dateOrTimeFormatter.length(); i++) {
			char c = dateOrTimeFormatter.charAt(i);
			if (Character.isLetter(c))
				mask += "9";
			else
				mask += c;
		}
		return mask;
	}

}
