/*
 * Formats dates for display and switches to a Minguo year when the calendar type equals "minguo",
 * ignoring case; an empty calendar type means Env.DATE_INPUT_STYLE is used. In that mode the
 * caller's pattern is replaced by fixed yyyy/MM/dd layouts, whose year convertToMinguoDate then
 * shifts.
 */
package com.ralvafen.foundation.module.util.format;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.DateUtils;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class DateDisplayFormat {

    public static String formatDate(Date date, String format, String CalendarType) {
        if (StringUtils.isEmpty(CalendarType)) {
            CalendarType = Env.DATE_INPUT_STYLE;
        }
        if ("minguo".equalsIgnoreCase(CalendarType)) {
            return convertToMinguoDate(DateUtils.date2String(date, "yyyy/MM/dd"));
        }
        return DateUtils.date2String(date, format);
    }

    public static String formatDateTime(Date date, String format, String CalendarType) {
        if (StringUtils.isEmpty(CalendarType)) {
            CalendarType = Env.DATE_INPUT_STYLE;
        }
        if ("minguo".equalsIgnoreCase(CalendarType)) {
            if (format == null || "".equals(format)) {
                format = DateFormat.getFullDateDefaultFormat();
            }
            // Any lowercase s in the pattern selects a layout with seconds; otherwise the layout
            // stops at minutes.
            if (format.indexOf("s") < 0) {
                return convertToMinguoDate(DateUtils.date2String(date, "yyyy/MM/dd HH:mm"));
            } else {
                return convertToMinguoDate(DateUtils.date2String(date, "yyyy/MM/dd HH:mm:ss"));
            }

        }
        return DateUtils.date2String(date, format);
    }

    /*
     * YYYY/MM/DD format
     */
    public static String convertToMinguoDate(String date) {
        if(StringUtils.isBlank(date)) return "";
        // Subtracts 1911 from the first four characters and keeps the rest as is, so a leading
        // 2000 becomes 89. Blank input gives an empty string.
        return String.valueOf(new Integer(date.substring(0, 4)) - 1911) + date.substring(4);
    }
}
