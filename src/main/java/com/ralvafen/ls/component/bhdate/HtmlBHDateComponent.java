/*
 * Provides a JSF date input whose shown year is 543 above the calendar year, and converts between
 * the two around a SimpleDateFormat chosen from the system date-format parameter.
 * convertDate2RepDate formats a Date and raises the first four-digit run by 543.
 * convertRepDate2Date lowers that run again before parsing. A default value ("TODAY", or text in
 * the default date format) becomes a Date, then the raised string, which goes to the inherited
 * getConvertedValue. minDate and maxDate are kept as raw strings, saved with the superclass state,
 * and raised by 543 in their getters.
 */
package com.ralvafen.ls.component.bhdate;

import com.ralvafen.facesone.component.date.DateComponent;
import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.ResourceHolder;
import com.ralvafen.foundation.web.taglib.SystemParameterManager;
import com.ralvafen.foundation.web.taglib.base.UICDateTimeUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

/**
 * @see javax.faces.component.UIInput
 */
public class HtmlBHDateComponent extends DateComponent{
    public static final String COMPONENT_TYPE = "com.ralvafen.ls.component.bhdate.HtmlBHDateComponent"; 
    
    private static final String DATE_CONVERTER_ID = "bhDateConverter";

    private static final String DATE_VALIDATOR_ID = "bhDateValidator";
    
    /**
     * Offset between stored and shown years: 2024 is shown as 2567, and 2567 parses back to 2024.
     */
    private static final int YEAR = 543;
    
    /**
     * Raw value with the year as its first field; getMinDate and getMaxDate shift it on each read,
     * so the stored text itself is never changed.
     */
    private String minDate;
    
	private String maxDate;

    /**
     * Each new instance asks the resourceHolder bean to add the widget script, the same path
     * getClientLibrarySource returns.
     */
    public HtmlBHDateComponent() {
        ResourceHolder rh = (ResourceHolder)BeanHelper.getBean(
                "resourceHolder");
        rh.addJsResource("/web/js/resource/widgets/bhdate/BHDate.js");

    }

	/**
	 * Slot order (super state, minDate, maxDate) must match restoreState.
	 */
	public Object saveState(FacesContext context) {
        Object[] values = new Object[3];
        values[0] = super.saveState(context);
        values[1] = minDate;
        values[2] = maxDate;
        return values;
    }

    public void restoreState(FacesContext context, Object state) {
        Object values[] = (Object[]) state;
        super.restoreState(context, values[0]);
        this.minDate = (String) values[1];
        this.maxDate = (String) values[2];       
    }
    
    /**
     * A non-blank local value wins, otherwise the "minDate" value binding is read, and null comes
     * back when neither gives a value; a found value has 543 added to its leading year, so
     * "2024/01/31" returns "2567/01/31".
     */
    public String getMinDate() {
		if (StringUtils.isNotBlank(this.minDate)) {
			return getMaxMinDate(this.minDate);
		}
		ValueBinding vb = getValueBinding("minDate");
		String value = vb != null ? (String) vb.getValue(getFacesContext()) : null;
		return value != null ? getMaxMinDate(value) : null;
	}

	public void setMinDate(String minDateTime) {
		this.minDate = minDateTime;
	}
	
	public String getMaxDate() {
		if (StringUtils.isNotBlank(this.maxDate)) {
			return getMaxMinDate(this.maxDate);
		}
		ValueBinding vb = getValueBinding("maxDate");
		String value = vb != null ? (String) vb.getValue(getFacesContext()) : null;
		return value != null ? getMaxMinDate(value) : null;
	}

	public void setMaxDate(String maxDate) {
		this.maxDate = maxDate;
	}
	        
    public String getClientLibrarySource() {
        return "/web/js/resource/widgets/bhdate/BHDate.js";
    }
    
    public String getClientComponentClassName() {
        return "BHDate";
    }
    
