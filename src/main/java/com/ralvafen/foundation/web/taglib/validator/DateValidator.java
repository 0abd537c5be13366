/*
 * Validates a Date value from a date component against optional min and max bounds, compared only
 * at the precision of the date pattern in use. validate uses the component's own pattern when set,
 * else the shared default date format, then runs the min check and the max check in that order.
 * Each bound is either the literal TODAY, in any case, meaning the current user's local time, or a
 * string parsed with that pattern. getRealMaxMinValue reduces the value and the bound to two ints
 * ordered like them at that precision, and a violation raises a ValidatorException with a custom
 * or default summary.
 */
package com.ralvafen.foundation.web.taglib.validator;

import com.ralvafen.facesone.component.date.DateComponent;
import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.base.UICDateTimeUtils;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import org.apache.commons.lang.StringUtils;

/**
 * Validator for date value.
 */
public class DateValidator implements Validator {

    public void validate(FacesContext facesContext, UIComponent component, Object value)
            throws ValidatorException {
        
        if (value != null) {
            if (value instanceof Date) {
                Date dateValue = (Date) value;
                if (component instanceof DateComponent) {
                    DateComponent htmlDateComponent = (DateComponent) component;
                    SimpleDateFormat dateFormat = UICDateTimeUtils.getDEFAULT_DATE_FORMATER();

                    // get and set user custom date format
                    String dateTimeFormat = htmlDateComponent.getDateTimeFormat();
                    // A non-null dateTimeFormat replaces the default. The same format both parses
                    // the bound strings and fixes the comparison precision, so a pattern like
                    // "yyyy-MM-dd" makes all times within one day compare equal.
                    if (dateTimeFormat != null) {
                        dateFormat = new SimpleDateFormat(dateTimeFormat);
                    }
                    
                    /** Validate min date */
                    validateMinDate(htmlDateComponent, dateValue, dateFormat);

                    /** Validate max date */
                    validateMaxDate(htmlDateComponent, dateValue, dateFormat);

                }
            }
        }

    }

    private void validateMinDate(DateComponent htmlDateComponent,
                                 Date dateValue,
                                 SimpleDateFormat dateFormat) throws ValidatorException {
        // get min date value
        Date minDate = null;
        String minDateStr = getExtMaxMinDate(htmlDateComponent, dateFormat, "min");
        if (StringUtils.isNotBlank(minDateStr)) {
            // TODAY is matched case-insensitively through toUpperCase, so "today" also selects the
            // current user's local time. That time is compared at the pattern's precision, so with
            // a day pattern any time today passes.
            if (minDateStr.toUpperCase().equals("TODAY")) {
                minDate = JSFHelper.getCurrentUserLocalTime();
            } else {
                try {
                    minDate = dateFormat.parse(minDateStr);
                } catch (ParseException e) {
                	String summary = "Date Parse Exception Happened";
                	String detail = "The invalid minDate :" + minDateStr + ". You must set an valid minDate"; 
                	FacesMessage message = new FacesMessage(summary, detail);
    				// An unparsable bound fails validation of the value itself, and the
    				// ParseException is kept as the cause.
    				throw new ValidatorException(message, e);
                }
            }
            /** Compare at the precision of the date format */
            int[] realMaxMin = getRealMaxMinValue(dateFormat, dateValue, minDate);
            /** Validate min date */
            if (realMaxMin[0] < realMaxMin[1]) {
                // The check is a strict less-than at the pattern's precision: with a day pattern a
                // value on the same day as the min passes, and an earlier day fails.
                String summary = getValidateMinValueErrorMessage(htmlDateComponent, minDate);
                String detail = "The invalid date value";
                FacesMessage message = new FacesMessage(summary, detail);
                throw new ValidatorException(message);
            }
        }
    }

