/*
 * Builds HTML and inline JavaScript fragments for JSP form tags: text inputs, textareas, selects,
 * links, credit-card inputs, month/year inputs, date pickers and date ranges, plus read-only
 * output. Most renderers take a mutable attribute Map, write its entries out as HTML attributes,
 * and read special keys such as trans, notNull, moneyId and the TagConfig stored under KEY_TAG_CFG
 * to decide on hidden inputs, unit suffixes and required stars. Several renderers also write back
 * into the map, for example a generated id or a converted value. A static counter shared by every
 * caller hands out element ids. $-delimited templates are resolved against a value object through
 * bean property paths, and getValueDepFormat turns resolved values into text by data type.
 */
package com.ralvafen.foundation.module.tag;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.DateUtils;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.config.StartUpConfig;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.tag.table.TableColumn;
import com.ralvafen.foundation.module.tag.text.CalendarUtils;
import com.ralvafen.foundation.module.util.CurrencyUtils;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.util.format.CurrencyFormat;
import com.ralvafen.foundation.module.util.format.DateFormat;
import com.ralvafen.foundation.module.util.format.NumberFormat;
import com.ralvafen.foundation.module.util.format.currency.data.VTMoneyDS;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

/**
 * HtmlUtils is a utility class which is used for HTML tags.
 * 
 */

public class HtmlUtils {
  /**
   * Attribute keys read by getInput to add a search button span after the input: __TAG_ADD_IMG_BTN
   * switches it on, __TAG_IMGBTN_EVENT_HANDLER supplies the onclick script and __TAG_BTN_IMG names
   * an image file under the TagConfig resource path's images folder.
   */
  public static final String __TAG_BTN_IMG = "__tag_btnImg";

  public static final String __TAG_IMGBTN_EVENT_HANDLER = "__tag_ImgBtnEventHandler";

  public static final String __TAG_ADD_IMG_BTN = "__tag_ImgBtn";

  /**
   * Delimiter for value templates. processDynaAttribute uses it to spot a template, and isParam
   * and the getSubTypeValueStr methods treat the text between a pair of these as a bean property
   * path, e.g. "$code$".
   */
  public static final String SPLIT_STR = "$";

  public static final String CHECK_NONE = "";

  /**
   * The CHECK_ constants hold JavaScript call expressions as plain text, and several of them have
   * a matching ERROR_..._MSG message id beside them.
   */
  public static final String CHECK_EMAIL = "validateEmail()";

  public static final String ERROR_EMAIL_MSG = "MSG_990061624";

  public static final String CHECK_PHONE = "validatePhone()";

  public static final String ERROR_PHONE_MSG = "MSG_990061625";

  public static final String CHECK_FAX = "validateFax()";

  public static final String ERROR_FAX_MSG = "MSG_990103167";

  public static final String CHECK_MOBILE = "validateMobile()";

  public static final String ERROR_MOBILE_MSG = "MSG_990061626";

  public static final String CHECK_BANKACCOUNT = "validateBankAccount()";

  public static final String ERROR_BANKACCOUNT_MSG = "MSG_990061635";

  /**
   * The min and max checks differ only in the type word passed to the script function: value,
   * date, dateTime, number or currency.
   */
  public static final String CHECK_MINVALUE = "validateMinValue('value')";

  public static final String CHECK_DATE_MINVALUE = "validateMinValue('date')";

  public static final String CHECK_DATE_TIME_MINVALUE = "validateMinValue('dateTime')";

  public static final String CHECK_NUMBER_MINVALUE = "validateMinValue('number')";

  public static final String CHECK_CURRENCY_MINVALUE = "validateMinValue('currency')";

  public static final String CHECK_MAXVALUE = "validateMaxValue('value')";

  public static final String CHECK_DATE_MAXVALUE = "validateMaxValue('date')";

  public static final String CHECK_DATE_TIME_MAXVALUE = "validateMaxValue('dateTime')";

  public static final String CHECK_NUMBER_MAXVALUE = "validateMaxValue('number')";

  public static final String CHECK_CURRENCY_MAXVALUE = "validateMaxValue('currency')";

  public static final String CHECK_DATE = "validateDateForTag()";

  public static final String CHECK_DATE_TIME = "validateDateTimeForTag()";

  public static final String ERROR_DATE_MSG = "MSG_990061631";

  public static final String CHECK_NUMBER = "validateFloatByFormat()";

  public static final String CHECK_INTEGER = "validateInteger()";

  public static final String ERROR_NUMBER_MSG = "MSG_990061627";

  public static final String ERROR_INTEGER_MSG = "MSG_901117540";

  public static final String CHECK_CURRENCY = "validateCurrency()";

  public static final String ERROR_CURRENCY_MSG = "MSG_990061628";

  /**
   * getMonthAndYear puts this call into the month field's onblur; the field's other handling runs
   * only when it returns true.
   */
  public static final String CHECK_EXPIRY_MONTH = "validateExpiryMonth()";

  public static final String ERROR_CREDITMONTH_MSG = "MSG_990061627";

  public static final String ERROR_CREDITYEAR_MSG = "MSG_990061627";

  /**
   * getMonthAndYear puts this call into the year field's onblur, mirroring the month field.
   */
  public static final String CHECK_EXPIRY_YEAR = "validateExpiryYear()";

  /**
   * Script calls kept as text that set a display format for date, date-time, number, integer and
   * currency fields.
   */
  public static final String DATE_FORMAT = "setDateFormat()";

  public static final String DATE_TIME_FORMAT = "setDateTimeFormat()";

  public static final String NUMBER_FORMAT = "setNumberFormat()";

  public static final String INTEGER_FORMAT = "setIntegerFormat()";

  public static final String CURRENCY_FORMAT = "setCurrencyFormat()";

  public static final String CHECK_BANKCODE = "";

  public static final String CHECK_AGENTCODE = "";

  public static final String CHECK_CERTICODE = "validateCertiCode()";

  public static final String CHECK_WORK_DAY = "ValidateWorkDay";

  public static final String ERROR_CERTICODE_MSG = "MSG_990012027";

  public static final String CHECK_DOCUMENT_CODE = "validateDocCode()";

  /**
   * Passes the focused element itself to the script function rather than relying on an implicit
   * target.
   */
  public static final String CHECK_DATE_FROM_TO = "validateDateFromToOnBlur(this)";

  public static final String ERROR_CHECK_DATE_FROM_TO = "MSG_901118380";

  /**
   * Message id for the text placed between the from and to fields; getDateFromToInput and
   * getDateFromToOutput both look it up through StringResource in the tag's language.
   */
  public static final String MSG_DATE_TO = "MSG_901118381";

  public static final String ERROR_DOCCODE_MSG = "MSG_990061632";

  public static final String ERROR_CASECODE_MSG = "MSG_901122265";

  public static final String CHECK_CODE_LENGTH = "validateCodeLength()";

  public static final String CHECK_POSTCODE_LENGTH = "validatePostCode()";

  public static final String ERROR_DOCCODE_LENGTH_MSG = "MSG_990061633";

  public static final String ERROR_POSTCODE_LENGTH_MSG = "MSG_901120978";

  public static final String ERROR_APPLYCODE_MSG = "MSG_990103113";

  public static final String ERROR_POLICYCODE_MSG = "MSG_990103607";

  public static final String ERROR_CREDIT_MSG = "MSG_990061627";

  public static final String ERROR_CREDITLEN_MSG = "MSG_990100304";

  public static final String CHECK_NOT_NULL = "checkNotNull()";

  /**
   * The FORMSCOPE checks receive the enclosing form through this.form.
   */
  public static final String CHECK_NOT_NULL_FORM_SCOPE = "checkNotNullFORMSCOPE(this.form)";

  /**
   * The script text contains a ${charset} placeholder inside the quoted argument.
   */
  public static final String CHECK_CHARSET_FORM_SCOPE = "checkCharsetFORMSCOPE(this.form, '${charset}')";

  public static final String TRANS_SUBMIT_VALUE = "transSubmitValue()";

  /**
   * Length limits for document and policy codes, kept as int values.
   */
  public static final int DOCUMENT_CODE_LENGTH = 10;

  public static final int POLICY_CODE_LENGTH = 10;

  public static final String TEXT_IN = "in";

  public static final String TEXT_OUT = "out";

  /**
   * Message ids used as button captions; submit and confirm share the same id.
   */
  public static final String BUTTON_TYPE_SUBMIT = "MSG_990004808";

  public static final String BUTTON_TYPE_CONFIRM = "MSG_990004808";

  public static final String BUTTON_TYPE_CANCEL = "MSG_990004787";

  public static final String BUTTON_TYPE_RESET = "MSG_990008849";

  /**
   * Message ids for empty-field messages, one per kind of field.
   */
  public static final String NULL_MSG_TEXT = "MSG_990061636";

  public static final String MIN_MSG_VALUE = "MSG_990061629";

  public static final String MAX_MSG_VALUE = "MSG_990061630";

  public static final String NULL_MSG_AGENTCODE = "MSG_990061644";

  public static final String NULL_MSG_APPLYCODE = "MSG_990061664";

  public static final String NULL_MSG_BANKACCOUNT = "MSG_990061665";

  public static final String NULL_MSG_BANKCODE = "MSG_990061666";

  public static final String NULL_MSG_CASECODE = "MSG_990061667";

  public static final String NULL_MSG_CERTICODE = "MSG_990061668";

  public static final String NULL_MSG_CHANGECODE = "MSG_990061669";

  public static final String NULL_MSG_CURRENCY = "MSG_990061670";

  public static final String NULL_MSG_DATE = "MSG_990061671";

  public static final String NULL_MSG_DOCUMENTCODE = "MSG_990061672";

  public static final String NULL_MSG_POSTCODE = "MSG_901120979";

  public static final String NULL_MSG_EMAIL = "MSG_990061673";

  public static final String NULL_MSG_HEIGHT = "MSG_990061674";

  public static final String NULL_MSG_MOBILE = "MSG_990061675";

  public static final String NULL_MSG_NUMBER = "MSG_990061676";

  public static final String NULL_MSG_PHONE = "MSG_990061677";

  public static final String NULL_MSG_FAX = "MSG_990103166";

  public static final String NULL_MSG_POLICYCODE = "MSG_990061678";

  public static final String NULL_MSG_UNITNUMBER = "MSG_990061676";

  public static final String NULL_MSG_VALUE = "MSG_990061636";

  public static final String NULL_MSG_WEIGHT = "MSG_990061679";

  /**
   * CSS class strings for text fields; the _ro variants carry the read-only classes and the
   * NO_WIDTH variants swap the width class for textfield_null.
   */
  public static final String TEXT_DCSSCLASS = "textfiled textfield";

  public static final String TEXT_RO_DCSSCLASS = "textfiled_ro textfield ro";

  public static final String TEXT_DCSSCLASS_NO_WIDTH = "textfiled textfield_null";

  public static final String TEXT_RO_DCSSCLASS_NO_WIDTH = "textfiled_ro textfield_null ro";

  public static final String TEXTAREA_RO_DCSSCLASS = "multi-textfiled_ro";

  public static final String TEXTAREA_DCSSCLASS = "multi-textfiled";

  public static final String TEXTAREA_DCOLS = "30";

  public static final String TEXTAREA_DROWS = "5";

