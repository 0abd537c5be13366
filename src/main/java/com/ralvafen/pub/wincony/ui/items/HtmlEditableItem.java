/*
 * Renders a form editor item both as HTML markup and as a JSON configuration object for the
 * browser, choosing the widget by the item's display type id. getMetaData picks an HTML template
 * for the display type and splices the item's "_i_"-prefixed id into it after a label block.
 * toJSON gathers layout, format, default value, flags, events, validators, code table settings and
 * client-side dependency expressions into one JSON object. Code table items (HtmlCodeTableItem)
 * also get encrypted table settings and their code list, which is cached per table, where clause
 * and order. valueToText turns a stored value into display text using the same display type and
 * data type rules.
 */
package com.ralvafen.pub.wincony.ui.items;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.encrypt.CryptoWeb;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.util.context.DateContext;
import com.ralvafen.foundation.module.util.format.DateFormat;
import com.ralvafen.foundation.module.util.format.NumberFormat;
import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.pub.util.DateUtils;
import com.ralvafen.pub.util.format.CurrencyFormat;
import com.ralvafen.pub.wincony.core.ClientExpressionTranslator;
import com.ralvafen.pub.wincony.core.UICEnv;
import com.ralvafen.pub.wincony.core.databinding.customconverter.CustomDateConverterDSTFixed;
import com.ralvafen.pub.wincony.ui.CacheManager;
import com.ralvafen.pub.wincony.ui.CodeTableUtils;
import com.ralvafen.pub.wincony.ui.model.WcDataItem;
import com.ralvafen.pub.wincony.ui.model.WcEditableItem;
import com.ralvafen.pub.wincony.ui.model.WcFormGroup;
import com.ralvafen.pub.wincony.utils.CommonUtils;
import com.ralvafen.pub.dictionary.DtPreferencesConstants;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * Current displayItem has dataModelNode and converted to HtmlEditableItem. The
 * generation of dataType, pattern and format is based on the field of
 * dataModelNode type.
 */
@SuppressWarnings("unchecked")
public class HtmlEditableItem extends EditableItem {
    private static final Log logger =
                                 Log.getLogger(HtmlEditableItem.class);
    /**
     * Label template. _LIDX holds the splice offsets into it: 23 is just after id=" and 31 just
     * after <span>. The uid plus "_label" goes into the id, and the escaped label text goes into
     * the span.
     */
    private static final String _LABEL_VM =
                                          "<div class=\"label\" id=\"\"><span></span></div>";
    private static final int[] _LIDX = new int[] { 23, 31 };
    /**
     * Text input template. Offset 30 in _TEXT_IDX is just after id=", where getInputHtml inserts
     * the uid. The number, percent, thousand and autocomplete templates below are the same string,
     * which is why they reuse this offset array.
     */
    private static final String _TEXT_VM =
                                         "<div class=\"input\"><input id=\"\"/></div>";
    private static final int[] _TEXT_IDX = new int[] { 30 };
    private static final String _NUMBER_VM =
                                         "<div class=\"input\"><input id=\"\"/></div>";
    private static final int[] _NUMBER_IDX = _TEXT_IDX;
    private static final String _PERCENT_VM =
                                            "<div class=\"input\"><input id=\"\"/></div>";
    private static final String _THOUSAND_VM =
                                             "<div class=\"input\"><input id=\"\"/></div>";
    private static final int[] _PERCENT_IDX = _NUMBER_IDX;
    private static final int[] _THOUSAND_IDX = _NUMBER_IDX;

    /**
     * Textarea template. Offset 33 is just after id=" of the textarea element, because <textarea
     * is three characters longer than <input.
     */
    private static final String _TEXTAREA_VM =
                                             "<div class=\"input\"><textarea id=\"\"></textarea></div>";
    private static final int[] _TEXTAREA_IDX = new int[] { 33 };

    /**
     * Calendar template with a button after the input. Offset 30 is again just after the input's
     * id=", since the button comes after the slot.
     */
    private static final String _CAL_VM =
                                        "<div class=\"input\"><input id=\"\"/><input type=\"button\" class=\"btn_calendar\"></div>";
    private static final int[] _CAL_IDX = new int[] { 30 };

    /**
     * Variant used when CommonUtils.isMinGuoCal() is true. A hidden input replaces the calendar
     * button, and the id offset stays 30.
     */
    private static final String _MGCAL_VM =
                                          "<div class=\"input\"><input id=\"\"/><input type=\"hidden\"></div>";
    private static final int[] _MGCAL_IDX = new int[] { 30 };

    /**
     * Date range template with three splice points. 36 is after the first input's id="; 94 is
     * inside the empty middle span, where "~" is written; 118 is after the second input's id=",
     * which gets the associated item's uid. The offsets must stay ascending for the substring
     * calls in getCalendarFromToHtml.
     */
    private static final String _CAL_FROM_TO_VM =
                                                "<div class=\"input\"><span><input id=\"\"/><input type=\"button\" class=\"btn_calendar\"></span><span></span><span><input id=\"\"/><input type=\"button\" class=\"btn_calendar\"></span></div>";
    private static final int[] _CAL_FROM_TO_IDX = new int[] { 36, 94, 118 };

    /**
     * Container div template shared by combo, code input, code combo and radio group. Offset 28 is
     * just after the inner div's id=".
     */
    private static final String _COMBO_VM =
                                          "<div class=\"input\"><div id=\"\"></div></div>";
    private static final int[] _COMBO_IDX = new int[] { 28 };
    private static final String _CINPUT_VM =
                                           "<div class=\"input\"><div id=\"\"></div></div>";
    private static final int[] _CINPUT_IDX = _COMBO_IDX;
    private static final String _CCOMBO_VM =
                                           "<div class=\"input\"><div id=\"\"></div></div>";
    private static final int[] _CCOMBO_IDX = _COMBO_IDX;
    /**
     * Checkbox template. Offset 46 is just after id=", because type="checkbox" comes before the id
     * attribute.
     */
    private static final String _CHECKBOX_VM =
            "<div class=\"input\"><input type=\"checkbox\" id=\"\"/></div>";
    private static final int[] _CHECKBOX_IDX = new int[] { 46 };
    private static final String _RADIO_GROUP_VM =
                                                "<div class=\"input\"><div id=\"\"></div></div>";
    private static final int[] _RADIO_GROUP_IDX = _COMBO_IDX;
    private static final String _AUTOCOMPLETETEXT_VM =
                                                     "<div class=\"input\"><input id=\"\"/></div>";
    private static final int[] _AUTOCOMPLETETEXT_IDX = _TEXT_IDX;

    /**
     * Text computed by getDefaultValueString for the default value. It is returned directly,
     * without recomputing, while defaultValueTextGet is true.
     */
    private String defaultValueText = null;
    private boolean defaultValueTextGet = false;

    /**
     * Shared formatter for validator min and max values: no grouping and at most eight fraction
     * digits. So 1.50 prints as 1.5 and 12.123456789 as 12.12345679. validatorToJSON formats with
     * a clone because DecimalFormat instances are not thread-safe and this one is static.
     */
    private static DecimalFormat _fmt =
                                         new DecimalFormat("###.########");

