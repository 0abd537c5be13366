/*
 * Renders a pair of from/to date fields, either as inputs or as read-only output, with the tag's
 * inherited attribute map holding all shared state. Setters store raw values. processValue fills
 * the two dates from explicit attributes or from the request's form bean. setDisplayValue parses
 * them into Date objects, and processFormat turns them and the min/max bounds back into strings in
 * one pattern. processValidateFunction assembles the client-side validation call chain and its
 * messages, and getInOrOutHtml emits the markup from the final attributes.
 */
package com.ralvafen.foundation.module.tag.text;

import com.ralvafen.foundation.common.lang.DateUtils;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.global.WebConstant;
import com.ralvafen.foundation.module.para.Para;
import com.ralvafen.foundation.module.tag.HtmlUtils;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.util.format.DateFormat;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import java.util.Calendar;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

public class DateFromToTag extends FormatValueTag {

  private static Log logger = Log.getLogger(DateTag.class);

  public DateFromToTag() {
    init();
  }

  public void init() {
    super.init();
    super.setDNullMsg("MSG_990061671");
    
    // If the parameter lookup fails for any reason, showFormat is stored as null rather than
    // aborting construction.
    addAttribute("showFormat", getIsDisValue());
  }

  private String getIsDisValue() {
    try {
      return Para.getParaValue(1001020001L);
    } catch (Exception ex) {
      return null;
    }
  }

  public void setDateStyle(String style) {
    String format = (String) getAttribute("format");
    // Acts only when no explicit format exists and the style is "yearmonth" in any case, so an
    // explicit format always wins; ifFormat is derived from the same year-month pattern.
    if (StringUtils.isNullOrEmpty(format) && style.equalsIgnoreCase("yearmonth")) {
      addAttribute("format", DateFormat.getYearMonthDefaultFormat());
      addAttribute("ifFormat", CalendarUtils.getPattern(DateFormat.getYearMonthDefaultFormat()));
    }
  }

  /**
   * Convert value according to format and put it into attributes. If format is
   * null, use system default format.
   * 
   * @throws Exception
   */
  protected void processFormat() throws Exception {
	  
    // The local keeps the original value, so when the default is stored here the calls below still
    // receive null and fall back to DateFormat's default parsing and formatting.
    String format = (String) getAttribute("format");
    if (StringUtils.isNull(format)) {
      addAttribute("format", DateFormat.getDateDefaultFormat());
    }
    processDateFormat("fromDateValue", format);
    processDateFormat("toDateValue", format);
    //for validate range
    processDateFormat("minValue", format);
    processDateFormat("maxValue", format);
  }

