/*
 * Renders a date-time field, either as an input or as a read-only output, and builds the
 * client-side validation chain for it. Value, minValue and maxValue can arrive as Date objects or
 * as strings; processFormat parses each one and rewrites it as a string in the tag's format. The
 * Env.DATE_INPUT_STYLE setting picks the render path. The "minguo" style uses a jQuery
 * datetimeSelector script or a minguo-converted label, and any other style goes through HtmlUtils.
 * That same setting also leaves min/max and DST checks out of validation. All steps share state
 * through the inherited attribute map.
 */
package com.ralvafen.foundation.module.tag.text;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.DateUtils;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.para.Para;
import com.ralvafen.foundation.module.tag.HtmlUtils;
import com.ralvafen.foundation.module.util.format.DateDisplayFormat;
import com.ralvafen.foundation.module.util.format.DateFormat;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import java.util.Calendar;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

public class DateTimeTag extends FormatValueTag {
	
	/**
	 * Holds "GLCalendar" only when setInputStyle received it, in any case, and is null otherwise;
	 * the minguo render paths branch on it.
	 */
	private String inputStyle;
	private static Log logger = Log.getLogger(DateTimeTag.class);
	
	@Override
	public void init() {//1001020001
		super.init();
		// Replaces the inherited default null-message key with this tag's own key.
		super.setDNullMsg("MSG_990061671");
		// showFormat comes from a parameter lookup and is null when that lookup throws.
		addAttribute("showFormat",getIsDisValue());
	}
	
	public String getInputStyle() {
		return inputStyle;
	}

	public void setInputStyle(String inputStyle) {
		// Any other style is ignored, so neither the field nor the inputStyle attribute changes.
		if("GLCalendar".equalsIgnoreCase(inputStyle)){
			this.inputStyle = inputStyle;
			addAttribute("inputStyle","glcalendar");
		}
	}
	private String getIsDisValue(){
		try {
			// Any exception is logged and null is returned instead of being thrown.
			return Para.getParaValue(1001020001L);
		} catch (Exception ex) {
			logger.error(ex);
			return null;
		}
	}
	
	@Override
	protected void processFormat() throws Exception {
		// One format serves all three attributes, so value, minValue and maxValue are parsed and
		// printed with the same pattern.
		String format = (String) getAttribute("format");
		processDateFormat("value", format);
		processDateFormat("minValue", format);
		processDateFormat("maxValue", format);
	}

	private void processDateFormat(String valueType, String format) throws Exception {
		try {
			String formatValue = null;
			Date dateValue = null;
			// A null or empty attribute is left as it is.
			if (getAttribute(valueType) != null && !getAttribute(valueType).toString().equals("")) {
				//类型转换
				if (getAttribute(valueType) instanceof Date) {
					dateValue = (Date) getAttribute(valueType);
				} else if (!StringUtils.isNullOrEmpty(format)) {
					// A non-Date value is parsed with the tag's format when one is set, or with
					// DateFormat.toDateTime when none is.
					dateValue = DateUtils.toDate(getAttribute(valueType).toString(), format);
				} else {
					dateValue = DateFormat.toDateTime(getAttribute(valueType).toString());
				}

				// Inside a table the parsed time in milliseconds of the value goes on the request.
				if("value".equals(valueType) && HtmlUtils.isTableItem(this)){
					//表格里的要设置毫秒数
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(dateValue);
					// The time is stored as a decimal string under the request attribute
					// "dateInMills".
					pageContext.getRequest().setAttribute("dateInMills", String.valueOf(calendar.getTimeInMillis()));
				}

				if (!StringUtils.isNullOrEmpty(format)) {
					formatValue = DateFormat.format(dateValue, format);
				} else {
					// With no format, output uses the full default format; from here on, the
					// attribute holds a String rather than a Date.
					formatValue = DateFormat.format(dateValue,DateFormat.getFullDateDefaultFormat());
				}

				addAttribute(valueType, formatValue);
			}
		} catch (Exception ex) {
			throw ex;
		}
	}

