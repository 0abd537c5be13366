/*
 * Renders an integer input field by reusing the number tag and replacing its validation,
 * formatting and translation steps. processValidateFunction builds the client-side check and the
 * error text resolved for the request. processFormat rewrites value, minValue and maxValue with
 * NumberFormat.formatInteger. processTranslate keeps the raw value as originalValue and formats
 * it. All of these read and write the shared attribute map.
 */
package com.ralvafen.foundation.module.tag.text;

import com.ralvafen.foundation.common.lang.NumberUtils;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.util.format.NumberFormat;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>
 * Title: IntegerTag.java
 * </p>
 * <p>
 * Description: Integer Tag.
 * </p>
 */
public class IntegerTag extends NumberTag {

  private static Log logger = Log.getLogger(IntegerTag.class);

  public IntegerTag() {
    super.init();
  }

  protected void processValidateFunction(HttpServletRequest req) {
    // Starts the chain, and each condition below appends "&&" plus one call; with minValue and
    // format set the result is validateInteger()&&validateMinValue('number')&&setIntegerFormat().
    setValidateFunction("validateInteger()");
    if (this.getAttribute("minValue") != null)
      setValidateFunction(getValidateFunction() + "&&" + "validateMinValue('number')");
    if (this.getAttribute("maxValue") != null)
      setValidateFunction(getValidateFunction() + "&&" + "validateMaxValue('number')");
    if (!StringUtils.isNullOrEmpty((String) this.getAttribute("format")))
      setValidateFunction(getValidateFunction() + "&&" + "setIntegerFormat()");

    // process error message
    String sureErrorMsg = "MSG_901117540";
    if (this.getAttribute("errorMsg") != null) {
      sureErrorMsg = (String) this.getAttribute("errorMsg");
    }
    sureErrorMsg = StringResource.getStringData(sureErrorMsg, req);
    this.addAttribute("errorMsg", sureErrorMsg);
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

      // With a format the text is parsed to BigDecimal and formatted as an integer; without one
      // the raw text is kept. A parse failure propagates to the caller.
      if (!StringUtils.isNullOrEmpty(format))
        formatValue = NumberFormat.formatInteger(NumberUtils.createBigDecimal(numberValue), format);
      else
        formatValue = numberValue;

      this.addAttribute("" + valueType, formatValue);
    } catch (Exception ex) {
      throw ex;
    }

  }

  protected void processTranslate() {

    this.addAttribute("trans", "integer");
    String sureValue = getAttribute("value").toString();
    this.addAttribute("originalValue", sureValue);

    try {
      String format = (String) this.getAttribute("format");

      if (StringUtils.isNullOrEmpty(format)) {
        // With no valueType the integer default format is used, otherwise the one configured for
        // orgId, langId and valueType; either is stored back as format.
        if (StringUtils.isNullOrEmpty(valueType))
          format = NumberFormat.getIntergerDefaultFormat();
        else
          format = NumberFormat.getNumberFormat(orgId, langId, valueType);
        this.addAttribute("format", format);
      }
      processNumberFormat("originalValue", format);

    } catch (Exception e) {
      // Failures are only logged, so originalValue keeps the raw text.
      logger.error(e);
    }
  }

}