  public static final String SELECT_START_DSPAN = " ";

  /**
   * getSelect appends this right after the closing select tag.
   */
  public static final String SELECT_END_DSPAN = "</span>";

  public static final String SELECT_CLASS = "select";

  public static final String RADIO_CLASS = " ";

  /**
   * Row classes used to alternate data table row styling.
   */
  public static final String DATATABLE_EVEN_ROW_CLASS = "even";

  public static final String DATATABLE_ODD_ROW_CLASS = "odd";

  public static final String TABLE_CLASS = "table_head";

  public static final String TABLE_HEAD_TR_CLASS = "table_head_tr";

  public static final String TABLE_HEAD_TH_CLASS = "table_head_th";

  public static final String TABLE_BODY_TD_CLASS = "table_column";

  /**
   * Class of the font element that wraps unit suffixes such as the format text, currency code,
   * percent or thousand sign.
   */
  public static final String DATA_UNIT_CLASS = "font_unit";

  public static final String SELECT_DSTYLE = " ";

  public static final String BUTTON_DCLASS = "button btn";

  /**
   * Names of composite field layouts, kept as strings equal to the constant names.
   */
  public static final String TEXTBOX_AND_DROPDOWN = "TEXTBOX_AND_DROPDOWN";

  public static final String LABEL = "LABEL";

  public static final String ONE_DROPDOWN = "ONE_DROPDOWN";

  public static final String TWO_TEXTBOX = "TWO_TEXTBOX";

  public static final String MULTI_LINE_DROPDOWN = "MULTI_LINE_DROPDOWN";

  public static final String ONE_TEXTBOX = "ONE_TEXTBOX";

  public static final String ONE_DESC_TEXTBOX = "ONE_DESC_TEXTBOX";

  public static final String ONE_TEXTBOX_AND_TEXTAREA = "ONE_TEXTBOX_AND_TEXTAREA";

  public static final String RADIO_BOX = "RADIO_BOX";

  /**
   * getCreditCardInput renders CREDIT_CARD_SIZE part inputs and moves focus once a part reaches
   * CREDIT_CARD_MAXLENGTH characters, so 4 parts of 4 digits give the 16 of CREDIT_CARD_LENGTH.
   */
  public static final int CREDIT_CARD_SIZE = 4;

  public static final int CREDIT_CARD_MAXLENGTH = 4;

  public static final int CREDIT_CARD_LENGTH = 16;

  public static final String TEXT_COUNTER = "textCounter();";

  /**
   * Height limits kept as strings for direct use in attribute text.
   */
  public static final String HEIGHT_MAXLENGTH = "5";

  public static final String HEIGHT_MAXVALUE = "9.999";

  public static final String HEIGHT_MINVALUE = "0";

  /**
   * Class of the font element that shows the required-field star.
   */
  public static final String STAR_COLOR_CLASS = "font_star";

  public static final String CHECK_MAXLENGTH = "validateMaxLength()";

  public static final String MAXLENGTH_MSG = "MSG_990106220";

  public static final String WEIGHT_DEFAULT_FORMAT = "##.#";

  /**
   * Number of page links a page navigator shows at once.
   */
  public static final int PAGESNAVIGATOR_SHOW_PAGES = 9;

  public static final String PAGE_CUR_PAGENO_CLASS = "font_pageon";

  public static final String PAGE_FONT_TURN_PAGE = "font_turnpage";

  public static final String TEXTFIELD_1 = "textfield width_go";

  /**
   * Label layout names, plus the element names used to wrap a label: a div for top layout and a
   * span for left layout; appendLabel falls back to the span when no TagConfig is present.
   */
  public static final String LABEL_LAYOUT_TOP = "top";

  public static final String LABEL_LAYOUT_LEFT = "left";

  public static final String TOP_LABEL_TAG_NAME = "div";

  public static final String LEFT_LABEL_TAG_NAME = "span";

  /**
   * getSelect uses this class when the multiple attribute is true, and SELECT_CLASS otherwise.
   */
  public static final String MULTI_SELECT_DCLASS = "multi-textfield_null text1";

  /**
   * Opening of the span that marks a highlighted label; getHighlightStrRes writes the same text
   * followed by the message id.
   */
  private static final String SPAN_FOR_HIGHLIGHT_BEGIN = "<span  status = useI18nTag msgid=";

  private static final String SPAN_FOR_HIGHLIGHT_END = "</span>";

  /**
   * Prefix of generated element ids, so the first id handed out is __U_TAG_ID_0.
   */
  public static final String UID_PREFIX = "__U_TAG_ID_";

  /**
   * Shared id counter for all threads and requests. It starts at -1 so the first nextUID returns
   * 0. getNextUID and reserveUIDs lock on the class while changing it; nextUID and getCurUIDInt
   * take no lock.
   */
  private static int uid = -1;

  /**
   * Attribute map key under which a TagConfig travels. It decides label layout, label language,
   * highlighting, label tag name and the resource path for button images; when absent, each reader
   * falls back to a default.
   */
  public static final String KEY_TAG_CFG = "__KEY_TAG_CFG_";

  /**
   * Same text as the imeMode attribute key that getInput turns into a CSS ime-mode style.
   */
  public static final String TEXT_IME_MODE = "imeMode";

  public static final String CHECK_DST_GAP = "checkInDstGap(this)";

  public static final String ERROR_DST_GAP_MSG = "MSG_ICP_FOUND_CHECKDSTGAP_001";

  private static final Log logger = Log.getLogger(HtmlUtils.class);

  /**
   * Locked on the class, so two callers never get the same id from here. Example: with uid at 41
   * this returns __U_TAG_ID_42.
   */
  public synchronized static String getNextUID() {
    nextUID();
    return UID_PREFIX + uid;
  }

  /**
   * Advances the shared counter by one and returns the new value; unlike getNextUID it holds no
   * lock.
   */
  public static int nextUID() {
    if ((uid + 1) > Integer.MAX_VALUE) {
      uid = 0;
    } else
      uid++;
    return uid;
  }

  /**
   * Reads the counter without advancing it, giving the id most recently handed out.
   */
  public static int getCurUIDInt() {
    return uid;
  }

  /**
   * Claims a block of count ids at once and returns the last one, so the caller owns the values
   * after the previous counter up to the result. Example: counter 10 and count 5 returns 15, which
   * reserves 11 to 15.
   */
  public synchronized static int reserveUIDs(int count) {
    if ((uid + count) > Integer.MAX_VALUE) {
      uid = count;
    } else
      uid = uid + count;
    return uid;
  }

  /**
   * Renders an input element from the attribute map, preceded by any hidden input that a trans
   * transform needs and followed by an optional search button and, in left-label layout, unit
   * suffixes and the required star. It may add a generated id to the map, and later calls on the
   * same map such as getPopupDateInput and appendLabel rely on that id.
   */
  public static String getInput(Map attributes) {
    StringBuilder result = new StringBuilder();

    // transformed values keep their original value in a hidden input
    if (attributes.get("trans") != null
        && (((String) attributes.get("trans")).equals("percent")
            || ((String) attributes.get("trans")).equals("thousand")
            || ((String) attributes.get("trans")).equals("apply")
            || ((String) attributes.get("trans")).equals("policy") || ((String) attributes.get("trans"))
            .equals("height"))) {
      // The hidden input carries the untransformed originalValue under originalName, while the
      // visible input is rendered from the remaining attributes.
      result.append("<input type=\"hidden\" name=\"").append(
          (String) attributes.get("originalName")).append("\" value=\"").append(
          (String) attributes.get("originalValue")).append("\" >");
    }

    // Buddhist dates keep their original value in a hidden input
    if ((attributes.get("trans") != null) && (((String) attributes.get("trans")).equals("date"))
        && (Env.isBuddhist)) {
      // Same hidden copy for date fields when the Buddhist calendar is on, plus a trans attribute
      // on the hidden input; getDateFromToInput fills originalName and originalValue for this
      // case.
      result.append("<input type=\"hidden\" name=\"").append(
          (String) attributes.get("originalName")).append("\" value=\"").append(
          (String) attributes.get("originalValue")).append("\" trans=\"").append(
          (String) attributes.get("trans")).append("\" >");
    }

    if (attributes.get("trans") != null
        && (((String) attributes.get("trans")).equals("number") || ((String) attributes
            .get("trans")).equals("integer"))) {
      // Neither earlier branch matches number or integer, so the buffer is still empty here and
      // the output begins with a nameless hidden input whose value is false.
      result.setLength(0);
      result.append("<input type=\"hidden\" value=\"false\">");
    }

    // A missing id or the literal text "null" is replaced by a generated one, which is stored back
    // into the map so that the element, its label's for attribute and the date picker all use the
    // same id.
    String id = (String) attributes.get("id");
    if (StringUtils.isNullOrEmpty(id) || id.equalsIgnoreCase("null")) {
      id = getNextUID();
      attributes.put("id", id);
    }

    result.append("<input ");
    Set set = null;
    Iterator iter = null;
    Object key = null;

    if (attributes != null) {
      set = attributes.keySet();
      if (set != null) {
        iter = set.iterator();
        // Each map entry becomes an attribute, in the map's iteration order; every key must be a
        // String because of the casts.
        while (iter.hasNext()) {
          key = iter.next();
          // The props entry is inserted as raw attribute text, so it can hold several ready-made
          // attributes at once.
          if ("props".equalsIgnoreCase((String) key)) {
            result.append(" ").append(String.valueOf(attributes.get(key))).append(" ");
          }
          else if ("imeMode".equalsIgnoreCase((String) key)
              && !StringUtils.isNullOrEmpty(String.valueOf(attributes.get(key)))) {
            // A non-empty imeMode becomes an inline ime-mode style instead of an attribute of its
            // own.
            result.append(" style=\"ime-mode:").append(String.valueOf(attributes.get(key))).append(
                ";\" ");
          }
          else if ((attributes.get("trans") != null)
              && (((String) attributes.get("trans")).equals("mgdate") || ((String) attributes
                  .get("trans")).equals("mgdatetime"))) {
            // For mgdate and mgdatetime transforms the name gets a _minguo suffix and the visible
            // value comes from displayValue; this branch is checked before the plain value rule,
            // so it takes over for every key other than props and imeMode.
            if ("name".equalsIgnoreCase((String) key)) {
              result.append(" name=\"" + (String) attributes.get("name") + "_minguo\" ");
            }
            else if ("value".equalsIgnoreCase((String) key)) {
              result.append("value = \"" + (String) attributes.get("displayValue") + "\" ");

            }
            else if ("displayValue".equalsIgnoreCase((String) key)) {
              // already rendered as the value attribute
            }
            else {
              // Other attributes of a mgdate field are written as they stand.
              result.append((String) key).append("=\"").append(attributes.get(key)).append("\" ");
            }
          }
          else if ("value".equalsIgnoreCase((String) key)) {

            // Only the value attribute goes through StringUtils.escapeHtml; other attributes are
            // written as they stand.
            result.append((String) key).append("=\"").append(
                StringUtils.escapeHtml("" + attributes.get(key))).append("\" ");
          }
          else {
            result.append((String) key).append("=\"").append(attributes.get(key)).append("\" ");
          }
        }
      }
    }
    result.append(">");

    // The search button is a span with class search_btn; StringUtils.toBoolean on
    // __TAG_ADD_IMG_BTN decides whether it appears at all.
    if (attributes.get(__TAG_ADD_IMG_BTN) != null
        && StringUtils.toBoolean((String) attributes.get(__TAG_ADD_IMG_BTN))) {
      result.append("&nbsp;<span class='search_btn' ");
      if (attributes.get(__TAG_IMGBTN_EVENT_HANDLER) != null) {
        result.append("onclick=\"").append(attributes.get(__TAG_IMGBTN_EVENT_HANDLER)).append("\"");
      }
      if (attributes.get(__TAG_BTN_IMG) != null) {
        // A TagConfig must be in the map whenever __TAG_BTN_IMG is set, because its resource path
        // is read without a null check.
        TagConfig tagCfg = (TagConfig) attributes.get(KEY_TAG_CFG);
        result.append(" style=\"background-image:url(").append(tagCfg.getResourcePath()).append(
            "/images/").append(attributes.get(__TAG_BTN_IMG)).append(
            ");\"");
      }
      result.append(" >");
      result.append("</span>");
    }
    // In left-label layout the unit suffixes and the star follow the input; in top layout
    // appendLabel puts the same information inside the label instead.
    if (isLeftLabelStyle(attributes)) { // process unit info only
      // on left mode
      if (attributes.get("showFormat") != null && toBoolean(attributes.get("showFormat").toString())) {
        // The format text is shown in lower case, e.g. dd/MM/yyyy becomes dd/mm/yyyy; without a
        // format the default date format is shown the same way.
        if (attributes.get("format") != null) {
          result.append("<font class=\"").append(DATA_UNIT_CLASS).append("\">&nbsp;").append(
              "&nbsp;").append(attributes.get("format").toString().toLowerCase()).append("</font> ");
        }
        else {
          result.append("<font class=\"").append(DATA_UNIT_CLASS).append("\">&nbsp;").append(
              "&nbsp;").append(DateFormat.getDateDefaultFormat().toLowerCase()).append("</font> ");
        }
      }

      // moneyId must be numeric text, since it is parsed into a Long outside any try block; the
      // currency code from VTMoneyDS appears in parentheses.
      if (Env.SHOW_CURRENCY_SIGN && !StringUtils.isNullOrEmpty((String) attributes.get("moneyId"))) {
        String sMoneyId = (String) attributes.get("moneyId");
        Long lMoneyId = new Long(sMoneyId);
        String sMoneyCode = VTMoneyDS.getMoneyCode(lMoneyId);
        result.append("&nbsp;<font class=\"").append(DATA_UNIT_CLASS).append("\" >(").append(
            sMoneyCode).append(")</font>");
      }

      // % processing
      if (!Env.NOT_SHOW_PERCENT_SIGN
          && !StringUtils.isNullOrEmpty((String) attributes.get("percentSign"))) {
        String percentSign = (String) attributes.get("percentSign");
        result.append("&nbsp;<font class=\"").append(DATA_UNIT_CLASS).append("\" >").append(
            percentSign).append("</font>");
      }

      if (!Env.NOT_SHOW_THOUSAND_SIGN
          && !StringUtils.isNullOrEmpty((String) attributes.get("thousandSign"))) {
        String thousandSign = (String) attributes.get("thousandSign");
        result.append("&nbsp;<font class=\"").append(DATA_UNIT_CLASS).append("\" >").append(
            thousandSign).append("</font>");
      }
      try {
        // The star needs notNull equal to "true" in any case and isShowStarWhenNotNull to agree;
        // any exception while checking is logged and the star is left out.
        if (null != attributes.get("notNull")
            && attributes.get("notNull").toString().equalsIgnoreCase("true")
            && isShowStarWhenNotNull(attributes))
          result.append("&nbsp;<font class=\"").append(STAR_COLOR_CLASS).append(
              "\">*</font>");
      }
      catch (Exception ex) {
        logger.error(ex);
      }
    }
    return result.toString();
  }