	@Override
	protected void setDisplayValue(Object value) throws ClassCastException {
		try {
			// Non-empty values are converted to Date before they are stored; empty strings are
			// handled below.
			if (value != null && !value.toString().equals("")) {
				if (!(value instanceof Date)) {
					Date dateValue = null;
					if (getAttribute("format") != null)
						dateValue = DateUtils.toDate(value.toString(), (String) getAttribute("format"));
					else
						dateValue = DateFormat.toDateTime(value.toString());

					// A null parse result leaves any earlier value attribute unchanged.
					if(dateValue!=null)
						addAttribute("value", dateValue);
				} else {
					//value已经是日期
					Date dateValue = (Date) value;
					addAttribute("value", dateValue);
				}
			}
			
			// An empty string value is stored as it is.
			if(value != null && value.toString().equals("")){
				addAttribute("value", value);
			}
		} catch (Exception ex) {
			logger.error("setValue() error!", ex);
			// Every failure surfaces as a ClassCastException, and the original exception is only
			// logged.
			throw new ClassCastException("Please put a correct date into the value attribute");
		}
	}

	/**
	 * 设置最小值
	 * 
	 * @param minValue
	 */
	@Override
	public void setMinValue(Object minValue) throws ClassCastException {
		// Stored raw; processFormat turns it into a formatted string later.
		addAttribute("minValue", minValue);
	}

	/**
	 * 设置最大值
	 * 
	 * @param maxValue
	 */
	@Override
	public void setMaxValue(Object maxValue) throws ClassCastException {
		// Stored raw; processFormat turns it into a formatted string later.
		addAttribute("maxValue", maxValue);
	}

	public void setCheckWorkDay(String checkWorkDay) {
		addAttribute("checkWorkDay", checkWorkDay);
	}
	
	public void setShowsTime(String showsTime) {
		addAttribute("showsTime", showsTime);
	}

	@Override
	protected void processValidateFunction(HttpServletRequest req) {
		// Builds a JavaScript expression joined with "&&". With only minValue set and the DST
		// check off, the result is
		// "validateDateTimeForTag()&&validateMinValue('dateTime')&&setDateTimeFormat()".
		setValidateFunction("validateDateTimeForTag()");
		
		/**
		 *	民国年不需要设置 minValue和maxValue
		 */
		if(!"minguo".equalsIgnoreCase(Env.DATE_INPUT_STYLE)){			
			if (getAttribute("minValue") != null) {
				setValidateFunction(getValidateFunction() + "&&" + "validateMinValue('dateTime')");
			}
			
			if (getAttribute("maxValue") != null) {
				setValidateFunction(getValidateFunction() + "&&" + "validateMaxValue('dateTime')");
			}
		}
		// setDateTimeFormat is always appended after the min/max checks and before any DST check.
		setValidateFunction(getValidateFunction() + "&&" + "setDateTimeFormat()");
		
		/**
		 *	民国年不需要检查夏令时间
		 */
		if(!"minguo".equalsIgnoreCase(Env.DATE_INPUT_STYLE)){
			// An absent setting reads as empty, which leaves the check off.
			String CHECK_DST_GAP = Env.getValue("CHECK_DST_GAP", "").trim();
			if("true".equalsIgnoreCase(CHECK_DST_GAP)){
				// The gap check runs after setDateTimeFormat. Its message key defaults to a
				// built-in key, unless the tag's dstErrorMsg overrides it.
				setValidateFunction(getValidateFunction() + "&&" + "checkInDstGap(this)");
				String dstErrorMsg = "MSG_ICP_FOUND_CHECKDSTGAP_001";
				if(getAttribute("dstErrorMsg") != null){
					dstErrorMsg = (String)getAttribute("dstErrorMsg");
				}
				// The key is resolved to text for this request, and the attribute then holds the
				// resolved text instead of the key.
				dstErrorMsg = StringResource.getStringData(dstErrorMsg, req);
				addAttribute("dstErrorMsg", dstErrorMsg);
			}
		}
		
		String sureErrorMsg = "MSG_990061631";
		if (getAttribute("errorMsg") != null) {
			sureErrorMsg = (String) getAttribute("errorMsg");
		}
		// Same resolution as for dstErrorMsg: the default key or the tag's errorMsg key is
		// replaced by its resolved text.
		sureErrorMsg = StringResource.getStringData(sureErrorMsg, req);
		addAttribute("errorMsg", sureErrorMsg);
		// An inputMode of "select" forces the field to be read-only.
		if("select".equals((String)getAttribute("inputMode"))){
			addAttribute("readOnly", "true");
		}
	}

