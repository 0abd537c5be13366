/*
 * Supplies a JSF input component for date values, holding minDate, maxDate, their messages, a year
 * range and a date-time format as string attributes. Each getter returns the field when it is not
 * blank and otherwise evaluates a value binding of the same name, falling back to null. saveState
 * and restoreState persist these six attributes in a fixed array order after the superclass state.
 * makeClientConfig uses the getters to build the client widget's settings, reformatting min/max
 * dates from the default pattern into the display pattern. Rendering goes to DateRender, and
 * conversion and validation go through the "dateConverter" and "dateValidator" ids.
 */
package com.ralvafen.facesone.component.date;

import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.SystemParameterManager;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.base.UICDateTimeUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;

/**
 * A component to display date value.
 */
public class DateComponent extends EBaoUIInputBase {
    public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.DateComponent";

    public static final String CONVERTER_ID = "dateConverter";

    public static final String VALIDATOR_ID = "dateValidator";

    private String minDate = null;

    private String maxDate = null;

    private String minMessage = null;

    private String maxMessage = null;

    private String yearChooseRange = null;

    private String dateTimeFormat = null;

    public DateComponent() {
        // Delegate the rendering logic
        setRendererType(DateRender.RENDERER_TYPE);
        UICDateTimeUtils.addDateResource();
    }

    @Override
    public Object saveState(FacesContext context) {
        // Slot 0 holds the superclass state and slots 1 to 6 hold the six attributes; restoreState
        // reads the same indexes, so adding an attribute means growing the array and changing both
        // methods together.
        Object values[] = new Object[7];
        values[0] = super.saveState(context);
        values[1] = this.minDate;
        values[2] = this.maxDate;
        values[3] = this.minMessage;
        values[4] = this.maxMessage;
        values[5] = this.yearChooseRange;
        values[6] = this.dateTimeFormat;
        return values;
    }

    @Override
    public void restoreState(FacesContext context, Object state) {
        // Reads back in exactly the index order saveState wrote, so a state array with another
        // layout would assign values to the wrong fields or fail the cast.
        Object values[] = (Object[]) state;
        super.restoreState(context, values[0]);
        this.minDate = (String) values[1];
        this.maxDate = (String) values[2];
        this.minMessage = (String) values[3];
        this.maxMessage = (String) values[4];
        this.yearChooseRange = (String) values[5];
        this.dateTimeFormat = (String) values[6];
    }