  /**
   * The global Env switch turns the star off everywhere. Otherwise a missing showStarWhenNotNull
   * means show, "true" or "Y" in any case means show, and any other value such as "false" or "N"
   * hides it.
   */
  public static boolean isShowStarWhenNotNull(Map attributes) {
    if (Env.NOT_SHOW_STAR_WHEN_NOT_NULL == true) {
      return false;
    }
    return (attributes.get("showStarWhenNotNull") == null
        || attributes.get("showStarWhenNotNull").toString().equalsIgnoreCase("true") || attributes
        .get("showStarWhenNotNull").toString().equalsIgnoreCase("Y"));
  }

  /**
   * Renders a read-only value as escaped text, optionally wrapped for styling and followed by unit
   * suffixes in left-label layout. An empty or missing value gives an empty string with no
   * suffixes. In Buddhist mode a datetime value is replaced in the map by its Buddhist-year text,
   * so the map holds a String afterwards.
   */
  public static String getOutput(Map attributes) {
    String isTableItem = (String)attributes.get("isTableItem");
    String isLinkItem = (String)attributes.get("isLinkItem");
    String result = "";
    boolean leftLabelStyle = isLeftLabelStyle(attributes);
    if (attributes.get("value") != null
        && !StringUtils.isNullOrEmpty(attributes.get("value").toString())) {
      // Buddhist calendar: replace the year with the year + 543
      try
      {
        // The value must be a Date here; a failed cast or format is printed and swallowed, leaving
        // the value unchanged because the map is only updated at the end.
        if( attributes.get("trans") != null 
            && ((String)attributes.get("trans")).equals("datetime") 
            && Env.isBuddhist) 
        {
          String buddhistDateValue = "";
          Date value = (Date)attributes.get("value");
          int year = DateUtils.getYear(value) + 543;
          int i, j;
  		  if(attributes.get("format") != null)
          {
    	  	buddhistDateValue = DateFormat.format(value, (String)attributes.get("format"));  
    	  	// i and j mark the first and last y of the pattern. Example: with yyyy-MM-dd, i is 0
    	  	// and j is 3, so the four year characters are replaced by the year plus 543 and the
    	  	// text from index 4 on is kept.
    	  	i = org.apache.commons.lang.StringUtils.indexOf(((String)attributes.get("format")),'y');
  	   	  	j = org.apache.commons.lang.StringUtils.lastIndexOf(((String)attributes.get("format")),'y');  
          }
  		  else
          {
    	  	buddhistDateValue = DateFormat.format(value, 5);  	
  	  	 	i = org.apache.commons.lang.StringUtils.indexOf(DateFormat.getFullDateDefaultFormat(),'y');
  	  	 	j = org.apache.commons.lang.StringUtils.lastIndexOf(DateFormat.getFullDateDefaultFormat(),'y');
          }
  		  // This relies on the year standing at the same character positions in the formatted text
  		  // as in the pattern, which holds when every field before it renders at its pattern
  		  // width.
  		  if( i != -1 && j != -1)
  		  {
  		 	buddhistDateValue = (String)buddhistDateValue.subSequence(0, i) + year + buddhistDateValue.substring(j + 1, buddhistDateValue.length());
  		  }
  		  attributes.put("value", buddhistDateValue);
      }
      }catch(Exception e) { e.printStackTrace(); }

      String displayValue = StringUtils.escapeHtml(attributes.get("value").toString());
      // With SHOW_FORMAT_WHEN_IO_OUT on, a value outside tables and links is wrapped in a font
      // element with the read-only field classes and a borderless inline style.
      if(Env.SHOW_FORMAT_WHEN_IO_OUT && !toBoolean(isTableItem) && (!toBoolean(isLinkItem))){
        result += "<font class=\"textfiled_ro textfield_null ro font_line\"";
        result += " style=\"border:0px;background:transparent;height:0px;vertical-align:top;padding:0px;\">";
        result += displayValue;
        result += "</font>";
      }else{
        // Inside a table, currencyRight "true" renders the value as a borderless text input with
        // class right instead of plain text; currencyRight must be a String if present.
        if(attributes.containsKey("currencyRight") && ((String)attributes.get("currencyRight")).equals("true") && toBoolean(isTableItem)){
          result += "<input type=\"text\" class=\"right\"";
          result += " style=\"border:0px;background:transparent;width:100%;height:0px;vertical-align:top;padding:0px;\" ";
          result += "value=\""+displayValue;
          result += "\"/>";
        }else{
          // Default case: just the escaped value.
          result = displayValue;
        }
      }

      // Unit suffixes are added only in left-label layout and only when a value is shown; unlike
      // getInput, no required star is added for output.
      if (Env.SHOW_CURRENCY_SIGN
          && !StringUtils.isNullOrEmpty((String) attributes.get("moneyId")) && leftLabelStyle) {
        result += ("<font class=\"" + DATA_UNIT_CLASS + "\" >(" + VTMoneyDS
            .getMoneyCode(new Long((String) attributes.get("moneyId"))) + ")</font>");
      }
      if (!Env.NOT_SHOW_PERCENT_SIGN
          && !StringUtils.isNullOrEmpty((String) attributes.get("percentSign")) && leftLabelStyle) {
        String percentSign = (String) attributes.get("percentSign");
        result += ("&nbsp;<font class=\"" + DATA_UNIT_CLASS + "\" >" + percentSign + "</font>");
      }

      if (!Env.NOT_SHOW_THOUSAND_SIGN
          && !StringUtils.isNullOrEmpty((String) attributes.get("thousandSign")) && leftLabelStyle) {
        String thousandSign = (String) attributes.get("thousandSign");
        result += ("&nbsp;<font class=\"" + DATA_UNIT_CLASS + "\" >" + thousandSign + "</font>");
      }
    }

    return result;
  }