    /**
     * Wraps the display item. The methods below cast the inherited displayItem to WcEditableItem
     * to read editor-specific settings.
     */
    public HtmlEditableItem(WcEditableItem displayItem) {
        super(displayItem);
    }

    /**
     * get component ID on web, the same value with <code>id</code> property
     * of html input/select element.
     */
    public String getUID() {
        // The HTML id of the input element. For example, display item id 57 gives "_i_57", and
        // getLabelHtml then names the label element "_i_57_label".
        return "_i_" + getDisplayItemId();
    }

    /**
     * Applies the same prefix rule to another item's id. It is used for the second input of a date
     * range and for the "el2" JSON entry.
     */
    public String getUID(String itemId) {
        return "_i_" + itemId;
    }

    /**
     * Splits _LABEL_VM at its two offsets and writes the id and the HTML-escaped display label
     * into the gaps. For uid "_i_5" and label "A&B" the result is <div class="label"
     * id="_i_5_label"><span>A&amp;B</span></div>. It returns the buffer so callers can append the
     * input markup directly after the label.
     */
    private StringBuffer getLabelHtml(String uid) {
        StringBuffer sb = new StringBuffer();
        sb.append(HtmlEditableItem._LABEL_VM.substring(0,
                                                       HtmlEditableItem._LIDX[0]));
        sb.append(uid + "_label");
        sb.append(HtmlEditableItem._LABEL_VM.substring(HtmlEditableItem._LIDX[0],
                                                       HtmlEditableItem._LIDX[1]));
        // getDisplayLabel drops any "#msgId:" suffix before escaping, so that marker text never
        // reaches the page.
        sb.append(StringEscapeUtils.escapeHtml(getDisplayLabel()));
        sb.append(HtmlEditableItem._LABEL_VM.substring(HtmlEditableItem._LIDX[1]));
        return sb;
    }

    /**
     * Produces label markup followed by the input template, with the uid inserted at idx[0]. For
     * uid "_i_5" and _TEXT_VM the input part is <div class="input"><input id="_i_5"/></div>. Only
     * the first offset is read, so every template passed here must have exactly one id slot.
     */
    private String getInputHtml(String vm, int[] idx) {
        String uid = getUID();
        StringBuffer sb = getLabelHtml(uid);
        sb.append(vm.substring(0, idx[0]));
        sb.append(uid);
        sb.append(vm.substring(idx[0]));
        return sb.toString();
    }

    /**
     * The number, percent, thousand and autocomplete builders below produce the same markup as
     * this one, because their templates and offsets are identical.
     */
    private String getTextInputHtml() {
        return getInputHtml(HtmlEditableItem._TEXT_VM,
                            HtmlEditableItem._TEXT_IDX);
    }

    private String getNumberInputHtml() {
        return getInputHtml(HtmlEditableItem._NUMBER_VM,
                            HtmlEditableItem._NUMBER_IDX);
    }

    private String getPercentInputHtml() {
        return getInputHtml(HtmlEditableItem._PERCENT_VM,
                            HtmlEditableItem._PERCENT_IDX);
    }

    private String getThousandInputHtml() {
        return getInputHtml(HtmlEditableItem._THOUSAND_VM,
                            HtmlEditableItem._THOUSAND_IDX);
    }

    private String getTextAreaInputHtml() {
        return getInputHtml(HtmlEditableItem._TEXTAREA_VM,
                            HtmlEditableItem._TEXTAREA_IDX);
    }

    /**
     * The MinGuo calendar setting switches to the hidden-input template; otherwise the template
     * with a calendar button is used.
     */
    private String getCalendarInputHtml() {
        if (CommonUtils.isMinGuoCal()) {
            return getInputHtml(HtmlEditableItem._MGCAL_VM,
                                HtmlEditableItem._MGCAL_IDX);
        } else
            return getInputHtml(HtmlEditableItem._CAL_VM,
                                HtmlEditableItem._CAL_IDX);
    }

    private String getAutoCompleteTextInputHtml() {
        return getInputHtml(HtmlEditableItem._AUTOCOMPLETETEXT_VM,
                            HtmlEditableItem._AUTOCOMPLETETEXT_IDX);
    }

    /**
     * Writes the label, then a from input with this item's uid, a "~" in the middle span, and a to
     * input with the uid built from assId. _CAL_FROM_TO_VM is spliced at its three offsets in
     * ascending order, and each substring continues where the previous one ended.
     */
    private String getCalendarFromToHtml(String assId) {
        String uid = getUID();
        StringBuffer sb = getLabelHtml(uid);
        sb.append(HtmlEditableItem._CAL_FROM_TO_VM.substring(0,
                                                             HtmlEditableItem._CAL_FROM_TO_IDX[0]));
        sb.append(uid);
        sb.append(HtmlEditableItem._CAL_FROM_TO_VM.substring(HtmlEditableItem._CAL_FROM_TO_IDX[0],
                                                             HtmlEditableItem._CAL_FROM_TO_IDX[1]));
        sb.append("~");
        sb.append(HtmlEditableItem._CAL_FROM_TO_VM.substring(HtmlEditableItem._CAL_FROM_TO_IDX[1],
                                                             HtmlEditableItem._CAL_FROM_TO_IDX[2]));
        sb.append(getUID(assId));
        sb.append(HtmlEditableItem._CAL_FROM_TO_VM.substring(HtmlEditableItem._CAL_FROM_TO_IDX[2]));
        return sb.toString();
    }

    /**
     * Combo, radio group, code input and code combo all render the same empty container div
     * carrying the uid, since their templates and offsets match.
     */
    private String getComboBoxHtml() {
        return getInputHtml(HtmlEditableItem._COMBO_VM,
                            HtmlEditableItem._COMBO_IDX);
    }

    private String getRadioHtml() {
        return getInputHtml(HtmlEditableItem._RADIO_GROUP_VM,
                            HtmlEditableItem._RADIO_GROUP_IDX);
    }

    private String getCodeInputHtml() {
        return getInputHtml(HtmlEditableItem._CINPUT_VM,
                            HtmlEditableItem._CINPUT_IDX);
    }

    private String getCodeComboHtml() {
        return getInputHtml(HtmlEditableItem._CCOMBO_VM,
                            HtmlEditableItem._CCOMBO_IDX);
    }

    private String getCheckboxHtml() {
        return getInputHtml(HtmlEditableItem._CHECKBOX_VM,
                            HtmlEditableItem._CHECKBOX_IDX);
    }

    /**
     * Returns the HTML for the display type id from getDisplayTypeId. It returns null when that id
     * is null or has no template here, for example 3, 4 or 5. Type 6 renders a date range when the
     * item has an associated item id, and a single calendar otherwise.
     */
    @Override
    public String getMetaData() {
        Long type = getDisplayTypeId();
        if (type == null) {
            return null;
        }
        switch (type.intValue()) {
        case 1:
            return getTextInputHtml();
        case 2:
            return getTextAreaInputHtml();
        case 6:
            Long aId = ((WcEditableItem) this.displayItem).getAssociateItemId();
            if (aId != null) {
                return getCalendarFromToHtml(String.valueOf(aId));
            }
            return getCalendarInputHtml();
        case 7:
            return getNumberInputHtml();
        case 8:
            return getRadioHtml();
        case 9:
            return getComboBoxHtml();
        case 12:
            return getCheckboxHtml();
        case 13:
            return getCodeComboHtml();
        case 14:
            return getCodeInputHtml();
        case 15:
            return getPercentInputHtml();
        case 17:
            return getThousandInputHtml();
        case 18:
            return getAutoCompleteTextInputHtml();
        default:
            return null;
        }
    }

