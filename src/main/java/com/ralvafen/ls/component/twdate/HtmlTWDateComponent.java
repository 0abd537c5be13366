/*
 * Provides a JSF date input whose shown year is the calendar year plus YEAR_RANGE, with an
 * optional time part and a suffixDay flag. getFormat builds the SimpleDateFormat from the system
 * date-format parameter and timeFormat. convertDate2RepDate formats a Date and lowers the year by
 * 1911, and convertRepDate2Date raises the leading year again before parsing. timeFormat and
 * suffixDay reach the client widget through makeClientConfig, the minDate and maxDate getters add
 * 1911 to the leading year, and all four fields are saved and restored with the superclass state.
 */
package com.ralvafen.ls.component.twdate;

import com.ralvafen.facesone.component.date.DateComponent;
import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.ResourceHolder;
import com.ralvafen.foundation.web.taglib.SystemParameterManager;
import com.ralvafen.foundation.web.taglib.base.UICDateTimeUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

/**
 * @see javax.faces.component.UIInput
 */
public class HtmlTWDateComponent extends DateComponent {
	public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.twdate.HtmlTWDateComponent"; 
    
    private static final String DATE_CONVERTER_ID = "twDateConverter";

    private static final String DATE_VALIDATOR_ID = "twDateValidator";
    
    /**
     * Fallback for getSuffixDay when neither the field nor the binding gives a value.
     */
    private final boolean DEFAULT_SUFFIX_DAY = false;
    
    /**
     * Added when formatting and subtracted when parsing: 2024 shows as 113, and 113 parses back to
     * 2024.
     */
    private static final int YEAR_RANGE = -1911;
    
    private String timeFormat;

	/**
	 * Boolean so that null means unset and getSuffixDay goes on to the binding.
	 */
	private Boolean suffixDay;
    
    private String minDate;
    
	private String maxDate;
	
    /**
     * Each new instance registers the shared date resources, the widget script and two jQuery UI
     * plugin scripts.
     */
    public HtmlTWDateComponent() {
        ResourceHolder rh = (ResourceHolder)BeanHelper.getBean(
                "resourceHolder");
        UICDateTimeUtils.addDateResource();
        rh.addJsResource("/web/js/resource/widgets/twdate/TWDate.js");
        rh.addJsResource("/web/js/lib/jquery/ui1.8.10/plugins/jquery-ui-slide.min.js");
		rh.addJsResource("/web/js/lib/jquery/ui1.8.10/plugins/jquery-ui-timepicker-addon.js");
    }

	/**
	 * Slot order must match restoreState: super state, timeFormat, suffixDay, minDate, maxDate.
	 */
	public Object saveState(FacesContext context) {
        Object[] values = new Object[5];
        values[0] = super.saveState(context);
		values[1] = this.timeFormat;
		values[2] = this.suffixDay;
		values[3] = this.minDate;
		values[4] = this.maxDate;
        return values;
    }

    /**
     * Reads the slots in the order saveState writes them.
     */
    public void restoreState(FacesContext context, Object state) {
        Object values[] = (Object[]) state;
        super.restoreState(context, values[0]);
		this.timeFormat = (String) values[1];
		this.suffixDay = (Boolean) values[2];
		this.minDate = (String) values[3];
		this.maxDate = (String) values[4];
    }
    
    public String getClientLibrarySource() {
        return "/web/js/resource/widgets/twdate/TWDate.js";
    }
    
	@SuppressWarnings("unchecked")
	protected Map<String, Object> makeClientConfig() {
		Map<String, Object> config = super.makeClientConfig();
		String timeFormat = this.getTimeFormat();
		if (StringUtils.isNotEmpty(timeFormat)) {
			config.put("timeFormat", timeFormat);
		}
		// getSuffixDay never returns null, so "suffixDay" is always put, false by default.
		Boolean suffixDay = this.getSuffixDay();
		if(suffixDay != null) {
			config.put("suffixDay", suffixDay);
		}
		return config;
	}
    
    public String getClientComponentClassName() {
        return "TWDate";
    }
    