  /**
   * Renders a credit card number as CREDIT_CARD_SIZE text inputs named name_part0 upward, joined
   * by " - ", plus a hidden input named name that holds the whole number. Inline onblur scripts
   * rebuild the hidden value from the parts and onkeyup scripts move focus forward when a part is
   * full and back on backspace in an empty part.
   */
  public static String getCreditCardInput(Map attributes) {
    String result = "";
    String errorinfo = (String) attributes.get("errorinfo");
    if (!StringUtils.isNullOrEmpty(errorinfo)) {
      // Error text, if any, is placed above the parts followed by a line break.
      result += errorinfo + "<br>";
    }

    for (int i = 0; i < CREDIT_CARD_SIZE; i++) {
      result += "<input type=\"text\" ";

      if ((String) attributes.get("name") != null) {
        result += ("name=\"" + (String) attributes.get("name") + "_part" + String.valueOf(i) + "\" ");
      }

      // Only the first part takes the tab index.
      if (i == 0 && (String) attributes.get("tabIndex") != null) {
        result += ("tabIndex=\"" + (String) attributes.get("tabIndex") + "\" ");
      }

      // Each part gets its own preset value from valuePart0, valuePart1 and so on.
      String valueKey = "valuePart" + String.valueOf(i);
      if ((String) attributes.get(valueKey) != null) {
        result += ("value=\"" + (String) attributes.get(valueKey) + "\" ");
      }

      if ((String) attributes.get("errorMsg") != null) {
        result += ("errorMsg=\"" + (String) attributes.get("errorMsg") + "\" ");
      }

      if ((String) attributes.get("errorLenMsg") != null) {
        result += ("errorLenMsg=\"" + (String) attributes.get("errorLenMsg") + "\" ");
      }

      // readOnly counts only when it equals "true" in any case.
      if ("true".equalsIgnoreCase((String)attributes.get("readOnly"))) {
        result += ("readonly ");
      }

      if ("disabled".equalsIgnoreCase((String) attributes.get("imeMode"))) {
        result += (" style=\"ime-mode:disabled;\" ");
      }

      // Class, size and maxLength come from the same map values for every part.
      result = result + "class=\"" + attributes.get("class") + "\" " + "size=\""
          + attributes.get("size") + "\" maxLength=\"" + attributes.get("maxLength") + "\" ";

      // cardTypeId goes on the first part only, matching the setCreditType call that only the
      // first part's onblur makes.
      if (i == 0) {
        String cardTypeId = (String) attributes.get("cardTypeId");
        if (!StringUtils.isNullOrEmpty(cardTypeId)) {
          result += " cardTypeId=\"" + cardTypeId + "\" ";
        }
      }

      // onblur
      int next = i + 1;
      // backName is built for every part but only read for parts after the first.
      int back = i - 1;
      String backName = (String) attributes.get("name") + "_part" + String.valueOf(back);

      // The blur handling runs for a non-empty part that passes validateNumber and, for every part
      // except the last, validateLength with CREDIT_CARD_MAXLENGTH.
      result += (" onblur=\"if(value!=''&&validateNumber()");
      if (i != CREDIT_CARD_SIZE - 1) {
        result += ("&&validateLength('" + CREDIT_CARD_MAXLENGTH + "')");
      }
      result += ") { ";

      if (i == 0) {
        String cardTypeId = (String) attributes.get("cardTypeId");
        if (!StringUtils.isNullOrEmpty(cardTypeId)) {
          // After a valid first part, the card type is set and focus jumps to the second part.
          result += " setCreditType('" + cardTypeId + "'); ";
          result += ((String) attributes.get("name") + "_part1.focus();");
        }
      }

      // The hidden field's current value is saved in oldvalue before the four parts are
      // concatenated into it; a valid part then calls creditCardOnchange, while an emptied part
      // only rebuilds the value. The concatenation names part0 to part3 directly, so it must
      // change together with CREDIT_CARD_SIZE.
      result += (attributes.get("name") + ".oldvalue=" + attributes.get("name") + ".value;");
      result += (attributes.get("name") + ".value=" + attributes.get("name") + "_part0.value+"
          + attributes.get("name") + "_part1.value+" + attributes.get("name") + "_part2.value+"
          + attributes.get("name") + "_part3.value; creditCardOnchange('"
          + (String) attributes.get("name") + "'); } else if(value==''){ " + attributes.get("name")
          + ".oldvalue=" + attributes.get("name") + ".value;" + attributes.get("name") + ".value="
          + attributes.get("name") + "_part0.value+" + attributes.get("name") + "_part1.value+"
          + attributes.get("name") + "_part2.value+" + attributes.get("name") + "_part3.value; }\" ");

      // onkeyup
      if (i == CREDIT_CARD_SIZE - 1) {
        // The last part has no next part, so it only moves focus back on backspace in an empty
        // field and ends the element without a separator.
        result += ("onkeyup=\"if(value.length==0&&event.keyCode==8) {" + backName + ".focus();"
            + backName + ".value=" + backName + ".value;}\" >\n");
      }
      else {
        // A part that reaches CREDIT_CARD_MAXLENGTH characters hands focus to the next part.
        result += " onkeyup=\"if(value.length==" + CREDIT_CARD_MAXLENGTH + ") "
            + (String) attributes.get("name") + "_part" + String.valueOf(next) + ".focus();";
        // the first part has no previous part to go back to
        if (i == 0) {
          // The first part has no part before it, so its onkeyup stops after the forward jump.
          result += ("\" ");
        }
        else {
          result += ("if(value.length==0&&event.keyCode==8) {" + backName + ".focus();" + backName
              + ".value=" + backName + ".value;}\" ");
        }
        result += ("> - ");
      }
    }

    // value and oldvalue of the hidden input both start from the escaped value attribute.
    result += ("<input type=\"hidden\"  name=\"" + attributes.get("name") + "\" value=\""
        + StringUtils.escapeHtml("" + attributes.get("value")) + "\" " + " oldvalue=\""
        + StringUtils.escapeHtml("" + attributes.get("value")) + "\" ");

    // nullMsg
    if ("true".equalsIgnoreCase((String) attributes.get("notNull"))) {
      // The required marker and its message go on the hidden input that carries the full number.
      result += "notNull=\"true\" nullMsg=\"" + attributes.get("nullMsg") + "\" ";
    }

    String onchange = (String) attributes.get("onchange");
    if (!StringUtils.isNullOrEmpty(onchange)) {
      result += " onchange=\"" + onchange + "\"";
    }else{
      // An onchange attribute is always written, empty when none is given.
      result += " onchange=\"\"";
  	}

    // isCreditCard marks the hidden input as the credit card value holder.
    result += " " + " isCreditCard=\"true\" >";
    return result;
  }

  /**
   * Opens a textarea: attributes are written as in getInput, without its trans, ime and mgdate
   * handling, and the body starts with the escaped dValue. getTextareaEnd closes the element.
   */
  public static String getTextareaStart(Map attributes) {
    StringBuilder result = new StringBuilder();

    result.append("<textarea ");
    Set set = null;
    Iterator iter = null;
    Object key = null;

    if (attributes != null) {
      set = attributes.keySet();
      if (set != null) {
        iter = set.iterator();
        while (iter.hasNext()) {
          key = iter.next();
          if ("props".equalsIgnoreCase((String) key)) {
            result.append(" ").append(String.valueOf(attributes.get(key))).append(" ");
          }
          else if ("value".equalsIgnoreCase((String) key)) {
            result.append((String) key).append("=\"").append(
                StringUtils.escapeHtml("" + attributes.get(key))).append("\" ");
          }
          else {
            result.append((String) key).append("=\"").append(attributes.get(key)).append("\" ");
          }
        }
      }
    }
    result.append(">");
    // the textarea body shows the display value
    if (!StringUtils.isNullOrEmpty((String) attributes.get("dValue"))) {
      // The body text comes from dValue, while a value attribute, if present, is written on the
      // tag itself.
      result.append(StringUtils.escapeHtml("" + attributes.get("dValue")));
    }
    return result.toString();
  }

  /**
   * Closes the textarea opened by getTextareaStart and, in left-label layout, adds the required
   * star under the same rules as getInput.
   */
  public static String getTextareaEnd(Map attributes) {
    String result = "</textarea>";
    if (isLeftLabelStyle(attributes)) { // process unit info only on
      // left mode
      try {
        if (null != attributes.get("notNull")
            && attributes.get("notNull").toString().equalsIgnoreCase("true")
            && isShowStarWhenNotNull(attributes))
          result += ("&nbsp;<font class=\"" + STAR_COLOR_CLASS + "\">*</font>");
      }
      catch (Exception ex) {
        logger.error(ex);
      }
    }

    return result;
  }

  /**
   * Opens an anchor with one attribute per map entry; only the exact key href goes through
   * WebUtil.encodeURL. getLinkEnd closes it.
   */
  public static String getLinkStart(Map attributes) {
    String result = "<a ";
    Set set = null;
    Iterator iter = null;
    Object key = null;

    if (attributes != null) {
      set = attributes.keySet();
      if (set != null) {
        iter = set.iterator();
        while (iter.hasNext()) {
          key = iter.next();
          if ("href".equals(key)) {
            result += (String) key + "=\"" + WebUtil.encodeURL((String) attributes.get(key))
                + "\" ";

          }
          else
            result += (String) key + "=\"" + attributes.get(key) + "\" ";
        }
      }
    }
    result += ">";

    return result;
  }

  public static String getLinkEnd() {
    return "</a>";
  }

  /**
   * Read-only credit card: shows displayValue and keeps the raw value in a hidden input so it is
   * still submitted. displayValue must be present since toString is called on it directly.
   */
  public static String getCreditCardOutput(Map attributes) {
    String result = "";
    result = attributes.get("displayValue").toString();
    result += ("<input type=\"hidden\" name=\"" + attributes.get("name") + "\" value=\""
        + attributes.get("value") + "\" >");

    return result;
  }

  /**
   * True when disabled is "Y" or "true" in any case; a missing attribute means enabled.
   */
  public static boolean isDisabled(Map attributes) {
    return (attributes.get("disabled") != null)
        && (attributes.get("disabled").toString().equalsIgnoreCase("Y") || (attributes
            .get("disabled").toString().equalsIgnoreCase("true")));
  }

