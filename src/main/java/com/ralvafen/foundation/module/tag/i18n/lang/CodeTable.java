/*
 * Renders a code-table field as HTML for a JSP page, where a code table pairs codes with
 * descriptions, and the field can take one of nine styles (0 to 8). Setters store the tag
 * attributes, and values containing "$" are resolved against the parent tag's value object.
 * doStartTag then works out the selected value from the request, the action form, an explicit
 * value or a default, picks the final style in generateCodeList and writes the markup. Most styles
 * build a view object such as CodeTableCodeText or CodeTableHtmlSelect from this tag and the
 * request. Data, counts and descriptions come from the utility CodeTable class, keyed by table
 * name and where clause.
 */
package com.ralvafen.foundation.module.tag.i18n.lang;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.global.WebConstant;
import com.ralvafen.foundation.module.para.Para;
import com.ralvafen.foundation.module.profile.MonitorFactory;
import com.ralvafen.foundation.module.profile.api.Monitor;
import com.ralvafen.foundation.module.tag.HtmlUtils;
import com.ralvafen.foundation.module.tag.LinkTag;
import com.ralvafen.foundation.module.tag.MsgConversion;
import com.ralvafen.foundation.module.tag.TagConfig;
import com.ralvafen.foundation.module.tag.table.TableColumn;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.util.i18n.Table;
import com.ralvafen.foundation.module.util.i18n.TableClauseParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class CodeTable extends TagSupport {

    /**
     * Compared with Env.CODETABLE_STYLE_DEFINE in generateCodeList; when the setting equals
     * TABLE_DEFINE, a non-empty tag style stored on the table replaces whatever style the tag and
     * parameters chose.
     */
    public static final String JSP_DEFINE = "JSP_DEFINE";

    public static final String TABLE_DEFINE = "TABLE_DEFINE";

    /**
     * These are the same values getHelpButtonStyle accepts from Env.CODETABLE_HELP_STYLE; either
     * one turns the help button on by default for an editable field.
     */
    public static final String HELP_STYLE_BUTTON = "1";

    public static final String HELP_STYLE_DOUBLECLICK = "2";

    /**
     * Shared by all instances; records resolution failures, style switches and render errors.
     */
    private static Log logger = Log.getLogger(CodeTable.class);

    /**
     * Each instance gets its own profiling monitor named after this class, and doStartTag uses it
     * to time one render, labelled with the table name.
     */
    public CodeTable() {
        monitor = MonitorFactory.getMonitor();
        monitor.setProgramName(this.getClass().getName());
    }

    protected Monitor monitor = null;

    // 正在显示的TABLE名称
    String msTableName = null;

    // 域的名称
    String msFieldName = null;

    // 选择的值
    String msSelectedValue = "";

    /**
     * Filled only when setValue receives an array, whether passed in directly or produced by
     * dynamic resolution; msSelectedValue still holds a single string, and release sets this back
     * to null.
     */
    String[] msSelectedValues = null;

    // 控件的样式
    int mnStyle = 5;

    // 根据WHERECLAUSE，区分不同的CTL和公用一个ID
    String msWhereClause = null;

    // 下啦列表框的宽度BYTE，显示的有效宽度
    int mnDisplayLength = 10;

    /**
     * Set by setSize, so the code can tell an explicit width apart from the default of 10.
     */
    boolean isDispLenSet = false;

    // 代码对应的长度，一般接受的长度要大于有效的显示宽度，记住1为中文汉字
    int mnDescLength = 20;

    /**
     * Set by setDescSize, so the code can tell an explicit description length apart from the
     * default of 20.
     */
    boolean isDescLenSet = false;

    // 需要加入HTML CONTROL的其他属性，以及该栏明的必输功能注
    String msProps = "";

    // Onblur响应动作，HTML TEXT CONTROL会采取这种方式，其他的不会被获取
    String msOnblur = "";

    // Beforeblur响应动作
    String msBeforeblur = "";

    // 加在“选择一个值”前面的值，如“查询所有”等
    String allOption;

    // 加在篇面的判断表中结束的OPTION
    String msEndOptions = "";

    // 被改变时候的JS命令
    String onChange = "";

    // 没有被选择时候的OPTION，不会成为表中的OPTION
    String nullOption;

    // 代码对应的意义显示的方式，其中说明为DESC，只显示代码对应的意义，"CODE"只显示代码的值,
    // "CODE_AND_DESC",显示代码以及代码的意义
    String dataStyle = "DESC";

    // 是否只读的域
    boolean readOnly = false;

    // 是否是必输的域
    boolean notNull = false;

    // 必输的时候的提示
    String nullMsg = "MSG_901117698";

    // 必输的时候的提示的翻译
    String nullTransMsg = "MSG_901117698";

    // 是否是手动设定了Value
    private boolean isDvalue = false;

    // 是否是真个表中全部缓存
    boolean isCatchAll = false;

    // 是否是多选的
    boolean multiple = false;

    // 当code不存在时，显示的title
    String notExistMsg = null;

    // 是否从actionForm中取值显示
    private boolean redisplay = true;

    /**
     * Stored as given by setCssClass; nothing in this class reads it directly.
     */
    String cssClass = null;

    // 是否把值变成大写，如j1显示为J1
    String toUpperCase = "N";

    // 是否不可修改
    String msDisabled = null;

    // 最大长度
    String msMaxLength = null;

    // 默认值
    private Object dValue = "";

    private String overflow = "true";

    // OrderBy
    String msOrderBy = null;

    // Row Count
    String mnRows = "3";

    String mnCols = "5";

    // 下拉列表框的宽度
    String displayStyle = " ";

    /**
     * Holds only "true" or "false": setEscapejs switches it to "true", and release restores
     * "false". getOutputDesc escapes the label text as HTML when it is "true".
     */
    String escapejs = "false";

    /**
     * Id of the rendered control. setId fills it; otherwise doStartTag uses the field name, and if
     * that is empty or "null" it uses a generated UID.
     */
    String msFieldID = null;

    /**
     * Defaults to 0, and release puts it back to 0; here it is only stored and returned.
     */
    int fillZeroLeft = 0;

    String dropDownInputWidth = null;

    String dropDownListWidth = null;

    String dropDownListHeight = null;

    /**
     * Null counts as "show" in isShowStar. doStartTag forces "N" when the tag sits inside a table
     * item, and release clears it.
     */
    String showStarWhenNotNull = null;

    /**
     * Recomputed at every doStartTag. When true, the label is not wrapped by appendLabel and LABEL
     * style skips the formatted font wrapper.
     */
    boolean isTableItem = false;

    // 为true时，记录数过多也不切换为TWO_TEXTBOX样式
    private boolean notSwitchStyle = false;

    /**
     * Passed to MsgConversion when the required-field message is built, and to
     * HtmlUtils.appendLabel when the markup is wrapped.
     */
    private String labelID = null;

    // 帮助按钮
    String helpButton = getHelpButtonStyle() == null ? "Y" : getHelpButtonStyle();

    // 帮助按钮的自定义JS代码
    String helpButtonJS = null;

    /**
     * Style given through setSingleStyle, where -1 means not set. generateCodeList lets it
     * override mnStyle and then writes the final style back into it; release resets it to -1.
     */
    private int singleStyle = -1;

    String useSuggestion = null;

    String tabIndex = null;

    /**
     * Recomputed at every doStartTag from whether the direct parent is a LinkTag; like
     * isTableItem, it suppresses the font wrapper in LABEL style.
     */
    private boolean isLinkItem = false;

    /**
     * Per-render map shared with MsgConversion and HtmlUtils.appendLabel. doStartTag puts
     * showStarWhenNotNull, notNull, the tag config and the id into it, and release clears it.
     */
    Map attributes = new HashMap();

    /**
     * Reset from the request at each doStartTag; needUseHelpBtnProxy asks it whether a help button
     * is already shown.
     */
    TagConfig tagCfg = new TagConfig();

    /**
     * Accumulates every list passed to setParams, and is emptied only by release.
     */
    private List<Object> params = new ArrayList<Object>();;

    /**
     * Marshalled form of the params. It is passed to the record count, the data query and the
     * description lookup, but not to getCodeDesc.
     */
    String paramString;

    /**
     * Used only by getRecordCount, so it affects the 300-row switch to TWO_TEXTBOX but not the
     * data query.
     */
    String orgId = null;

    /**
     * Set by getTextboxAndDropdown when a required combo with a single row has its only code
     * chosen automatically; release clears it.
     */
    boolean autoSelectFirstOption = false;

    String sensitiveType;

    /**
     * Assigned in getTextboxAndDropdown(String, ...) as the field name plus a new UID, escaped as
     * a JavaScript variable name; release clears it.
     */
    String nextComboName;

    String i18nSort;

    public String getI18nSort() {
        return i18nSort;
    }

    public void setI18nSort(String i18nSort) {
        this.i18nSort = i18nSort;
    }

    public String getSensitiveType() {
        return sensitiveType;
    }

    public void setSensitiveType(String sensitiveType) {
        this.sensitiveType = sensitiveType;
    }

    public int getFillZeroLeft() {
        return fillZeroLeft;
    }

    public void setFillZeroLeft(int fillZeroLeft) {
        this.fillZeroLeft = fillZeroLeft;
    }

    /**
     * 
     * <p>
     * Description: 为true时，记录数过多也不将ONE_DROPDOWN切换成TWO_TEXTBOX方式
     * </p>
     * 
     * @param notSwitchStyle
     * @return void
     */
    public void setNotSwitchStyle(String notSwitchStyle) {
        // Parsed with StringUtils.toBoolean. It is checked only for ONE_DROPDOWN;
        // TEXTBOX_AND_DROPDOWN switches over 300 records whatever this holds.
        this.notSwitchStyle = StringUtils.toBoolean(notSwitchStyle);
    }

    public String getLabelID() {
        return labelID;
    }

    public void setLabelID(String labelID) {
        this.labelID = labelID;
    }

    /**
     * Uses the same mapping as returnStyleValue, but here -1 means "no override" rather than an
     * invalid style. LABEL, ONE_DESC_TEXTBOX and ONE_TEXTBOX_AND_TEXTAREA have no digit alias, so
     * "6" gives -1 while "ONE_DESC_TEXTBOX" gives 6.
     */
    public void setSingleStyle(Object param) {
        String spStyle = param.toString();
        if (spStyle.equalsIgnoreCase("LABEL"))
            this.singleStyle = 0;
        else if (spStyle.equalsIgnoreCase("ONE_DROPDOWN") || spStyle.equalsIgnoreCase("1"))
            this.singleStyle = 1;
        else if (spStyle.equalsIgnoreCase("TWO_TEXTBOX") || spStyle.equalsIgnoreCase("2"))
            this.singleStyle = 2;
        else if (spStyle.equalsIgnoreCase("MULTI_LINE_DROPDOWN") || spStyle.equalsIgnoreCase("3"))
            this.singleStyle = 3;
        else if (spStyle.equalsIgnoreCase("ONE_TEXTBOX") || spStyle.equalsIgnoreCase("4"))
            this.singleStyle = 4;
        else if (spStyle.equalsIgnoreCase("TEXTBOX_AND_DROPDOWN") || spStyle.equalsIgnoreCase("5"))
            this.singleStyle = 5;
        else if (spStyle.equalsIgnoreCase("ONE_DESC_TEXTBOX"))
            this.singleStyle = 6;
        else if (spStyle.equalsIgnoreCase("ONE_TEXTBOX_AND_TEXTAREA"))
            this.singleStyle = 7;
        else if (spStyle.equalsIgnoreCase("RADIO_BOX") || spStyle.equalsIgnoreCase("8"))
            this.singleStyle = 8;
        else
            this.singleStyle = -1;
    }

    /**
     * Tag中指定的帮助按钮的类型，true or y 值为显示帮助按钮；其他值为不显示帮助按钮
     * 
     * @param helpButton
     *            the helpButton to set
     */
    public void setHelpButton(String helpButton) {
        // Only "true" or "Y" (any case) count as on, in needUseHelpBtnProxy; release resets this
        // to "Y".
        this.helpButton = helpButton;
    }

    public void setBeforeBlur(String pBeforeblur) {
        msBeforeblur = pBeforeblur;
        // A null handler is stored as "", so later string checks on it don't need a null test.
        if (msBeforeblur == null)
            msBeforeblur = "";
    }

    /**
     * Set the id attribute for the html codeTable.
     * 
     * @param id
     *            the id attribute
     */
    public void setId(String id) {
        // Null, empty and "null" (any case) are ignored, so the id stays unset and doStartTag
        // falls back to the field name.
        if (id != null && !"".equals(id) && !"null".equalsIgnoreCase(id))
            this.msFieldID = (String) processDynaAttribute(id);
    }

    /**
     * Get the id attribute
     * 
     * @return the id attribute
     */
    public String getId() {
        return this.msFieldID;
    }

    public void setOnblur(String pOnblur) {
        // Normalizes the handler to end with ";" so more script can be appended, for example
        // "check()" becomes "check();"; null becomes "".
        if (pOnblur == null)
            msOnblur = "";
        else if (!"".equals(pOnblur) && !pOnblur.endsWith(";")) {
            msOnblur = pOnblur + ";";
        } else
            msOnblur = pOnblur;
        // getValue from onColtrol
        Object onBlurValue = processDynaAttribute(msOnblur);
        if (onBlurValue != null) {
            msOnblur = onBlurValue.toString();
        }
    }

    /**
     * @return the escapeJs
     */
    public String getEscapejs() {
        return escapejs;
    }

    /**
     * @param escapejs
     *            the escapeJs to set
     */
    public void setEscapejs(String escapejs) {
        // Only "true" or "Y" (any case) change the value; any other input leaves the current one,
        // so it can't be switched off again before release.
        if ("true".equalsIgnoreCase(escapejs) || "Y".equalsIgnoreCase(escapejs)) {
            this.escapejs = "true";
        }
    }

    /**
     * @return the overflow
     */
    public String getOverflow() {
        return overflow;
    }

    /**
     * @param overflow
     *            the overflow to set
     */
    public void setOverflow(String overflow) {
        this.overflow = overflow;
    }

    /**
     * Set the properties for the html codeTable.
     * 
     * @param pProps
     *            properties for the html codeTable.
     */
    public void setProps(String pProps) {
        msProps = pProps;
    }

    /**
     * Set the onChange handler for the html codeTable.
     * 
     * @param onChange
     *            Handler for the html codeTable.
     */
    public void setOnChange(String onChange) {
        // Same normalization as setOnblur: null becomes "", and a handler without a trailing ";"
        // gets one, then "$" expressions are resolved.
        if (onChange == null) {
            this.onChange = "";
        } else if (!"".equals(onChange) && !onChange.endsWith(";")) {
            this.onChange = onChange + ";";
        } else
            this.onChange = onChange;
        // getValue from onColtrol
        Object onChangeValue = processDynaAttribute(this.onChange);
        if (onChangeValue != null) {
            this.onChange = onChangeValue.toString();
        }
    }

    /**
     * Set the table name for the html codeTable.
     * 
     * @param tableName
     *            The table name for the html codeTable.
     */
    public void setTableName(String pTableName) {
        if (pTableName != null) {
            // Upper-cased so lookups don't depend on case, for example "status" becomes "STATUS";
            // null leaves the previous name in place.
            msTableName = pTableName.toUpperCase();
        }
    }

    /**
     * Set the field name for the html codeTable.
     * 
     * @param fieldName
     *            The field name for the html codeTable.
     */
    public void setName(String pFieldName) {
        // The resolved name is cast to String, so an expression that resolves to a non-string
        // value fails here.
        msFieldName = (String) processDynaAttribute(pFieldName);
    }

    /**
     * Declaration: 参看tld中的描述
     * 
     * @param attriValue
     * @return 解析后的属性值，无法解析时返回原值
     */
    protected Object processDynaAttribute(Object attriValue) {
        // Only strings are resolved; any other object, including null, is returned unchanged.
        if (!(attriValue instanceof String)) {
            return attriValue;
        }
        String stringValue = (String) attriValue;
        /**
         * 如果没有"$"的话，肯定不会从onColtrol取值
         */
        if (stringValue.indexOf("$") == -1) {
            // A string without "$" is never treated as an expression and is returned as is, so
            // plain attribute values cost no bean lookup.
            return attriValue;
        }
        Object obj = null;
        try {
            // Reads the parent tag's "valueObject" property and evaluates the expression against
            // it. A null result becomes "", while any exception is logged and the original
            // expression string is returned.
            obj = BeanUtils.getProperty(this.getParent(), "valueObject");
            Object value = HtmlUtils.getSubTypeValueStr(obj, (String) attriValue);
            return (value == null) ? "" : value;
        } catch (Exception ex) {
            logger.error(ex);
        }

        return attriValue;
    }

    /**
     * Set the default value for the html codeTable.
     * 
     * @param SelectedValue
     *            default value for the html codeTable.
     */
    public void setValue(Object pSelectedValue) {
        // Marked as explicitly set even for null, which stops processValue from loading the value
        // from the action form bean.
        isDvalue = true;
        if (pSelectedValue != null) {
            msSelectedValue = pSelectedValue.toString();
            // An array is kept whole in msSelectedValues; msSelectedValue gets the array's
            // toString.
            if (pSelectedValue.getClass().isArray())
                msSelectedValues = (String[]) pSelectedValue;
            // The resolved value, when not null, replaces both the string and the array form taken
            // from the raw argument.
            Object selectedValue = processDynaAttribute(pSelectedValue);
            if (selectedValue != null) {
                msSelectedValue = selectedValue.toString();
                if (selectedValue.getClass().isArray())
                    msSelectedValues = (String[]) selectedValue;
            }
        }
    }

    /**
     * Set the code list style for the html codeTable.
     * 
     * @param style
     *            Display style for the html codeTable.
     */
    public void setStyle(Object pStyle) {
        // Unrecognised input gives -1, which generateCodeList rejects with "Invalid Code List
        // Style!" unless a single style, the default-style parameter or the table's style replaces
        // it.
        mnStyle = returnStyleValue(pStyle);
    }

    private int returnStyleValue(Object pStyle) {
        // Starts at 5 but is overwritten on every branch, so unknown text yields -1, not 5;
        // "RADIO_BOX" or "8" yields 8.
        int mnStyle = 5;
        String spStyle = pStyle.toString();
        if (spStyle.equalsIgnoreCase("LABEL"))
            mnStyle = 0;
        else if (spStyle.equalsIgnoreCase("ONE_DROPDOWN") || spStyle.equalsIgnoreCase("1"))
            mnStyle = 1;
        else if (spStyle.equalsIgnoreCase("TWO_TEXTBOX") || spStyle.equalsIgnoreCase("2"))
            mnStyle = 2;
        else if (spStyle.equalsIgnoreCase("MULTI_LINE_DROPDOWN") || spStyle.equalsIgnoreCase("3"))
            mnStyle = 3;
        else if (spStyle.equalsIgnoreCase("ONE_TEXTBOX") || spStyle.equalsIgnoreCase("4"))
            mnStyle = 4;
        else if (spStyle.equalsIgnoreCase("TEXTBOX_AND_DROPDOWN") || spStyle.equalsIgnoreCase("5"))
            mnStyle = 5;
        else if (spStyle.equalsIgnoreCase("ONE_DESC_TEXTBOX"))
            mnStyle = 6;
        else if (spStyle.equalsIgnoreCase("ONE_TEXTBOX_AND_TEXTAREA"))
            mnStyle = 7;
        else if (spStyle.equalsIgnoreCase("RADIO_BOX") || spStyle.equalsIgnoreCase("8"))
            mnStyle = 8;
        else
            mnStyle = -1;
        return mnStyle;
    }

    /**
     * Set the where clause for the html codeTable.
     * 
     * @param whereClause
     *            Display where clause for the html codeTable.
     */
    public void setWhereClause(String pWhereClause) {
        msWhereClause = pWhereClause;
        // The resolved clause also forms part of the checkReload key, so tags that differ only in
        // where clause get their own table data.
        if (pWhereClause != null) {
            Object sWhereClause = processDynaAttribute(pWhereClause);
            if (sWhereClause != null) {
                msWhereClause = sWhereClause.toString();
            }
        }
    }

    /**
     * Order by for query code table.
     * 
     * @param orderBy
     *            The order by clause for the html codeTable.
     */
    public void setOrderBy(String orderBy) {
        msOrderBy = orderBy;
    }

    /**
     * Set the display list's length for the html codeTable.
     * 
     * @param displayLength
     *            Display length for the html codeTable.
     */
    public void setSize(int pDisplayLength) {
        // Marks the width as explicit so a set value can be told apart from the default.
        mnDisplayLength = pDisplayLength;
        isDispLenSet = true;
    }

    /**
     * Set the description's length for the html codeTable.
     * 
     * @param descLength
     *            Description length for the html codeTable.
     */
    public void setDescSize(int pDescLength) {
        // Marks the description length as explicit in the same way.
        mnDescLength = pDescLength;
        isDescLenSet = true;
    }

    /**
     * Set the all option's message for the html codeTable.
     * 
     * @param allOption
     *            all message for the html codeTable.
     */
    public void setAllOption(String allOption) {
        this.allOption = allOption;
    }

    /**
     * Set the end option message for the html codeTable.
     * 
     * @param endOption
     *            the end option for the html codeTable.
     */
    public void setEndOptions(String pEndOptions) {
        msEndOptions = pEndOptions;
    }

    /**
     * Set the null option for the html codeTable.
     * 
     * @param nullOption
     *            null option for the html codeTable.
     */
    public void setNullOption(String nullOption) {
        this.nullOption = nullOption;
    }

    /**
     * Set the data style for the html codeTable.
     * 
     * @param dataStyle
     *            Data Style for the html codeTable.
     */
    public void setDescStyle(String dataStyle) {
        // Only CODE and CODE_AND_DESC are kept, upper-cased, for example "code_and_desc" becomes
        // "CODE_AND_DESC"; anything else, null included, becomes "DESC".
        if (!"CODE".equalsIgnoreCase(dataStyle) && !"CODE_AND_DESC".equalsIgnoreCase(dataStyle)) {
            this.dataStyle = "DESC";
        } else {
            this.dataStyle = dataStyle.toUpperCase();
        }
    }

    /**
     * Set the error msg for the html codeTable.
     * 
     * @param nullMsg
     *            Error Msg for the html codeTable.
     */
    public void setNullMsg(String nullMsg) {
        this.nullMsg = nullMsg;
    }

    /**
     * Set whether the html codeTable is required.
     * 
     * @param pNotNull
     *            "y" or "true" for required
     */
    public void setNotNull(String pNotNull) {
        // Null or empty input leaves the flag unchanged; other text sets it true only for "y" or
        // "true", trimmed and in any case.
        if (!StringUtils.isNullOrEmpty(pNotNull)) {
            if (pNotNull.trim().equalsIgnoreCase("y") || pNotNull.trim().equalsIgnoreCase("true")) {
                this.notNull = true;
            } else {
                this.notNull = false;
            }
        }
    }

    public void setNotNull(boolean notNull) {
        this.notNull = notNull;
    }

    /**
     * Set whether the html codeTable is read only.
     * 
     * @param readOnly
     *            "y" or "true" for read only
     */
    public void setReadOnly(String readOnly) {
        // Trimmed, case-insensitive "y" or "true" sets read-only; any other text clears it.
        if (readOnly.trim().equalsIgnoreCase("y") || readOnly.trim().equalsIgnoreCase("true")) {
            this.readOnly = true;
        } else {
            this.readOnly = false;
        }
    }

    /**
     * 
     * @param readOnly
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setToUpperCase(String toUpperCase) {
        this.toUpperCase = toUpperCase;
    }

    /**
     * 设置多行 Text 控件中的显示列数
     * 
     * @param cols
     *            the cols to set
     */
    public void setCols(String cols) {
        this.mnCols = cols;
    }

    /**
     * 设置多行 Text 控件中的显示行数
     * 
     * @param rows
     *            the rows to set
     */
    public void setRows(String rows) {
        this.mnRows = rows;
    }

    /**
     * 设置选项的显示宽度
     * 
     * @param optionWidth
     *            the option width to set
     */
    public void setOptionWidth(String optionWidth) {
        // Builds an inline CSS fragment, for example "120px" becomes "width:120px;".
        this.displayStyle = "width:" + optionWidth + ";";
    }

    /**
     * Catch the jsp pageContext to do some operation.
     * 
     * @return int
     * @exception JspException
     */
    public int doStartTag() throws JspException {
        // Profiling starts before any work; the detail is closed only after the markup has been
        // written.
        Object detail = monitor.startProfileDetail("doStartTag:" + this.msTableName);
        HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
        // The attributes map is filled before rendering because MsgConversion and appendLabel both
        // read it.
        attributes.put("showStarWhenNotNull", showStarWhenNotNull);
        if (notNull) {
            attributes.put("notNull", "true");
            // The nullMsg key is turned into text for the request's locale, then MsgConversion
            // fills it in using the label id, giving the message shown when a required field is
            // empty.
            String nullmessage =
                com.ralvafen.foundation.module.util.i18n.StringResource.getStringData(this.nullMsg, req);
            this.nullTransMsg =
                MsgConversion.getInstance().processMsgAction(nullmessage, labelID, attributes, req);
        }

        // The tag config is reset from this request and stored in attributes under
        // "__KEY_TAG_CFG_" so that code reading the map can reach it.
        tagCfg.reset(req);
        attributes.put("__KEY_TAG_CFG_", tagCfg);
        if (logger.isDebugEnabled())
            logger.debug("Current Tag Config: " + tagCfg.toString());
        try {
            Tag parent = this.getParent();
            // Inside a table item, the parent item is told it has a child control and the required
            // star is turned off, since table cells don't show it.
            if (HtmlUtils.isTableItem(this)) {
                // 如果是table里的控件，那么一般是不用显示星号的
                HtmlUtils.getParentTableItem(this).setHasChild(true);
                setShowStarWhenNotNull("N");
                isTableItem = true;
            } else {
                isTableItem = false;
            }
            if (parent instanceof LinkTag) {
                isLinkItem = true;
            } else {
                isLinkItem = false;
            }

            // Table name and field name are required. These JspExceptions are caught below and
            // wrapped again in a new JspException.
            if (this.msTableName == null) {
                throw new JspException("Table Name is Null");
            }

            if (this.msFieldName == null) {
                throw new JspException("Field Name is Null");
            }
            // 如果id为空，使用name作为id
            if (msFieldID == null) {
                msFieldID = msFieldName;
            }

            // Upper-casing runs before processValue, so it affects only a value given through
            // setValue. Values that processValue loads from the request, the form bean or the
            // defaults are not upper-cased.
            if (this.toUpperCase.equalsIgnoreCase("true") || this.toUpperCase.equalsIgnoreCase("Y"))
                msSelectedValue = msSelectedValue.toUpperCase();
            // The selected value must be final before the id fallback and generateCodeList,
            // because the style choice and the views read it.
            processValue(req);

            // A field name that is empty or "null" would make a bad id, so a generated UID is used
            // instead.
            if (StringUtils.isNullOrEmpty(msFieldID) || msFieldID.equalsIgnoreCase("null")) {
                this.msFieldID = HtmlUtils.getNextUID();
            }

            attributes.put("id", msFieldID);

            String sResult = generateCodeList(req);
            JspWriter writer = pageContext.getOut();
            // Table items are left without a label wrapper, because the surrounding table supplies
            // the layout.
            if (!isTableItem) {
                sResult = HtmlUtils.appendLabel(sResult, labelID, attributes);
            }
            // An empty result is written as a non-breaking space, which keeps table cells and
            // layouts from collapsing.
            if (StringUtils.isNullOrEmpty(sResult)) {
                sResult = "&nbsp;";
            }
            writer.print(sResult);
        } catch (Exception e) {
            logger.error("Encountering an error in the codeTable tag:", e);
            // Every failure, including the missing-name checks, is logged and rethrown as a
            // JspException; the profiling detail is then left unclosed.
            throw new JspException(e);
        }
        monitor.endProfileDetail(detail);
        return SKIP_BODY; // 不处理标签体
    }

    /***
     * 产生code table的列表html
     * 
     * @param req
     * @return
     * @throws Exception
     */
    private String generateCodeList(HttpServletRequest req) throws Exception {
        String sResult = null;
        // The table's own not-exist message and help-button script are used only when the tag
        // didn't set them.
        Table table = checkReload();
        if (this.notExistMsg == null) {
            this.notExistMsg = table.getNotExistMsg();
        }
        if (this.helpButtonJS == null) {
            this.helpButtonJS = table.getHelpButtonJS();
        }

        // Style precedence, lowest first: the tag's style attribute, then the default-style system
        // parameter, then setSingleStyle, then the table's tag style when TABLE_DEFINE is
        // configured.
        String defaultStyle = getDefaultStyle();
        if (defaultStyle != null)// 引入codeTable参数控制
            setStyle(defaultStyle);
        if (this.singleStyle != -1) // 设置单独的style
            mnStyle = this.singleStyle;
        this.singleStyle = mnStyle;

        // A table style such as "ONE_DROPDOWN:dropdown" sets shapeStyle to "dropdown" and the
        // style to 1. A style name with no ":" part sets shapeStyle to null only for ONE_DROPDOWN.
        if (Env.CODETABLE_STYLE_DEFINE.equalsIgnoreCase(CodeTable.TABLE_DEFINE)) {
            String style = table.getTagStyle();
            if (!StringUtils.isNullOrEmpty(style)) {
                String[] styles = style.split(":");
                if (styles[0] != null && styles[0].equalsIgnoreCase("ONE_DROPDOWN")) {
                    shapeStyle = styles.length > 1 ? styles[1] : null;
                }
                mnStyle = this.returnStyleValue(styles[0]);
                this.singleStyle = mnStyle;
            }
        }

        switch (mnStyle) {
            case 1:
                // Example: ONE_DROPDOWN with 450 rows and notSwitchStyle false is changed to style
                // 2, two text boxes. With 300 rows or fewer it stays a dropdown.
                if (getRecordCount(table) > 300 && !notSwitchStyle) {
                    mnStyle = 2;
                    // Both branches render the same way and differ only in isCatchAll, which is
                    // true when the table's needCache value is "2". The flag is set before the
                    // views are built from this tag.
                    if ("2".equals(table.getNeedCache())) {
                        isCatchAll = true;
                        sResult = getTwoTextbox(req);
                    } else {
                        isCatchAll = false;
                        sResult = getTwoTextbox(req);// 记录数过多，无法显示对应的样式时，显示TWO_TEXTBOX
                    }
                    logger.error("The CodeTable record count be too many ,so don't be displayed as this style and change TWO_TEXTBOX style for this !");
                    break;
                }
                sResult = getOneDropdown(req);
                break;
            case 5:
                // TEXTBOX_AND_DROPDOWN also switches to TWO_TEXTBOX above 300 rows, but unlike
                // case 1 it ignores notSwitchStyle.
                if (getRecordCount(table) > 300) {
                    mnStyle = 2;
                    if ("2".equals(table.getNeedCache())) {
                        isCatchAll = true;
                        sResult = getTwoTextbox(req);
                    } else {
                        isCatchAll = false;
                        sResult = getTwoTextbox(req);// 记录数过多，无法显示对应的样式时，显示TWO_TEXTBOX
                    }
                    logger.error("The CodeTable record count be too many ,so don't be displayed as this style and change TWO_TEXTBOX style for this !");
                    break;
                }

                sResult = getTextboxAndDropdown(req);
                break;
            case 0:
                sResult = getOutputDesc(req);
                break;
            case 2:
                // As in the switched cases, needCache "2" only sets isCatchAll before the same
                // rendering call.
                if ("2".equals(table.getNeedCache())) {
                    isCatchAll = true;
                    sResult = getTwoTextbox(req);
                } else {
                    isCatchAll = false;
                    sResult = getTwoTextbox(req);
                }
                break;
            case 3:
                sResult = getMultiDropdown(req);
                break;
            case 4:
                if ("2".equals(table.getNeedCache())) {
                    isCatchAll = true;
                    sResult = getOneTextbox(req);
                } else {
                    isCatchAll = false;
                    sResult = getOneTextbox(req);
                }
                break;
            case 6:
                sResult = getOneDescTextbox(req);
                break;
            case 7:
                if ("2".equals(table.getNeedCache())) {
                    isCatchAll = true;
                    sResult = getOneTextboxAndTextarea(req);
                } else {
                    isCatchAll = false;
                    sResult = getOneTextboxAndTextarea(req);
                }
                break;
            case 8:
                sResult = getRadioBox(req);
                break;
            default:
                // Reached for -1, an unrecognised style string.
                throw new Exception("Invalid Code List Style!" + mnStyle);
        }
        return sResult;

    }

    private int getRecordCount(Table table) {
        // The count uses the where clause, the marshalled params and orgId; only styles 1 and 5
        // call it.
        return table.getRecordCount(msWhereClause, paramString, orgId);
    }

    private String getTwoTextbox(HttpServletRequest req) throws Exception {
        // TWO_TEXTBOX is a code box and a description box joined by one space.
        StringBuffer sResult = new StringBuffer();
        sResult.append(getHtmlTextBox("codeText", req, null));
        sResult.append(" ");
        sResult.append(getHtmlTextBox("descText", req, null));
        return sResult.toString();
    }

    public void setShapeStyle(String sharpStyle) {
        this.shapeStyle = sharpStyle;
    }

    private String getOneDropdown(HttpServletRequest req) throws Exception {
        // shapeStyle "dropdown" (any case) selects the CodeTableDropdown view; anything else, null
        // included, selects an HTML select.
        if ("dropdown".equalsIgnoreCase(shapeStyle))
            return getDropdown(req, null);
        else
            return getHtmlSelect(req, null);
    }

    private String getMultiDropdown(HttpServletRequest req) throws Exception {
        // Sets multiple before the view is built, so the select is created as multi-select;
        // release does not reset it.
        multiple = true;
        return getHtmlSelect(req, null);
    }

    private String getOneTextbox(HttpServletRequest req) throws Exception {
        return getHtmlTextBox("codeText", req, null);
    }

    /**
     * 显示code文本框和desc文本区域
     * 
     * @param req
     * @return
     * @throws Exception
     */
    private String getOneTextboxAndTextarea(HttpServletRequest req) throws Exception {
        StringBuffer sResult = new StringBuffer();
        sResult.append(getHtmlTextBox("codeText", req, null));
        sResult.append(" ");
        sResult.append(getHtmlTextBox("textarea", req, null));
        return sResult.toString();
    }

    /**
     * 显示一个code的description
     * 
     * @param req
     * @return
     * @throws Exception
     */
    private String getOutputDesc(HttpServletRequest req) throws Exception {
        // Index 0 of the lookup is the code and index 1 the description. Quotes in the description
        // become &quot;, but CODE style shows the raw code, for example code "A1" and description
        // "Active" give "A1-Active" in CODE_AND_DESC.
        String[] codeDesc = getCodeDescById(req);
        String sResult = StringUtils.replace(codeDesc[1], "\"", "&quot;");
        if ("CODE".equals(dataStyle)) {
            sResult = codeDesc[0];
        } else if ("CODE_AND_DESC".equals(dataStyle)) {
            sResult = codeDesc[0] + "-" + sResult;
        }
        // The font wrapper is used only outside table and link items, for non-empty text, and only
        // when Env.SHOW_FORMAT_WHEN_IO_OUT is set.
        if (!isTableItem && !isLinkItem && !StringUtils.isNullOrEmpty(sResult)
            && Env.SHOW_FORMAT_WHEN_IO_OUT) {
            String result =
                "<font class=\"font_line textfiled_ro textfield_null ro";
            result +=
                "\" style=\"border:0px;background:transparent;height:0px;vertical-align:top;padding:0px;\">";
            if (StringUtils.toBoolean(escapejs)) {
                result += StringUtils.escapeHtml(sResult);
            } else {
                result += sResult;
            }
            result += "</font>";
            return result;
        }
        if (StringUtils.toBoolean(escapejs)) {
            return StringUtils.escapeHtml(sResult);
        } else {
            return sResult;
        }
    }

    /**
     * 显示一个可输入文本框，以及一组描述(Code Description)
     * 
     * @return
     * @throws Exception
     */
    private String getTextboxAndDropdown(HttpServletRequest req) throws Exception {
        // The table is fetched again here because this method can't rely on generateCodeList's
        // copy; a null table is an error.
        Table table = checkReload();
        if (table == null) {
            throw new Exception("Code Table not define!");
        }
        String[][] tableData = null;
        tableData = table.getData(msWhereClause, paramString, msOrderBy);
        // A non-empty onblur handler that doesn't end with ";" is trimmed and given one, so more
        // script can follow it.
        if (!msOnblur.equals("") && msOnblur.lastIndexOf(";") != msOnblur.length() - 1)
            msOnblur = msOnblur.trim() + ";";
        // Unless nullOption is "true" or "y", an empty value defaults to the first row's code, so
        // the text box matches the first option shown.
        if (!"true".equalsIgnoreCase(nullOption) && !"y".equalsIgnoreCase(nullOption)) {
            // Set the first option as the default
            if (msSelectedValue.equals("") && (tableData != null) && (tableData.length != 0)) {
                msSelectedValue = tableData[0][0];
            }
        }

        // This branch can only fire when nullOption is "true" or "y", because otherwise the step
        // above has already filled an empty value from a non-empty table; a required, editable,
        // enabled combo with exactly one row then selects that row.
        if (notNull && tableData.length == 1 && StringUtils.isNullOrEmpty(msSelectedValue)
            && !readOnly && !StringUtils.toBoolean(msDisabled)) {
            // 当combo只有一条数据时，默认选中第一条数据
            msSelectedValue = tableData[0][0];
            autoSelectFirstOption = true;
        }
        return getTextboxAndDropdown("codeText", req, tableData);
    }

    /**
     * 显示一个可输入文本框和一个下拉框
     * 
     * @return
     * @throws Exception
     */
    protected String getTextboxAndDropdown(String textStyle, HttpServletRequest req,
            String[][] tableData) throws Exception {
        StringBuffer htmlStr = new StringBuffer(300);
        // The combo name is assigned before either part is rendered, so both views built from this
        // tag get the same name.
        nextComboName = StringUtils.escapeJavaScriptVariable(msFieldName + "_"
            + HtmlUtils.getNextUID());
        htmlStr.append(getHtmlTextBox("codeText", req, tableData));
        htmlStr.append(" ");

        if ("dropdown".equalsIgnoreCase(shapeStyle))
            htmlStr.append(getDropdown(req, tableData));
        else
            htmlStr.append(getHtmlSelect(req, tableData));
        return htmlStr.toString();
    }

    /**
     * 显示一个描述文本框
     * 
     * @return
     * @throws Exception
     */
    private String getOneDescTextbox(HttpServletRequest req) throws Exception {
        StringBuffer sResult = new StringBuffer();
        sResult.append(getHtmlTextBox("oneDescText", req, null));
        return sResult.toString();
    }

    /**
     * 设置编辑后返回的值
     * 
     * @throws Exception
     */
    public void processValue(HttpServletRequest req) throws Exception {
        // Resolution order is request parameters when going back into a table column, else the
        // form bean when no explicit value was set and redisplay is on, then dValue, then the
        // table's default value.
        try {
            /*
             * 回退到表格列中的控件时从请求参数中取值；否则未手动设定值时从actionForm中取属性值，
             * 都取不到时使用dValue
             */
            Object bean = null;
            Object beanValue = null;
            bean = req.getAttribute(WebConstant.ACTION_FORM);
            int counters = 0;
            // Example: going back to a page with three rows of a field named "status" that
            // submitted A, B and C gives the first tag A and stores "1", the second B, and the
            // third C.
            if (WebConstant.PAGE_ACCESS_MODE__BACK.equals(
                req.getAttribute(WebConstant.SYSKEY_PAGE_ACCESS_MODE))
                && this.getParent() != null
                && this.getParent().getClass().equals(TableColumn.class)) {
                // 同名参数有多个值时，用request中的计数器依次取出对应的值
                String[] reqValues = req.getParameterValues(msFieldName);
                // With no submitted value, an explicit value set through setValue is kept;
                // otherwise dValue is used.
                if (reqValues == null || reqValues.length == 0) {
                    if (!isDvalue) {
                        msSelectedValue = dValue.toString();
                    }
                } else if (reqValues.length > 1) {
                    // A request attribute keyed by field name counts how many rows have already
                    // consumed a value, so the n-th tag instance for a name takes the n-th
                    // submitted value. The counter is stored as a String and must parse as an int;
                    // tag instances beyond the submitted values keep the default value.
                    if (req.getAttribute(msFieldName + "_TagValueCounter_") != null) {
                        counters =
                            Integer.parseInt((String) req.getAttribute(msFieldName
                                + "_TagValueCounter_"));
                    }
                    if (counters < reqValues.length)
                        msSelectedValue = reqValues[counters];
                    // The counter is advanced even when it has gone past the submitted values, so
                    // every later tag with this name keeps its current value.
                    req.setAttribute(msFieldName + "_TagValueCounter_", String.valueOf(counters
                        + 1));
                } else {
                    msSelectedValue = reqValues[0];
                }
            }
            else if (!isDvalue && bean != null && redisplay) {
                // A missing or unreadable bean property gives null, so the default value is used
                // instead.
                if (msFieldName != null) {
                    beanValue = getBeanValue(bean, msFieldName);
                }
                if (beanValue != null) {
                    msSelectedValue = beanValue.toString();
                } else {
                    msSelectedValue = dValue.toString();
                }
            }
            // An empty result from any branch falls back to dValue, which setDValue could have set
            // to null.
            if (StringUtils.isNullOrEmpty(msSelectedValue) && dValue != null) {
                msSelectedValue = dValue.toString();
            }
        } catch (Exception ex) {
            throw ex;
        }

        // 如果msSelectedValue为空，取Table中定义的默认值
        if (StringUtils.isNullOrEmpty(msSelectedValue)) {
            try {
                // Last resort: the code table's own default value, when the table exists and
                // defines one.
                Table table = checkReload();
                if (table != null && table.getDefaultValue() != null) {
                    msSelectedValue = table.getDefaultValue();
                }
            } catch (Exception e) {
                throw e;
            }
        }
    }

    private String getHtmlTextBox(String textStyle, HttpServletRequest req, String[][] tableData)
            throws Exception {
        StringBuffer textBox = new StringBuffer();
        try {
            // Loading the table first makes every text style fail early when the table isn't
            // defined.
            Table table = checkReload();
            if (table == null) {
                throw new Exception("Code Table not define!");
            }
            // Each text style maps to its own view class built from this tag and the request;
            // tableData isn't passed on.
            if ("codeText".equals(textStyle)) {
                return new CodeTableCodeText(this, req).getView();
            }
            if ("descText".equals(textStyle)) {
                return new CodeTableDescText(this, req).getView();
            }
            if ("oneDescText".equals(textStyle)) {
                return new CodeTableOneDescText(this, req).getView();
            }
            if ("textarea".equals(textStyle)) {
                return new CodeTableTextArea(this, req).getView();
            }
        } catch (Exception ex) {
            throw ex;
        }
        // An unknown textStyle produces an empty string, not an error.
        return textBox.toString();
    }

    /**
     * 是否需要使用帮助按钮代理
     * 
     * @return
     */
    boolean needUseHelpBtnProxy() {
        // A help-button proxy is needed only for TWO_TEXTBOX (style 2) with helpButton on, when
        // the tag config doesn't already show a help button.
        return mnStyle == 2
            && ("true".equalsIgnoreCase(helpButton) || "Y".equalsIgnoreCase(helpButton))
            && !tagCfg.isShowHelpBtn();
    }

    boolean needDisableIME() {
        // 配置中包含CodeTable时需要控制输入法
        return !StringUtils.isNullOrEmpty(Env.INPUT_CHARSET_CONTROL)
            && Env.INPUT_CHARSET_CONTROL.indexOf("Field.tld:CodeTable") != -1;
    }

    /**
     * 获取下拉列表框
     * 
     * @return
     * @throws Exception
     */
    private String getDropdown(HttpServletRequest req, String[][] tableData) throws Exception {
        // The view is built from this tag and the request; the tableData argument isn't passed on.
        return new CodeTableDropdown(this, req).getView();
    }

    /**
     * 获得多类选择框
     * 
     * @return
     * @throws Exception
     */
    private String getHtmlSelect(HttpServletRequest req, String[][] tableData) throws Exception {
        return new CodeTableHtmlSelect(this, req).getView();
    }

    /**
     * 获得单选列表框
     * 
     * @param req
     * @return
     * @throws Exception
     */
    private String getRadioBox(HttpServletRequest req) throws Exception {
        // RADIO_BOX style renders through CodeTableRadioGroup, built from this tag and the
        // request.
        return new CodeTableRadioGroup(this, req).getView();
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    /**
     * 当code不存在的提示信息。
     * 
     * @param notExistMsg
     */
    public void setNotExistMsg(String notExistMsg) {
        this.notExistMsg = notExistMsg;
    }

    /**
     * 是否从actionForm中取值显示。
     * 
     * @param redisplay
     *            the redisplay to set
     */
    public void setRedisplay(boolean redisplay) {
        this.redisplay = redisplay;
    }

    public void setCssClass(String cssClass) {
        this.cssClass = cssClass;
    }

    /**
     * 得到bean的value
     * 
     * @param bean
     * @param property
     * @return
     */
    private Object getBeanValue(Object bean, String property) {
        Object beanValue = null;
        try {
            // Failures are logged only at debug level and give null, which processValue treats as
            // "use the default value".
            beanValue = BeanUtils.getProperty(bean, property);
        } catch (Exception ex) {
            logger.debug(ex);
            beanValue = null;
        }
        return beanValue;
    }

    public void setDisabled(String msDisabled) {
        this.msDisabled = msDisabled;
    }

    public void setMaxLength(String msMaxLength) {
        this.msMaxLength = msMaxLength;
    }

    public void setDValue(Object dValue) {
        // The default is used by processValue whenever the request, the bean or the explicit value
        // leaves the selection empty.
        this.dValue = dValue;
    }

    public void setDefaultValue(Object defaultValue) {
        // Alias of setDValue for the defaultValue attribute.
        setDValue(defaultValue);
    }

    public void setIsCtrlDeadLock(String isCtrlDeadLock) {
    }

    public void setIsCheckSign(String isCheckSign) {
    }

    public void init() {
    }

    /**
     * The container hands a pooled handler out again with the same attributes and calls release()
     * only when it drops the handler, so the per-use state is reset after each use here.
     */
    public int doEndTag() throws JspException {
        release();
        return EVAL_PAGE;
    }

    public void release() {
        // Only per-use state is reset. Attributes such as table name, field name, style, where
        // clause, nullOption, notNull and dValue keep their setter values for the next use of this
        // handler.
        super.release();
        msSelectedValue = "";
        msSelectedValues = null;
        msFieldID = null;
        fillZeroLeft = 0;
        readOnly = false;
        helpButton = "Y";
        showStarWhenNotNull = null;
        isTableItem = false;
        notSwitchStyle = false;
        useSuggestion = null;
        labelID = null;
        tabIndex = null;
        isLinkItem = false;
        escapejs = "false";
        singleStyle = -1;
        attributes.clear();
        paramString = null;
        autoSelectFirstOption = false;
        sensitiveType = null;
        nextComboName = null;
        i18nSort = null;
        // Only the shared list is emptied; paramString was already cleared above, so a later
        // setParams rebuilds it.
        if (params != null) {
            params.clear();
        }
    }

    /**
     * Called from the helpButton field initializer while readOnly is still false, so at that point
     * the result depends only on Env.CODETABLE_HELP_STYLE: "1" or "2" give "Y", anything else "N".
     */
    private String getHelpButtonStyle() {
        String result = null;
        if (!readOnly) {
            if ("1".equalsIgnoreCase(Env.CODETABLE_HELP_STYLE)
                || "2".equalsIgnoreCase(Env.CODETABLE_HELP_STYLE))
                result = "Y";
            else
                result = "N";
        } else
            result = "N";
        return result;
    }

    /**
     * "dropdown" selects the CodeTableDropdown view for ONE_DROPDOWN and the dropdown part of
     * TEXTBOX_AND_DROPDOWN; generateCodeList may set it from the table's tag style.
     */
    String shapeStyle;

    protected Table checkReload() throws Exception {
        // Delegates to the utility class keyed by table name and where clause. Several methods
        // call it during one render.
        return com.ralvafen.foundation.module.util.i18n.CodeTable.checkReload(msTableName, msWhereClause);
    }

    protected String[] getCodeDescById(HttpServletRequest req) {
        // The lookup by id uses the marshalled params but not the where clause.
        return com.ralvafen.foundation.module.util.i18n.CodeTable.getCodeDescById(msTableName, msSelectedValue,
                paramString, req);
    }

    protected String getCodeDesc(HttpServletRequest req) {
        // Unlike getCodeDescById, this lookup passes the where clause instead of the params.
        return com.ralvafen.foundation.module.util.i18n.CodeTable.getCodeDesc(msTableName, msSelectedValue, req,
                msWhereClause);
    }

    private String getDefaultStyle() {
        String result = null;
        try {
            // Reads a system parameter for the current user's organization; any failure is logged
            // and gives null, which leaves the tag's style unchanged.
            result =
                Para.getParaValueAlwaysToCache(
                    1001020002L, AppUserContext.getCurrentUser()
                        .getOrganId(), null, null);
        } catch (Exception ex) {
            logger.error(ex);
        }
        return result;
    }

    /**
     * @return the dropDownInputWidth
     */
    public String getDropDownInputWidth() {
        return dropDownInputWidth;
    }

    /**
     * @param dropdownInputWidth
     *            the dropdownInputWidth to set
     */
    public void setDropDownInputWidth(String dropdownInputWidth) {
        this.dropDownInputWidth = dropdownInputWidth;
    }

    /**
     * @return the dropdownListHeight
     */
    public String getDropDownListHeight() {
        return dropDownListHeight;
    }

    /**
     * @param dropdownListHeight
     *            the dropdownListHeight to set
     */
    public void setDropDownListHeight(String dropdownListHeight) {
        this.dropDownListHeight = dropdownListHeight;
    }

    /**
     * @return the dropdownListWidth
     */
    public String getDropDownListWidth() {
        return dropDownListWidth;
    }

    /**
     * @param dropdownListWidth
     *            the dropdownListWidth to set
     */
    public void setDropDownListWidth(String dropdownListWidth) {
        this.dropDownListWidth = dropdownListWidth;
    }

    /**
     * 是否显示红星号
     * 
     * @return the showStarWhenNotNull
     */
    public boolean isShowStar() {
        // The global Env switch hides the star everywhere; otherwise a null attribute or a value
        // HtmlUtils.toBoolean treats as true shows it.
        if (Env.NOT_SHOW_STAR_WHEN_NOT_NULL) {
            return false;
        } else {
            return this.showStarWhenNotNull == null
                || HtmlUtils.toBoolean(this.showStarWhenNotNull);
        }
    }

    /**
     * @return the showStarWhenNotNull
     */
    public String getShowStarWhenNotNull() {
        return showStarWhenNotNull;
    }

    /**
     * @param showStarWhenNotNull
     *            the showStarWhenNotNull to set
     */
    public void setShowStarWhenNotNull(String showStarWhenNotNull) {
        this.showStarWhenNotNull = showStarWhenNotNull;
    }

    /**
     * @return the useSuggestion
     */
    public String getUseSuggestion() {
        return useSuggestion;
    }

    /**
     * @param useSuggestion
     *            the useSuggestion to set
     */
    public void setUseSuggestion(String useSuggestion) {
        this.useSuggestion = useSuggestion;
    }

    /**
     * @return the tabIndex
     */
    public String getTabIndex() {
        return tabIndex;
    }

    /**
     * @param tabIndex
     *            the tabIndex to set
     */
    public void setTabIndex(String tabIndex) {
        this.tabIndex = tabIndex;
    }

    public Object getParams() {
        return this.params;
    }

    public void setParams(Object params) {
        // A "$" expression is resolved first, and a null result is ignored. The value must be a
        // List: it is appended to params and marshalled through TableClauseParams into
        // paramString.
        params = processDynaAttribute(params);
        if (params == null) {
            return;
        }

        this.params.addAll((List) params);
        TableClauseParams p = new TableClauseParams();
        p.addAll((List) params);
        // Only the list from this call goes into paramString, while params keeps every list since
        // the last release.
        paramString = TableClauseParams.marshal(p);
    }

    /**
     * @return the orgId
     */
    public String getOrgId() {
        return orgId;
    }

    /**
     * @param orgId
     *            the orgId to set
     */
    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

}
