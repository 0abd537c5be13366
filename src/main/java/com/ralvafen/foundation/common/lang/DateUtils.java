package com.ralvafen.foundation.common.lang;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date helpers of the foundation. Months are counted from 1 (January) in and out; a null date
 * gives null (or 0) where a date or number is returned.
 */
public class DateUtils {

    /** The date format used where none is given. */
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd";

    private DateUtils() {
    }

    /**
     * Each call gets a fresh calendar in the default time zone and locale, so callers may change
     * it freely. The date must not be null.
     */
    private static Calendar cal(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    private static int get(Date date, int field) {
        return date == null ? 0 : cal(date).get(field);
    }

    public static int getYear(Date date) {
        return get(date, Calendar.YEAR);
    }

    /** The last two digits of the year, e.g. "07". */
    public static String getShortYear(Date date) {
        // A new formatter is made on every call because SimpleDateFormat instances are not
        // thread-safe.
        return date == null ? null : new SimpleDateFormat("yy").format(date);
    }

    public static int getMonth(Date date) {
        // Calendar.MONTH counts from 0, so 1 is added and January gives 1. The separate null check
        // keeps a null date at 0 rather than 1.
        return date == null ? 0 : get(date, Calendar.MONTH) + 1;
    }

    public static int getDay(Date date) {
        return get(date, Calendar.DAY_OF_MONTH);
    }

    public static int getHour(Date date) {
        return get(date, Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Date date) {
        return get(date, Calendar.MINUTE);
    }

    public static int getSecond(Date date) {
        return get(date, Calendar.SECOND);
    }

    /**
     * Calendar.add carries into larger fields and clamps the day to the month's length, so adding
     * one month to 31 January gives the last day of February.
     */
    private static Date add(Date date, int field, int amount) {
        if (date == null) {
            return null;
        }
        Calendar c = cal(date);
        c.add(field, amount);
        return c.getTime();
    }

    public static Date addDay(Date oldDate, int addDays) {
        return add(oldDate, Calendar.DAY_OF_MONTH, addDays);
    }

    public static Date addHour(Date oldDate, int addHours) {
        return add(oldDate, Calendar.HOUR_OF_DAY, addHours);
    }

    public static Date addMonth(Date oldDate, int addMonths) {
        return add(oldDate, Calendar.MONTH, addMonths);
    }

    public static Date addYear(Date oldDate, int addYears) {
        return add(oldDate, Calendar.YEAR, addYears);
    }

    private static Date round(Date date, int field) {
        return date == null ? null : org.apache.commons.lang.time.DateUtils.round(date, field);
    }

    private static Date truncate(Date date, int field) {
        return date == null ? null : org.apache.commons.lang.time.DateUtils.truncate(date, field);
    }

    public static Date roundYear(Date date) {
        return round(date, Calendar.YEAR);
    }

    public static Date roundMonth(Date date) {
        return round(date, Calendar.MONTH);
    }

    public static Date roundDay(Date date) {
        return round(date, Calendar.DAY_OF_MONTH);
    }

    public static Date roundHour(Date date) {
        return round(date, Calendar.HOUR_OF_DAY);
    }

    public static Date roundMinute(Date date) {
        return round(date, Calendar.MINUTE);
    }

    public static Date roundSecond(Date date) {
        return round(date, Calendar.SECOND);
    }

    public static Date truncateYear(Date date) {
        return truncate(date, Calendar.YEAR);
    }

    public static Date truncateMonth(Date date) {
        return truncate(date, Calendar.MONTH);
    }

    public static Date truncateDay(Date date) {
        return truncate(date, Calendar.DAY_OF_MONTH);
    }

    public static Date truncateHour(Date date) {
        return truncate(date, Calendar.HOUR_OF_DAY);
    }

    public static Date truncateMinute(Date date) {
        return truncate(date, Calendar.MINUTE);
    }

    public static Date truncateSecond(Date date) {
        return truncate(date, Calendar.SECOND);
    }

    /** Formats with the pattern; a null pattern means the default date format. */
    public static String date2String(Date date, String format) {
        if (date == null) {
            return null;
        }
        if (format == null) {
            format = DEFAULT_FORMAT;
        }
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * Parses the whole text strictly with the pattern; null or blank text gives null.
     *
     * @throws IllegalArgumentException when the text does not match the pattern
     */
    public static Date toDate(String sDate, String format) {
        if (sDate == null || sDate.trim().length() == 0) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Non-lenient parsing rejects out-of-range fields such as 2007-02-30 instead of rolling
        // them into March.
        sdf.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        String text = sDate.trim();
        Date d = sdf.parse(text, pos);
        // This parse overload returns null on failure instead of throwing, and it stops at the
        // first unmatched character. The index check rejects trailing text such as "2007-01-01x".
        if (d == null || pos.getIndex() != text.length()) {
            throw new IllegalArgumentException("Unparseable date: \"" + sDate + "\" (format " + format + ")");
        }
        return d;
    }

    /** month counts from 1. */
    public static Date toDate(int year, int month, int date, int hrs, int min, int sec) {
        Calendar c = Calendar.getInstance();
        // clear() drops the milliseconds of the current time, so equal inputs always give equal
        // dates.
        c.clear();
        c.set(year, month - 1, date, hrs, min, sec);
        return c.getTime();
    }

    /** Whole years from birthday to endDate. */
    public static int getAge(Date birthday, Date endDate) {
        // Neither date may be null. For a birth on 2000-03-15 and an end of 2010-03-14, the year
        // difference is 10, but the birthday moved to 2010-03-15 falls after the end, so the age
        // is 9. A 29 February birthday is clamped to 28 February in other years and counts from
        // that day.
        Calendar b = cal(birthday);
        Calendar e = cal(endDate);
        int age = e.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        b.add(Calendar.YEAR, age);
        if (b.after(e)) {
            age--;
        }
        return age;
    }

    /** Age at the nearest birthday: whole years, plus one from half a year past the birthday on. */
    public static int getAgeNearest(Date birthday, Date endDate) {
        // For a birth on 2000-03-15 and an end of 2010-10-01, the age is 10. The half-year mark is
        // 2010-09-15, which is not after the end, so the result is 11.
        int age = getAge(birthday, endDate);
        Calendar half = cal(birthday);
        half.add(Calendar.YEAR, age);
        half.add(Calendar.MONTH, 6);
        return half.getTime().after(endDate) ? age : age + 1;
    }

    /** Days (with fraction) from startDate to endDate. */
    public static double getDayAmount(Date startDate, Date endDate) {
        // Neither date may be null. The result is negative when endDate is before startDate.
        long diff = endDate.getTime() - startDate.getTime();
        // days are counted on the wall clock, so a daylight saving change does not leave a fraction
        diff += TimeZone.getDefault().getOffset(endDate.getTime()) - TimeZone.getDefault().getOffset(startDate.getTime());
        return diff / (24d * 60 * 60 * 1000);
    }

    /** Whole months from startDate to endDate, plus the rest in days over the length of the month. */
    public static double getMonthAmount(Date startDate, Date endDate) {
        // The amount is computed on the ordered pair and negated at the end, so swapping the
        // arguments only flips the sign.
        boolean negative = endDate.before(startDate);
        Date from = negative ? endDate : startDate;
        Date to = negative ? startDate : endDate;
        Calendar f = cal(from);
        Calendar t = cal(to);
        // The difference in calendar months can overshoot by one when the day or time of "to" is
        // earlier in its month than that of "from". The next step corrects this.
        int months = (t.get(Calendar.YEAR) - f.get(Calendar.YEAR)) * 12 + t.get(Calendar.MONTH) - f.get(Calendar.MONTH);
        Calendar step = cal(from);
        step.add(Calendar.MONTH, months);
        if (step.after(t)) {
            months--;
            step = cal(from);
            step.add(Calendar.MONTH, months);
        }
        // For 2007-01-15 to 2007-03-20, months is 2, step is 2007-03-15, and rest is 5/31, giving
        // about 2.161. For 2007-01-31 to 2007-02-28, step is clamped to 28 February, so the result
        // is exactly 1.0.
        double rest = getDayAmount(step.getTime(), to) / step.getActualMaximum(Calendar.DAY_OF_MONTH);
        double amount = months + rest;
        return negative ? -amount : amount;
    }

    public static double getYearAmount(Date startDate, Date endDate) {
        // A year is always taken as 12 of these months, whatever the number of days.
        return getMonthAmount(startDate, endDate) / 12;
    }

    public static boolean isMaxDayOfMonth(Date date) {
        // The date must not be null.
        Calendar c = cal(date);
        return c.get(Calendar.DAY_OF_MONTH) == c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getMaxDayOfMonth(Date date) {
        return cal(date).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static boolean isWeekend(Date date) {
        return isWeekend(cal(date).get(Calendar.DAY_OF_WEEK));
    }

    /** currDayOfWeek as Calendar.DAY_OF_WEEK (SUNDAY = 1 ... SATURDAY = 7). */
    public static boolean isWeekend(int currDayOfWeek) {
        return currDayOfWeek == Calendar.SATURDAY || currDayOfWeek == Calendar.SUNDAY;
    }

    /** The date is read in the default date format. */
    public static boolean isWeekend(String strDate) {
        return isWeekend(toDate(strDate, DEFAULT_FORMAT));
    }

    /** The day only, without the time of day. */
    public static java.sql.Date toSqlDate(Date utilDate) {
        // Truncating first makes the SQL date carry midnight in the default time zone, so dates on
        // the same day compare equal.
        return utilDate == null ? null : new java.sql.Date(truncateDay(utilDate).getTime());
    }

    /**
     * true when the wall-clock time does not exist in the time zone, being skipped when daylight
     * saving time starts.
     */
    public static boolean isInDSTGap(String date, String format, TimeZone tz) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(tz);
        // Lenient parsing moves a wall-clock time that is skipped at the start of daylight saving
        // forward to a time that exists. Formatting it back then differs from the input.
        sdf.setLenient(true);
        Date d = sdf.parse(date, new ParsePosition(0));
        if (d == null) {
            throw new IllegalArgumentException("Unparseable date: \"" + date + "\" (format " + format + ")");
        }
        // The input must be written exactly as the pattern formats it, zero padding included, and
        // without trailing text. Otherwise the comparison returns true for a time that does exist.
        return !sdf.format(d).equals(date);
    }
}