	@Override
	protected String getInOrOutHtml() throws Exception {
		if("minguo".equalsIgnoreCase(Env.DATE_INPUT_STYLE)){
			// The trans attribute marks the field kind; the non-minguo path sets "datetime"
			// instead.
			addAttribute("trans","mgdatetime");
			String datetimeformat = (String)getAttribute("format");
			
			if(StringUtils.isNullOrEmpty(datetimeformat)){
				// The default is stored back as the format attribute, so getJQueryOutHtml and
				// getJQueryOutLabel read a non-empty format.
				datetimeformat = DateFormat.getFullDateDefaultFormat();
				addAttribute("format",datetimeformat);
			}
			
			// io equal to "in" renders the editable widget; any other value renders a label.
			if (io.equals("in")) {
				return getJQueryOutHtml();
			} else {
				return getJQueryOutLabel();
			}
		}else{
			addAttribute("trans","datetime");
			if (io.equals("in")) {
				return HtmlUtils.getDateTimeInput(getAttributes());
			} else {
				return HtmlUtils.getOutput(getAttributes());
			}
		}
	}
	
	private String getJQueryOutHtml() throws Exception {
		// Each call assigns a fresh id, replacing any id that was set. The script uses it both as
		// the jQuery selector and as the variable-name prefix.
		addAttribute("id",HtmlUtils.getNextUID());
		String datetimeformat = (String)getAttribute("format");
		// The date part ends one character before "HH", dropping the separator; a format with no
		// "HH" is all date part, with an empty time part.
		int hourIndex = datetimeformat.indexOf("HH");
		// For "yyyy/MM/dd HH:mm:ss", hourIndex is 11, so dateformat is "yyyy/MM/dd" and timeformat
		// is "HH:mm:ss".
		String dateformat = hourIndex < 0 ? datetimeformat : datetimeformat.substring(0,hourIndex - 1);
		String timeformat = hourIndex < 0 ? "" : datetimeformat.substring(hourIndex);
		Object value = getAttribute("value");
		String sureValue = "";
		String displayValue = "";
		if(value!=null){
			// A string value is taken as already being in datetimeformat.
			sureValue = (value instanceof Date)? DateFormat.format((Date)value,datetimeformat) : (String)value;
			if(!StringUtils.isNullOrEmpty(sureValue)){
                if("GLCalendar".equalsIgnoreCase(inputStyle)){
                    // GLCalendar shows the value exactly as formatted, with no minguo conversion.
                    displayValue = sureValue;
                }else{
                    // Seconds are shown only when the format contains an "s". "yyyy/MM/dd HH:mm"
                    // yields the minute pattern, and "yyyy/MM/dd HH:mm:ss" yields the seconds
                    // pattern.
                    String format = ((String) getAttribute("format")).indexOf("s") < 0 ? "yyyy/MM/dd HH:mm" : "yyyy/MM/dd HH:mm:ss";
                    Date sureDate = (value instanceof Date) ? ((Date) value) :DateUtils.toDate((String)value,datetimeformat);
                    // The date is reprinted in the fixed slash pattern before minguo conversion,
                    // whatever the tag's own format is.
                    displayValue = DateDisplayFormat.convertToMinguoDate(DateFormat.format(sureDate, format));
                }
			}
		}
		addAttribute("displayValue",displayValue);
		
		StringBuffer outHtml = new StringBuffer();
		// The visible input is built from the attribute map, which now includes displayValue. The
		// hidden input carries the field name and the full format.
		outHtml.append(HtmlUtils.getInput(getAttributes()));
		outHtml.append("<input type=\"hidden\" trans=\"mgdatetime\" name=\"" + (String)getAttribute("name") + "\"" +
				" format=\""+datetimeformat+"\">");
		outHtml.append("<script type=\"text/javascript\">\n");
		outHtml.append("jQuery(function() {\n");
		outHtml.append("var " + (String)getAttribute("id") + "_date = " +
				"jQuery(\"#" + (String)getAttribute("id") + "\").datetimeSelector({\n");
		// The default style gets a fixed locale and a fixed date format. GLCalendar gets its date
		// format derived from the date part of the tag's format.
		if(!"GLCalendar".equalsIgnoreCase(inputStyle)){
			outHtml.append("local : \"zh-TW\",\n");
			outHtml.append("dateFormat : \"yyy/mm/dd\",\n");
		}else{
			outHtml.append("dateFormat : \""+DateFormat.transToMinGuoFormat(dateformat)+"\",\n");
		}
		
		//最大日期
		Object maxValue = getAttribute("maxValue");
		// The bound goes through the same fixed-pattern-then-minguo conversion as the display
		// value.
		if(maxValue!=null && !maxValue.toString().equals("")){
			String maxStr = "";
			String format = datetimeformat.indexOf("s") < 0 ? "yyyy/MM/dd HH:mm" : "yyyy/MM/dd HH:mm:ss";
			if(maxValue instanceof Date){
				maxStr = DateFormat.format((Date)maxValue, format);
			}else{
				maxStr = DateFormat.format(DateUtils.toDate((String)maxValue,datetimeformat),format);
			}
			outHtml.append("maxDate : \""+DateDisplayFormat.convertToMinguoDate(maxStr)+"\",\n");
		}
		
		//最小日期
		Object minValue = getAttribute("minValue");
		if(minValue!=null && !minValue.toString().equals("")){
			String minStr = "";
			String format = datetimeformat.indexOf("s") < 0 ? "yyyy/MM/dd HH:mm" : "yyyy/MM/dd HH:mm:ss";
			if(minValue instanceof Date){
				minStr = DateFormat.format((Date)minValue, format);
			}else{
				minStr = DateFormat.format(DateUtils.toDate((String)minValue,datetimeformat),format);
			}
			outHtml.append("minDate : \""+DateDisplayFormat.convertToMinguoDate(minStr)+"\",\n");
		}
		
	    // Whitespace-only onblur handlers are left out of the options.
	    if(!StringUtils.isNullOrEmpty(onblur)){
	    	String onclose = onblur.trim();
			if(!StringUtils.isNullOrEmpty(onclose)){
				outHtml.append("onBlur : \""+onclose+"\",\n");
			}
		}
		
		outHtml.append("timeFormat : \"" + timeformat + "\",\n");
		// hiddenFormat is the last property, so it takes no trailing comma; every earlier entry
		// ends with ",\n".
		outHtml.append("hiddenFormat : \"" + datetimeformat + "\"\n");
		outHtml.append("});\n");
		
		//设置值
		if(!StringUtils.isNullOrEmpty(sureValue)){
			// The initial value is set only after the selector object exists.
			outHtml.append((String)getAttribute("id") + "_date._setDateTime(\""+sureValue+"\");\n");
		}

        //readOnly or disabled
        if("true".equalsIgnoreCase((String)getAttribute("readOnly")) || "true".equalsIgnoreCase((String)getAttribute("disabled"))){
            // The picker is disabled when either readOnly or disabled is "true", in any case.
            outHtml.append((String)getAttribute("id") + "_date.datepicker(\"option\", \"disabled\", \"true\");\n");
        }
		outHtml.append("});\n");
		outHtml.append("</script>\n");
		return outHtml.toString();
	}
	