  private void processDateFormat(String valueType, String format) throws Exception {
    try {
      String formatValue = null;
      Date dateValue = null;
      // Null or empty values are skipped and left untouched; Date instances are used directly,
      // while strings are parsed with the given format or the default one.
      if (getAttribute(valueType) != null && !getAttribute(valueType).toString().equals("")) {
        if (getAttribute(valueType) instanceof Date) {
          dateValue = (Date) getAttribute(valueType);
        } else if (!StringUtils.isNullOrEmpty(format)) {
          dateValue = DateUtils.toDate(getAttribute(valueType).toString(), format);
        } else {
          dateValue = DateFormat.toDate(getAttribute(valueType).toString());
        }

        // For table items the value is exposed as epoch milliseconds; all four values write the
        // same request key, so the last non-empty one processed (maxValue if set) wins.
        if (HtmlUtils.isTableItem(this)) {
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
        // Replaces the attribute with its formatted string, so afterwards these attributes hold
        // strings, not Dates.
        addAttribute(valueType, formatValue);
      }
    } catch (Exception ex) {
      throw ex;
    }
  }

  /**
   * The argument is ignored; both stored dates are converted in place instead.
   */
  protected void setDisplayValue(Object value) throws ClassCastException {
    setDateValue(getAttribute("fromDateValue"), "fromDateValue");
    setDateValue(getAttribute("toDateValue"), "toDateValue");
  }

  public void setMinValue(Object minValue) throws ClassCastException {
    addAttribute("minValue", minValue);
  }
  
  public void setMaxValue(Object maxValue) throws ClassCastException {
    addAttribute("maxValue", maxValue);
  }
  
  /**
   * Set whether need to check holiday.
   * 
   * @param checkWorkDay
   */
  public void setCheckWorkDay(String checkWorkDay) {
    addAttribute("checkWorkDay", checkWorkDay);
  }

  /**
   * Create javascript function call.
   */
  protected void processValidateFunction(HttpServletRequest req) {
    String workdayMSG = "";
    // Clauses are joined with "&&" so each later JavaScript check runs only if the earlier ones
    // pass, e.g. with checkWorkDay "true" and a minValue:
    // validateDateForTag()&&ValidateWorkDay('msg')&&validateMinValue('date')&&setDateFormat()&&validateDateFromToOnBlur(this).
    setValidateFunction("validateDateForTag()");

    if (getAttribute("checkWorkDay") != null
        && "true".equals((String) getAttribute("checkWorkDay"))) {
      // futureDay only selects which work-day message is shown; the same validator is called
      // either way.
      if (StringUtils.toBoolean((String) this.getAttribute("futureDay"))) {
        workdayMSG = StringResource.getStringData("MSG_901121885", req);
      } else {
        workdayMSG = StringResource.getStringData("MSG_990106825", req);
      }
      setValidateFunction(getValidateFunction() + "&&" + "ValidateWorkDay" + "('" + workdayMSG
          + "')");
    }
    
    if(getAttribute("minValue") != null){
        setValidateFunction(getValidateFunction() + "&&" + "validateMinValue" + "('date')");
    }
    if(getAttribute("maxValue") != null){
      setValidateFunction(getValidateFunction() + "&&" + "validateMaxValue" + "('date')");
    }
    
    setValidateFunction(getValidateFunction() + "&&" + "setDateFormat()");
    setValidateFunction(getValidateFunction() + "&&" + "validateDateFromToOnBlur(this)");
    
    //这是tag在用户没有传错误提示信息时，默认取出的错误信息
    String sureErrorMsg="MSG_990061631";
    // A caller-supplied errorMsg is treated as a resource key and resolved like the default key.
    if(getAttribute("errorMsg")!=null){
      sureErrorMsg=(String)getAttribute("errorMsg");
    }
    sureErrorMsg=StringResource.getStringData(sureErrorMsg, req);
    addAttribute("errorMsg",sureErrorMsg);
    
    String className=(String)this.getAttribute("class");
    if(className==null){
      className="";
    }
    // Classes are appended, not replaced; with no class given the result is " textfield text_2".
    className=className+" textfield text_2";
    addAttribute("class",className);
    
    addAttribute("rangeErrMsg", StringResource.getStringData("MSG_901118380", req));
  }

  protected String getInOrOutHtml() throws Exception {
    // Only the exact value "in" produces inputs and marks the value as a date for translation;
    // anything else yields output markup.
    if (io.equals("in")) {
      addAttribute("trans", "date");
      return HtmlUtils.getDateFromToInput(getAttributes());
    } else {
      return HtmlUtils.getDateFromToOutput(getAttributes());
    }
  }

  public void setFromDateValue(Object value) {
    addAttribute("fromDateValue", value);
  }

  public void setToDateValue(Object value) {
    addAttribute("toDateValue", value);
  }

  private void setDateValue(Object value, String attrName) throws ClassCastException {
    try {
      // Strings are parsed with the tag format when present; if parsing returns null the attribute
      // keeps its previous value.
      if (value != null && !value.toString().equals("")) {
        if (!(value instanceof Date)) {
          Date dateValue = null;
          if (getAttribute("format") != null) {
            dateValue = DateUtils.toDate(value.toString(), (String) getAttribute("format"));
          } else {
            dateValue = DateFormat.toDate(value.toString());
          }
          if (dateValue != null) {
            addAttribute(attrName, dateValue);
          }
        } else {
          Date dateValue = (Date) value;
          addAttribute(attrName, dateValue);
        }
      }
      // An empty string is stored unchanged so the field renders blank instead of failing
      // conversion.
      if (value != null && value.toString().equals("")) {
        addAttribute(attrName, value);
      }
    } catch (Exception ex) {
      // Any parsing failure is logged and rethrown as ClassCastException, the only exception this
      // method declares.
      logger.error("setValue() error!", ex);
      ex.printStackTrace();
      throw new ClassCastException("Please put a correct date into the value attribute");
    }
  }

  public void setFromDateName(String fromDateName) {
    addAttribute("fromDateName", fromDateName);
  }

  public void setToDateName(String toDateName) {
    addAttribute("toDateName", toDateName);
  }

  protected void processValue(HttpServletRequest req) throws Exception {
    String dateValueKey = "fromDateValue";
    String fromDateName = (String) getAttribute("fromDateName");
    getValueFromForm(req, dateValueKey, fromDateName);

    dateValueKey = "toDateValue";
    String toDateName = (String) getAttribute("toDateName");
    getValueFromForm(req, dateValueKey, toDateName);
  }

  private void getValueFromForm(HttpServletRequest req, String dateValueKey, String propName) {
    Object dateValue = "";
    Object beanValue = null;
    Object bean = req.getAttribute(WebConstant.ACTION_FORM);
    // An explicit attribute takes priority; the form bean is consulted only when redisplay is on
    // and a form is present in the request.
    if (getAttribute(dateValueKey) != null) {
      dateValue = getAttribute(dateValueKey);
    } else if (bean != null && redisplay) {
      if (propName != null) {
        try {
          beanValue = BeanUtils.getProperty(bean, propName);
        } catch (Exception ex) {
          // A missing or unreadable bean property is only logged at debug level and treated as
          // absent.
          if (logger.isDebugEnabled()) {
            logger.debug("can't get value from formBean!" + propName);
          }
          beanValue = null;
        }
      }
      if (beanValue != null) {
        dateValue = beanValue;
      }
    }
    if (logger.isDebugEnabled()) {
      logger.debug("DateValue=" + dateValue);
    }
    // Always stores a value, so afterwards the attribute is never null: an empty string when
    // nothing was found.
    addAttribute(dateValueKey, dateValue);
  }

  /**
   * Set whether check future day.
   * 
   * @param futureDay
   */
  public void setFutureDay(String futureDay) {
    addAttribute("futureDay", futureDay);
  }

}