  /**
   * Renders a select whose options come from the dataSrc Iterator. Each option's value and text
   * are resolved through the optionValue and optionText templates. The Iterator is consumed here,
   * so it can only serve one render. A missing id is generated and stored back into the map as in
   * getInput.
   */
  public static String getSelect(Map attributes) throws JspException {
    String id = (String) attributes.get("id");
    if (StringUtils.isNullOrEmpty(id) || id.equalsIgnoreCase("null")) {
      id = getNextUID();
      attributes.put("id", id);
    }
    StringBuffer result = new StringBuffer();
    result.append(" ");
    result.append("<select ");
    Set set = null;
    Iterator iter = null;
    Object key = null;
    Iterator dataSrc = (Iterator) attributes.get("dataSrc");

    // defaultSelect if it has only one option
    boolean defaultSelect = false;

    // An Iterator cannot report its size, so the caller passes the option count as dataSrcSize;
    // without it the count is taken as 0.
    Integer dataSizeAttr = (Integer) attributes.get("dataSrcSize");
    int size = dataSizeAttr == null ? 0 : dataSizeAttr.intValue();

    Object value = attributes.get("value");
    if (value == null) {
      value = "";
    }
    // Default selection: with exactly one option, a required field, no current value and not
    // disabled, that single option is preselected and a change event is fired once the page loads.
    if ((size == 1) && "true".equalsIgnoreCase((String) attributes.get("notNull"))
        && StringUtils.isNullOrEmpty(value.toString()) && !isDisabled(attributes)) {
      defaultSelect = true;
    }

    if (attributes != null) {
      set = attributes.keySet();
      if (set != null) {
        iter = set.iterator();
        while (iter.hasNext()) {
          key = iter.next();
          String strKey = (String) key;
          // The option templates and data source entries feed the options and are kept off the
          // select tag.
          if (!strKey.equals("optionValue") && !strKey.equals("optionText")
              && !strKey.equals("dataSrc") && !strKey.equals("dataSrcSize")) {
            if ("value".equalsIgnoreCase(strKey)) {
              result.append(strKey + "=\""
                  + StringUtils.escapeHtml(String.valueOf(attributes.get(key))) + "\" ");
            }
            else {
              result.append(strKey + "=\"" + attributes.get(key) + "\" ");
            }
          }
        }
      }
    }
    // add default css class
    result.append(" ");
    // A multiple select gets MULTI_SELECT_DCLASS, any other gets SELECT_CLASS; this class is added
    // after the map's own attributes.
    if (attributes.get("multiple") != null
        && StringUtils.toBoolean((String) attributes.get("multiple"))) {
      result.append(" class=\"" + MULTI_SELECT_DCLASS + "\"");
    }
    else {
      result.append(" class=\"" + SELECT_CLASS + "\"");
    }

    result.append(" >\n");
    String optionValue = (String) attributes.get("optionValue");
    String optionText = (String) attributes.get("optionText");

    String scriptOnLoad = "";
    if (null != dataSrc) {
      if (attributes.get("nullOption") != null) {
        // The null option always comes first, with an empty value and escaped text.
        result.append("<option value=\"\" >");
        result.append(StringUtils.escapeHtml((String) attributes.get("nullOption")));
        result.append("</option>\n");
      }

      // for i18n, "all" code is fixed.
      if (attributes.get("allOption") != null) {
        // The all option has the fixed value "all" and is selected when the current value is
        // exactly "all".
        result.append("<option value=\"all\" ");
        if (attributes.get("value") != null && attributes.get("value").toString().equals("all")) {
          result.append("selected ");
        }
        result.append(">");
        result.append(StringUtils.escapeHtml((String) attributes.get("allOption")));
        result.append("</option>\n");
      }
      while (dataSrc.hasNext()) {
        result.append("<option value=\"");
        Object dataObj = dataSrc.next();
        // getSubTypeValueStr resolves the template against each data object, e.g. optionValue
        // "$code$" reads its code property and "$id$-$name$" joins two properties; a null result
        // becomes an empty string.
        String opValue = toString(getSubTypeValueStr(dataObj, optionValue), "");
        result.append(StringUtils.escapeHtml(opValue));
        result.append("\" ");
        // An option is selected when default selection applies or its value text equals the
        // current value's toString.
        if ((defaultSelect)
            || (attributes.get("value") != null && attributes.get("value").toString().equals(
                opValue))) {
          result.append("selected ");
          if (defaultSelect) {
            // fireOnChange runs once the window has loaded, so change handlers also see the
            // preselected single option.
            scriptOnLoad = "<script>windowOnLoad(function(){fireOnChange('" + id
                + "', '1')})</script>";
          }
        }
        result.append(">");
        result.append(StringUtils.escapeHtml(toString(getSubTypeValueStr(dataObj, optionText), "")));
        result.append("</option>\n");
      }
    }

    result.append("</select>");

    result.append(SELECT_END_DSPAN);
    if (isLeftLabelStyle(attributes)) { // process unit info only on
      // left mode
      try {
        // The placeholder for a non-required select is written for every customer company name
        // other than the one compared here.
        if (!StartUpConfig.getCustomerCompanyName().equals("tn")) {
          if (null != attributes.get("notNull")
              && attributes.get("notNull").toString().equalsIgnoreCase("true")
              && isShowStarWhenNotNull(attributes))
            result.append("&nbsp;<font class=\"").append(STAR_COLOR_CLASS).append("\">*</font>");
          else
            result.append("<font>&nbsp;</font> ");
        }
      }
      catch (Exception ex) {
        logger.error(ex);
      }

      try {
        // For the customer company name compared here, only the star is written and no
        // placeholder.
        if (StartUpConfig.getCustomerCompanyName().equals("tn")) {
          if (null != attributes.get("notNull")
              && attributes.get("notNull").toString().equalsIgnoreCase("true")
              && isShowStarWhenNotNull(attributes))
            result.append("&nbsp;<font class=\"").append(STAR_COLOR_CLASS).append("\">*</font>");
        }
      }
      catch (Exception ex) {
        logger.error(ex);
      }
    }
    // The onload script, if any, goes after the star.
    result.append(scriptOnLoad);
    return result.toString();
  }

  /**
   * Renders a credit card expiry as two 2-character inputs, name_MONTH and name_YEAR, plus a
   * hidden input named name marked with trans CreditCardExpiryDate. The size attribute must be
   * present, and nullMsg too whenever notNull is present, since both are read with toString
   * without a null check.
   */
  public static String getMonthAndYear(Map attributes) throws JspException {
    StringBuffer result = new StringBuffer();
    String century = (String) attributes.get("century");

    result.append("<input type=\"text\"");

    if (attributes.get("name") != null) {
      result.append(" name=\"").append((String) attributes.get("name")).append("_MONTH\"");
    }

    if (attributes.get("mmValue") != null) {
      result.append(" value=\"").append(attributes.get("mmValue").toString()).append("\"");
    }

    if (attributes.get("readOnly") != null) {
      result.append(" readOnly=\"").append(attributes.get("readOnly").toString()).append(
          "\"");
    }

    if ("disabled".equalsIgnoreCase((String) attributes.get("imeMode"))) {
      result.append(" style=\"ime-mode:disabled;\"");
    }

    if (attributes.get("disabled") != null) {
      result.append(" disabled=\"").append(attributes.get("disabled").toString()).append(
          "\"");
    }

    if (attributes.get("tabIndex") != null) {
      result.append(" tabIndex=\"").append(attributes.get("tabIndex").toString()).append("\"");
    }

    result.append(" maxLength=2 size=\"").append(attributes.get("size").toString()).append("\" ");
    result.append("class=\"").append(attributes.get("class")).append("\"");

    if (attributes.get("notNull") != null) {
      result.append(" notNull=\"").append(attributes.get("notNull").toString()).append("\"");
      result.append(" nullMsg=\"").append(attributes.get("nullMsg").toString()).append("\" ");
    }

    // The month onblur runs only when validateExpiryMonth passes; with both fields filled it
    // builds the hidden value from dateFormat by replacing mm and yy with the field texts, then
    // checks it against minValue as a date.
    result.append(" errorMonthMsg=\"").append(attributes.get("errorMonthMsg"));
    result.append("\" onblur=\"if(").append(CHECK_EXPIRY_MONTH);
    result.append(") { if(this.value!=''&&");
    result.append((String) attributes.get("name")).append("_YEAR");
    result.append(".value!='') {");

    result.append((String) attributes.get("name"));
    result.append(".value='").append((String) attributes.get("dateFormat")).append(
        "'.replace('mm',");
    result.append((String) attributes.get("name")).append("_MONTH");
    result.append(".value).replace('yy',");
    result.append((String) attributes.get("name")).append("_YEAR");
    result.append(".value);if(!checkMinValue(");
    result.append((String) attributes.get("name")).append(".value");
    result.append(",'").append((String) attributes.get("minValue"));
    // A value below the minimum is rejected: focus returns to the field, the hidden value is
    // cleared and minMsg is shown.
    result.append("','date')){this.focus();");
    result.append((String) attributes.get("name")).append(".value");
    result.append("='';alert('").append((String) attributes.get("minMsg"));
    // If either field is empty the hidden value is cleared, so a half-filled expiry never leaves a
    // stale value.
    result.append("');}}else{ ");
    result.append((String) attributes.get("name"));
    result.append(".value=''");
    result.append(" }}\"");

    // Two typed month characters hand focus to the year field.
    result.append(" onkeyup=\"if(value.length==2) ");
    result.append((String) attributes.get("name"));
    result.append("_YEAR.focus();\"");
    result.append(" >mm ");

    result.append("<input type=\"text\"");

    if (attributes.get("name") != null) {
      result.append(" name=\"").append((String) attributes.get("name")).append("_YEAR\"");
    }

    if (attributes.get("yyValue") != null) {
      result.append(" value=\"").append(attributes.get("yyValue").toString()).append("\"");
    }

    if (attributes.get("readOnly") != null) {
      result.append(" readOnly=\"").append(attributes.get("readOnly").toString()).append(
          "\"");
    }

    if ("disabled".equalsIgnoreCase((String) attributes.get("imeMode"))) {
      result.append(" style=\"ime-mode:disabled;\" ");
    }

    if (attributes.get("disabled") != null) {
      result.append(" disabled=\"").append(attributes.get("disabled").toString()).append(
          "\"");
    }

    result.append(" maxLength=2 size=\"").append(attributes.get("size").toString()).append("\" ");
    result.append("class=\"").append(attributes.get("class")).append("\"");

    if (attributes.get("notNull") != null) {
      result.append(" notNull=\"").append(attributes.get("notNull").toString()).append("\"");
      result.append(" nullMsg=\"").append(attributes.get("nullMsg").toString()).append("\" ");
    }

    // The year field repeats the month field's build and minimum check, using validateExpiryYear
    // as its gate.
    result.append(" errorYearMsg=\"").append(attributes.get("errorYearMsg"));
    result.append("\" onblur=\"if(").append(CHECK_EXPIRY_YEAR);
    result.append(") { if(this.value!=''&&");
    result.append((String) attributes.get("name")).append("_MONTH");
    result.append(".value!='') {");
    result.append((String) attributes.get("name")).append(".value='").append(
        (String) attributes.get("dateFormat")).append("'.replace('mm',");
    result.append((String) attributes.get("name")).append("_MONTH");
    result.append(".value).replace('yy',");
    result.append((String) attributes.get("name")).append("_YEAR");
    result.append(".value);if(!checkMinValue(");
    result.append((String) attributes.get("name")).append(".value");
    result.append(",'").append((String) attributes.get("minValue"));
    result.append("','date')){this.focus();");
    result.append((String) attributes.get("name")).append(".value");
    result.append("='';alert('").append((String) attributes.get("minMsg"));
    result.append("');}}else{").append((String) attributes.get("name"));
    result.append(".value=''").append("}}\"");

    // Backspace in an empty year field returns focus to the month field.
    result.append(" onkeyup=\"if(value.length==0&&event.keyCode==8) {");
    String monthName = (String) attributes.get("name") + "_MONTH";
    result.append(monthName).append(".focus();").append(monthName).append(".value=").append(
        monthName).append(".value;}\"" + " >yy ");

    // The hidden input holds the combined value that the blur scripts update.
    result.append("<input type=\"hidden\" trans=\"CreditCardExpiryDate\"");
    if (attributes.get("name") != null) {
      result.append(" name=\"").append((String) attributes.get("name")).append("\"");
    }
    if (attributes.get("value") != null) {
      result.append(" value=\"").append(attributes.get("value").toString()).append("\"");
    }
    result.append(" >");
    // add star before literal
    if (isLeftLabelStyle(attributes)) {
      try {
        if (null != attributes.get("notNull")
            && attributes.get("notNull").toString().equalsIgnoreCase("true")
            && isShowStarWhenNotNull(attributes))
          result.append("&nbsp;<font class=\"").append(STAR_COLOR_CLASS).append("\">*</font>");
      }
      catch (Exception ex) {
        logger.error(ex);
      }
    }
    return result.toString();

  }

  /**
   * Layout test shared by every renderer: without a TagConfig the layout counts as left.
   */
  public static boolean isLeftLabelStyle(Map attributes) {
    TagConfig tagCfg = (TagConfig) attributes.get(KEY_TAG_CFG);
    if (tagCfg == null) {
      return true;
    }
    return tagCfg.isLayoutLeft();
  }

  public static String getIncludeJS(String file) {
    return "<script language=\"javascript\" src=\"" + file + "\"></script>";
  }