    /**
     * Maps display type ids to client component names. Any id without a case here gives null, as
     * does a null type.
     */
    public String getComponentName() {
        Long type = getDisplayTypeId();
        if (type == null) {
            return null;
        }
        switch (type.intValue()) {
        case 1:
            return "text";
        case 2:
            return "textarea";
        case 6:
            return "calendar";
        case 7:
            return "number";
        case 8:
            return "radios";
        case 9:
            return "combo";
        case 12:
            return "checkbox";
        case 13:
            return "ccombo";
        case 14:
            return "cinput";
        case 15:
            return "percent";
        default:
            return null;
        }
    }

    /**
     * Turns a stored value into display text. A blank value is first replaced by the default value
     * text when the item has one; a value that is still blank yields "", and a null display type
     * yields null. Dates go through getDateDisplay, numbers through NumberFormat with
     * getFormat(dataType), and combos through the code table description. Display types without a
     * branch, such as 8 or 12, give "".
     */
    public String valueToText(String value) throws Exception {
        if (StringUtils.isBlank(value) && hasDefaultValue()) {
            value = getDefaultValueString();
        }
        if (StringUtils.isBlank(value)) {
            return "";
        }
        Long type = getDisplayTypeId();
        if (type == null) {
            return null;
        }
        // The field's data type is read up front but only the number and percent branches use it,
        // to pick the number format.
        Long dataType =
              ((WcEditableItem) this.displayItem).getDataModelNode().getBizFieldType()
                      .getDataType();
        switch (type.intValue()) {
        case 1:
        case 2:
            return value;
        case 6:
            return getDateDisplay(value);
        case 7:
            // A value that NumberUtils does not accept as a number is shown unchanged rather than
            // formatted.
            if (!NumberUtils.isNumber(value)) {
                return value;
            }
            return NumberFormat.format(new BigDecimal(value),
                                       getFormat(dataType));
        // Only code table items can look up a description by code. Any other item breaks out of
        // the switch and returns "".
        case 9:
        case 16:
            if (this instanceof HtmlCodeTableItem)
                return CodeTableUtils.getDesc(((HtmlCodeTableItem) this).getCodeTableName(),
                                              value);
            else
                break;
        // The stored value is multiplied by 100 before formatting, so "0.125" is formatted from
        // 12.500. This is the inverse of the division applied to percent defaults in
        // getDefaultValueString.
        case 15:
            if (!NumberUtils.isNumber(value)) {
                return value;
            }
            return NumberFormat.format(new BigDecimal(value)
                                               .multiply(new BigDecimal(100)),
                                       getFormat(dataType));
        default:
            return "";
        }
        return "";
    }

    /**
     * Treats the value as epoch milliseconds. Blank or non-digit text, including text with a
     * leading minus sign, is returned as is. There are three calendar styles: the Japanese style
     * builds the text from year, month and an optional day with a message text after each part;
     * MinGuo subtracts 1911 from the year; the default formats with the item's format.
     */
    private String getDateDisplay(String value) throws Exception {

        if (StringUtils.isBlank(value) || !StringUtils.isNumeric(value))
            return value;
        Date d = new Date(Long.parseLong(value));
        // The day part is added only when the effective format contains "dd"; the format falls
        // back to DateFormat's default when the item has none. Year, month and day come from the
        // deprecated Date getters, which use the JVM default time zone. getYear counts years since
        // 1900 and getMonth is zero-based, hence the +1900 and +1.
        if (CommonUtils.isJPCal()) {
            String format = StringUtils.isBlank(getFormat()) ?
                                                             DateFormat
                                                                     .getDateDefaultFormat() :
                                                             getFormat();
            String template =
                            "yyyy"
                                    + CommonUtils
                                            .getPureStrData("MSG_901120738")
                                    + "MM"
                                    + CommonUtils
                                            .getPureStrData("MSG_901120739");
            if (format.indexOf("dd") > -1)
                template +=
                        "dd"
                                + CommonUtils
                                        .getPureStrData("MSG_901120740");
            // Placeholders are replaced in the order year, month, day. Month and day are
            // zero-padded, so month 3 and day 5 give 03 and 05.
            template =
                     template.replaceAll("yyyy", (1900 + d.getYear()) + "");
            template = template.replaceAll("MM", padZero(d.getMonth() + 1));
            template = template.replaceAll("dd", padZero(d.getDate()));
            return template;
        } else if (CommonUtils.isMinGuoCal()) {
            // The date is formatted as yyyy/MM/dd, and the first four characters, the Gregorian
            // year, are reduced by 1911. The rest, from the slash on, is kept, so a year of 2000
            // gives "89/" followed by month and day.
            String dateStr = DateFormat.format(d, "yyyy/MM/dd");
            return (new Integer(dateStr.substring(0, 4)) - 1911)
                    + dateStr.substring(4);
        } else {
            return DateFormat.format(d, getFormat());
        }
    }

    /**
     * Two-digit padding for month and day: 7 gives "07", and 12 stays "12".
     */
    private String padZero(int i) {
        if (i < 10)
            return "0" + i;
        return i + "";
    }

    /**
     * The item's own display type wins. The business field type's display type is used only when
     * the item's own value is null.
     */
    public Long getDisplayTypeId() {
        Long type = ((WcEditableItem) this.displayItem).getDisplayType();
        if (type == null) {
            type = getBizFieldType().getDisplayType();
        }
        return type;
    }

    /**
     * Turns the dotted property name into a slash path, so "a.b.c" becomes "a/b/c". The regex [.]
     * matches a literal dot rather than any character.
     */
    public String getPropertyPath() {
        return getPropertyName().replaceAll("[.]", "/");
    }