	private String getJQueryOutLabel() throws Exception {
		//显示标签
		StringBuffer outHtml = new StringBuffer();
		// A label is empty when value is null or fails to parse; otherwise it shows the
		// minguo-converted date in the fixed slash pattern.
		if("GLCalendar".equalsIgnoreCase(inputStyle)){
			outHtml.append(HtmlUtils.getOutput(getAttributes()));
		}else{
			Object value = getAttribute("value");
			Date sureValue = null;
			if(value!=null){
				if(value instanceof Date){
					sureValue = (Date)value;
				}else{
					sureValue = DateUtils.toDate((String)value,(String)getAttribute("format"));
				}
				if(sureValue!=null){
					String format = ((String) getAttribute("format")).indexOf("s") < 0 ? "yyyy/MM/dd HH:mm" : "yyyy/MM/dd HH:mm:ss";
					outHtml.append(DateDisplayFormat.convertToMinguoDate(DateFormat.format(sureValue,format)));
				}
			}
		}
		return outHtml.toString();
	}
	
	public void setTimeReadOnly(String readOnly){
		addAttribute("timeReadOnly",readOnly);
	}
	
	public String getTimeReadOnly(){
		return (String)getAttribute("timeReadOnly");
	}
	
	public void setInputMode(String inputMode) {
		addAttribute("inputMode", inputMode);
	}
	
	public String getInputMode() {
		return (String)getAttribute("inputMode");
	}
}