  /**
   * Resolves a template against obj. A whole-template property such as "$amount$" returns the
   * property value itself with its own type; any other template returns a String with each $path$
   * replaced. With a null obj the template text is returned as it is. Exceptions are wrapped in
   * JspException.
   */
  public static Object getSubTypeValueStr(Object obj, String value) throws JspException {
    StringBuffer results = new StringBuffer("");
    String typeValueStr = value;
    String arg = "";
    try {
      if (obj == null) {
        results.append(getSubTabCellValue(obj, typeValueStr));
      }
      else if (!StringUtils.isNullOrEmpty(typeValueStr)) {
        if (isParam(value)) {
          // The delimiters are stripped and the inner path is looked up, e.g. "$customer.name$"
          // reads customer then name.
          return getSubTabCellValue(obj, value.substring(1, value.length() - 1));
        }
        else {
          // replace each $property$ with the property value of obj
          while (typeValueStr.length() > 0) {
            // Text before a $ is copied and the next $ closes a property path. A $ with no partner
            // is dropped and the rest kept as text, e.g. "a$b" gives "ab".
            int tt = typeValueStr.indexOf("$");
            if (tt != -1) {
              results.append(typeValueStr.substring(0, tt));
              typeValueStr = typeValueStr.substring(tt + 1);
              tt = typeValueStr.indexOf("$");
              if (tt != -1) {
                arg = typeValueStr.substring(0, tt);
                typeValueStr = typeValueStr.substring(tt + 1);
                results.append(getSubTabCellValue(obj, arg));
              }
            }
            else {
              results.append(typeValueStr);
              typeValueStr = "";
            }
          }
        }
      }
    }
    catch (Exception ex) {
      throw new JspException(ex);
    }
    return results.toString();
  }

  /**
   * Same template parsing as getSubTypeValueStr, but each resolved value passes through
   * getValueDepFormat with dataType and format, so even a whole-template property comes back as
   * text. With a null obj the template text itself is formatted.
   */
  public static Object getSubTypeValueStrHandleFormat(Object obj, String value, String dataType,
      String format) throws JspException {
    StringBuffer results = new StringBuffer("");
    String typeValueStr = value;
    String arg = "";
    try {
      if (obj == null) {
        results.append(getValueDepFormat(getSubTabCellValue(obj, typeValueStr), dataType, format));
      }
      else if (!StringUtils.isNullOrEmpty(typeValueStr)) {
        if (isParam(value)) {
          return getValueDepFormat(getSubTabCellValue(obj, value.substring(1, value.length() - 1)),
              dataType, format);
        }
        else {
          while (typeValueStr.length() > 0) {
            int tt = typeValueStr.indexOf("$");
            if (tt != -1) {
              results.append(typeValueStr.substring(0, tt));
              typeValueStr = typeValueStr.substring(tt + 1);
              tt = typeValueStr.indexOf("$");
              if (tt != -1) {
                arg = typeValueStr.substring(0, tt);
                typeValueStr = typeValueStr.substring(tt + 1);
                results.append(getValueDepFormat(getSubTabCellValue(obj, arg), dataType, format));
              }
            }
            else {
              results.append(typeValueStr);
              typeValueStr = "";
            }
          }
        }
      }

    }
    catch (Exception ex) {
      throw new JspException(ex);
    }
    return results.toString();
  }

  /**
   * Resolves a $ template attribute against the value object of the tag's direct parent.
   * Non-String values, strings without $ and tags whose immediate parent is not a
   * ValueObjectContainer get the value back unchanged; only the direct parent is checked, unlike
   * isTableItem which walks every ancestor.
   */
  public static Object processDynaAttribute(Tag tag, Object attriValue) throws JspException {
    // only string can be handled
    if (!(attriValue instanceof String)) {
      return attriValue;
    }

    String stringValue = ((String) attriValue);
    if (stringValue.indexOf(SPLIT_STR) == -1) {
      return attriValue;
    }

    Tag pTag = tag.getParent();
    if (pTag != null && (pTag instanceof ValueObjectContainer)) {
      return getSubTypeValueStr(((ValueObjectContainer) pTag).getValueObject(), (String) attriValue);
    }

    return attriValue;
  }

  /**
   * Formats a value as text according to dataType: currency, date, or anything else formatted by
   * the value's own type. A null value gives an empty string, a type that no branch handles for
   * currency or date also gives an empty string, and formatting errors are wrapped in
   * JspException.
   */
  public static String getValueDepFormat(Object object, String dataType, String format)
      throws JspException {
    String results = "";
    if (object == null) {
      return results;
    }
    try {
      if ("currency".equalsIgnoreCase(dataType)) {
        // With a format the currency is formatted by that pattern, otherwise by CurrencyFormat's
        // default; String input is parsed through CurrencyUtils first.
        if (!StringUtils.isNullOrEmpty(format)) {
          if (object instanceof Float) {
            results = CurrencyFormat.format((Float) object, format);
          }
          if (object instanceof Double) {
            results = CurrencyFormat.format((Double) object, format);
          }
          if (object instanceof BigDecimal) {
            results = CurrencyFormat.format(((BigDecimal) object), format);
          }
          if (object instanceof String) {

            results = CurrencyFormat.format(CurrencyUtils.parse((String) object), format);
          }
        }
        else {

          if (object instanceof Float) {
            results = CurrencyFormat.format((Float) object);
          }
          if (object instanceof Double) {
            results = CurrencyFormat.format((Double) object);
          }
          if (object instanceof BigDecimal) {
            results = CurrencyFormat.format(((BigDecimal) object));
          }
          if (object instanceof String) {
            results = CurrencyFormat.format(CurrencyUtils.parse((String) object));
          }
        }
      }
      else if ("date".equalsIgnoreCase(dataType))
      {
        // Date input is formatted directly and String input is parsed with DateFormat.toDate
        // first; the format is passed on as given, even when empty.
        Calendar calendar = Calendar.getInstance();

        if (object instanceof Date) {

          results = DateFormat.format((Date) object, format);
          calendar.setTime((Date) object);
        }
        else if (object instanceof String) {
          Date curDate = DateFormat.toDate((String) object);
          calendar.setTime(curDate);
          results = DateFormat.format(curDate, format);
        }
      }
      else {
        // For any other dataType, including null, the value's type decides: dates, whole numbers
        // widened to long, Float and Double widened to double, BigDecimal kept as is, Boolean as
        // true or false text, and anything else through toString.
        if (object instanceof Date) {

          Calendar calendar = Calendar.getInstance();
          calendar.setTime((Date) object);
          if (!StringUtils.isNullOrEmpty(format)) {
            results = DateFormat.format((Date) object, format);
          }
          else {
            results = DateFormat.format((Date) object);
          }

        }
        else if ((object instanceof Byte) || (object instanceof Short)
            || (object instanceof Integer) || (object instanceof Long)) {
          if (!StringUtils.isNullOrEmpty(format)) {
            if (object instanceof Byte) {
              results = NumberFormat.format(((Byte) object).longValue(), format);
            }
            if (object instanceof Short) {
              results = NumberFormat.format(((Short) object).longValue(), format);
            }
            if (object instanceof Integer) {
              results = NumberFormat.format(((Integer) object).longValue(), format);
            }
            if (object instanceof Long) {
              results = NumberFormat.format(((Long) object).longValue(), format);
            }
          }
          else {
            if (object instanceof Byte) {
              results = NumberFormat.format(((Byte) object).longValue());
            }
            if (object instanceof Short) {
              results = NumberFormat.format(((Short) object).longValue());
            }
            if (object instanceof Integer) {
              results = NumberFormat.format(((Integer) object).longValue());
            }
            if (object instanceof Long) {
              results = NumberFormat.format(((Long) object).longValue());
            }
          }
        }
        else if ((object instanceof Float) || (object instanceof Double)
            || (object instanceof BigDecimal)) {
          if (!StringUtils.isNullOrEmpty(format)) {
            if (object instanceof Float) {
              results = NumberFormat.format(((Float) object).doubleValue(), format);
            }
            if (object instanceof Double) {
              results = NumberFormat.format(((Double) object).doubleValue(), format);
            }
            if (object instanceof BigDecimal) {
              results = NumberFormat.format(((BigDecimal) object), format);
            }
          }
          else {
            if (object instanceof Float) {
              results = NumberFormat.format(((Float) object).doubleValue());
            }
            if (object instanceof Double) {
              results = NumberFormat.format(((Double) object).doubleValue());
            }
            if (object instanceof BigDecimal) {
              results = NumberFormat.format(((BigDecimal) object));
            }
          }
        }
        else if (object instanceof Boolean) {
          results = String.valueOf(((Boolean) object).booleanValue());
        }
        else {
          results = object.toString();
        }

      }
    }
    catch (Exception ex) {
      throw new JspException(ex);
    }

    return results;
  }

  /**
   * Looks up a property path on object. A null object returns the path text itself, which is how
   * the template methods return literal text; an empty path returns an empty string.
   */
  public static Object getSubTabCellValue(Object object, String value) throws JspException {
    Object results = null;

    try {
      if (object == null) {
        results = value;
      }
      else {
        if (StringUtils.isNullOrEmpty(value)) {
          results = "";
        }
        else {
          results = getPropertyHandleNull(object, value);
        }
      }
    }
    catch (Exception ex) {
      throw new JspException(ex);
    }

    return results;
  }

  /**
   * Walks a dotted path one property at a time through BeanUtils, e.g. "policy.holder.name" takes
   * three lookups; a null at any step returns null instead of failing on the next lookup.
   */
  private static Object getPropertyHandleNull(Object object, String value) throws Exception {
    String[] values = null;

    if (value.indexOf(".") > -1) {
      values = value.split("\\.");
    }
    else {
      values = new String[] { value };
    }

    // walk a nested property path, stopping at the first null
    Object obj = object;
    for (String v : values) {
      obj = BeanUtils.getProperty(obj, v);
      if (obj == null) {
        return null;
      }
    }
    return obj;
  }

  /**
   * True only when the text starts with $ and its second $ is the last character. Examples:
   * "$code$" is true; "$a$-$b$" is false because the second $ sits at index 2 of 7; "x$a$" and
   * "$a" are false. The argument must not be null.
   */
  public static boolean isParam(String param) {
    int firstIndex = param.indexOf(SPLIT_STR);
    int lastIndex = 0;

    if (firstIndex == 0) {
      lastIndex = param.indexOf(SPLIT_STR, 1);
      if (lastIndex + 1 == param.length()) {
        return true;
      }

      return false;
    }
    return false;
  }

  /**
   * Accepts "true" or "Y" in any case; anything else, or a value StringUtils.isNull reports as
   * null, is false.
   */
  public static boolean toBoolean(String s) {
    if (StringUtils.isNull(s)) {
      return false;
    }

    return ("true".equalsIgnoreCase(s) || "Y".equalsIgnoreCase(s));
  }