    /**
     * 1) mandatory properties
     * <p>
     * uniqueKey, disableTime, usePickerOnly
     * </p>
     * 2) optional properties
     * <p>
     * objKey, dataSource
     * </p>
     * <p>
     * label, width, height, format pattern, align, colspan, style, tag,
     * tip, event, validator
     * </p>
     */
    public String toJSON() {
        // Builds one JSON object for the client editor. Code table items build their "items" entry
        // first so the builder can be sized for it; that entry is appended later, right after
        // codeTableToJSON. Entries are written with a trailing comma, and the final setLength
        // removes the last one before the closing brace.
        String codeItemS = null;
        if (HtmlCodeTableItem.class.isAssignableFrom(this.getClass())) {
            codeItemS = codeTableItemToJSON();
        }

        StringBuilder sb =
                         new StringBuilder(1024
                         + (codeItemS == null ? 0 : codeItemS.length()));
        sb.append("{");

        String parentComponent = getParentComponent();

        // "el" is the HTML id from getUID, which ties this JSON to the markup produced by
        // getMetaData.
        CommonUtils.appendJSONKeyValue2("el", getUID(), sb);
        CommonUtils.appendJSONKeyValue2("editorType", getDisplayType(), sb);

        // Object key, data source and data source type are sent only for items inside a form
        // component. A data source type of -1 counts as absent.
        if ("UI_COMPONENT_FORM".equals(parentComponent)) {

            String objKey = getObjectKey();
            if (StringUtils.isNotBlank(objKey)) {
                CommonUtils.appendJSONKeyValue("objKey", objKey, sb);
            }
            String dataSource = getDataSource();
            if (StringUtils.isNotBlank(dataSource)) {
                CommonUtils.appendJSONKeyValue("dataSource", dataSource,
                                               sb);
            }
            
			int dataSourceType = getDataSourceType();
			if (dataSourceType != -1) {
				CommonUtils.appendJSONKeyValue("dataSourceType",
						dataSourceType + "", sb);
			}

        }

        // Always writes "uniqueCheckColumn" as "Y" or "N", whatever the parent component.
        getUniqueCheckColumn(sb);

        String propertyName = getPropertyName();
        if (StringUtils.isNotBlank(propertyName)) {
            CommonUtils.appendJSONKeyValue("propertyName", propertyName,
                                           sb);
        }

        // A missing IME flag is sent as false rather than omitted.
        Boolean disabledIME = ((WcEditableItem) this.displayItem).getDisabledIME();
        if (disabledIME == null)
            disabledIME = false;
        CommonUtils.appendJSONKeyValue("disabledIME", disabledIME, sb);

        // code table help button hidden
        if ("2".equals(Env.CODETABLE_STYLE_DEFINE)) {
            CommonUtils.appendJSONKeyValue("hiddenHelpButton", true, sb);
        }
        // nHP (no help popup, the code helping tool)
        if ("3".equals(Env.CODETABLE_STYLE_DEFINE)) {
            CommonUtils.appendJSONKeyValue("nhp", true, sb);
        }
        // popup window on code error
        if (Env.CODETABLE_ERROR_POPUP_WINDOW) {
            CommonUtils.appendJSONKeyValue("codeErrorPopupWin", true, sb);
        }

        // init cal
        String uniqueKey =
                         this.displayItem.getWcDataComponent().getName()
                                 + "_" + getDataSource() + "_"
                                 + propertyName;
        // The unique key joins the component name, data source and property name with underscores.
        // A null part appears as "null", for example "form1_null_amount".
        CommonUtils.appendJSONKeyValue("uniqueKey", uniqueKey, sb);

        // The three calendar flags are always written as "true" or "false" strings. showsTime is
        // reused below to choose the MinGuo pattern.
        boolean timeReadOnly = getTimeReadOnly();
        CommonUtils.appendJSONKeyValue2("disableTime", timeReadOnly + "",
                                        sb);
        boolean usePickerOnly = getUsePickerOnly();
        CommonUtils.appendJSONKeyValue2("usePickerOnly",
                                        usePickerOnly + "", sb);
        boolean showsTime = getShowsTime();
        CommonUtils.appendJSONKeyValue2("showsTime", showsTime + "", sb);
        // init cal end

        String label = getLabel();
        if (StringUtils.isNotBlank(label)) {
            CommonUtils.appendJSONKeyValue("label", label, sb);
        }

        // Width and height are written only when set.
        Integer width = getWidth();
        if (width != null) {
            CommonUtils.appendJSONKeyValue2("width", width.toString(), sb);
        }
        Integer height = getHeight();
        if (height != null) {
            CommonUtils.appendJSONKeyValue2("height", height.toString(),
                                            sb);
        }

        // The data type of the bound business field drives the format, the date pattern branch,
        // the "dataType" entry and the default value conversion.
        Long dataType =
                      ((WcEditableItem) this.displayItem).getDataModelNode().getBizFieldType()
                              .getDataType();
        String format = getFormat(dataType);
        if (StringUtils.isNotBlank(format)) {
            CommonUtils.appendJSONKeyValue("format", format, sb);
        }
        // Only date and date-time fields get a pattern. timeOffset is sent only together with a
        // non-blank pattern.
        if (dataType != null
                && (dataType.intValue() == DtPreferencesConstants.BASIC_DATA_TYPE_DATE || dataType
                        .intValue() == DtPreferencesConstants.BASIC_DATA_TYPE_DATE_TIME)) {

            String pattern = null;
            if (CommonUtils.isMinGuoCal()) {
                pattern = getMGPattern(showsTime);
            } else {
                pattern = getPattern();
            }

            if (StringUtils.isNotBlank(pattern)) {
                CommonUtils.appendJSONKeyValue("pattern", pattern, sb);
                CommonUtils.appendJSONKeyValue("timeOffset",
                                               CommonUtils
                                                       .getTimeOffset2(),
                                               sb);
            }
        }
        String align = getAlign();
        if (StringUtils.isNotBlank(align)) {
            CommonUtils.appendJSONKeyValue2("align", align, sb);
        }
        // colspan, index_x and index_y are always written, even when zero.
        int colspan = getColspan();
        CommonUtils.appendJSONKeyValue2("colspan", colspan + "", sb);
        String style = getStyle();
        if (StringUtils.isNotBlank(style)) {
            CommonUtils.appendJSONKeyValue("style", style, sb);
        }
        String tag = getTag();
        if (StringUtils.isNotBlank(tag)) {
            CommonUtils.appendJSONKeyValue("tag", tag, sb);
        }

        String tip = getTip();
        if (StringUtils.isNotBlank(tip)) {
            CommonUtils.appendJSONKeyValue("tip", tip, sb);
        }

        int indexX = getIndexX();
        CommonUtils.appendJSONKeyValue2("index_x", indexX + "", sb);
        int indexY = getIndexY();
        CommonUtils.appendJSONKeyValue2("index_y", indexY + "", sb);

        String onHeadClick = getOnHeadClick();
        if (StringUtils.isNotBlank(onHeadClick)) {
            CommonUtils.appendJSONKeyValue("headSortFunc", onHeadClick, sb);
        }

        // dataType is written even when it is null.
        CommonUtils.appendJSONKeyValue("dataType", dataType, sb);

        // The default value goes through getDefaultValueString. Date defaults become a timestamp
        // text and percent defaults are divided by 100 before reaching the client.
        if (hasDefaultValue()) {

            CommonUtils.appendJSONKeyValue("defaultValue",
                                           getDefaultValueString(dataType),
                                           sb);
        }

        // add button json
        Boolean withButton = ((WcEditableItem) this.displayItem).getWithButton();
        // Each button setting is written only when the item sets it. buttonValue is first resolved
        // through getPureStrData.
        if (withButton != null) {
            CommonUtils.appendJSONKeyValue2("withButton",
                                            withButton.toString(), sb);
        }

        Integer buttonType = ((WcEditableItem) this.displayItem).getButtonType();
        if (buttonType != null) {
            CommonUtils.appendJSONKeyValue("buttonType", buttonType, sb);
        }

        String imgPath = ((WcEditableItem) this.displayItem).getImgPath();
        if (imgPath != null) {
            CommonUtils.appendJSONKeyValue("imgPath", imgPath, sb);
        }

        String buttonValue = ((WcEditableItem) this.displayItem).getButtonValue();
        if (buttonValue != null) {
            CommonUtils.appendJSONKeyValue("buttonValue",
                                           CommonUtils
                                                   .getPureStrData(buttonValue),
                                           sb);
        }

        // required, visible and readOnly are always written as "true" or "false".
        boolean required = getRequired();
        CommonUtils.appendJSONKeyValue2("required", required + "", sb);
        boolean visible = getVisible();
        CommonUtils.appendJSONKeyValue2("visible", visible + "", sb);
        boolean readOnly = getReadonly();
        CommonUtils.appendJSONKeyValue2("readOnly", readOnly + "", sb);

        String displayType = getDisplayType();

        // Trimming, fuzzy search, zero prefill and case conversion are sent only for these
        // text-like display types; other types never get those keys.
        if ("TEXT".equals(displayType)
                || "TEXTAREA".equals(displayType)
                || "TEXT_AND_DROPDOWN".equals(displayType)
                || "TWO_TEXTBOX".equals(displayType)) {
            Boolean autoTrim = ((WcEditableItem) this.displayItem).getAutoTrim();
            // The item's own flag or the forced trim turns trimming on.
            if ((autoTrim != null && autoTrim) || Env.TEXT_TAG_FORCED_TRIM) {
                CommonUtils.appendJSONKeyValue2("atm", "true", sb);
            }

            Boolean fuzzySearch = ((WcEditableItem) this.displayItem).getFuzzySearch();
            if (fuzzySearch != null && fuzzySearch) {
                CommonUtils.appendJSONKeyValue2("fs", fuzzySearch + "", sb);
            }

            // "fz" carries the prefill count only when it is positive.
            Integer prefillZeros = ((WcEditableItem) this.displayItem).getPrefillZeros();
            if (prefillZeros != null && prefillZeros > 0) {
                CommonUtils.appendJSONKeyValue2("fz",
                                                prefillZeros + "", sb);
            }

            // A positive convertCase sends "u" and a negative one sends "l"; zero or null sends
            // nothing.
            Integer convertCase = ((WcEditableItem) this.displayItem).getConvertCase();
            if (convertCase != null && convertCase != 0) {
                CommonUtils.appendJSONKeyValue2("case",
                                                convertCase > 0 ? "u" : "l",
                                                sb);
            }
        }
        // A three-element result describes a "to date" partner item: its object key, data source
        // and property name, plus its uid as "el2". Any other length adds nothing.
        String[] associatedItem = getAssociatedItem();
        if (associatedItem.length == 3) {
            CommonUtils.appendJSONKeyValue("toDate", true, sb);
            CommonUtils.appendJSONKeyValue("objKey2", associatedItem[0],
                                           sb);
            CommonUtils.appendJSONKeyValue("dataSource2",
                                           associatedItem[1], sb);
            CommonUtils.appendJSONKeyValue("propertyName2",
                                           associatedItem[2], sb);
            // UID of the associated "to date" editor item
            CommonUtils.appendJSONKeyValue2("el2",
                                           getUID(((WcEditableItem) this.displayItem).getAssociateItemId()
                                                   .toString()),
                                           sb);
        }

        // The order of these sections is the order of keys in the JSON. codeItemS is appended
        // right after the table settings and is "" in preview mode.
        eventsToJSON(sb);
        validatorToJSON(sb);
        if (HtmlCodeTableItem.class.isAssignableFrom(this.getClass())) {
            codeTableToJSON(sb);
            sb.append(codeItemS);
        }
        dependsToJSON(sb);

        listenersToJSON(sb);

        // Removes the comma left by the last section and closes the object. The returned text ends
        // in "},", leaving a comma after the object.
        sb.setLength(sb.length() - 1);
        sb.append("},");

        return sb.toString();
    }