    private void validateMaxDate(DateComponent htmlDateComponent,
                                 Date dateValue,
                                 SimpleDateFormat dateFormat) throws ValidatorException {
        // get max date value
        Date maxDate = null;
        String maxDateStr = getExtMaxMinDate(htmlDateComponent, dateFormat, "max");
        if (StringUtils.isNotBlank(maxDateStr)) {
            if (maxDateStr.toUpperCase().equals("TODAY")) {
                maxDate = JSFHelper.getCurrentUserLocalTime();
            } else {
                try {
                    maxDate = dateFormat.parse(maxDateStr);
                } catch (ParseException e) {
                	String summary = "Date Parse Exception Happened";
                	String detail = "The invalid maxDate :" + maxDateStr + ". You must set an valid maxDate"; 
                	FacesMessage message = new FacesMessage(summary, detail);
    				throw new ValidatorException(message, e);
                }
            }
            /** Compare at the precision of the date format */
            int[] realMaxMin = getRealMaxMinValue(dateFormat, dateValue, maxDate);
            /** Validate max date */
            if (realMaxMin[0] > realMaxMin[1]) {
                // Fails only when the value is after the max at the pattern's precision; an equal
                // value passes.
                String summary = getValidateMaxValueErrorMessage(htmlDateComponent, maxDate);
                String detail = "The invalid date value";
                FacesMessage message = new FacesMessage(summary, detail);
                throw new ValidatorException(message);
            }
        }
    }
    
    /**
     * Get message for less than validation: the component's min message if set,
     * otherwise the default resource message, formatted with the label and the min date.
     * 
     * @return Message for min constraint validation
     */
    private String getValidateMinValueErrorMessage(DateComponent htmlDateComponent,
                                                    Date minValue) {
        String label = htmlDateComponent.getLabel();
        // The bound is formatted back through the component's converter, so the message shows the
        // date as the component displays it; the component must have a converter set.
        String customDate = htmlDateComponent.getConverter().getAsString(FacesContext.getCurrentInstance(),
                htmlDateComponent, minValue);
        String minMessage = htmlDateComponent.getMinMessage();
		if (StringUtils.isNotBlank(minMessage)) {
			// The custom pattern receives the label as {0} and the formatted date as {1}, in the
			// same order as the default resource pattern.
			return MessageFormat.format(minMessage, label, customDate); // return user customized message if not blank
		}
        return MessageFormat.format(JSFHelper.getResource("DatePicker.cannot.less.than.xxx"), label, customDate);
    }

    /**
     * Get message for more than validation: the component's max message if set,
     * otherwise the default resource message, formatted with the label and the max date.
     * 
     * @return Message for max constraint validation
     */
    private String getValidateMaxValueErrorMessage(DateComponent htmlDateComponent,
                                                    Date maxValue) {
        String label = htmlDateComponent.getLabel();
        // Uses the same argument order as the min message: the label, then the formatted max date.
        String customDate = htmlDateComponent.getConverter().getAsString(FacesContext.getCurrentInstance(),
                htmlDateComponent, maxValue);
        String maxMessage = htmlDateComponent.getMaxMessage();
		if (StringUtils.isNotBlank(maxMessage)) {
			return MessageFormat.format(maxMessage, label, customDate); // return user customized message if not blank
		}
        return MessageFormat.format(JSFHelper.getResource("DatePicker.cannot.more.than.xxx"), label, customDate);
    }

    protected String getExtMaxMinDate(DateComponent htmlDateComponent,
                                      SimpleDateFormat dateFormat,
                                      String type) {
        String dateStr = null;
        // Any type other than "max" returns the min date string; the format argument is not used
        // here.
        if ("max".equals(type)) {
            dateStr = htmlDateComponent.getMaxDate();
        } else {
            dateStr = htmlDateComponent.getMinDate();
        }

        return dateStr;
    }

