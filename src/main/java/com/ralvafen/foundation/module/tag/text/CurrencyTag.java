/*
 * Renders a currency field in one of two styles, chosen by displayStyle. In the withHidden style,
 * a visible _text input shows the formatted value next to a hidden input that holds the raw value
 * under the original name, and processCurrency() is added to onblur. Any other style formats
 * value, minValue and maxValue in place, marks the field trans="number" with a right class, and
 * leaves rendering to the superclass. newIO mirrors the io mode for the withHidden path.
 */
package com.ralvafen.foundation.module.tag.text;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.NumberUtils;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.tag.HtmlUtils;
import com.ralvafen.foundation.module.util.format.CurrencyFormat;
import com.ralvafen.foundation.module.util.format.NumberFormat;
import com.ralvafen.foundation.module.util.format.currency.data.VTMoneyDS;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public class CurrencyTag extends FormatValueTag {
  private static final Log log = Log.getLogger(CurrencyTag.class);

  /**
   * Copy of the io mode from setIo, read only by the withHidden rendering path.
   */
  private String newIO = "in";

  private static final String DISPLAY_STYLE_WITH_HIDDEN = "withHidden";

  private String displayStyle;

  /**
   * Used with orgId and langId to look up the default currency format when no format is set.
   */
  private String valueType;

  public CurrencyTag() {
    init();
  }

  /**
   * init code tag
   *
   */
  public void init() {
    super.init();
    super.setDNullMsg("MSG_990061670");
    addAttribute("_jx_type", "currency");
  }

  /**
   * process format
   *
   */
  protected void processFormat() throws Exception {
    // format minValue and maxValue if it is not null
    String format = (String) getAttribute("format");
    // The bounds are formatted in both styles, but value only outside withHidden, because the
    // withHidden path formats it later from originalValue.
    processCurrencyFormat("minValue", format);
    processCurrencyFormat("maxValue", format);
    if (isWithoutHiddenStyle()) {
      processCurrencyFormat("value", format);
      addAttribute("originalValue", getAttribute("value"));
    }
  }

  /**
   * Rewrites one attribute in place and skips null or empty values. With a format, withHidden uses
   * a plain number format and the other style a currency format. Without a format, withHidden uses
   * the default currency format and the other style keeps the text as it is. Any failure
   * propagates to the caller.
   */
  private void processCurrencyFormat(String valueType, String format)
      throws Exception {
    try {
      // get format value
      String formatValue = null;

      // get currency value
      String currencyValue = null;
      if (getAttribute(valueType) != null) {
        currencyValue = getAttribute(valueType).toString();
      }

      if (!StringUtils.isNullOrEmpty(currencyValue)) {
        // if format exists
        if (!StringUtils.isNullOrEmpty(format)) {
          if (isWithHiddenStyle()) {
            formatValue = NumberFormat.format(
                NumberUtils.createBigDecimal(currencyValue), format);
          } else {
            formatValue = CurrencyFormat.formatCurrency(
                NumberUtils.createBigDecimal(currencyValue), format);
          }
        } else {
          if (isWithHiddenStyle()) {
            formatValue = CurrencyFormat.format(NumberUtils
                .createBigDecimal(currencyValue));
          } else {
            formatValue = currencyValue;
          }
        }

        addAttribute(valueType, formatValue);
      }

    } catch (Exception ex) {
      throw ex;
    }
  }

  /**
   * set validate function
   *
   */
  protected void processValidateFunction(HttpServletRequest req) {
    // set default format if user not set format manually
    if (StringUtils.isNullOrEmpty((String) getAttribute("format"))) {
      // Filled in first so that the setCurrencyFormat() check below also applies to the default.
      addAttribute("format", CurrencyFormat.getCurrencyFormat(orgId, langId,
          valueType));
    }

    // base validate function
    setValidateFunction("validateCurrency()");

    // add validateMinValue, if minValue attribute exists
    if (getAttribute("minValue") != null) {
      // Checks are joined with &&; with both bounds and a format the chain is
      // validateCurrency()&&validateMinValue('currency')&&validateMaxValue('currency')&&setCurrencyFormat().
      setValidateFunction(getValidateFunction() + "&&"
          + "validateMinValue('currency')");
    }

    // add validateMaxValue, if maxValue attribute exists
    if (getAttribute("maxValue") != null) {
      setValidateFunction(getValidateFunction() + "&&"
          + "validateMaxValue('currency')");
    }

    if (!StringUtils.isNullOrEmpty((String) getAttribute("format"))) {
      setValidateFunction(getValidateFunction() + "&&" + "setCurrencyFormat()");
    }

    String sureErrorMsg = "MSG_990061628";
    if (getAttribute("errorMsg") != null) {
      sureErrorMsg = (String) getAttribute("errorMsg");
    }
    sureErrorMsg = StringResource.getStringData(sureErrorMsg, req);
    addAttribute("errorMsg", sureErrorMsg);
  }

  /**
   * override 'setDisplayValue' method
   *
   */
  protected void setDisplayValue(Object value) throws ClassCastException {
    // Outside withHidden, commas are removed only for the number test, so 1,234.50 passes while
    // the stored value keeps its commas; null and empty are stored unchecked.
    if (isWithHiddenStyle()) {
      super.setDisplayValue(value);
    } else {
      if (!(value == null || value.toString().equals(""))) {
        if (!StringUtils.isNumber(value.toString().replaceAll(",", ""))) {
          throw new ClassCastException(
              "Please put a number into the value attribute");
        }
      }
      addAttribute("value", value);
    }
  }

  /**
   * check minValue
   *
   */
  public void setMinValue(Object minValue) throws ClassCastException {
    // A null leaves minValue unset; other values are tested as written, with no comma removal.
    if (minValue == null) {
      return;
    }

    // check min value
    if (!StringUtils.isNumber(minValue.toString())) {
      throw new ClassCastException(
          "Please put a number into the minValue attribute");
    }

    addAttribute("minValue", minValue);
  }

  /**
   * check max value
   *
   */
  public void setMaxValue(Object maxValue) throws ClassCastException {
    if (maxValue == null) {
      return;
    }

    // check max value
    if (!StringUtils.isNumber(maxValue.toString())) {
      throw new ClassCastException(
          "Please put a number into the maxValue attribute");
    }
    this.addAttribute("maxValue", maxValue);
  }

  /**
   * set moneyID
   *
   */
  public void setMoneyId(String moneyId) {
    // getInput parses this as a Long to look up the currency code it shows.
    addAttribute("moneyId", moneyId);
  }

  /**
   * process translate
   *
   */
  protected void processTranslate() {
    // Stores the raw value, or an empty string, as originalValue, which
    // processTrans4WithHiddenStyle reads at render time.
    if (isWithHiddenStyle()) {
      String sureValue = null;
      Object valueObj = getAttribute("value");
      if (valueObj != null) {
        sureValue = valueObj.toString();
      }
      if (StringUtils.isNullOrEmpty(sureValue)) {
        sureValue = "";
      }
      addAttribute("originalValue", sureValue);

      if (onblur != null) {
        onblur = "processCurrency();" + onblur;
      } else {
        onblur = "processCurrency();";
      }
    } else {
      addAttribute("trans", "number");
    }
  }

  /**
   * Called from getInOrOutHtml in the withHidden style. It records the original name and id, then
   * adds _text to both so the hidden input can keep the original name. If originalValue is
   * missing, the exception is logged and the remaining steps are skipped.
   */
  private void processTrans4WithHiddenStyle() {
    try {
      addAttribute("trans", "currency");

      // add attribute to current tag
      addAttribute("originalName", getAttribute("name"));
      if (getAttribute("id") != null
          && !"".equalsIgnoreCase((String) getAttribute("id"))) {
        addAttribute("originalId", getAttribute("id"));
        addAttribute("id", getAttribute("id") + "_text");
      }

      String sureValue = getAttribute("originalValue").toString();

      // set name
      addAttribute("name", (String) getAttribute("name") + "_text");

      // set display value
      if (!sureValue.toString().equals("")) {
        log.debug("format: " + getAttribute("format"));
        log.debug("sureValue: " + sureValue);
        // A non-empty raw value is parsed to BigDecimal, then formatted with the default currency
        // format or, if a format is set, as a plain number.
        BigDecimal dValue = NumberUtils.createBigDecimal(sureValue.toString());
        log.debug("dValue: " + dValue);

        String strValue = "";

        // default to default format
        if (StringUtils.isNullOrEmpty((String) getAttribute("format"))) {
          strValue = CurrencyFormat.format(dValue);
          log.debug("use Default format: " + strValue);
        } else {
          // use the set format, but default not contain currency sign
          strValue = NumberFormat.format(dValue,
              (String) getAttribute("format"));
          log.debug("use set format: " + strValue);
        }

        log.debug("format value: " + strValue);
        addAttribute("value", strValue);
      }
    } catch (Exception ex) {
      log.error("", ex);
    }

  }

  /**
   * get HTML in or out mode
   *
   */
  protected String getInOrOutHtml() throws Exception {
    // withHidden builds the input pair in in mode, or HtmlUtils output otherwise; the other style
    // adds currencyRight only in out mode and defers to the superclass.
    if (isWithHiddenStyle()) {
      processTrans4WithHiddenStyle();
      if (newIO.equals("in")) {
        // get input
        return getInput(getAttributes());
      } else {
        // default is not right
        if (Env.CURRENCY_ALWAYS_RIGHT) {
          addAttribute("currencyRight", "true");
        }

        // get output
        return HtmlUtils.getOutput(getAttributes());
      }
    } else {
      if (io.equals("out") && Env.CURRENCY_ALWAYS_RIGHT) {
        // default is not right
        addAttribute("currencyRight", "true");
      }

      return super.getInOrOutHtml();
    }

  }

  /**
   * set IO mode
   *
   */
  public void setIo(String io) {
    // Also kept in newIO, since the withHidden path compares against newIO.
    super.setIo(io);
    newIO = io;
  }

  /**
   * get inputHtml in in mode
   *
   */
  private static String getInput(Map attributes) {
    // Writes the hidden input, named by originalName and holding the escaped originalValue, before
    // the visible input. That input is built from every attribute in the map's own order. The
    // map's style entry is overwritten with right alignment.
    String result = "";

    boolean leftLabelStyle = HtmlUtils.isLeftLabelStyle(attributes);

    // get hiddenInput
    result = "<input " + "type=\"" + "hidden" + "\" "
        + "trans=\"currency_hidden\" " + "name=\""
        + StringUtils.escapeHtml((String) attributes.get("originalName"))
        + "\"";

    // add value
    result += " value=\""
        + StringUtils
            .escapeHtml((String) attributes.get("originalValue"))
        + "\" >";

    // add input
    result += "<input ";

    Set set = null;
    Iterator iter = null;
    Object key = null;

    // add style
    attributes.put("style", "text-align:right");

    // append other attribute
    set = attributes.keySet();
    if (set != null) {
      iter = set.iterator();
      while (iter.hasNext())
      {
        key = iter.next();
        // props is inserted as raw markup and value is HTML-escaped; every other key is written as
        // key="value", with null shown as empty.
        if ("props".equalsIgnoreCase((String) key)) {
          result += " " + String.valueOf(attributes.get(key)) + " ";
        } else if ("value".equalsIgnoreCase((String) key)) {
          result += ((String) key) + "=\""
              + StringUtils.escapeHtml(String.valueOf(attributes.get(key) == null ? "" : attributes.get(key)))
              + "\" ";
        } else {
          result += (String) key + "=\""
              + String.valueOf(attributes.get(key) == null ? "" : attributes.get(key))
              + "\" ";
        }
      }
    }

    result += ">";

    // show the format only in left label style
    if (attributes.get("showFormat") != null
        && attributes.get("showFormat").toString().equalsIgnoreCase("Y")
        && leftLabelStyle) {
      // The format hint appears only when showFormat is Y and the label is on the left.
      if (attributes.get("format") != null) {
        result += "<font " + "class=\"" + "font_star" + "\">" + "&nbsp;"
            + attributes.get("format").toString().toLowerCase() + "</font>";
      } else {
        result += "<font " + "class=\"" + "font_star" + "\">" + "&nbsp;"
            + CurrencyFormat.getCurrencyDefaultFormat().toLowerCase()
            + "</font>";
      }
    }

    // add currency code
    if (Env.SHOW_CURRENCY_SIGN
        && !StringUtils.isNullOrEmpty((String) attributes.get("moneyId"))
        && leftLabelStyle) {
      result += "&nbsp;<font " + "class=\"" + "font_unit" + "\" " + ">"
          + "("
          + VTMoneyDS.getMoneyCode(new Long((String) attributes
              .get("moneyId"))) + ")"
          + "</font>";
    }

    // mark a required field with "*" in left label style
    try {
      // Any exception here is logged, and the markup built so far is returned.
      if (attributes.get("notNull") != null
          && attributes.get("notNull").toString().equalsIgnoreCase("true")
          && HtmlUtils.isShowStarWhenNotNull(attributes) && leftLabelStyle) {
        result += "&nbsp;<font " + "class=\"" + "font_star" + "\"" + ">"
            + "*" + "</font>";
      }
    }
    catch (Exception ex) {
      log.error("", ex);
    }

    return result;
  }

  /**
   * @return Returns the displayStyle.
   */
  public String getDisplayStyle() {
    return displayStyle;
  }

  /**
   * @param displayStyle
   *          The displayStyle to set.
   */
  public void setDisplayStyle(String displayStyle) {
    this.displayStyle = displayStyle;
  }

  /**
   * @return Returns the valueType.
   */
  public String getValueType() {
    return valueType;
  }

  /**
   * @param valueType
   *          The valueType to set.
   */
  public void setValueType(String valueType) {
    this.valueType = valueType;
  }

  private boolean isWithHiddenStyle() {
    // Matches ignoring case; a null displayStyle counts as the other style.
    if (DISPLAY_STYLE_WITH_HIDDEN.equalsIgnoreCase(this.displayStyle)) {
      return true;
    } else {
      return false;
    }
  }

  private boolean isWithoutHiddenStyle() {
    return !isWithHiddenStyle();
  }

  protected void processCssClass() {
    super.processCssClass();

    // The withHidden style gets right alignment from the inline style in getInput instead.
    if (isWithoutHiddenStyle()) {
      if (getAttribute("class") == null) {
        addAttribute("class", "right");
      } else {
        addAttribute("class", (String) getAttribute("class") + " right");
      }
    }
  }

  /**
   * Resets the style and mode so a reused instance starts in the other style and in in mode.
   */
  public void release() {
    super.release();
    this.displayStyle = null;
    this.newIO = "in";
  }

  @Override
  public void setFormat(String format) {
    // When the format is ignored, processValidateFunction later fills in the default currency
    // format.
    if (!Env.IGNORE_CURRENCY_FORMAT) {
      super.setFormat(format);
    }
  }

}