    /**
     * Looks up the field's data type and converts the default value for it.
     */
    private String getDefaultValueString() {
        Long dataType =
              ((WcEditableItem) this.displayItem).getDataModelNode().getBizFieldType()
                      .getDataType();
        return getDefaultValueString(dataType);
    }

    /**
     * Converts the raw default value by data type. Date and date-time defaults are a day offset
     * from the user's current local time; for example "-1" gives the same time one day earlier,
     * sent either through the DST-fixed converter or as epoch milliseconds. Percent defaults are
     * divided by 100, so "12.5" becomes "0.125". Any other data type passes the raw text through
     * unchanged.
     */
    private String getDefaultValueString(Long dataType) {

        if (this.defaultValueTextGet) {
            return this.defaultValueText;
        }

        if ((dataType.intValue() == DtPreferencesConstants.BASIC_DATA_TYPE_DATE
                || dataType.intValue() == DtPreferencesConstants.BASIC_DATA_TYPE_DATE_TIME)) {
            // default value is an offset in days from the user's current local time
            Date date = DateContext.getCurrentUserLocalTime();
            // The offset must parse as an int; any other text throws NumberFormatException.
            date =
                 DateUtils.addDay(date,
                                  Integer.parseInt(this.displayItem.getDefaultValue()));
            this.defaultValueText =
                                  UICEnv.fixDST() ? String
                                          .valueOf(CustomDateConverterDSTFixed
                                                  .getInstance()
                                                  .toString(date)) : String
                                          .valueOf(date.getTime());
        } else if (dataType.intValue() == DtPreferencesConstants.BASIC_DATA_TYPE_PERCENT) {
            String defaultValue = this.displayItem.getDefaultValue();
            // The integer part of the raw text may have at most nine characters, so "1234567890"
            // throws and "123456789.5" passes. Only the text before the first dot is counted, and
            // a minus sign counts as a character.
            if (defaultValue.split("\\.")[0].length() > 9) {
                throw new RuntimeException(
                                           "Default value of percent is overload, {item:"
                                                   + this.getDisplayItemId()
                                                   + ", defaultValue:"
                                                   + defaultValue + "}");
            }
            // The value is parsed after escapeXml and then divided by 100. A division without a
            // scale is allowed here because dividing by 100 always has an exact decimal result.
            this.defaultValueText =
                                  String
                                          .valueOf(new BigDecimal(com.ralvafen.pub.util.StringUtils
                                                  .escapeXml(this.displayItem
                                                          .getDefaultValue()))
                                                  .divide(new BigDecimal(100)));
        } else {
            this.defaultValueText = this.displayItem.getDefaultValue();
        }

        return this.defaultValueText;

    }

    /**
     * Alias for toJSON.
     */
    public String toJSONStr() {
        return toJSON();
    }

