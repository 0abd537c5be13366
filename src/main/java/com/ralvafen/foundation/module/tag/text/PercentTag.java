/*
 * Shows a stored fraction as a percentage in a visible text field while the raw value is kept in
 * originalValue. processTranslate picks a format, renames the field to name_text, prefixes onblur
 * with processPercent(), scales the value by 100 and adds a percent sign. release resets onblur so
 * a reused instance does not stack prefixes.
 */
package com.ralvafen.foundation.module.tag.text;

import java.math.BigDecimal;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.util.format.NumberFormat;

/**
 * <p>Title: PercentTag</p>
 * <p>Description:  Percent Tag</p>
 */

public class PercentTag extends NumberTag {

  private static Log logger = Log.getLogger(PercentTag.class);

  private static final String PERCENT_FORMAT = "12";

  protected void processTranslate() {
    String format = (String) this.getAttribute("format");
    if (StringUtils.isNullOrEmpty(format)) {
      // When no valueType is given, PERCENT_FORMAT is used as the value type for the
      // configured-format lookup.
      if (StringUtils.isNullOrEmpty(valueType))
        format = NumberFormat.getNumberFormat(orgId, langId, PERCENT_FORMAT);
      else
        format = NumberFormat.getNumberFormat(orgId, langId, valueType);
      this.addAttribute("format", format);
    }

    try {
      this.addAttribute("trans", "percent");
      String sureValue = getAttribute("value").toString();
      this.addAttribute("originalValue", sureValue);
      this.addAttribute("originalName", getAttribute("name"));

      if (super.onblur != null) {
    	  super.onblur = "processPercent();" + onblur;
      } else {
    	  super.onblur = "processPercent();";
      }
      this.addAttribute("name", (String) getAttribute("name") + "_text");
      if (!sureValue.toString().equals("")) {
	      // movePointRight(2) multiplies by 100 in decimal, so "0.125" becomes 12.5. Non-numeric
	      // text throws here and is logged, which leaves percentSign unset.
	      double dValue = BigDecimal.valueOf(Double.parseDouble(sureValue.toString())).movePointRight(2).doubleValue();
	    this.addAttribute("value", dValue);
      }
	this.addAttribute("percentSign", "%");

    } catch (Exception ex) {
      logger.error(ex);
    }
  }
  
  public void release() {
    super.release();
    super.onblur = null;
  }
}