    /**
     * "TODAY" in any letter case means the user's local time; other text goes through the default
     * formatter with parse failures swallowed. The Date is then turned into the shown string (year
     * minus 1911) before getConvertedValue.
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

        return getConvertedValue(context, convertDate2RepDate(date));

    }

    public Date convertRepDate2Date(String value) throws Exception {
        DateFormat dateFormat = getFormat();
		// The year is the text before the first '/', or the whole string when there is none.
		String year = getYear(value);
		Calendar calendar = Calendar.getInstance();
		// The first run of two or three digits is replaced by that year plus 1911, so "113/03/15"
		// becomes "2024/03/15" and parses with the default yyyy/MM/dd pattern.
		calendar.setTime(dateFormat.parse(value.replaceFirst("\\d{2,3}", String.valueOf(Integer.parseInt(year)-YEAR_RANGE))));
        return calendar.getTime();
    }


    public String convertDate2RepDate(Date value) {
        DateFormat dateFormat = getFormat();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(value);
        String dateValue = dateFormat.format(calendar.getTime());
        // 15 March 2024 under yyyy/MM/dd formats as "2024/03/15" and becomes "113/03/15"; with
        // timeFormat "HH:mm" the time follows unchanged, as in "113/03/15 14:30".
        return dateValue.replaceFirst("\\d{4}", (calendar.get(Calendar.YEAR)+YEAR_RANGE)+"");
    }

	private String getYear(String date) {
		return StringUtils.substringBefore(date, "/");
	}
    
    public DateFormat getFormat() {
        String format = SystemParameterManager.getInstance()
                .getDateFormatter();
		String timeFormat = this.getTimeFormat();
		// Null leaves the pattern as is; any other value, including a blank one from the binding,
		// is appended after a space.
		timeFormat = timeFormat == null ? "" : " " + timeFormat;
        if ("yy/MM".equals(format)) {
			return new SimpleDateFormat("yyyy/MM" + timeFormat);
        } else if ("yyy/MM".equals(format)) {
			return new SimpleDateFormat("yyyy/MM" + timeFormat);
        } else if ("yy/MM/dd".equals(format)) {
			return new SimpleDateFormat("yyyy/MM/dd" + timeFormat);
        } else if ("yyy/MM/dd".equals(format)) {
			return new SimpleDateFormat("yyyy/MM/dd" + timeFormat);
        } else if ("yy/MM/dd HH:mm:ss".equals(format)) {
            return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        } else if ("yyy/MM/dd HH:mm:ss".equals(format)) {
            return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		} 
		return new SimpleDateFormat("yyyy/MM/dd");
    }

    public String getConverterId() {
        return DATE_CONVERTER_ID;
    }

    public String getValidatorId() {
        return DATE_VALIDATOR_ID;
    }
	
	/**
	 * A non-blank local value comes first, then the "minDate" binding; a null binding value or no
	 * binding gives null. Otherwise the leading year gains 1911, so "113/01/01" returns
	 * "2024/01/01".
	 */
	public String getMinDate() {
		if (StringUtils.isNotBlank(this.minDate)) {
			return getMaxMinDate(this.minDate);
		}
		ValueBinding vb = getValueBinding("minDate");
		return vb != null ? getMaxMinDate((String) vb
				.getValue(getFacesContext())) : null;
	}

	public void setMinDate(String minDateTime) {
		this.minDate = minDateTime;
	}
	
	public String getMaxDate() {
		if (StringUtils.isNotBlank(this.maxDate)) {
			return getMaxMinDate(this.maxDate);
		}
		ValueBinding vb = getValueBinding("maxDate");
		return vb != null ? getMaxMinDate((String) vb
				.getValue(getFacesContext())) : null;
	}

	public void setMaxDate(String maxDate) {
		this.maxDate = maxDate;
	}

	/**
	 * Only a non-blank local value wins; otherwise the binding value is returned as is, possibly
	 * blank, or null without a binding.
	 */
	public String getTimeFormat() {
		if (StringUtils.isNotBlank(this.timeFormat)) {
			return this.timeFormat;
		}
		ValueBinding vb = getValueBinding("timeFormat");
		return vb != null ? (String) vb.getValue(getFacesContext()) : null;
	}

	public void setTimeFormat(String timeFormat) {
		this.timeFormat = timeFormat;
	}

	public Boolean getSuffixDay() {
		if (suffixDay != null) {
			return this.suffixDay;
		}
		ValueBinding vb = getValueBinding("suffixDay");
		Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
		return v != null ? v : DEFAULT_SUFFIX_DAY;
	}

	public void setSuffixDay(Boolean suffixDay) {
		this.suffixDay = suffixDay;
	}
	
	/**
	 * Empty input gives "", and "TODAY" gives the current user's local time formatted. Other text
	 * is parsed and reformatted with the same pattern, so under yyyy/MM/dd "2024/3/5" becomes
	 * "2024/03/05". Any failure prints the trace and is rethrown as a RuntimeException.
	 */
	@Override
	public String getUIMinMaxDate(String dateStr) {
		if (StringUtils.isEmpty(dateStr)) {
			return "";
		}
		DateFormat format = getFormat();
		if ("TODAY".equalsIgnoreCase(dateStr)) {
			return format.format(JSFHelper.getCurrentUserLocalTime());
		}
		DateFormat f = getFormat();
		try {
			return format.format(f.parse(dateStr));
		} catch (ParseException e) {
			e.printStackTrace();
			throw new RuntimeException("format date error.");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("format date error.");
		}
	}
	
	/**
	 * Null passes through. The number before the first '/', or failing that the first '-', has
	 * YEAR_RANGE subtracted, which adds 1911; with no separator substring(0, -1) throws
	 * StringIndexOutOfBoundsException.
	 */
	private static String getMaxMinDate(String date) {
		if (date == null) {
			return null;
		}
		int index = -1;
		if (date.contains("/")) {
			index = date.indexOf("/");
		} else if (date.contains("-")) {
			index = date.indexOf("-");
		}
		int year = Integer.parseInt(date.substring(0,index)) - YEAR_RANGE;
		return year + date.substring(index, date.length());
	}

	
}
