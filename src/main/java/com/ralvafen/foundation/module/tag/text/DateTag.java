/*
 * Renders a date field as a JSP tag, parsing the value, originalValue, minValue and maxValue
 * attributes into dates and writing them back as formatted strings. For Buddhist-era display the
 * year is shifted by 543 instead, and the visible field is renamed. processValidateFunction chains
 * client-side validator calls into one expression. getOutHtml chooses between a plain input with a
 * popup button, a jQuery dateSelector for the minguo input style, and a fixed message for dates in
 * year 9999. The methods share state through the inherited attribute map and the inherited onblur
 * and io fields.
 */
package com.ralvafen.foundation.module.tag.text;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.DateUtils;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.para.Para;
import com.ralvafen.foundation.module.tag.HtmlUtils;
import com.ralvafen.foundation.module.util.format.DateDisplayFormat;
import com.ralvafen.foundation.module.util.format.DateFormat;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import java.util.Calendar;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringEscapeUtils;
import org.hibernate.exception.ExceptionUtils;

public class DateTag extends FormatValueTag {
  
  /**
   * Holds the argument only when it equals "GLCalendar" ignoring case, otherwise the empty string;
   * it stays null until the setter is called, and only the GLCalendar value switches the minguo
   * rendering to the configured format.
   */
  private String inputStyle;
  
  /**
   * When equal to "yearmonth" ignoring case, minguo output shows year and month only (yyyy/MM and
   * yyy/mm) instead of a full date.
   */
  private String dateStyle;

  public DateTag() {
    init();
  }

  public String getInputStyle() {
    return inputStyle;
  }

  /**
   * Any other value, including null, clears the field and removes the attribute so no stale
   * calendar style is rendered.
   */
  public void setInputStyle(String inputStyle) {
    if ("GLCalendar".equalsIgnoreCase(inputStyle)) {
      this.inputStyle = inputStyle;
      addAttribute("inputStyle","glcalendar");
    } else {
      this.inputStyle = "";
      removeAttribute("inputStyle");
    }
  }

  public void init() {
    super.init();
    super.setDNullMsg("MSG_990061671");
    // showFormat comes from system parameter 1001020001 and is null when the lookup throws.
    addAttribute("showFormat",getIsDisValue());
  }

  /**
   * The style is read only when no format attribute is set yet, so an explicit format always wins
   * over the year-month default.
   */
  public void setDateStyle(String style) {
      dateStyle = style;
      String format = (String)getAttribute("format");
      if(StringUtils.isNullOrEmpty(format) && style.equalsIgnoreCase("yearmonth")){
          addAttribute("format", DateFormat.getYearMonthDefaultFormat());
          addAttribute("ifFormat", CalendarUtils.getPattern(DateFormat.getYearMonthDefaultFormat()));
      }
  }
  
  /**
   * Any exception from the parameter lookup is swallowed and reported as null.
   */
  private String getIsDisValue(){
    try{
      return Para.getParaValue(1001020001L);
    }catch(Exception ex){
      // if has error , just return null
    }
    return null;
  }

	/**
	 * process the format.
	 * if use Buddhist display, the value is left to processTranslate, which shows the Buddhist year
	 */
	protected void processFormat() throws Exception {
		// The local format is not refreshed after the default is stored below, so when it was null
		// the calls that follow still receive null and take the default-format branches.
		String format = (String)getAttribute("format");
		if(StringUtils.isNull(format))
			addAttribute("format",DateFormat.getDateDefaultFormat());
		processDateFormat("originalValue", format);
		// In Buddhist mode value is left untouched here; processTranslate formats it with the
		// shifted year.
		if(!Env.isBuddhist)	processDateFormat("value", format);
		processDateFormat("minValue", format);
		processDateFormat("maxValue", format);
	}