    /**
     * "TODAY" in any letter case means the current user's local time; other text is parsed with
     * the shared default formatter, and a parse failure is swallowed, leaving date null.
     */
    protected Object getConvertedDefaultValue(FacesContext context, String defaultValue) {

        Date date = null;
        if ("TODAY".equalsIgnoreCase(defaultValue)) {
            date = JSFHelper.getCurrentUserLocalTime();
        } else {
            try {
                date = UICDateTimeUtils.getDEFAULT_DATE_FORMATER()
                        .parse(defaultValue);
            } catch (Exception ignored) {
            }
        }

        // The inherited conversion receives the raised display string, not the Date itself.
        return getConvertedValue(context, convertDate2RepDate(date));

    }

    /**
     * The year is the first four-digit run, less 543, written back over that same run; for
     * example "15-03-2567" becomes "15-03-2024" before parsing.
     */
    public Date convertRepDate2Date(String value) throws Exception {
        DateFormat dateFormat = getFormat();
		Matcher yearMatcher = Pattern.compile("\\d{4}").matcher(value);
		// Without a four-digit run the year falls back to getYear, the text after the last '/' or
		// '-'.
		String year = yearMatcher.find() ? yearMatcher.group() : getYear(value);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dateFormat.parse(value.replaceFirst("\\d{4,4}", String.valueOf(Integer.parseInt(year)-YEAR))));
        return calendar.getTime();
    }


    public String convertDate2RepDate(Date value) {
        DateFormat dateFormat = getFormat();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(value);
        String dateValue = dateFormat.format(calendar.getTime());
        // For 15 March 2024 under the fallback pattern, "15-03-2024" becomes "15-03-2567"; the
        // year is the first four-digit run in every pattern getFormat returns.
        return dateValue.replaceFirst("\\d{4}", (calendar.get(Calendar.YEAR)+YEAR)+"");

    }

    /**
     * Two- and three-letter year settings both map to yyyy, so formatted text carries the
     * four-digit year the regexes work on; any other setting gives dd-MM-yyyy, and a new instance
     * is built per call.
     */
    public DateFormat getFormat() {
        String format = SystemParameterManager.getInstance()
                .getDateFormatter();
        if ("yy/MM".equals(format)) {
            return new SimpleDateFormat("yyyy/MM");
        } else if ("yyy/MM".equals(format)) {
            return new SimpleDateFormat("yyyy/MM");
        } else if ("yy/MM/dd".equals(format)) {
            return new SimpleDateFormat("yyyy/MM/dd");
        } else if ("yyy/MM/dd".equals(format)) {
            return new SimpleDateFormat("yyyy/MM/dd");
        } else if ("yy/MM/dd HH:mm:ss".equals(format)) {
            return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        } else if ("yyy/MM/dd HH:mm:ss".equals(format)) {
            return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        } else {
            return new SimpleDateFormat("dd-MM-yyyy");
        }
    }

    public String getConverterId() {
        return DATE_CONVERTER_ID;
    }

    public String getValidatorId() {
        return DATE_VALIDATOR_ID;
    }
    
    /**
     * Returns the text after the last '/' or, failing that, the last '-'; with neither, index
     * stays -1 and the whole string is returned.
     */
    private String getYear(String date) {
		int index = -1;
		if (date.contains("/")) {
			index = date.lastIndexOf("/");
		} else if (date.contains("-")) {
			index = date.lastIndexOf("-");
		}
		return date.substring(index + 1, date.length());
	}
    
    /**
     * Splits at the first '/' or, failing that, the first '-', and adds 543 to the number before
     * it, so "2024-12-31" gives "2567-12-31"; with no separator substring(0, -1) throws
     * StringIndexOutOfBoundsException, and a non-numeric prefix throws NumberFormatException.
     */
    private String getMaxMinDate(String date) {
		int index = -1;
		if (date.contains("/")) {
			index = date.indexOf("/");
		} else if (date.contains("-")) {
			index = date.indexOf("-");
		}
		int year = Integer.parseInt(date.substring(0,index)) + YEAR;
		return year + date.substring(index, date.length());
	}

}
