/*
 * Renders a numeric input field on top of FormatValueTag through the shared attribute map. The
 * setters reject non-numeric value, minValue and maxValue with ClassCastException.
 * processValidateFunction builds the chained client-side check and its resolved error text, and
 * processFormat rewrites value, minValue and maxValue through NumberFormat. processTranslate saves
 * the raw value as originalValue and formats it with an explicit or configured format, and
 * processCssClass right-aligns the field. The integer and percent tags override parts of this
 * pipeline.
 */
package com.ralvafen.foundation.module.tag.text;

import com.ralvafen.foundation.common.lang.NumberUtils;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.util.format.NumberFormat;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import javax.servlet.http.HttpServletRequest;

/**
 * Tag class for number type field on jsp.
 */
public class NumberTag extends FormatValueTag {

  private static Log logger = Log.getLogger(NumberTag.class);

  public NumberTag() {
    init();
  }

  public void init() {
    super.init();
    // Replaces the message set by the parent init; subclasses calling this init inherit it unless
    // they set their own afterwards.
    super.setDNullMsg("MSG_990061676");
  }

  protected void processFormat() throws Exception {
    String format = (String) this.getAttribute("format");
    processNumberFormat("value", format);
    processNumberFormat("minValue", format);
    processNumberFormat("maxValue", format);
  }

  private void processNumberFormat(String valueType, String format) throws Exception {
    try {
      String formatValue = null;
      String numberValue = null;
      if (this.getAttribute("" + valueType) != null)
        numberValue = this.getAttribute("" + valueType).toString();
      if (StringUtils.isNullOrEmpty(numberValue))
        return;

      // Without a format the value still passes through NumberFormat's default number formatting
      // instead of being kept raw.
      if (!StringUtils.isNullOrEmpty(format))
        formatValue = NumberFormat.format(NumberUtils.createBigDecimal(numberValue), format);
      else
        formatValue = NumberFormat.format(NumberUtils.createBigDecimal(numberValue));

      this.addAttribute("" + valueType, formatValue);
    } catch (Exception ex) {
      throw ex;
    }

  }

  protected void processValidateFunction(HttpServletRequest req) {
    // The base check is format-aware; optional checks are appended with "&&", so a tag with only
    // maxValue set gets validateFloatByFormat()&&validateMaxValue('number').
    setValidateFunction("validateFloatByFormat()");
    if (this.getAttribute("minValue") != null)
      setValidateFunction(getValidateFunction() + "&&" + "validateMinValue('number')");
    if (this.getAttribute("maxValue") != null)
      setValidateFunction(getValidateFunction() + "&&" + "validateMaxValue('number')");
    if (!StringUtils.isNullOrEmpty((String) this.getAttribute("format")))
      setValidateFunction(getValidateFunction() + "&&" + "setNumberFormat()");

    // process error message
    String sureErrorMsg = "MSG_990061627";
    if (this.getAttribute("errorMsg") != null) {
      sureErrorMsg = (String) this.getAttribute("errorMsg");
    }
    sureErrorMsg = StringResource.getStringData(sureErrorMsg, req);
    this.addAttribute("errorMsg", sureErrorMsg);
  }

  /**
   * Sets the display value after checking that it is a number.
   * @throws java.lang.ClassCastException
   * @param value Object
   */
  protected void setDisplayValue(Object value) throws ClassCastException {
    // Commas are stripped only for the test, so "1,234.5" passes and is stored with its commas;
    // null and empty values are stored as given.
    if (value != null && !value.toString().equals("")
        && !StringUtils.isNumber(value.toString().replaceAll(",", "")))
      throw (new ClassCastException("Please put a number into the value attribute"));
    this.addAttribute("value", value);
  }

  public void setMinValue(Object minValue) throws ClassCastException {
    // Null or empty input returns without touching the attribute; unlike setDisplayValue, commas
    // are not stripped before the numeric check.
    if (minValue == null)
      return;

    String minValueS = minValue.toString();
    if (StringUtils.isEmpty(minValueS)) {
      return;
    }

    if (!StringUtils.isNumber(minValueS))
      throw (new ClassCastException("Please put a number into the minValue attribute"));
    this.addAttribute("minValue", minValue);

  }

  public void setMaxValue(Object maxValue) throws ClassCastException {
    // Same rules as setMinValue: null or empty is ignored and non-numeric text is rejected.
    if (maxValue == null)
      return;

    String maxValueS = maxValue.toString();
    if (StringUtils.isEmpty(maxValueS)) {
      return;
    }

    if (!StringUtils.isNumber(maxValueS))
      throw (new ClassCastException("Please put a number into the maxValue attribute"));
    this.addAttribute("maxValue", maxValue);
  }

  protected void processTranslate() {

    this.addAttribute("trans", "number");
    // The value attribute must be non-null here, since toString is called on it directly.
    String sureValue = getAttribute("value").toString();
    this.addAttribute("originalValue", sureValue);

    try {

      String format = (String) this.getAttribute("format");

      if (StringUtils.isNullOrEmpty(format)) {
        // The format configured for orgId, langId and valueType is used and stored back as format.
        format = NumberFormat.getNumberFormat(orgId, langId, valueType);
        this.addAttribute("format", format);
      }

      processNumberFormat("originalValue", format);

    } catch (Exception e) {
      // Errors are only logged; originalValue then keeps the raw text.
      logger.error(e);
    }
  }
  
  protected void processCssClass(){
  	super.processCssClass();
  	// Appends the right-alignment class after any class from the parent step, so "wide" becomes
  	// "wide right".
  	if (this.getAttribute("class") == null){
  		this.addAttribute("class", "right");
  	}else{
  		this.addAttribute("class", (String)this.getAttribute("class") + " right");
  	} 	
  }
 
}