    /**
     * get element unique key necessary , if the component one of component in
     * ths vector, check the unique key
     */
    public void getUniqueCheckColumn(StringBuilder sb) {

        if (logger.isDebugEnabled()) {
            logger.debug("display item name : "
                    + this.displayItem.getName());
            logger.debug("vector : " + uniqueEditItemNames.toString());
        }
        // Writes "Y" when this item is a WcDataItem whose data model field name appears in
        // uniqueEditItemNames. It writes "N" otherwise, including for every item that is not a
        // WcDataItem.
        if (this.displayItem instanceof WcDataItem) {
            CommonUtils
                    .appendJSONKeyValue2("uniqueCheckColumn",
                                         uniqueEditItemNames
                                                 .contains(((WcDataItem) this.displayItem)
                                                         .getDataModelNode()
                                                         .getFieldName()) ? "Y"
                                                 : "N",
                                         sb);
        } else {
            CommonUtils.appendJSONKeyValue2("uniqueCheckColumn",
                                            "N", sb);
        }

    }

    /**
     * Writes the code table settings for an HtmlCodeTableItem. Table name, order by, united key
     * and the evaluated where clause are encrypted with CryptoWeb against the current request
     * before they are sent; the child item goes as plain text. The help button script is looked up
     * with the unencrypted table name.
     */
    private void codeTableToJSON(StringBuilder sb) {
        HtmlCodeTableItem codeTableItem = (HtmlCodeTableItem) this;

        String tableName = codeTableItem.getCodeTableName();
        tableName = CryptoWeb.encrypt(tableName, CommonUtils.getRequest());

        String orderBy = codeTableItem.getOrderBy();
        orderBy = CryptoWeb.encrypt(orderBy, CommonUtils.getRequest());
        String childItem = codeTableItem.getChildItem();
        String unitedKey = codeTableItem.getUnitedKey();
        unitedKey = CryptoWeb.encrypt(unitedKey, CommonUtils.getRequest());

        Boolean loadAllOnNullParent =
                                    codeTableItem.getLoadAllOnNullParent();

        if (StringUtils.isNotBlank(tableName)) {
            CommonUtils.appendJSONKeyValue2("tableName", tableName, sb);
        }

        if (StringUtils.isNotBlank(orderBy)) {
            CommonUtils.appendJSONKeyValue("orderBy", orderBy, sb);
        }

        if (StringUtils.isNotBlank(childItem)) {
            CommonUtils.appendJSONKeyValue2("childItem", childItem, sb);
        }
        if (StringUtils.isNotBlank(unitedKey)) {
            CommonUtils.appendJSONKeyValue("unitedKey", unitedKey, sb);
        }

        // A missing loadAllOnNullParent flag is sent as false.
        if (loadAllOnNullParent == null) {
            loadAllOnNullParent = false;
        }

        CommonUtils.appendJSONKeyValue("loadAllOnNullParent",
                                       loadAllOnNullParent, sb);

        String whereClause = codeTableItem.getWhereClause();

        // The where clause is evaluated before the blank check, so a clause that evaluates to
        // blank is omitted rather than encrypted.
        whereClause = CommonUtils.evaluateExpr(whereClause);

        if (StringUtils.isNotBlank(whereClause)) {
            whereClause =
                        CryptoWeb.encrypt(whereClause,
                                          CommonUtils.getRequest());
            CommonUtils.appendJSONKeyValue("whereClause", whereClause, sb);
        }
        String helpButtonJS =
                            CodeTable
                                    .checkReload(codeTableItem
                                            .getCodeTableName())
                                    .getHelpButtonJS();
        if (StringUtils.isNotBlank(helpButtonJS)) {
            CommonUtils.appendJSONKeyValue2("helpButtonJS", helpButtonJS,
                                            sb);
        }
    }