  /**
   * Wraps the given html with its label.
   *
   * @param html the rendered input
   * @param labelId the string resource id of the label
   * @param attributes the tag attributes
   * @return String
   */
  public static String appendLabel(String html, String labelId, Map attributes) {
    // Without a TagConfig no label element is produced and the label tag name defaults to span.
    boolean useTagLabel = false;
    String labelTagName = LEFT_LABEL_TAG_NAME;
    TagConfig tagCfg = (TagConfig) attributes.get(KEY_TAG_CFG);
    if (tagCfg != null) {
      useTagLabel = tagCfg.isUseTagLabel();
      labelTagName = tagCfg.getLabelTagName();
    }

    String output = html;
    // An empty label id returns the html unchanged before any resource lookup.
    if (StringUtils.isNullOrEmpty(labelId)) {
      return html;
    }

    String label = getHighlightStrRes(labelId, tagCfg);

    String extInfo = "";

    // In top layout the unit suffixes and the star go into the label, mirroring what getInput
    // appends after the input in left layout. Here the percent and thousand signs are wrapped in
    // parentheses, and a unit attribute is also shown.
    if (!isLeftLabelStyle(attributes) && attributes != null) {
      if (attributes.get("showFormat") != null
          && toBoolean(attributes.get("showFormat").toString())) {
        if (attributes.get("format") != null) {
          extInfo += ("<font class=\"" + DATA_UNIT_CLASS + "\">&nbsp;&nbsp;"
              + attributes.get("format").toString().toLowerCase() + "</font> ");
        }
        else {
          extInfo += ("<font class=\"" + DATA_UNIT_CLASS + "\">&nbsp;&nbsp;"
              + DateFormat.getDateDefaultFormat().toLowerCase() + "</font> ");
        }
      }
      if (Env.SHOW_CURRENCY_SIGN && !StringUtils.isNullOrEmpty((String) attributes.get("moneyId"))) {
        String sMoneyId = (String) attributes.get("moneyId");
        Long lMoneyId = new Long(sMoneyId);
        String sMoneyCode = VTMoneyDS.getMoneyCode(lMoneyId);
        extInfo += ("<font class=\"" + DATA_UNIT_CLASS + "\">(" + sMoneyCode + ")</font>");
      }
      if (!Env.NOT_SHOW_PERCENT_SIGN
          && !StringUtils.isNullOrEmpty((String) attributes.get("percentSign"))) {
        String percentSign = (String) attributes.get("percentSign");
        extInfo += ("&nbsp;<font class=\"" + DATA_UNIT_CLASS + "\" >(" + percentSign
            + ")</font>");
      }
      if (!Env.NOT_SHOW_THOUSAND_SIGN
          && !StringUtils.isNullOrEmpty((String) attributes.get("thousandSign"))) {
        String thousandSign = (String) attributes.get("thousandSign");
        extInfo += ("&nbsp;<font class=\"" + DATA_UNIT_CLASS + "\" >(" + thousandSign
            + ")</font>");
      }
      if (!StringUtils.isNullOrEmpty((String) attributes.get("unit"))) {
        String percentSign = (String) attributes.get("unit");
        extInfo += ("&nbsp;<font class=\"" + DATA_UNIT_CLASS + "\" >(" + percentSign
            + ")</font>");
      }
      if (attributes.get("notNull") != null
          && attributes.get("notNull").toString().equalsIgnoreCase("true")
          && isShowStarWhenNotNull(attributes))
        extInfo += ("<font class=\"" + STAR_COLOR_CLASS + "\">*</font>");
    }

    // "LabelOnClick" attribute: script run when the label is clicked.
    String lableOnClick = (String) attributes.get("LabelOnClick");
    // The literal text "null" counts as no LabelOnClick; this onclick is only added in the generic
    // label branch.
    if (StringUtils.isNullOrEmpty(lableOnClick) || lableOnClick.equalsIgnoreCase("null")) {
      lableOnClick = "";
    }
    else {
      lableOnClick = " onclick=\"" + lableOnClick + "\" ";
    }

    // Without useTagLabel the label and extras built above are not used and the html comes back as
    // passed in.
    if (useTagLabel) {
      String type = (String) attributes.get("type");
      // Hidden inputs never get a label.
      if (type != null && ("hidden".equalsIgnoreCase(type))) {
        // do nothing
        return output;
      }

      // make the checkbox label display at left and right
      if (type != null
          && ((("checkbox".equalsIgnoreCase(type) && !Env.CHECKBOX_LAYOUT_TOP)) || ("radio"
              .equalsIgnoreCase(type)))) {
        if (isLeftLabelStyle(attributes)) {
        	// Add extInfo to label
	        output = new StringBuilder(
					"<span class=\"label\"><label for=\"")
					.append(attributes.get("id"))
					.append("\">")
					.append(label).append(extInfo).append("</label>").append("</span>").append(
							"<span class=\"input\">").append(html).append(
        				"</span>")
        				.toString();
        } else {
        // Add extInfo to the label placed after the input
        	output = new StringBuilder(
                  "<span class=\"label\"></span><span class=\"input\">")
          .append(html).append("<label for=\"").append(attributes.get("id")).append("\">")
          .append(label).append(extInfo).append("</label>").append("</span>").toString();
        }
      }
      else {
        // Any other type: one labelTagName element with class label wraps the label, and a second
        // one holds the html, e.g. <span class="label"><label for="id">Name</label></span><span
        // class="input">...</span>.
        output = new StringBuilder().append("<").append(labelTagName).append(" class=\"label\">")
            .append("<label for=\"").append(attributes.get("id")).append("\" ").append(lableOnClick).append(">")
            .append(label).append(extInfo).append("</label>")
            .append("</").append(labelTagName).append(">")
            .append("<").append(labelTagName).toString();

        // add class blank to the empty tag
        if (StringUtils.isNullOrEmpty(html)) {
          // An empty html gets class "input blank" so the empty container can be styled apart.
          output += " class=\"input blank\">" + html + "</" + labelTagName + ">";
        }
        else {
          output += " class=\"input\">" + html + "</" + labelTagName + ">";
        }
      }

    }

    return output;

  }

  /**
   * Looks up the label text in the TagConfig language, or the default language without a config,
   * and replaces single and double quotes with entities. With highlighting on, the text is wrapped
   * in a span carrying the message id.
   */
  private static String getHighlightStrRes(String labelId, TagConfig tagCfg) {
    String langId = Env.DEFAULT_LANGUAGE_ID;
    boolean needHighlight = false;
    if (tagCfg != null) {
      langId = tagCfg.getLangId();
      needHighlight = tagCfg.isHighlightLabel();
    }
    String sResult = StringResource.getStringData(labelId, langId);
    sResult = org.apache.commons.lang.StringUtils.replace(sResult, "'", "&#39");
    sResult = org.apache.commons.lang.StringUtils.replace(sResult, "\"", "&quot;");
    String output = null;
    if (needHighlight) {
      output = "<span  status = useI18nTag msgid=" + labelId;
      output = output + " >" + sResult + SPAN_FOR_HIGHLIGHT_END;
    }
    else {
      output = sResult;
    }
    return output;
  }