	/**
	 * Reads one attribute, returns on null or empty, keeps a Date as is and parses a string with
	 * the given format or the default one, then stores the formatted string back, so the attribute
	 * changes from Date to String.
	 */
	private void processDateFormat(String valueType, String format) throws Exception{
		try {
			String formatValue = null;
			Date dateValue = null;
			if(getAttribute(valueType) ==null || getAttribute(valueType).toString().equals(""))
				return;
			else if(getAttribute(valueType) instanceof Date)
					dateValue = (Date) getAttribute(valueType);
				else {
					if (!StringUtils.isNullOrEmpty(format)) {
						dateValue = DateUtils.toDate(getAttribute(valueType)
								.toString(), format);
					} else {
						dateValue = DateFormat.toDate(getAttribute(valueType)
								.toString());
					}
				}
			// For a table item the parsed date, not a minValue or maxValue bound, is also put on the
			// request as epoch milliseconds, so sibling code can sort or compare on it; a parse that
			// returns null would make setTime fail here.
			if (HtmlUtils.isTableItem(this) && !"minValue".equals(valueType)
					&& !"maxValue".equals(valueType)) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(dateValue);
				pageContext.getRequest().setAttribute("dateInMills",
						String.valueOf(calendar.getTimeInMillis()));
			}
			if (!StringUtils.isNullOrEmpty(format)) {
				formatValue = DateFormat.format(dateValue, format);
			} else {
				formatValue = DateFormat.format(dateValue);
			}
			addAttribute(valueType, formatValue);
		} catch (Exception ex) {
			throw ex;
		}
	}

  /**
   * A non-empty string is parsed with the format attribute or the default; if parsing yields null
   * the previous value is kept. An empty string is stored as is, null is ignored, and any failure
   * is logged and rethrown as ClassCastException.
   */
  protected void setDisplayValue(Object value) throws ClassCastException {
    try{
      if(value != null && !value.toString().equals("")){
        if(!(value instanceof Date)){
          Date dateValue =null;
          if(getAttribute("format")!=null)
          	dateValue = DateUtils.toDate(value.toString(),(String)getAttribute("format"));
          else dateValue = DateFormat.toDate(value.toString());
          if(dateValue!=null)
            addAttribute("value", dateValue);
        }else{
          Date dateValue = (Date)value;
          addAttribute("value", dateValue);
        }
      }
      if(value != null && value.toString().equals(""))
        addAttribute("value", value);
    }catch(Exception ex){
      logger.error("setValue() error!\n" + ExceptionUtils.getFullStackTrace(ex));
      throw new ClassCastException("Please put a correct date into the value attribute");
    }
  }

  /**
   * Runs only in Buddhist mode. The parsed date is kept in originalValue and the original name in
   * originalName, while the displayed field gets a "_text" suffix and a value with the year
   * replaced by year plus 543.
   */
  protected void processTranslate() {
    try{
      if(Env.isBuddhist) {
        Date dateValue = null;
        Object value = getAttribute("value");
        if(value==null || value.toString().equals(""))
          dateValue = null;
        else if(!(value instanceof Date)) {
          Date sureValue =null;
          if(getAttribute("format")!=null)
          	sureValue = DateUtils.toDate(value.toString(),(String)getAttribute("format"));
          else sureValue = DateFormat.toDate(value.toString());
          if(sureValue!=null) dateValue = sureValue;
        } else
          dateValue = (Date)value;
        int year;
    		String buddhistDateValue = "";
        addAttribute("originalName", getName());
    		addAttribute("name",getName()+"_text");
        if(dateValue ==null || dateValue .toString().equals("")) {
          addAttribute("originalValue", value);
          addAttribute("value", value);
        }
        else {
          addAttribute("originalValue", dateValue);
          // Gregorian 2020 becomes 2563.
          year = DateUtils.getYear(dateValue)+543;
      		int i, j;
      		if(getAttribute("format")!=null){
      			buddhistDateValue = DateFormat.format(dateValue,(String)getAttribute("format"));
      			// The first and last 'y' positions come from the pattern but are applied to the
      			// formatted text, so this lines up only when everything before the year has the
      			// same width in both.
      			i = org.apache.commons.lang.StringUtils.indexOf(((String)getAttribute("format")),'y');
      			j = org.apache.commons.lang.StringUtils.lastIndexOf(((String)getAttribute("format")),'y');
      		}else{
      			buddhistDateValue = DateFormat.format(dateValue);
      			i = org.apache.commons.lang.StringUtils.indexOf(DateFormat.getDateDefaultFormat(),'y');
      			j = org.apache.commons.lang.StringUtils.lastIndexOf(DateFormat.getDateDefaultFormat(),'y');
      		}
      		// Example: pattern "dd/MM/yyyy" and 5 March 2020 give "05/03/2020", i=6, j=9, so the
      		// result is "05/03/" + 2563 + "" = "05/03/2563"; a pattern without 'y' leaves the text
      		// unchanged.
      		if( (i!=-1 )&&( j!=-1)){
        		buddhistDateValue =
              ((String)buddhistDateValue.subSequence(0,i)
                    +year +buddhistDateValue.substring(j+1, buddhistDateValue.length()));
      		}
          addAttribute("value", buddhistDateValue);
        }
        // processDate() is prepended so it runs before any handler the page supplied.
        if(onblur!=null)
        	onblur = "processDate();"+onblur;
        else onblur = "processDate();";
      }
    }catch(Exception ex){
      logger.error("processTranslate() error!\n" + ExceptionUtils.getFullStackTrace(ex));
      throw new ClassCastException("Please put a correct date into the value attribute");
    }
	}

  public void setMinValue(Object minValue)throws ClassCastException {
    addAttribute("minValue", minValue);
  }
  public void setMaxValue(Object maxValue) throws ClassCastException{
    addAttribute("maxValue", maxValue);
  }

  public void setCheckWorkDay(String checkWorkDay){
    addAttribute("checkWorkDay",checkWorkDay);
  }

  /**
   * Builds one && expression that starts with validateDateForTag() and always ends with
   * setDateFormat(); for example, with checkWorkDay "true" and a minValue in non-minguo mode:
   * validateDateForTag()&&ValidateWorkDay('msg')&&validateMinValue('date')&&setDateFormat().
   */
  protected void processValidateFunction(HttpServletRequest req){
    setValidateFunction("validateDateForTag()");
    //process checkWorkDay
    if(getAttribute("checkWorkDay")!=null && "true".equals((String)getAttribute("checkWorkDay")))   {
        String workdayMSG="";
        // The futureDay flag picks which workday message text is passed to the validator.
        if (StringUtils.toBoolean((String)getAttribute("futureDay"))) //futureDate
        	workdayMSG=StringResource.getStringData("MSG_901121885",req);
        else workdayMSG=StringResource.getStringData("MSG_990106825",req);
 	   setValidateFunction(getValidateFunction()+"&&"+"ValidateWorkDay"+"('"+workdayMSG+"')");
    }
    // In minguo mode the bounds are not validated here; getJQueryOutHtml hands them to the
    // dateSelector as minDate and maxDate instead.
    if(!"minguo".equalsIgnoreCase(Env.DATE_INPUT_STYLE)){
      Object obj = getAttribute("minValue");
      if(obj!=null&&!StringUtils.isEmpty(obj.toString()))
        setValidateFunction(getValidateFunction()+"&&"+"validateMinValue('date')");
      obj = getAttribute("maxValue");
      if(obj!=null&&!StringUtils.isEmpty(obj.toString()))
        setValidateFunction(getValidateFunction()+"&&"+"validateMaxValue('date')");
    }
    setValidateFunction(getValidateFunction()+"&&"+"setDateFormat()");

    // errorMsg is treated as a resource key, defaulting to MSG_990061631, and replaced by its
    // resolved text.
    String sureErrorMsg = "MSG_990061631";
    if(getAttribute("errorMsg")!=null) sureErrorMsg = (String) getAttribute("errorMsg");
    sureErrorMsg = StringResource.getStringData(sureErrorMsg,req);
    addAttribute("errorMsg",sureErrorMsg);
  }

	protected String getOutHtml() throws Exception {
		// A fresh id is assigned on each call; the generated script locates the widget through it.
		addAttribute("id", HtmlUtils.getNextUID());
		if ("minguo".equalsIgnoreCase(Env.DATE_INPUT_STYLE)) {
			addAttribute("trans", "mgdate");
			if (io.equals("in"))
				return getJQueryOutHtml();
			else {
                if(isWholeLife())
                    return getWholeLife();
                else
                    return getJQueryOutLabel();
            }
		}else{
			// In non-minguo output mode a year-9999 value is replaced by the fixed message before
			// the normal input markup is built.
			if(io.equals("out") && isWholeLife())
				return getWholeLife();
		}
		addAttribute("trans", "date");
		StringBuffer outHtml = new StringBuffer();
		outHtml.append(super.getOutHtml());
		if (io.equals("in") && !disabledButton) {
			// The popup calendar button is added only for input mode and only when disabledButton
			// is false.
			outHtml.append(HtmlUtils.getPopupDateInput(getAttributes(), false));
		}
		return outHtml.toString();
	}

    /**
     * A Date counts when its year is exactly 9999; a string counts when it contains "9999"
     * anywhere, or, in Buddhist mode, "10542", which is 9999 plus 543.
     */
    private boolean isWholeLife(){
        Object value = getAttribute("value");
        if(value==null) return false;
        if(value instanceof Date){
            Calendar cal = Calendar.getInstance();
            cal.setTime((Date)value);
            int year = cal.get(Calendar.YEAR);
            if (year==9999) return true;
        }else{
            if (value.toString().indexOf("9999")>-1) return true;      // 西元9999
            if (Env.isBuddhist)
                if (value.toString().indexOf("10542")>-1) return true; // 佛历10542
        }
        return false;
    }
    
    private String getWholeLife(){
        return StringResource.getStringData("MSG_CP_901122665",(HttpServletRequest)ThreadBindResourceManager.getBindResource("request"));
    }

    /**
     * The visible widget shows a minguo date while a hidden input with the same name carries
     * sureValue in the configured format, which is what gets submitted.
     */
    private String getJQueryOutHtml() throws Exception {
		String dateformat = (String) getAttribute("format");
		Object value = getAttribute("value");
		String sureValue = "";
		String displayValue = "";
		if (value != null) {
			// 文字氏化輸出
			sureValue = (value instanceof Date) ? DateFormat.format((Date) value, dateformat) : (String) value;
			if (!StringUtils.isNullOrEmpty(sureValue)) {
				if ("GLCalendar".equalsIgnoreCase(inputStyle)) {
					displayValue = sureValue;
				} else {
					// Non-GLCalendar values are reformatted to yyyy/MM/dd or yyyy/MM before minguo
					// conversion so the converter always receives one known layout.
					String format = "yearmonth".equalsIgnoreCase(dateStyle) ? "yyyy/MM" : "yyyy/MM/dd";
					Date sureDate = (value instanceof Date) ? (Date) value
							: DateUtils.toDate((String) value, (String) getAttribute("format"));
					displayValue = DateDisplayFormat.convertToMinguoDate(DateFormat.format(sureDate, format));
				}
			}
		}
		addAttribute("displayValue", displayValue);
		StringBuffer outHtml = new StringBuffer();
		outHtml.append(super.getOutHtml());
		outHtml.append("<input type=\"hidden\"" + " trans=\"mgdate\" name=\"" + (String) getAttribute("name")
				+ "\" format=\"" + dateformat + "\"");
		outHtml.append(" value = \"" + StringEscapeUtils.escapeHtml(sureValue) + "\"");
		outHtml.append(">");
		outHtml.append("<script type=\"text/javascript\">\n");
		outHtml.append("jQuery(function() {\n");
		outHtml.append("var " + (String) getAttribute("id") + "_date = jQuery(\"#" + (String) getAttribute("id")
				+ "\").dateSelector({\n");
		if (!"GLCalendar".equalsIgnoreCase(inputStyle)) {
			outHtml.append("local : \"zh-TW\",\n");
			outHtml.append("dateFormat : \"" + ("yearmonth".equalsIgnoreCase(dateStyle) ? "yyy/mm" : "yyy/mm/dd") + "\",\n");
		}else{
			outHtml.append("dateFormat : \"" + DateFormat.transToMinGuoFormat(dateformat) + "\",\n");
		}
		// Bounds, whether Date or string in the tag's format, are normalized to yyyy/MM/dd before
		// minguo conversion, matching what the dateSelector expects for maxDate and minDate.
		Object maxValue = getAttribute("maxValue");
		if (maxValue != null && !maxValue.toString().equals("")) {
			String maxStr = "";
			if (maxValue instanceof Date) {
				maxStr = DateFormat.format((Date) maxValue, "yyyy/MM/dd");
			} else {
				maxStr = DateFormat.format(DateUtils.toDate((String) maxValue, dateformat), "yyyy/MM/dd");
			}
			outHtml.append("maxDate : \"" + DateDisplayFormat.convertToMinguoDate(maxStr) + "\",\n");
		}
		Object minValue = getAttribute("minValue");
		if (minValue != null && !minValue.toString().equals("")) {
			String minStr = "";
			if (minValue instanceof Date) {
				minStr = DateFormat.format((Date) minValue, "yyyy/MM/dd");
			} else {
				minStr = DateFormat.format(DateUtils.toDate((String) minValue, dateformat), "yyyy/MM/dd");
			}
			outHtml.append("minDate : \"" + DateDisplayFormat.convertToMinguoDate(minStr) + "\",\n");
		}
		// process checkWorkDay
		if (getAttribute("checkWorkDay") != null && "true".equals((String) getAttribute("checkWorkDay"))) {
			String workdayMSG = "";
			if (StringUtils.toBoolean((String) getAttribute("futureDay"))) {
				workdayMSG = StringResource.getStringData("MSG_901121885",
						(HttpServletRequest) ThreadBindResourceManager.getBindResource("request"));
			} else {
				workdayMSG = StringResource.getStringData("MSG_990106825",
						(HttpServletRequest) ThreadBindResourceManager.getBindResource("request"));
			}
			outHtml.append("workdayMSG : \"" + workdayMSG + "\",\n");
		}
		if (!StringUtils.isNullOrEmpty(onblur)) {
			String onclose = onblur.trim();
			if (!StringUtils.isNullOrEmpty(onclose)) {
				outHtml.append("onBlur : \"" + onclose + "\",\n");
			}
		}
		// hiddenFormat is written last without a trailing comma because it closes the options
		// object.
		outHtml.append("hiddenFormat : \"" + dateformat + "\"\n");
		outHtml.append("});\n");
		if (!StringUtils.isNullOrEmpty(sureValue)) {
			// The initial value is escaped for a JavaScript string literal because it is embedded
			// inside double quotes in the script.
			outHtml.append((String) getAttribute("id") + "_date._setDate(\"" + StringEscapeUtils.escapeJavaScript(sureValue) + "\");\n");
		}
        // readOnly or disabled set to "true" disables the picker after creation instead of
        // omitting it.
        if("true".equalsIgnoreCase((String)getAttribute("readOnly")) || "true".equalsIgnoreCase((String)getAttribute("disabled"))){
            outHtml.append((String) getAttribute("id") + "_date.datepicker(\"option\", \"disabled\", \"true\");\n");
        }
		outHtml.append("});\n");
		outHtml.append("</script>\n");
		return outHtml.toString();

	}

	/**
	 * GLCalendar output falls back to the inherited rendering; otherwise the value is converted to
	 * minguo text, and an unparseable or null value yields an empty string.
	 */
	private String getJQueryOutLabel() throws Exception {
		StringBuffer outHtml = new StringBuffer();
		if ("GLCalendar".equalsIgnoreCase(inputStyle)) {
			outHtml.append(super.getOutHtml());
		} else {
			Object value = getAttribute("value");
			Date sureValue = null;
			if (value != null) {
				if (value instanceof Date) {
					sureValue = (Date) value;
				} else {
					sureValue = DateUtils.toDate((String) value, (String) getAttribute("format"));
				}
				if (sureValue != null) {
					String format = "yearmonth".equalsIgnoreCase(dateStyle) ? "yyyy/MM" : "yyyy/MM/dd";
					outHtml.append(DateDisplayFormat.convertToMinguoDate(DateFormat.format(sureValue, format)));
				}
			}
		}
		return outHtml.toString();
	}

    /**
     * Set from the tag attribute; true hides the popup calendar button in non-minguo input mode.
     */
    private boolean disabledButton = false;

    public boolean isDisabledButton(){
      return disabledButton;
    }

    public void setDisabledButton(boolean disabledButton){
      this.disabledButton = disabledButton;
    }

    public void setFutureDay(String futureDay){
      addAttribute("futureDay",futureDay);
    }
    private static Log logger = Log.getLogger(DateTag.class);
}