    public String getMinDate() {
        // A blank literal such as "  " is treated like an unset one and falls through to the
        // "minDate" binding; with no binding the result is null, which getUIMinMaxDate turns into
        // "".
        if (StringUtils.isNotBlank(this.minDate)) {
            return minDate;
        }
        ValueBinding vb = getValueBinding("minDate");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setMinDate(String minDateTime) {
        this.minDate = minDateTime;
    }

    public String getYearChooseRange() {
        if (StringUtils.isNotBlank(this.yearChooseRange)) {
            return yearChooseRange;
        }
        ValueBinding vb = getValueBinding("yearChooseRange");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setYearChooseRange(String yearChooseRange) {
        this.yearChooseRange = yearChooseRange;
    }

    public String getMaxDate() {
        if (StringUtils.isNotBlank(this.maxDate)) {
            return maxDate;
        }
        ValueBinding vb = getValueBinding("maxDate");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setMaxDate(String maxDate) {
        this.maxDate = maxDate;
    }

    /**
     * 日期格式
     * @return
     */
    public String getDateTimeFormat() {
        if (StringUtils.isNotBlank(this.dateTimeFormat)) {
            return dateTimeFormat;
        }
        ValueBinding vb = getValueBinding("dateTimeFormat");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setDateTimeFormat(String dateTimeFormat) {
        this.dateTimeFormat = dateTimeFormat;
    }

    /**
     * this method return the class name.
     * @return
     */
    @Override
    public String getClassName() {
        // An explicit style class replaces the default container class entirely; DateRender later
        // appends the readonly and disabled suffixes to whichever name is returned here.
        String _styleClass = getStyleClass();
        // if there have style class, use style class
        if (StringUtils.isNotBlank(_styleClass)) {
            return _styleClass;
        }
        return DateStyleClass.DATE_CLASS;
    }

    public String getClientLibrarySource() {
        return "/web/js/resource/widgets/Date.js";
    }

    /**
     * Turns a min/max attribute written in the default date pattern into the user's display
     * pattern. Null or "" gives "", which makeClientConfig treats as no limit. "TODAY", in any
     * letter case, yields the current user-local time, and text that does not parse throws a
     * RuntimeException, so a bad limit aborts building the client config.
     */
    public String getUIMinMaxDate(String date) {
        if (StringUtils.isEmpty(date)) {
            return "";
        }
        SimpleDateFormat format = UICDateTimeUtils.getDateFormatter();
        if ("TODAY".equalsIgnoreCase(date))
            return format.format(JSFHelper.getCurrentUserLocalTime());
        SimpleDateFormat f = UICDateTimeUtils.getDEFAULT_DATE_FORMATER();
        try {
            return format.format(f.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            throw new RuntimeException("format date error.");
        }
    }

    @Override
    protected Map<String, Object> makeClientConfig() {
        Map<String, Object> config = super.makeClientConfig();
        // put ui config

        config.put("dateFormat", UICDateTimeUtils.getJqDatePattern());
        // put min/max date
        String dateTimeFormat = getDateTimeFormat();
        if (StringUtils.isNotEmpty(dateTimeFormat)) {
            config.put("dateTimeFormat", dateTimeFormat);
        }

        // Min/max limits are sent only when no format is set or it is one of these eight date-only
        // patterns; with any other value, for example "yyyy-MM-dd HH:mm", minDate, maxDate and
        // both messages are left out of the config.
        if (StringUtils.isEmpty(dateTimeFormat) || "yyyy/MM/dd".equals(dateTimeFormat)
                || "yyyy-MM-dd".equals(dateTimeFormat) || "yyyy/dd/MM".equals(dateTimeFormat)
                || "yyyy-dd-MM".equals(dateTimeFormat) || "dd/MM/yyyy".equals(dateTimeFormat)
                || "dd-MM-yyyy".equals(dateTimeFormat) || "MM/dd/yyyy".equals(dateTimeFormat)
                || "MM-dd-yyyy".equals(dateTimeFormat)) {
            String minDateStr = getUIMinMaxDate(getMinDate());
            String maxDateStr = getUIMinMaxDate(getMaxDate());
            String minMessage = getMinMessage();
            String maxMessage = getMaxMessage();

            // Each message is put only together with its date, and it is put even when null, so
            // the client always gets the pair.
            if (StringUtils.isNotEmpty(minDateStr)) {

				config.put("minDate", minDateStr);
				config.put("minMessage", minMessage);
			}
			if (StringUtils.isNotEmpty(maxDateStr)) {
				config.put("maxDate", maxDateStr);
				config.put("maxMessage", maxMessage);
			}

        }

        // year range
        String yearChooseRange = getYearChooseRange();
        // The year range is passed through unchanged under the client key "yearRange".
        if (StringUtils.isNotEmpty(yearChooseRange)) {
            config.put("yearRange", yearChooseRange);
        }

        return config;
    }

    public String getClientComponentClassName() {
        return "DateField";
    }

    @Override
    public String convertToScriptParameter(Object value) {
        // Null maps to null and a Date is formatted with the system date pattern; any other type
        // raises IllegalArgumentException naming the actual class.
        if (value != null) {
            if (value instanceof Date) {
                Date date = (Date) value;
                String dateFormatter = SystemParameterManager.getInstance().getDateFormatter();
                DateFormat format = new SimpleDateFormat(dateFormatter);
                return format.format(date);
            } else
                throw new IllegalArgumentException("Expect to accept " + Date.class
                        + ", but it was " + value.getClass());
        }
        return null;
    }

    /**
     * @return Returns the minMessage.
     */
    public String getMinMessage() {
        if (StringUtils.isNotBlank(this.minMessage)) {
            return minMessage;
        }
        ValueBinding vb = getValueBinding("minMessage");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    /**
     * @param minMessage
     *              The minMessage to set.
     */
    public void setMinMessage(String minMessage) {
        this.minMessage = minMessage;
    }

    /**
     * @return Returns the maxMessage.
     */
    public String getMaxMessage() {
        if (StringUtils.isNotBlank(this.maxMessage)) {
            return maxMessage;
        }
        ValueBinding vb = getValueBinding("maxMessage");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    /**
     * @param maxMessage
     *              The maxMessage to set.
     */
    public void setMaxMessage(String maxMessage) {
        this.maxMessage = maxMessage;
    }

    @Override
    protected Object getConvertedDefaultValue(FacesContext context, String defaultValue) {
        Object convertedDefaultVal = null;
        // A blank default value gives null, so no default is applied.
        if (StringUtils.isBlank(defaultValue)) {
            return convertedDefaultVal;
        }
        SimpleDateFormat format = UICDateTimeUtils.getDateFormatter();
        Date date = null;
        // "TODAY" in any letter case means the current user-local time; other text is parsed with
        // the default date pattern.
        if ("TODAY".equalsIgnoreCase(defaultValue)) {
            date = JSFHelper.getCurrentUserLocalTime();
        } else {
            try {
                date = UICDateTimeUtils.getDEFAULT_DATE_FORMATER().parse(defaultValue);
            } catch (Exception e) {
            }
        }

        // The date is reformatted into the display pattern so getConvertedValue receives text in
        // the same form a user would submit.
        defaultValue = format.format(date);

        convertedDefaultVal = getConvertedValue(context, defaultValue);

        return convertedDefaultVal;

    }

    @Override
    protected boolean compareValues(Object previous, Object value) {
        // Returns true when the value has changed. Two dates count as unchanged when they fall on
        // the same day, so 10:00 and 18:30 on one date give false; other non-null pairs are
        // compared with equals.
        if (previous == null || value == null) {
            return super.compareValues(previous, value);
        }
        if (previous instanceof Date && value instanceof Date) {
            Date pDate = (Date) previous;
            Date vDate = (Date) value;
            return !DateUtils.isSameDay(pDate, vDate);
        }
        if (previous instanceof Object && value instanceof Object) {
            return !previous.equals(value);
        }
        return super.compareValues(previous, value);
    }
    
    @Override
    public String getEmptyText(){
        // The placeholder is the format upper-cased, so "yyyy-MM-dd" is shown as "YYYY-MM-DD";
        // with no format set, the display formatter's pattern is used instead.
        String dateTimeFormat = this.getDateTimeFormat();
        if(StringUtils.isEmpty(dateTimeFormat)){
            dateTimeFormat = UICDateTimeUtils.getDateFormatter().toPattern();
        }
        return StringUtils.upperCase(dateTimeFormat);
    }

    @Override
    public String getConverterId() {
        return CONVERTER_ID;
    }

    @Override
    public String getValidatorId() {
        return VALIDATOR_ID;
    }

}