  /**
   * Renders a from/to pair of date inputs with calendar pickers, separated by the localised
   * MSG_DATE_TO text. It reuses one attribute map for both parts, rewriting value, originalValue,
   * name, originalName, id and _position before each getInput and getPopupDateInput call, so those
   * keys hold the to-date's data afterwards.
   */
  public static String getDateFromToInput(Map attributes) {
    String langId = Env.DEFAULT_LANGUAGE_ID;
    TagConfig tagCfg = (TagConfig) attributes.get(KEY_TAG_CFG);
    if (tagCfg != null) {
      langId = tagCfg.getLangId();
    }

    // _position makes getPopupDateInput declare the shared focus-tracking script variables for the
    // range.
    attributes.put("_position", "part1");
    if (Env.isBuddhist) {
      if (attributes.get("onblur") != null) {
        // processDate runs before any caller onblur; it is added once and the same onblur serves
        // both parts.
        attributes.put("onblur", "processDate();" + attributes.get("onblur"));
      }
      else {
        attributes.put("onblur", "processDate();");
      }
    }

    Object value = attributes.get("fromDateValue");
    if (Env.isBuddhist) {
      // An empty from-date clears both value and originalValue in Buddhist mode.
      if (value == null || StringUtils.isEmpty(value.toString())) {
        attributes.put("value", "");
        attributes.put("originalValue", "");
      }
      else {
        try {
          // A Date is first turned into text with the format so both input types follow the same
          // parse path.
          if (value instanceof Date) {
            String dFormat = (String) attributes.get("format");
            value = !StringUtils.isNullOrEmpty(dFormat) ? DateFormat.format((Date) value, dFormat)
                : DateFormat.format((Date) value);
          }
          if (value instanceof String) {

            String format = (String) attributes.get("format");
            Date dateValue = null;
            Date BHdateValue = null;
            if (!StringUtils.isNullOrEmpty(format)) {
              dateValue = DateUtils.toDate((String) value, format);
            }
            else {
              dateValue = DateFormat.toDate((String) value);
            }
            // The visible value shows the year plus 543 while originalValue keeps the Gregorian
            // text for the hidden input that getInput adds when trans is date.
            BHdateValue = DateUtils.addYear(dateValue, 543);
            // If no shifted date is produced, value and originalValue are left as they were in the
            // map.
            if (BHdateValue != null) {
              String BHformatValue = null;
              if (!StringUtils.isNullOrEmpty(format)) {
                BHformatValue = DateFormat.format(BHdateValue, format);
              }
              else {
                BHformatValue = DateFormat.format(BHdateValue);
              }
              attributes.put("value", BHformatValue);
              attributes.put("originalValue", value);
            }
          }
        }
        catch (Exception e) {
          // Conversion errors are printed and swallowed, leaving the map's value as before.
          e.printStackTrace();
        }
      }
    }
    else {
      if (value != null) {
        // Outside Buddhist mode the value is used as given, Date or String, and getInput writes
        // its text form.
        attributes.put("value", value);
      }
      else {
        attributes.put("value", "");
      }
    }

    String name = (String) attributes.get("fromDateName");
    if (Env.isBuddhist) {
      if (!StringUtils.isNullOrEmpty(name)) {
        attributes.put("originalName", name);
        // In Buddhist mode the visible input is renamed with a _text suffix and the real name
        // moves to originalName, so the hidden Gregorian copy is submitted under the real name.
        attributes.put("name", name + "_text");
      }
      else {
        attributes.put("originalName", "");
        attributes.put("name", "");
      }
    }
    else {
      if (!StringUtils.isNullOrEmpty(name)) {
        attributes.put("name", name);
      }
      else {
        attributes.put("name", "");
      }
    }
    // Each part gets a fresh id, replacing any caller id, so each picker binds to its own input.
    attributes.put("id", getNextUID());

    String fromToName = name + "_" + attributes.get("toDateName");
    // Both inputs share this onfocus, which records the pair name fromDateName_toDateName in the
    // page variable dateFromToFocus declared by the first picker's script.
    attributes.put("onfocus",
        "if(dateFromToFocus == '" + fromToName + "') datefromtonofocus = true; " + "else dateFromToFocus ='"+fromToName+"';");

    String outHtml = getInput(attributes);
    outHtml += getPopupDateInput(attributes, false);
    outHtml += StringResource.getStringData(MSG_DATE_TO, langId);
    outHtml += "&nbsp;";

    // Second part: the same conversion and naming rules applied to toDateValue and toDateName.
    attributes.put("_position", "part2");
    value = attributes.get("toDateValue");
    if (Env.isBuddhist) {
      if (value == null || StringUtils.isEmpty(value.toString())) {
        attributes.put("value", "");
        attributes.put("originalValue", "");
      }
      else {
        try {
          if (value instanceof Date) {
            String dFormat = (String) attributes.get("format");
            value = !StringUtils.isNullOrEmpty(dFormat) ? DateFormat.format((Date) value, dFormat)
                : DateFormat.format((Date) value);
          }
          if (value instanceof String) {
            String format = (String) attributes.get("format");
            Date dateValue = null;
            Date BHdateValue = null;
            if (!StringUtils.isNullOrEmpty(format)) {
              dateValue = DateUtils.toDate((String) value, format);
            }
            else {
              dateValue = DateFormat.toDate((String) value);
            }
            BHdateValue = DateUtils.addYear(dateValue, 543);
            if (BHdateValue != null) {
              String BHformatValue = null;
              if (!StringUtils.isNullOrEmpty(format)) {
                BHformatValue = DateFormat.format(BHdateValue, format);
              }
              else {
                BHformatValue = DateFormat.format(BHdateValue);
              }
              attributes.put("value", BHformatValue);
              attributes.put("originalValue", value);

            }
          }
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    else {
      if (value != null) {
        attributes.put("value", value);
      }
      else {
        attributes.put("value", "");
      }
    }

    name = (String) attributes.get("toDateName");
    if (Env.isBuddhist) {
      if (!StringUtils.isNullOrEmpty(name)) {
        attributes.put("originalName", name);
        attributes.put("name", name + "_text");
      }
      else {
        attributes.put("originalName", "");
        attributes.put("name", "");
      }
    }
    else {
      if (!StringUtils.isNullOrEmpty(name)) {
        attributes.put("name", name);
      }
      else {
        attributes.put("name", "");
      }
    }

    attributes.put("id", getNextUID());

    outHtml += getInput(attributes);
    outHtml += getPopupDateInput(attributes, false);

    return outHtml;
  }

  /**
   * Read-only counterpart of getDateFromToInput: both values go through getOutput with the
   * MSG_DATE_TO text between them. In Buddhist mode each value is parsed if it is a String, or
   * used directly if it is a Date, then shifted by 543 years and reformatted.
   */
  public static String getDateFromToOutput(Map attributes) {
    String langId = Env.DEFAULT_LANGUAGE_ID;
    TagConfig tagCfg = (TagConfig) attributes.get(KEY_TAG_CFG);
    if (tagCfg != null) {
      langId = tagCfg.getLangId();
    }

    attributes.put("notOutputHiddenInput", "true");

    attributes.put("_position", "part1");

    Object value = attributes.get("fromDateValue");
    if (Env.isBuddhist) {
      if (value == null || StringUtils.isEmpty(value.toString())) {
        attributes.put("value", "");
      }
      else {
        Date dateValue = null;
        Date BHdateValue = null;
        try {
          String format = (String) attributes.get("format");
          if (value instanceof String) {
            if (!StringUtils.isNullOrEmpty(format)) {
              dateValue = DateUtils.toDate((String) value, format);
            }
            else {
              dateValue = DateFormat.toDate((String) value);
            }
          }
          if (value instanceof Date) {
            dateValue = (Date) value;
          }
          BHdateValue = DateUtils.addYear(dateValue, 543);

          if (BHdateValue != null) {
            String BHformatValue = null;
            if (!StringUtils.isNullOrEmpty(format)) {
              BHformatValue = DateFormat.format(BHdateValue, format);
            }
            else {
              BHformatValue = DateFormat.format(BHdateValue);
            }
            attributes.put("value", BHformatValue);
          }
        }
        catch (Exception e) {
          // Conversion errors are printed and swallowed, keeping whatever value the map held.
          e.printStackTrace();
        }
      }
    }
    else {
      if (value != null) {
        attributes.put("value", value);
      }
      else {
        attributes.put("value", "");
      }
    }

    String outHtml = getOutput(attributes);

    outHtml += "&nbsp;";
    String isTableItem = (String)attributes.get("isTableItem");
    String isLinkItem = (String)attributes.get("isLinkItem");
    // The separator text gets the same font wrapper that getOutput uses, under the same
    // conditions, so it lines up with the two values.
    if (Env.SHOW_FORMAT_WHEN_IO_OUT && !toBoolean(isTableItem) && !toBoolean(isLinkItem)) {
    	outHtml += "<font class=\"textfiled_ro textfield_null ro font_line\"";
    	outHtml += " style=\"border:0px;background:transparent;height:0px;vertical-align:top;padding:0px;\">";
    }
    outHtml += StringResource.getStringData(MSG_DATE_TO, langId);
    if (Env.SHOW_FORMAT_WHEN_IO_OUT && !toBoolean(isTableItem) && !toBoolean(isLinkItem)) {
    	outHtml += "</font>";
    }
    outHtml += "&nbsp;";

    attributes.put("_position", "part2");

    value = attributes.get("toDateValue");
    if (Env.isBuddhist) {
      if (value == null || StringUtils.isEmpty(value.toString())) {
        attributes.put("value", "");
      }
      else {
        Date dateValue = null;
        Date BHdateValue = null;
        try {
          String format = (String) attributes.get("format");
          if (value instanceof String) {
            if (!StringUtils.isNullOrEmpty(format)) {
              dateValue = DateUtils.toDate((String) value, format);
            }
            else {
              dateValue = DateFormat.toDate((String) value);
            }
          }
          if (value instanceof Date) {
            dateValue = (Date) value;
          }
          BHdateValue = DateUtils.addYear(dateValue, 543);
          if (BHdateValue != null) {
            String BHformatValue = null;
            if (!StringUtils.isNullOrEmpty(format)) {
              BHformatValue = DateFormat.format(BHdateValue, format);
            }
            else {
              BHformatValue = DateFormat.format(BHdateValue);
            }
            attributes.put("value", BHformatValue);
          }
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    else {
      if (value != null) {
        attributes.put("value", value);
      }
      else {
        attributes.put("value", "");
      }
    }

    outHtml += getOutput(attributes);
    return outHtml;
  }

  /**
   * Always assigns a new id, replacing any caller id, then renders the input followed by a picker
   * that shows time.
   */
  public static String getDateTimeInput(Map attributes) {
    String id = getNextUID();
    attributes.put("id", id);
    StringBuffer outHtml = new StringBuffer();
    outHtml.append(getInput(attributes));
    outHtml.append(getPopupDateInput(attributes, true));
    return outHtml.toString();
  }

  /**
   * Renders a calendar trigger button named after the input id plus the Calendar.setup script that
   * ties it to that input. It returns null when the map has no id; every caller here sets an id
   * first.
   */
  public static String getPopupDateInput(Map attributes, boolean showTime) {
    String inputId = (String) attributes.get("id");
    if (inputId == null || inputId.equals("")) {
      return null;
    }
    StringBuffer outHtml = new StringBuffer();
    outHtml.append("<button class=\"btn_calendar\" type=\"reset\" id=\"");
    outHtml.append(inputId + "_trigger\" ");
    String readonly = (String) attributes.get("readOnly");
    String inputMode = (String) attributes.get("inputMode");
    // A read-only input gets a disabled trigger unless inputMode is select; disabled "true"
    // disables the trigger too.
    if ((!"select".equals(inputMode)) && (readonly != null) && readonly.equalsIgnoreCase("true")) {
      outHtml.append("disabled = \"true\" \n ");
    }
    String disabled = (String) attributes.get("disabled");
    if (disabled!= null&&disabled.equalsIgnoreCase("true")) {
      outHtml.append("disabled = \"true\" \n");
     }
    outHtml.append("></button>\n");
    outHtml.append("<script type=\"text/javascript\">\n");
    outHtml.append("Calendar.setup( \n{\n");
    outHtml.append("inputField     :    \"");
    outHtml.append(attributes.get("id") + "\",\n");

    String format = (String) attributes.get("ifFormat");
    String defaultFormat = null;
    // Without ifFormat, the default date-time or date pattern, depending on showTime, is turned
    // into the calendar's pattern syntax by CalendarUtils.getPattern.
    if (format == null || format.equals("")) {
      if (showTime) {
        defaultFormat = CalendarUtils.getPattern(DateFormat.getFullDateDefaultFormat());
      }
      else {
        defaultFormat = CalendarUtils.getPattern(DateFormat.getDateDefaultFormat());
      }
      outHtml.append("ifFormat       :    \"");
      outHtml.append(defaultFormat + "\",\n");
    }
    else {
      outHtml.append("ifFormat       :    \"");
      outHtml.append(format + "\",\n");
    }

    // Buddhist mode adds a dateType entry to the calendar setup.
    if (Env.isBuddhist) {
      outHtml.append("dateType       :    \"");
      outHtml.append("jalali\",\n");
    }

    // showFormat is passed as the text daFormat here, while getInput reads the same attribute as a
    // boolean.
    String daFormat = (String) attributes.get("showFormat");
    if (daFormat != null && !daFormat.equals("")) {
      outHtml.append("daFormat       :    \"");
      outHtml.append(daFormat + "\",\n");
    }

    outHtml.append("showsTime      :    ");
    outHtml.append(showTime + ",\n");

    // timeReadOnly becomes disableTime, false when absent.
    String disableTime = (String) attributes.get("timeReadOnly");
    outHtml.append("disableTime : ");
    outHtml.append(StringUtils.toBoolean(disableTime) + ",\n");

    outHtml.append("button         :    \"");
    outHtml.append(inputId + "_trigger\",\n");
    outHtml.append("singleClick    :    true,\n");

    // Each input gets its own closePopupDate function named after its id so several pickers on one
    // page do not clash; function declarations are hoisted, so naming it before it is defined
    // works.
    outHtml.append("onClose       : closePopupDate" + inputId + "\n");
    outHtml.append("}\n);\n");

    // Date-range parts declare dateFromToFocus in the first part's script only and
    // datefromtonofocus in both, matching the onfocus scripts that getDateFromToInput sets.
    String position = (String) attributes.get("_position");
    if (position != null && !position.equals("")) {
      if (position.equals("part1")) {
        outHtml.append("var dateFromToFocus = null;\n");
      }
      outHtml.append("var datefromtonofocus = false;\n");
    }

    // On close the calendar is hidden and focus goes back to the input it filled.
    outHtml.append("function closePopupDate" + inputId + "(calendar){\n");
    outHtml.append("var target = document.getElementById(\"" + inputId + "\");\n");
    outHtml.append("calendar.hide();\n");
    outHtml.append("target.focus();\n");
    outHtml.append("}\n");

    outHtml.append("</script>");

    return outHtml.toString();

  }

  /**
   * 
   * This method can be called in doStartTag or doEndTag method and will check the tag is a table
   * data tag.
   * 
   */
  public static boolean isTableItem(Tag tag) {
    // Walks every ancestor, not just the direct parent, so a tag nested at any depth inside a
    // TableColumn counts.
    if (tag == null) {
      return false;
    }
    while ((tag = tag.getParent()) != null) {
      if (tag instanceof TableColumn) {
        return true;
      }
    }

    return false;
  }

  /**
   * 
   * This method can be called in doStartTag or doEndTag method and will return the enclosing
   * table column tag, or null if there is none.
   * 
   */
  public static TableColumn getParentTableItem(Tag tag) {
    // Returns the nearest enclosing TableColumn found by walking up through parents.
    if (tag == null) {
      return null;
    }
    while ((tag = tag.getParent()) != null) {
      if (tag instanceof TableColumn) {
        return (TableColumn) tag;
      }
    }

    return null;
  }

  /**
   * Null-safe toString: a null object gives defaultValue, as getSelect uses to turn missing option
   * values into empty strings.
   */
  public static String toString(Object o, String defaultValue) {
    if (o == null) {
      return defaultValue;
    }

    return o.toString();
  }
}