    /***
     * Builds comparable values at the precision given by the length of the date pattern.
     * realMaxMin[0] = real input date, realMaxMin[1] = max or min date; with minutes or finer, whose
     * values exceed the int range, realMaxMin[0] = the sign of input less bound, realMaxMin[1] = 0
     */
    protected int[] getRealMaxMinValue(SimpleDateFormat dateFormat, Date dateValue, Date maxMinDate) {
        int[] realMaxMin = new int[2];

        String pattern = dateFormat.toPattern();
        // Removing the separators /, -, space and : leaves a length that counts pattern letters.
        // For example, "yyyy-MM-dd" gives 8 (day precision) and "yyyy-MM-dd HH:mm" gives 12
        // (minute precision).
        pattern = pattern.replace("/", "").replace("-", "").replace(" ", "").replace(":", "");

        // Calendar.getInstance uses the default time zone and locale, so the extracted fields
        // follow that zone.
        Calendar maxValue = Calendar.getInstance();
        maxValue.setTime(maxMinDate);
        int maxMinYear = maxValue.get(Calendar.YEAR);
        // MONTH is zero-based, which does not affect ordering because both sides use the same
        // scale.
        int maxMinMonth = maxValue.get(Calendar.MONTH);
        int maxMinDay = maxValue.get(Calendar.DATE);
        int maxMinHour = maxValue.get(Calendar.HOUR_OF_DAY);
        int maxMinMinute = maxValue.get(Calendar.MINUTE);
        int maxMinSecond = maxValue.get(Calendar.SECOND);
        int maxMinMillisecond = maxValue.get(Calendar.MILLISECOND);

        Calendar realValue = Calendar.getInstance();
        realValue.setTime(dateValue);
        int realYear = realValue.get(Calendar.YEAR);
        int realMonth = realValue.get(Calendar.MONTH);
        int realDay = realValue.get(Calendar.DATE);
        int realHour = realValue.get(Calendar.HOUR_OF_DAY);
        int realMinute = realValue.get(Calendar.MINUTE);
        int realSecond = realValue.get(Calendar.SECOND);
        int realMillisecond = realValue.get(Calendar.MILLISECOND);

        // Lengths 4, 6 and 8 encode year, year-month and year-month-day as decimal digit groups.
        // For example, 15 March 2024 gives 2024*10000 + 2*100 + 15 = 20240215.
        if (pattern.length() == 4) {
            realMaxMin[0] = realYear * 10000;
            realMaxMin[1] = maxMinYear * 10000;
        } else if (pattern.length() == 6) {
            realMaxMin[0] = realYear * 10000 + realMonth * 100;
            realMaxMin[1] = maxMinYear * 10000 + maxMinMonth * 100;
        } else if (pattern.length() == 8) {
            realMaxMin[0] = realYear * 10000 + realMonth * 100 + realDay;
            realMaxMin[1] = maxMinYear * 10000 + maxMinMonth * 100 + maxMinDay;
        } else if (pattern.length() == 10) {
            // The hour case multiplies the day code by 24 and adds the hour. Order is kept because
            // hours below 24 never reach the next day's step, and 20240215*24 = 485765160 still
            // fits in an int.
            realMaxMin[0] = (realYear * 10000 + realMonth * 100 + realDay) * 24 + realHour;
            realMaxMin[1] = (maxMinYear * 10000 + maxMinMonth * 100 + maxMinDay) * 24 + maxMinHour;
        } else if (pattern.length() == 12) {
            // From minutes on, the scaled value would overflow an int (485765160*60 is about 29
            // billion), so it is computed as a long. Only the sign of the difference is stored,
            // with 0 as the bound, so comparing slot 0 with slot 1 still gives the right order.
            long realLong = ((realYear * 10000L + realMonth * 100 + realDay) * 24 + realHour) * 60
                            + realMinute;
            long maxMinLong = ((maxMinYear * 10000L + maxMinMonth * 100 + maxMinDay) * 24 + maxMinHour)
                            * 60 + maxMinMinute;
            realMaxMin[0] = Long.signum(realLong - maxMinLong);
            realMaxMin[1] = 0;
        } else if (pattern.length() == 14) {
            long realLong = (((realYear * 10000L + realMonth * 100 + realDay) * 24 + realHour) * 60 + realMinute)
                            * 60 + realSecond;
            long maxMinLong = (((maxMinYear * 10000L + maxMinMonth * 100 + maxMinDay) * 24 + maxMinHour) * 60 + maxMinMinute)
                            * 60 + maxMinSecond;
            realMaxMin[0] = Long.signum(realLong - maxMinLong);
            realMaxMin[1] = 0;
        } else if (pattern.length() == 17) {
            // Length 17 means seconds plus three millisecond letters, with no separators other
            // than the removed ones.
            long realLong = ((((realYear * 10000L + realMonth * 100 + realDay) * 24 + realHour) * 60 + realMinute)
                             * 60 + realSecond)
                            * 1000 + realMillisecond;
            long maxMinLong = ((((maxMinYear * 10000L + maxMinMonth * 100 + maxMinDay) * 24 + maxMinHour) * 60 + maxMinMinute)
                             * 60 + maxMinSecond)
                            * 1000 + maxMinMillisecond;
            realMaxMin[0] = Long.signum(realLong - maxMinLong);
            realMaxMin[1] = 0;
        }

        // Any other length leaves both entries at 0, so the caller sees them as equal and neither
        // bound check fails.
        return realMaxMin;

    }

}
