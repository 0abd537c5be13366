/*
 * Renders a credit card expiry date as separate month and year parts through
 * HtmlUtils.getMonthAndYear. init seeds attributes from the current user's local time: a minimum
 * date on the first day of the current month, the century prefix, and a date format with the day
 * fixed to 01. processTranslate splits a Date value into two-digit mmValue and yyValue, which can
 * pass through the sensitive-data mask. getOutHtml resolves the month and year error message keys
 * for the request before building the HTML.
 */
package com.ralvafen.foundation.module.tag.text;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.crypt.SensitiveTypeHandlerFactory;
import com.ralvafen.foundation.module.tag.HtmlUtils;
import com.ralvafen.foundation.module.util.context.DateContext;
import com.ralvafen.foundation.module.util.format.DateFormat;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

public class CreditCardExpiryDateTag extends DateTag {

  private static Log logger = Log.getLogger(CreditCardExpiryDateTag.class);

  /**
   * Masking is on only when this equals "true", ignoring case.
   */
  private String mask = "false";

  public CreditCardExpiryDateTag() {
    init();
  }

  /**
   * init code tag
   *
   */
  public void init() {
    // These values come from the user's local time at construction; a failed lookup leaves the
    // attribute null.
    addAttribute("minValue", getMinDate());
    addAttribute("size", "8");
    addAttribute("dateFormat", getDateFormat());
    addAttribute("century", getCentury());
  }

  /**
   * set value of mask attribute
   *
   */
  public void setMask(String mask) {
    this.mask = mask;
  }

  /**
   * set value of errorMonthMsg attribute
   *
   */
  public void setErrorMonthMsg(String errorMonthMsg) {
    addAttribute("errorMonthMsg", errorMonthMsg);
  }

  /**
   * set value of errorYearMsg attribute
   *
   */
  public void setErrorYearMsg(String errorYearMsg) {
    addAttribute("errorYearMsg", errorYearMsg);
  }

  /**
   * get outHtml in out mode
   *
   */
  protected String getOutHtml() throws Exception {
    String sureErrorMonthMsg = "MSG_990061627";
    if (getAttribute("errorMonthMsg") != null) {
      sureErrorMonthMsg = (String) getAttribute("errorMonthMsg");
    }
    sureErrorMonthMsg = StringResource.getStringData(sureErrorMonthMsg,
        (HttpServletRequest) pageContext.getRequest());
    addAttribute("errorMonthMsg", sureErrorMonthMsg);

    // Both messages fall back to the same key when the tag set none.
    String sureErrorYearMsg = "MSG_990061627";
    if (getAttribute("errorYearMsg") != null) {
      sureErrorYearMsg = (String) getAttribute("errorYearMsg");
    }
    sureErrorYearMsg = StringResource.getStringData(sureErrorYearMsg,
        (HttpServletRequest) pageContext.getRequest());
    addAttribute("errorYearMsg", sureErrorYearMsg);
    return HtmlUtils.getMonthAndYear(getAttributes());
  }

  /**
   * process translate
   *
   */
  @SuppressWarnings("unchecked")
  protected void processTranslate() {
    try {
      Object dateValue = getAttribute("value");

      if (dateValue != null && !dateValue.toString().equals("")) {
        // A value that is not a Date throws here, and the catch below logs it, so mmValue and
        // yyValue stay unset.
        Date date = (Date) dateValue;
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);

        // get MMValue
        int month = calendar.get(Calendar.MONTH) + 1;

        // display format of month is mm
        String mmValue = month + "";
        // Calendar.MONTH counts from zero, so March gives 2 + 1 = 3, which is padded to 03.
        if (month < 10) {
          mmValue = "0" + mmValue;
        }

        // get the last two number of year
        String yyValue = calendar.get(Calendar.YEAR) + "";
        // Drops the first two digits, so a four-digit year keeps only its last two.
        yyValue = yyValue.substring(2);

        if ("true".equalsIgnoreCase(this.mask)) {
          // The four characters mmyy are masked as one string; the first two characters of the
          // result become the month and the rest the year.
          String maskValue = getMaskValue(mmValue + yyValue);
          mmValue = maskValue.substring(0, 2);
          yyValue = maskValue.substring(2);
        }

        addAttribute("mmValue", mmValue);
        addAttribute("yyValue", yyValue);
      }
    }
    catch (Exception ex) {
      logger.error(ex);
    }

  }

  /**
   * get min date of date tag
   *
   */
  private String getMinDate() {
    String minDate = null;
    try {
      Date date = DateContext.getCurrentUserLocalTime();
      GregorianCalendar calendar = new GregorianCalendar();
      calendar.setTime(date);

      // set first day of current month
      calendar.set(Calendar.DATE, 1);

      minDate = DateFormat.format(calendar.getTime());
    }
    catch (Exception ex) {
      logger.error(ex);
    }

    return minDate;
  }

  /**
   * process css class
   *
   */
  @SuppressWarnings("unchecked")
  protected void processCssClass() {
    super.processCssClass();
    String cssClass = (String) getAttribute("class");
    if (cssClass == null) {
      cssClass = "";
    }
    cssClass += " text_2";
    addAttribute("class", cssClass);
    addAttribute("notOutputHiddenInput", "true");
  }

  /**
   * get century when display year
   *
   */
  @SuppressWarnings("deprecation")
  private String getCentury() {
    // Returns null if the local time lookup fails.
    String century = null;
    try {
      Date date = DateContext.getCurrentUserLocalTime();
      GregorianCalendar calendar = new GregorianCalendar();
      calendar.setTime(date);

      String year = calendar.get(Calendar.YEAR) + "";

      // get the first two number of year
      century = year.substring(0, 2);
    }
    catch (Exception ex) {
      logger.error(ex);
    }

    return century;
  }

  /**
   * get default date format
   *
   */
  private String getDateFormat() {
    String format = "";

    try {
      format = DateFormat.getDateDefaultFormat();
      format = format.toLowerCase();
      // Example: dd/MM/yyyy lowercases to dd/mm/yyyy, then becomes 01/mm/yyyy, then 01/mm/20yy
      // when the century is 20.
      format = StringUtils.replace(format, "dd", "01");
      format = StringUtils.replace(format, "yyyy", this.getCentury() + "yy");
    }
    catch (Exception ex) {
      logger.error(ex);
    }

    return format;
  }

  /**
   * get masked code
   *
   */
  private String getMaskValue(String value) {
    // The type key selects the masking rule inside the configured sensitive type handler.
    return SensitiveTypeHandlerFactory.getHandler().mask(
        "com.ralvafen.foundation.CreditExpiryDate", value);
  }

}