    /**
     * Loads the code table values of this item and assembles them as the
     * "items" JSON entry.
     */
    private String codeTableItemToJSON() {

        // Preview mode skips the code list entirely, and toJSON then appends an empty string.
        // Two-textbox and label display types, or a blank table name, get an empty "items" list
        // without loading any data.
        if (CommonUtils.isPreviewMode())
            return "";

        HtmlCodeTableItem codeTableItem = (HtmlCodeTableItem) this;
        String tableName = codeTableItem.getCodeTableName();
        if ("TWO_TEXTBOX"
                .equalsIgnoreCase(getDisplayType())
                || "LABEL"
                        .equalsIgnoreCase(getDisplayType())
                || StringUtils.isBlank(tableName)) {
            return "\"items\":[],";
        }

        Collection datas = null;
        // Caching is skipped for tables marked as no-cache. The key joins the table name,
        // evaluated where clause and order by, so table "T" with a null clause and null order
        // gives "__jo_codeT-null-null".
        boolean cache = !CodeTableUtils.isNoCache(tableName);
        // resolve variable reference in where clause
        String whereClause =
                           CommonUtils.evaluateExpr(codeTableItem
                                   .getWhereClause());

        String orderBy = codeTableItem.getOrderBy();
        String key = "__jo_code" + tableName + "-" + whereClause + "-"
                + orderBy;
        // A cache hit returns the stored list text, which already ends with "],". Cache errors are
        // rethrown as unchecked exceptions.
        if (cache
                && CacheManager.contains("wincony_cache_region_html_content",
                                         key)) {

            try {
                return "\"items\":"
                        + (String) CacheManager
                                .get("wincony_cache_region_html_content",
                                     key);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        // When isNeedAllCodeList is true, getCodeTableData supplies the rows; otherwise
        // getCodeTableDataOnDe does.
        if (codeTableItem.isNeedAllCodeList()) {
            datas = codeTableItem.getCodeTableData();
        } else {
            datas = codeTableItem.getCodeTableDataOnDe();
        }

        StringBuilder codeS = null;

        // Each row is a list whose elements 0 and 2 are written, JavaScript-escaped, as two
        // consecutive strings of one flat array. Rows [A,x,Apple] and [B,y,Ball] give
        // ["A","Apple","B","Ball"],. The comma after the last string is trimmed before "],", and
        // an empty collection gives "[],".
        if (datas.size() > 0) {
            codeS = new StringBuilder(datas.size() * 20);
            codeS.append("[");
            for (Iterator it = datas.iterator(); it.hasNext();) {
                List<String> data = (List<String>) it.next();
                codeS.append("\"");
                codeS.append(StringEscapeUtils.escapeJavaScript(data
                        .get(0)));
                codeS.append("\",\"");
                codeS.append(StringEscapeUtils.escapeJavaScript(data
                        .get(2)));
                codeS.append("\",");
            }
            codeS.setLength(codeS.length() - 1);
            codeS.append("],");
        } else {
            codeS = new StringBuilder();
            codeS.append("[],");
        }

        String s = codeS.toString();

        // The list text is cached without the "items": prefix, matching how a cache hit is rebuilt
        // above.
        if (cache) {
            try {
                CacheManager.put("wincony_cache_region_html_content",
                                 key, s);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        return "\"items\":" + s;
    }

    /**
     * Writes "Events" as an array of handler objects for the eight event getters, in fixed order
     * and skipping blank ones. Nothing is written in preview mode.
     */
    private void eventsToJSON(StringBuilder sb) {

        if (CommonUtils.isPreviewMode())
            return;

        String onCreate = getOnCreate();
        String onActive = getOnActive();
        String onRefresh = getOnRefresh();
        String onSetValue = getOnSetValue();
        String onGetValue = getOnGetValue();
        String onBlur = getOnBlur();
        String onChange = getOnChange();
        String onButtonClick = getOnButtonClick();

        sb.append("\"Events\":[");

        // len marks the position right after "[", so the trailing comma is trimmed only when at
        // least one event was written. With none, the result is "Events":[],.
        int len = sb.length();
        eventToJSON(onCreate, "onCreate", sb);
        eventToJSON(onActive, "onActive", sb);
        eventToJSON(onRefresh, "onRefresh", sb);
        eventToJSON(onSetValue, "onSetValue", sb);
        eventToJSON(onGetValue, "onGetValue", sb);
        eventToJSON(onBlur, "onBlur", sb);
        eventToJSON(onChange, "onChange", sb);
        eventToJSON(onButtonClick, "onButtonClick", sb);

        if (sb.length() > len) {
            sb.setLength(sb.length() - 1);
        }

        sb.append("],");

    }

    /**
     * CommonUtils splits each handler text into a params value, written without escaping, and a
     * handler name under "h". The object's final comma is trimmed before "},".
     */
    private void eventToJSON(String func, String name, StringBuilder sb) {
        if (StringUtils.isBlank(func)) {
            return;
        }
        sb.append("{");
        CommonUtils.appendJSONKeyValue2("name", name, sb);
        CommonUtils.appendJSONKeyValueNoEscape("params",
                                               CommonUtils
                                                       .parseEventHandlerParams(func),
                                               sb);
        CommonUtils.appendJSONKeyValue("h",
                                       CommonUtils
                                               .parseEventHandlerName(func),
                                       sb);
        sb.setLength(sb.length() - 1);
        sb.append("},");
    }

    /**
     * Translates a client expression into dependency JSON. Each statement from
     * ClientExpressionTranslator gets a map naming this editor, its form, the property being
     * driven, and the event and handler of the item the statement refers to. t.toJSON then writes
     * all maps together with the server result and the option.
     */
    private void getExpressionJSON(String expression, String property,
            String eventName, String svrExp, String opt,
            StringBuilder sb, boolean isList) {
        ClientExpressionTranslator t =
                                     ClientExpressionTranslator
                                             .getTransaltor(expression,
                                                            isList);
        List<ClientExpressionTranslator.Statement> stats = t.getStatements();
        List<Map<String, Object>> props = new ArrayList<>();
        for (ClientExpressionTranslator.Statement stat : stats) {
            Map<String, Object> prop = new HashMap<>();
            if (!isList) {
                // Form items address this editor as objectKey.dataSource.propertyName; list items
                // use the bare property name.
                prop.put("editor",
                         this.getObjectKey()
                                 + "."
                                 + this.getDataSource()
                                 + "."
                                 + this.getPropertyName());
            } else {
                prop.put("editor", getPropertyName());
            }
            // Inside a WcFormGroup the form name comes from its web form; otherwise the data
            // component's own name is used.
            if (this.displayItem.getWcDataComponent() instanceof WcFormGroup)
                prop.put("oForm",
                         ((WcFormGroup) this.displayItem
                                 .getWcDataComponent()).getWebForm()
                                 .getName());
            else
                prop.put("oForm", this.displayItem.getWcDataComponent()
                        .getName());
            prop.put("editorName", "item");
            prop.put("prop2", property);

            String handler = null;
            WcEditableItem ditem = findEditableItem(stat);
            // eventName is reassigned here, so the value returned for one statement is the input
            // to getEventName for the next statement.
            eventName = getEventName(ditem, eventName);

            // Form items use the referenced item's event handler; list items use getFullProperty
            // on its field name.
            if (!isList) {
                handler = getEventHandler(ditem);
            } else {
                String propName = ditem.getDataModelNode().getFieldName();
                handler = getFullProperty(propName, ditem);
            }

            // A statement whose item yields no handler aborts the whole JSON build, with the
            // item's name in the message.
            if (handler == null) {
                throw new RuntimeException("item " + stat.getItem()
                        .getName() + " does not exist");
            }
            prop.put("eventName", eventName);
            prop.put("handler", handler);

            props.add(prop);
        }

        sb.append(t.toJSON(props, svrExp, opt));
    }

    /**
     * Writes "Validators" only when there is at least one rule. Each rule becomes an object with
     * its type and whichever limits, message, pattern and custom rule are set.
     */
    private void validatorToJSON(StringBuilder sb) {

        if (CommonUtils.isPreviewMode())
            return;

        Collection validators = getValidators();

        if (validators.size() > 0) {
            sb.append("\"Validators\":[");
            for (Iterator it = validators.iterator(); it.hasNext();) {
                // Every element of the collection is cast to ValidatorRule.
                ValidatorRule validator = (ValidatorRule) it.next();
                sb.append("{");
                CommonUtils.appendJSONKeyValue2("type",
                                                validator.getType(),
                                                sb);

                Integer minLength = validator.getMinLength();
                if (minLength != null) {
                    CommonUtils.appendJSONKeyValue("minLength",
                                                   minLength, sb);
                }

                Integer maxLength = validator.getMaxLength();
                if (maxLength != null) {
                    CommonUtils.appendJSONKeyValue("maxLength",
                                                   maxLength, sb);
                }

                BigDecimal min = validator.getMin();
                if (min != null) {
                    CommonUtils.appendJSONKeyValue2("min",
                                                    ((DecimalFormat) _fmt.clone()).format(min), sb);
                }

                BigDecimal max = validator.getMax();
                if (max != null) {
                    CommonUtils.appendJSONKeyValue2("max",
                                                    ((DecimalFormat) _fmt.clone()).format(max), sb);
                }

                String errorMsg = validator.getErrorMsg();
                if (StringUtils.isNotBlank(errorMsg)) {

                    CommonUtils.appendJSONKeyValue("errorMsg", errorMsg,
                                                   sb);
                }

                String pattern = validator.getPattern();
                if (StringUtils.isNotBlank(pattern)) {
                    CommonUtils.appendJSONKeyValue("pattern", pattern, sb);
                }

                String customValidateRule =
                                          validator.getCustomValidateRule();
                if (StringUtils.isNotBlank(customValidateRule)) {
                    CommonUtils.appendJSONKeyValue("customValidateRule",
                                                   customValidateRule, sb);
                }

                String onValidateFailed = validator.getOnValidateFailed();
                if (StringUtils.isNotBlank(onValidateFailed)) {
                    // A failure handler is nested as an "Event" object, whose own trailing comma
                    // is trimmed before "},".
                    sb.append("\"Event\":{");
                    CommonUtils.appendJSONKeyValue2("name",
                                                    "onValidateFailed", sb);
                    CommonUtils.appendJSONKeyValue("h", onValidateFailed,
                                                   sb);
                    sb.setLength(sb.length() - 1);
                    sb.append("},");
                }

                // "type" is always written, so each validator object has a comma to trim. After
                // the loop, the comma after the last object is trimmed too.
                sb.setLength(sb.length() - 1);
                sb.append("},");
            }

            sb.setLength(sb.length() - 1);
            sb.append("],");
        }
    }

    /**
     * Collects client-side readOnly, visible and required dependencies. Each getter returns an
     * array read at indexes 0, 1 and 2. When index 1 is non-blank it is the expression used, with
     * the boolean from the matching ExpResult getter as svrExp and index 2 as opt. Otherwise index
     * 0 is used, with empty svrExp and opt.
     */
    private void dependsToJSON(StringBuilder sb) {
        if (CommonUtils.isPreviewMode())
            return;
        String[] expr = getReadonlyExpression();

        boolean hasReadOnlySvrExp = true;
        boolean hasRequiredSvrExp = true;
        boolean hasVisibleSvrExp = true;

        String readOnlyExpr = null;
        String visibleExpr = null;
        String requiredExpr = null;

        String readOnlyOpt = null;
        String requiredOpt = null;
        String visibleOpt = null;
        readOnlyExpr = expr[1];
        readOnlyOpt = expr[2];

        if (StringUtils.isBlank(readOnlyExpr)) {
            readOnlyExpr = expr[0];
            hasReadOnlySvrExp = false;
        }

        expr = getVisibleExpression();
        visibleExpr = expr[1];
        visibleOpt = expr[2];

        if (StringUtils.isBlank(visibleExpr)) {
            visibleExpr = expr[0];
            hasVisibleSvrExp = false;
        }

        expr = getRequiredExpression();
        requiredExpr = expr[1];
        requiredOpt = expr[2];

        if (StringUtils.isBlank(requiredExpr)) {
            requiredExpr = expr[0];
            hasRequiredSvrExp = false;
        }
        sb.append("\"Depends\":[");
        int len = sb.length();

        String eventName = "onBlur";
        // Items outside a WcFormGroup are treated as list items, which changes how
        // getExpressionJSON names editors and picks handlers.
        boolean isList =
                       !(this.displayItem.getWcDataComponent() instanceof WcFormGroup);
        // Only expressions that begin with "client{" after trimming are sent; others produce no
        // entry. All entries use the onBlur event name.
        if (StringUtils.isNotBlank(readOnlyExpr)
                && readOnlyExpr.trim().startsWith("client{")) {
            if (!hasReadOnlySvrExp)
                getExpressionJSON(readOnlyExpr, "readOnly", eventName,
                                  "", "", sb, isList);
            else
                getExpressionJSON(readOnlyExpr, "readOnly",
                                  eventName,
                                  CommonUtils
                                          .toBoolean(getReadOnlyExpResult())
                                          .booleanValue()
                                          + "",
                                  readOnlyOpt, sb, isList);
        }

        if (StringUtils.isNotBlank(visibleExpr)
                && visibleExpr.trim().startsWith("client{")) {
            if (!hasVisibleSvrExp)
                getExpressionJSON(visibleExpr, "visible", eventName, "",
                                  "", sb, isList);
            else
                getExpressionJSON(visibleExpr, "visible", eventName,
                                  CommonUtils.toBoolean(getVisibleExpResult())
                                          .booleanValue()
                                          + "",
                                  visibleOpt, sb, isList);
        }

        if (StringUtils.isNotBlank(requiredExpr)
                && requiredExpr.trim().startsWith("client{")) {
            if (!hasRequiredSvrExp)
                getExpressionJSON(requiredExpr, "required", eventName,
                                  "", "", sb, isList);
            else
                getExpressionJSON(requiredExpr, "required",
                                  eventName,
                                  CommonUtils
                                          .toBoolean(getRequiredExpResult())
                                          .booleanValue()
                                          + "",
                                  requiredOpt, sb, isList);
        }

        // As with events, the comma is trimmed only when an entry was written, so no dependencies
        // gives "Depends":[],.
        if (sb.length() > len) {
            sb.setLength(sb.length() - 1);
        }
        sb.append("],");
    }

    /**
     * Only code table items with a non-blank where clause get listeners. A single "_vc" listener
     * carries the encrypted dynamic where clause and the targets that getTargetsFromWhereClause
     * extracts from that clause.
     */
    private void listenersToJSON(StringBuilder sb) {

        if (CommonUtils.isPreviewMode())
            return;
        if (!HtmlCodeTableItem.class.isAssignableFrom(this.getClass()))
            return;

        HtmlCodeTableItem codeTableItem = (HtmlCodeTableItem) this;
        String whereClause = codeTableItem.getWhereClause();
        if (StringUtils.isBlank(whereClause))
            return;

        String[] targets =
                         CommonUtils
                                 .getTargetsFromWhereClause(whereClause);
        String dynaWhereClause =
                               CommonUtils
                                       .getDynaWhereClause(whereClause);

        dynaWhereClause =
                        CryptoWeb.encrypt(dynaWhereClause,
                                          CommonUtils.getRequest());
        // [{"name":"_vc","whereClause":"当前组件的where子句", "target":
        // ["组件ID", "组件ID"]}]
        sb.append("\"Listeners\":[");
        sb.append("{");

        CommonUtils.appendJSONKeyValue2("name", "_vc", sb);
        CommonUtils.appendJSONKeyValue("whereClause", dynaWhereClause, sb);
        CommonUtils.appendJSONKeyValue("target", targets, sb);

        // The object's last comma is trimmed. The array is closed with a comma because this is the
        // final section before toJSON trims it.
        sb.setLength(sb.length() - 1);
        sb.append("}");
        sb.append("],");
    }

    /**
     * support filter language, #msgId is used for multiple languages label
     */
    public String getDisplayLabel() {
        // Cuts the label at the first "#msgId:" marker, so "Name#msgId:42" displays as "Name".
        // Labels without the marker are returned whole.
        String label = super.getLabel();

        int pos = label.indexOf("#msgId:");

        if (pos < 0)
            return label;
        return label.substring(0, pos);
    }

    /**
     * With useValueType on and a known data type, an unset value type defaults to 12 for percent,
     * 8 for currency and 1 otherwise. Percent, numeric and data type 9 then take their format from
     * NumberFormat, and currency from CurrencyFormat. Every other case, including useValueType
     * being null or false, uses the inherited getFormat().
     */
    public String getFormat(Long dataType) {
        Boolean useValueType = ((WcEditableItem) this.displayItem).getUseValueType();
        // Value type
        Integer valueType = ((WcEditableItem) this.displayItem).getValueType();

        if (dataType != null && useValueType != null && useValueType) {
            if (valueType == null) {
                if (DtPreferencesConstants.BASIC_DATA_TYPE_PERCENT == dataType
                        .longValue()) {
                    valueType = 12;
                } else if (DtPreferencesConstants.BASIC_DATA_TYPE_CURRENCY == dataType
                        .longValue()) {
                    valueType = 8;
                } else {
                    valueType = 1;
                }
            }
            if (DtPreferencesConstants.BASIC_DATA_TYPE_PERCENT == dataType
                    .longValue()
                    || DtPreferencesConstants.BASIC_DATA_TYPE_NUMERIC == dataType
                            .longValue()
                    || 9L == dataType
                                    .longValue()) {
                return NumberFormat.getNumberFormat(null, null,
                                                    String.valueOf(valueType));
            } else if (DtPreferencesConstants.BASIC_DATA_TYPE_CURRENCY == dataType.longValue()) {
                return CurrencyFormat
                        .getCurrencyFormat(null, null,
                                           String.valueOf(valueType));
            }
        }

        return super.getFormat();
    }
}
