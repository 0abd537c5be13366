/*
 * A JSP tag that renders a linked tree picker over a code table. doStartTag runs first and
 * prepares state: the null message, the tag config, the element id and the initial selected value.
 * doEndTag then calls getOutput and writes the markup to the page. getOutput loads rows through
 * getDataOfUnitedTable, or with Ajax enabled emits an encrypted parameter string in their place.
 * It then declares page-level JavaScript variables prefixed by name, so parent and child tags on
 * the same page can find each other, and emits one of four input layouts chosen by style. The
 * fields carry attribute values between these calls, and release resets a subset of them so the
 * handler can be reused.
 */
package com.ralvafen.foundation.module.tag.tree;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.encrypt.CryptoWeb;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.global.WebConstant;
import com.ralvafen.foundation.module.tag.HtmlUtils;
import com.ralvafen.foundation.module.tag.MsgConversion;
import com.ralvafen.foundation.module.tag.TagConfig;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.util.i18n.TableParamUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Tag handler whose fields are filled by the container's attribute setters before doStartTag and
 * read again in doEndTag, so one instance holds per-use state across both calls.
 */
public class UnitedTableTag extends TagSupport {

    private static final long serialVersionUID = -4818165130225453295L;


    private static Log logger = Log.getLogger(UnitedTableTag.class);

    /**
     * Serves three roles: the submitted form field name, the bean property read in processValue,
     * and the prefix of every generated JavaScript variable and element name.
     */
    String name;

    //  if parentName is not specified,this is the root linkage
    String parentName = "";

    /**
     * Captured in doStartTag and read later by getOutput for the server-side code and description
     * lookup in TWO_TEXTBOX Ajax mode.
     */
    HttpServletRequest request;

    String tableName;

    /**
     * Compared case-insensitively in getOutput; any value that matches none of the four branches
     * falls to the last branch, a plain text input.
     */
    String style = "ONE_TEXTBOX";

    /**
     * Column whose value fills slot 3 (parent id) of each row; when empty the column is not
     * queried and the slot is "".
     */
    String parentForeignKey = "";

    /**
     * Passed to getDataOfUnitedTable as the united column, filling slot 2 of each row; empty means
     * the slot stays "".
     */
    String selfJoinKey = "";

    /**
     * Fallback for selectedValue when there is no form bean, redisplay is false, or the bean
     * property is null.
     */
    String value = "";

    /**
     * Only emitted to the page as the JavaScript variable name + "descStyle"; the client script
     * interprets it.
     */
    String descStyle = "CODE";

    /**
     * Accepted values are ONMOUSEOVER, ONFOCUS, ONCLICK and NOSHOW, ignoring case; anything else,
     * including "", behaves like ONMOUSEOVER.
     */
    String showTree = "";

    /**
     * The setter stores this with a trailing ";" so it can be concatenated with other handler code
     * inside the same attribute.
     */
    String onblur = "";

    String notExistMsg = "";

    String CssClass = "textfiled";

    String whereClause = "";

    String beforeblur = "";

    /**
     * When "code", getDataOfUnitedTable puts each row's code into slot 0, so the client uses codes
     * instead of ids as keys.
     */
    String idType = "id";

    /**
     * Read only by the TWO_TEXTBOX layout: "code" makes the code box hidden, "desc" makes the
     * description box hidden, and any other value leaves both visible.
     */
    String whichHidden = "none";

    /**
     * Used for the rendered label in doEndTag and as a fallback key in processNullMsg.
     */
    String labelID = null;

    /**
     * Passed unchanged to CodeTable.getData, and included in the encrypted Ajax parameters.
     */
    String params = "";

    /**
     * When true, rows are not written into the page; the client gets the encrypted query
     * parameters and the tree is configured for Ajax.
     */
    boolean enableAjax = false;

    /**
     * Shared with HtmlUtils and MsgConversion; doStartTag puts notNull, the tag config and the id
     * here, and release clears it.
     */
    private Map attributes = new HashMap();

    /**
     * Reset from the current request in each doStartTag before it is published in attributes.
     */
    private TagConfig tagCfg = new TagConfig();

    public String getIdType() {
        return idType;
    }

    /**
     * @param idType the idType to set
     */
    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    /**
     * @param selectedValue the selectedValue to set
     */
    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    /**
     * Like onblur, the setter appends ";" so user code can be followed by generated code.
     */
    String onchange = "";

    /**
     * When true and the request carries a form bean, processValue prefers the bean property over
     * value.
     */
    boolean redisplay = true;

    boolean notNull = false;

    String nullMsg = "";

    String props = "";

    String maxLength;

    public String getDisabled() {
        return disabled;
    }

    /**
     * @param disabled the disabled to set
     */
    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }

    /**
     * @return the readonly
     */
    public String getReadonly() {
        return readonly;
    }

    /**
     * @param readonly the readonly to set
     */
    public void setReadonly(String readonly) {
        this.readonly = readonly;
    }

    /**
     * Always overwritten in doStartTag from a resource string, so the value set here or in release
     * only matters before that call.
     */
    String nulloption = "Please Select";

    /**
     * Computed in processValue; the two dropdown layouts may replace it with the single row's id
     * when notNull is set.
     */
    String selectedValue = "";

    /**
     * Only the exact string "true" adds the disabled attribute; any other value, such as "TRUE",
     * leaves the control enabled.
     */
    String disabled = "false";

    /**
     * Same rule as disabled: only "true" switches the text layouts to read-only styling and the
     * readonly attribute.
     */
    String readonly = "false";



    static String ONE_DROPDOWN = "ONE_DROPDOWN";

    static String TWO_TEXTBOX = "TWO_TEXTBOX";

    static String MULTI_LINE_DROPDOWN = "MULTI_LINE_DROPDOWN";

    static String ONE_TEXTBOX = "ONE_TEXTBOX";

    public String getBeforeblur() {
        return beforeblur;
    }

    /**
     * A null argument becomes "", otherwise ";" is appended; for example "check()" is stored as
     * "check();", so the trim and onblur code that follow it in the handler stay separate
     * statements.
     */
    public void setBeforeblur(String beforeBlur) {
        if (beforeBlur == null) {
            beforeBlur = "";
        } else beforeBlur = beforeBlur + ";";
        beforeblur = beforeBlur;
    }

    public String getNotExistMsg() {
        return notExistMsg;
    }

    public void setNotExistMsg(String checkMessage) {
        notExistMsg = checkMessage;
    }

    public String getCssClass() {
        return CssClass;
    }

    public void setCssClass(String cssClass) {
        CssClass = cssClass;
    }

    public String getDescStyle() {
        return descStyle;
    }

    public void setDescStyle(String descStyle) {
        this.descStyle = descStyle;
    }

    public String getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(String maxLength) {
        this.maxLength = maxLength;
    }

    public boolean getNotNull() {
        return notNull;
    }

    public void setNotNull(boolean notNull) {
        this.notNull = notNull;
    }

    public String getNullMsg() {
        return nullMsg;
    }

    public void setNullMsg(String nullMsg) {
        this.nullMsg = nullMsg;
    }

    public String getOnblur() {
        return onblur;
    }

    public void setOnblur(String onblur1) {
        if (onblur1 == null) {
            onblur1 = "";
        } else onblur1 = onblur1 + ";";
        onblur = onblur1;
    }

    public String getOnchange() {
        return onchange;
    }

    public void setOnchange(String onChange) {
        if (onChange == null) {
            onChange = "";
        } else onChange = onChange + ";";
        onchange = onChange;
    }

    public String getProps() {
        return props;
    }

    public void setProps(String props) {
        this.props = props;
    }

    public boolean getRedisplay() {
        return redisplay;
    }

    public void setRedisplay(boolean redisplay) {
        this.redisplay = redisplay;
    }

    public String getShowTree() {
        return showTree;
    }

    public void setShowTree(String showTree) {
        this.showTree = showTree;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getWhereClause() {
        return whereClause;
    }

    public void setWhereClause(String whereClause) {
        this.whereClause = whereClause;
    }


    /**
     * Order matters: the request is captured first, the null message is resolved before
     * MsgConversion sees it, and the id is settled before processValue and doEndTag use it.
     */
    @Override
    public int doStartTag()
            throws JspException {
        request = (HttpServletRequest) pageContext.getRequest();

        // Replaces any nulloption attribute with the localized resource text for this request.
        nulloption = StringResource.getStringData("MSG_990006866", request);

        // Exposes the required flag to MsgConversion and to HtmlUtils label handling through the
        // shared attributes map.
        if (notNull) {
            attributes.put("notNull", "true");
        }

        // add the null message routing
        this.processNullMsg(request);
        // processNullMsg has already resolved and escaped nullMsg; the result is passed through
        // the resource lookup again and then through MsgConversion together with labelID and
        // attributes.
        String nullmessage = StringResource.getStringData(nullMsg, request);
        nullMsg = MsgConversion.getInstance().processMsgAction(nullmessage,
                labelID, attributes, request);


        // Refreshes the tag config from this request and stores it under a fixed key, so helpers
        // that only receive the attributes map can still reach it.
        tagCfg.reset(request);

        attributes.put("__KEY_TAG_CFG_", tagCfg);

        if (logger.isDebugEnabled()) {
            logger.debug("Current Tag Config: " + tagCfg.toString());
        }

        // An id that is empty, null or the literal text "null" (any case) is replaced with a
        // generated unique id, so every rendered control has an element id.
        if ((StringUtils.isNullOrEmpty(id)) || (id.equalsIgnoreCase("null"))) {
            // if id is empty or null then give it an ID
            id = HtmlUtils.getNextUID();
        }
        attributes.put("id", id);
        processValue(request);
        // The tag has no body to evaluate; all output is produced in doEndTag.
        return (SKIP_BODY);
    }

    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.TagSupport#doEndTag()
     */
    @Override
    public int doEndTag()
            throws JspException {
        JspWriter out = pageContext.getOut();
        try {
            boolean isTableItem = false;

            if (HtmlUtils.isTableItem(this)) {
                isTableItem = true;
            }

            String outHtml = getOutput();

            if (!isTableItem) {
                outHtml = HtmlUtils.appendLabel(outHtml, this.labelID,
                        this.attributes);
            }
            if (StringUtils.isNullOrEmpty(outHtml)) {
                outHtml = "&nbsp;";
            }

            out.print(outHtml);
        } catch (IOException e) {
            logger.error("", e);
        }

        return (EVAL_PAGE);
    }


    /**
     * return the content of output data
     */
    public String getOutput() {
        StringBuffer s = new StringBuffer();
        List list = getDataOfUnitedTable(tableName,
                selfJoinKey,
                parentForeignKey,
                whereClause, params, idType);

        // Per-tag JavaScript names; for name "dept" they are deptList, depttree, deptStyle,
        // deptdescStyle and deptnulloption.
        String tagList = name + "List";
        String tagTree = name + "tree";
        String tagStyle = name + "Style";
        String tagDescStyle = name + "descStyle";
        String tagOptionNull = name + "nulloption";

        s.append("<script>\n");
        // Cross-links tags on the page: with parentName "region" and name "dept" this writes var
        // childofregion='dept' and var parentofdept='region'. A root tag, with parentName "",
        // declares a variable named just childof.
        s.append("var childof" + parentName + "='" + name + "';\n");
        s.append("var parentof" + name + "='" + parentName + "';\n");
        s.append("var " + tagOptionNull + "='" + nulloption + "';\n");
        s.append("var " + tagList + "=new DataList();\n");

        // The query parameters are serialised to JSON, encrypted with CryptoWeb against the
        // current request, and escaped for a single-quoted JavaScript string. They are emitted as
        // name + "AjaxPara", and no rows are written.
        if (enableAjax) {
            JSONObject tableAjaxPara = new JSONObject();
            tableAjaxPara.put("tableName", tableName);
            tableAjaxPara.put("pWhereClause", whereClause);
            tableAjaxPara.put("foreignKey", parentForeignKey);
            tableAjaxPara.put("selfJoinKey", selfJoinKey);
            tableAjaxPara.put("idType", idType);
            tableAjaxPara.put("params", params);
            s.append("var " + name + "AjaxPara = '"
                    + StringEscapeUtils.escapeJavaScript(CryptoWeb.encrypt(tableAjaxPara.toString(), (HttpServletRequest)this.pageContext.getRequest())) + "';\n");
        } else {
            // Each row holds five already-escaped strings; addData gets them in the order id,
            // description, united column, tag name, parent id, code.
            for (int i = 0; i < list.size(); i++) {
                String[] ss = (String[]) list.get(i);
                s.append(tagList + ".addData('" + ss[0] + "','" + ss[1]
                        + "','" + ss[2] + "','" + name + "','" + ss[3] + "','" + ss[4] + "');\n");
            }
        }
        s.append("var " + tagDescStyle + "='" + descStyle + "';\n");
        s.append("var " + tagStyle + "='" + style + "';\n");
        s.append("var " + tagTree + "=new dTree('" + tagTree + "');\n");
        if (enableAjax) {
            s.append(tagTree + ".config.enableAjax=true;\n");
        }
        s.append("</script>\n");
        // Hidden, absolutely positioned container for the tree popup; its id name + "div" is what
        // the generated show-tree handlers pass to dropit2.
        s.append("<div id=\"" + name + "div\" class=\"body\" style=\"position:absolute;left:0;top:0;width:120;visibility:hidden;border:2px solid black;padding:0px\"> \n");
        s.append("</div>");
        s.append("<ilayer><layer visibility=\"show\"><span>\n");
        s.append("<span>\n");
        String onmouseovershowtree = "";
        String onburshowtree = "";
        String onclickshowtree = "";
        String onfocusshowtree = "";
        // Only one of the three handler strings is filled; it builds the tree for this tag from
        // the dTree object and drops the div. The other two handlers are written as empty
        // attributes.
        if (showTree.equalsIgnoreCase("ONMOUSEOVER")) {
            onmouseovershowtree = "createUnitedTree('" + name + "'," + tagTree + ");dropit2(" + name + "div);event.cancelBubble=true;return false; if(document.layers) return dropit(event, 'document." + name + "div');";
        } else if (showTree.equalsIgnoreCase("ONFOCUS")) {
            onfocusshowtree = "createUnitedTree('" + name + "'," + tagTree + ");dropit2(" + name + "div);event.cancelBubble=true;return false;if(document.layers) return dropit(event, 'document." + name + "div');";
        } else if (showTree.equalsIgnoreCase("ONCLICK")) {
            onclickshowtree = "createUnitedTree('" + name + "'," + tagTree + ");dropit2(" + name + "div);event.cancelBubble=true;return false;if(document.layers) return dropit(event, 'document." + name + "div');";
        } else if (showTree.equalsIgnoreCase("NOSHOW")) {
            //do nothing
        } else //default onmouseover show tree
        {
            onmouseovershowtree = "createUnitedTree('" + name + "'," + tagTree + ");dropit2(" + name + "div);event.cancelBubble=true;return false; if(document.layers) return dropit(event, 'document." + name + "div');";
        }

        // Single visible text box: the submitted value is the box text, pre-filled with the
        // HTML-escaped selectedValue.
        if (style.equalsIgnoreCase("ONE_TEXTBOX")) {
            s.append("<input type=\"text\" ");
            s.append(props);

            s.append(" id=\"" + id + "\" ");
            s.append(" name=\"" + name + "\" ");
            // IME input is disabled only when the global charset-control setting contains the
            // marker "Field.tld:UnitedTable".
            if (!StringUtils.isNullOrEmpty(Env.INPUT_CHARSET_CONTROL) && Env.INPUT_CHARSET_CONTROL.indexOf("Field.tld:UnitedTable") != -1) {
                s.append(" style=\"ime-mode:disabled;\" ");
            }
            s.append(" value=\"" + StringUtils.escapeHtml(selectedValue) + "\" ");
            s.append(" onclick=\"");
            s.append(onclickshowtree);
            s.append("\" ");
            s.append("onfocus=\"");
            s.append(onfocusshowtree);
            s.append("\" ");
            s.append(" onmouseover=\"");
            s.append(onmouseovershowtree);
            s.append("\" ");
            s.append(" class=\"");
            // Read-only mode replaces CssClass entirely with fixed read-only classes instead of
            // adding to it.
            if ("true".equals(this.readonly)) {
                s.append("textfiled_ro textfield ro");
            } else {
                s.append(CssClass);
            }

            s.append("\"");

            if (notNull) {
                s.append(" notNull=\"true\" ");
                s.append(" nullMsg=\"" + nullMsg + "\" ");
            }


            // The blur handler runs in a fixed order: trim the text, then beforeblur, then onblur,
            // then refresh ancestor and offspring text when the list has data for this tag.
            s.append(" onblur=\"this.value=com.ralvafen.icp.lang.StringUtils.trim(this.value);");
            s.append(beforeblur);
            s.append(onblur);
            s.append(" if(isListHas('" + name + "')) {insertAncestorText('" + name + "');insertOffSpringText('" + name + "');}");
            s.append("\" ");
            s.append(" onchange=\"");
            s.append(onchange);
            s.append("\" ");
            if ("true".equals(disabled)) {
                s.append(" disabled ");
            }
            if ("true".equals(readonly)) {
                s.append(" readonly ");
            }

            s.append(">\n");

            // Written in every layout so client onchange logic can tell the first page load apart
            // from later changes.
            createFirstLoadControl(s);
            s.append("</span></span></layer></ilayer>\n");
            createIsMessage(s);

        } else if (style.equalsIgnoreCase("TWO_TEXTBOX")) {
            if ("code".equals(whichHidden)) {
                s.append("<input type=\"hidden\" ");
            } else {
                s.append("<input type=\"text\" ");
            }
            s.append(props);
            s.append(" name=\"" + name + "code\" ");
            s.append(" id=\"" + id + "\" ");
            s.append(" onclick=\"");
            s.append(onclickshowtree);
            s.append("\" ");
            if (!StringUtils.isNullOrEmpty(Env.INPUT_CHARSET_CONTROL) && Env.INPUT_CHARSET_CONTROL.indexOf("Field.tld:UnitedTable") != -1) {
                s.append(" style=\"ime-mode:disabled;\" ");
            }
            s.append(" onfocus=\"");
            s.append(onfocusshowtree);
            s.append("\" ");
            s.append(" onmouseover=\"");
            s.append(onmouseovershowtree);
            s.append("\" ");
            s.append(" class=\"");
            if ("true".equals(this.readonly)) {
                s.append("textfiled_ro textfield ro");
                s.append(" text_2_1");
            } else {
                s.append(CssClass);
                s.append(" text_2_1");
            }
            s.append("\"");
            s.append(" size=\"7\" ");
            s.append(" onchange=\"");
            s.append(onchange);
            s.append("\" ");
            if ("true".equals(disabled)) {
                s.append(" disabled ");
            }
            if ("true".equals(readonly)) {
                s.append(" readonly ");
            }
            s.append(" onblur=\"this.value=com.ralvafen.icp.lang.StringUtils.trim(this.value);");
            s.append(beforeblur);
            s.append(onblur);
            // codeToId maps the typed code back to the id held in the hidden field before the
            // ancestor and offspring text is refreshed.
            s.append("codeToId('" + name + "');if(isListHas('" + name + "')) {insertAncestorText('" + name + "'); insertOffSpringText('" + name + "');}\"");
            s.append(">");

            s.append("</span></span></layer></ilayer>\n");
            if ("desc".equals(whichHidden)) {
                s.append("<input type=\"hidden\" ");
            } else {
                s.append("<input type=\"text\" ");
            }
            s.append("name=\"" + name + "desc\"");
            s.append(" size=\"16\" ");
            s.append(" class=\"");
            s.append(CssClass);
            s.append(" text_2_2");
            s.append("\"");
            s.append(" disabled ");
            s.append(">");

            // The value that is actually submitted under name; it starts as the selected id, and
            // the unitedTableStyle marker identifies this layout to client script.
            s.append("<input type=\"hidden\" ");
            s.append(" name=\"" + name + "\"");
            s.append(" unitedTableStyle=\"unitedTable-two-textbox\"");
            s.append(" value=\"" + StringUtils.escapeHtml(selectedValue) + "\"");
            if (notNull) {
                s.append(" notNull=\"true\" ");
                s.append(" nullMsg=\"" + nullMsg + "\" ");
            }
            s.append(">");

            createFirstLoadControl(s);

            s.append("</span></span></layer></ilayer>\n");

            s.append("<script>");
            // the selected value is written into a JavaScript string literal
            String convertId = StringEscapeUtils.escapeJavaScript(selectedValue);
            // In Ajax mode the page has no rows to resolve the id from, so code and description
            // are looked up on the server and handed to buildCodeAndDescById, and kept in
            // _initUniteTableValue + name. Without Ajax only the id is passed.
            if (enableAjax) {
                String[] codeDesc = CodeTable.getCodeDescById(tableName, selectedValue, request);
                String convertCode = StringEscapeUtils.escapeJavaScript(codeDesc[0]);
                String convertDesc = StringEscapeUtils.escapeJavaScript(codeDesc[1]);

                s.append("buildCodeAndDescById('" + name + "','" + convertId + "','" + convertCode + "','" + convertDesc + "');\n");
                s.append("var _initUniteTableValue" + name + " ={id:'" + convertId + "',code:'" + convertCode + "',desc:'" + convertDesc + "'};\n");
            } else {
                s.append("buildCodeAndDescById('" + name + "','" + convertId + "');\n");
            }
            s.append("</script>");
            // With no automatic tree trigger, a search button is rendered instead; it opens a code
            // list window described by the id + "_data" object, which carries the table, where
            // clause, params, label and parent key.
            if (showTree.equalsIgnoreCase("NOSHOW")) {
                String dataName = id + "_data";
                s.append("\n<script>");
                s.append("	var " + dataName + " = { tableName:\"" + tableName);
                s.append("\", whereClause:\"" + whereClause + "\",orderBy:\"\", fieldName:\"");
                s.append(name + "\", orgId:\"\", params:\"" + params);
                s.append("\", labelId:\"" + labelID);
                s.append("\", sensitiveType:\"\", parentForeignKey:\"" + parentForeignKey + "\" };");
                s.append("</script>\n");
                s.append("<span id=\"" + name + "_uhelpB\" class=\"search_btn\" ");
                s.append(" onclick=\"_updateCodeDataWhereClause(" + dataName + ");_openCodeListWinN(" + dataName + ")\">");
                s.append("</span>");
            }

            createIsMessage(s);

        } else if (style.equalsIgnoreCase("ONE_DROPDOWN")) {
            s.append("<select name=\"" + name + "\" ");
            s.append(" id=\"" + id + "\" ");
            s.append(props);
            if ("true".equals(disabled)) {
                s.append(" disabled ");
            }
            s.append(" onclick=\"");
            s.append(onclickshowtree);
            s.append("\"");

            boolean needFireOnChange = false;
            if (notNull) {
                s.append(" notNull=\"true\" ");
                // Auto-select on a root tag: if exactly one row exists and nothing is selected,
                // that row's slot 0 becomes selectedValue and createSelect is told to fire
                // onchange. For example, a sole row with id "17" yields selectedValue "17".
                if (StringUtils.isNullOrEmpty(parentName) &&
                        list.size() == 1 && StringUtils.isNullOrEmpty(selectedValue)) {
                    selectedValue = ((String[]) list.get(0))[0];
                    needFireOnChange = true;
                }
            }
            // In this layout nullMsg is written whether or not notNull is set.
            s.append(" nullMsg=\"" + nullMsg + "\" ");
            s.append(" onfocus=\"");
            s.append(onfocusshowtree);
            s.append("\"");
            s.append(" onmouseover=\"");
            s.append(onmouseovershowtree);
            s.append("\" class=\"select\"");
            s.append(" value=\"" + StringUtils.escapeHtml(selectedValue) + "\"");

            s.append(" onchange=\"");
            // Unlike the text layouts, the ancestor and offspring refresh runs on change and
            // before the user's onchange code.
            s.append(" if(isListHas('" + name + "')) {insertAncestorText('" + name + "');insertOffSpringText('" + name + "');}");
            s.append(onchange);
            s.append("\"");
            s.append(" onblur=\"");
            s.append(beforeblur);
            s.append(onblur);
            s.append("\">");
            s.append(" <script>");
            // selectedValue is HTML-escaped and then JavaScript-escaped because it sits in a
            // JavaScript string inside an HTML script block.
            s.append("createSelect('" + name + "','" + StringUtils.escapeJavaScript(StringUtils.escapeHtml(selectedValue)) + "', " + needFireOnChange + ",'" + id + "');");
            s.append("</script>");
            s.append(" </select>");

            createFirstLoadControl(s);
            s.append("</span></span></layer></ilayer>\n");
            createIsMessage(s);
        } else if (style.equalsIgnoreCase("MULTI_LINE_DROPDOWN")) {
            s.append(" <select name=\"" + name + "\" ");
            s.append(" id=\"" + id + "\" ");
            s.append(props);
            s.append(" multiple ");
            if ("true".equals(disabled)) {
                s.append(" disabled ");
            }
            s.append(" onclick=\"");
            s.append(onclickshowtree);
            s.append("\"");
            s.append(" onfocus=\"");
            s.append(onfocusshowtree);
            s.append("\"");
            s.append(" onmouseover=\"");
            s.append(onmouseovershowtree);
            s.append("\" ");
            s.append(" class=\"");
            s.append(CssClass);
            s.append("\"");

            boolean needFireOnChange = false;
            if (notNull) {
                s.append(" notNull=\"true\" ");
                s.append(" nullMsg=\"" + nullMsg + "\" ");
                if (StringUtils.isNullOrEmpty(parentName) &&
                        list.size() == 1 && StringUtils.isNullOrEmpty(selectedValue)) {
                    selectedValue = ((String[]) list.get(0))[0];
                    needFireOnChange = true;
                }
            }
            s.append(" onchange=\"");
            s.append(onchange);
            s.append("\"");
            s.append(" onblur=\"");
            s.append(beforeblur);
            s.append(onblur);
            s.append(" if(isListHas('" + name + "')) {insertAncestorText('" + name + "');insertOffSpringText('" + name + "');}");

            s.append("\">");
            s.append(" <script>");
            s.append("createSelect('" + name + "','" + StringUtils.escapeJavaScript(StringUtils.escapeHtml(selectedValue)) + "', " + needFireOnChange + ",'" + id + "');");
            s.append("</script>");
            s.append(" </select>");

            createFirstLoadControl(s);
            s.append("</span></span></layer></ilayer>\n");
            createIsMessage(s);
        } else {
            //use ONE_TEXTBOX as default
            s.append("<input type=\"text\"");
            s.append(" id=\"" + id + "\" ");
            s.append(" name=\"" + name + "\" ");
            s.append(props);
            if (notNull) {
                s.append(" notNull=\"true\" ");
                s.append(" nullMsg=\"" + nullMsg + "\" ");
            }
            if (!StringUtils.isNullOrEmpty(Env.INPUT_CHARSET_CONTROL) && Env.INPUT_CHARSET_CONTROL.indexOf("Field.tld:UnitedTable") != -1) {
                s.append(" style=\"ime-mode:disabled;\" ");
            }
            s.append(" onclick=\"");
            s.append(onclickshowtree);
            s.append("\"");
            s.append(" onfocus=\"");
            s.append(onfocusshowtree);
            s.append("\"");
            s.append(" onmouseover=\"");
            s.append(onmouseovershowtree);
            s.append("\" ");
            s.append(" onchange=\"");
            s.append(onchange);
            s.append("\"");
            if ("true".equals(disabled)) {
                s.append(" disabled ");
            }

            s.append(" onblur=\"this.value=com.ralvafen.icp.lang.StringUtils.trim(this.value);");
            s.append(beforeblur);
            s.append(onblur);
            s.append(" if(isListHas('" + name + "')) {insertAncestorText('" + name + "');insertOffSpringText('" + name + "');}");
            s.append("\"");
            s.append(">\n");

            createFirstLoadControl(s);
            s.append("</span></span></layer></ilayer>\n");
            createIsMessage(s);
        }
        return s.toString();
    }

    /**
     * Picks the initial value. The form bean stored under WebConstant.ACTION_FORM is consulted
     * only when redisplay is true. For example, a bean property "17" with value "5" gives "17",
     * while redisplay false or a null property gives "5".
     */
    public void processValue(HttpServletRequest req) {
        Object beanValue = null;
        Object bean = req.getAttribute(WebConstant.ACTION_FORM);
        if (bean != null && redisplay) {
            if (name != null) {
                beanValue = getBeanValue(bean, name);
            }
            if (beanValue != null) {
                selectedValue = beanValue.toString();
            } else {
                selectedValue = value.toString();
            }

        } else {
            selectedValue = value.toString();
        }
    }

    /**
     * Retrieve the named property from bean via reflection.
     * @param bean
     * @return The named property from the specified bean.
     */
    private Object getBeanValue(Object bean, String property) {
        Object beanValue = null;
        try {
            beanValue = BeanUtils.getProperty(bean, property);
        } catch (Exception ex) {
            logger.debug("", ex);
            beanValue = null;
        }
        return beanValue;
    }


    /**
     * The required star is added only for notNull tags whose label style HtmlUtils reports as
     * left-hand.
     */
    private void createIsMessage(StringBuffer s) {
        if (notNull && HtmlUtils.isLeftLabelStyle(attributes)) {
            s.append("&nbsp;<font class=\"font_star\">");
            s.append("*");
            s.append("</font>");
        }
    }

    /**
     * Emits a hidden name + "firstLoad" field that starts as "false".
     */
    private void createFirstLoadControl(StringBuffer s) {
        //create a hidden control to indicate first load for onchange function
        s.append("<input ");
        s.append("type=\"hidden\" ");
        s.append("name=\"" + name + "firstLoad\"");
        s.append(" value=\"false\"");
        s.append(">");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getSelfJoinKey() {
        return selfJoinKey;
    }

    public void setSelfJoinKey(String selfJoinKey) {
        this.selfJoinKey = selfJoinKey;
    }

    public static void main(String[] args) {
    }

    public String getParentForeignKey() {
        return parentForeignKey;
    }

    public void setParentForeignKey(String parentForeignKey) {
        this.parentForeignKey = parentForeignKey;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getWhichHidden() {
        return whichHidden;
    }

    public void setWhichHidden(String whichHidden) {
        this.whichHidden = whichHidden;
    }


    // return a array of 5 elements:0=id,1=desc,2=united column,3=parent_id,4=code,all of them are javascript escaped
    private List getDataOfUnitedTable(String tableName,
                                      String unitedColumn,
                                      String parentForeignKey,
                                      String whereClause, String params, String idType) {
        // Extra columns are appended after the three fixed ones, so their position depends on
        // which keys are set. With both keys the united column is at 3 and the parent at 4; with
        // only parentForeignKey the parent is at 3.
        List searchColumns = new ArrayList();
        int uniIdx = -1;
        int parentIdx = -1;
        if (!StringUtils.isNullOrEmpty(unitedColumn)) {
            searchColumns.add(unitedColumn);
            uniIdx = 3;
        }
        if (!StringUtils.isNullOrEmpty(parentForeignKey)) {
            searchColumns.add(parentForeignKey);
            parentIdx = uniIdx == -1 ? 3 : 4;
        }
        // Each returned row is read as id at 0, code at 1, description at 2, followed by the
        // requested search columns.
        String[][] temp = CodeTable.getData(tableName,
                whereClause, params, null, null, TableParamUtils.toListString(searchColumns), null);
        List result = new ArrayList();
        for (String[] s : temp) {
            // The row is reordered into the five-slot layout used by addData, and every value is
            // escaped so it can sit inside single-quoted JavaScript.
            result.add(new String[]{escapeJavaScript(s[0]),
                    escapeJavaScript(s[2]),
                    uniIdx == -1 ? "" : escapeJavaScript(s[uniIdx]),
                    parentIdx == -1 ? "" : escapeJavaScript(s[parentIdx]),
                    escapeJavaScript(s[1])});
        }
        // With idType "code", slot 0 is overwritten with slot 4, so the client keys and any
        // dropdown auto-selection use the code.
        if ("code".equals(idType)) {
            for (int i = 0; i < result.size(); i++) {
                String[] element = (String[]) result.get(i);
                element[0] = element[4];
                result.set(i, element);
            }
        }
        return result;
    }

    /**
     * Maps null to "", so a missing column yields an empty JavaScript string instead of failing in
     * the escaper.
     */
    private String escapeJavaScript(String s) {
        if (s == null) {
            return "";
        } else {
            return StringUtils.escapeJavaScript(s);
        }
    }

    /**
     * Default resource key for the required message, used when neither nullMsg nor labelID is set.
     */
    private String dNullMsg = "MSG_990061636";
    /**
     * Only "true" or "Y" (any case) sets this to "true"; the setter never switches it back, and
     * only release restores "false".
     */
    protected String escapejs = "false";

    /**
     * @return Returns the dNullMsg.
     */
    public String getDNullMsg() {
        return dNullMsg;
    }

    /**
     * @param dNullMsg The dNullMsg to set.
     */
    public void setDNullMsg(String dNullMsg) {
        this.dNullMsg = dNullMsg;
    }

    /**
     * @return Returns the escapejs.
     */
    public String getEscapejs() {
        return escapejs;
    }

    /**
     * @param escapejs The escapejs to set.
     */
    public void setEscapejs(String escapejs) {
        if ("true".equalsIgnoreCase(escapejs) || "Y".equalsIgnoreCase(escapejs)) {
            this.escapejs = "true";
        }
    }

    /**
     * Choice order is nullMsg, then labelID, then dNullMsg, resolved through StringResource. If
     * labelID is set and nullMsg is empty, that lookup is replaced by a fixed resource message.
     * The result is JavaScript-escaped when escapejs is "true", otherwise HTML-escaped, and stored
     * back in nullMsg.
     */
    protected void processNullMsg(HttpServletRequest req) {
        String sureNullMsg = getDNullMsg();
        if (this.nullMsg != null && !this.nullMsg.equals("")) {
            sureNullMsg = nullMsg;
        } else if (!StringUtils.isNullOrEmpty(labelID)) {
            sureNullMsg = labelID;
        }


        sureNullMsg = StringResource.getStringData(sureNullMsg, req);
        if (!StringUtils.isNullOrEmpty(labelID) && (this.nullMsg == null || this.nullMsg.equals(""))) {
            sureNullMsg = StringResource.getStringData("MSG_901117698", req);
        }

        if ("true".equalsIgnoreCase(this.escapejs)) {
            sureNullMsg = StringUtils.escapeJavaScript(sureNullMsg);
        } else {
            sureNullMsg = StringUtils.escapeHtml(sureNullMsg);
        }
        this.nullMsg = sureNullMsg;
    }


    /**
     * Restores only part of the state for handler reuse; fields such as name, style, props,
     * notNull, the event handlers and labelID keep their last values until their setters run
     * again. nullMsg becomes null, which processNullMsg treats as empty.
     */
    @Override
    public void release() {
        super.release();
        selectedValue = "";
        parentForeignKey = "";
        selfJoinKey = "";
        tableName = null;
        value = "";
        whereClause = "";
        whichHidden = "none";
        showTree = "";
        nulloption = "Please Select";
        id = null;
        attributes.clear();
        nullMsg = null;
        escapejs = "false";
        this.enableAjax = false;
        this.params = "";
    }

    /**
     * @param labelID the labelID to set
     */
    public void setLabelID(String labelID) {
        this.labelID = labelID;
    }


    /**
     * @return the labelID
     */
    public String getLabelID() {
        return labelID;
    }


    /**
     * @param id the id to set
     */
    public void setId(String id) {
        // Writes the id field inherited from TagSupport, which doStartTag replaces with a
        // generated one when it is blank.
        this.id = id;
    }


    public boolean isEnableAjax() {
        return enableAjax;
    }


    public void setEnableAjax(boolean enableAjax) {
        this.enableAjax = enableAjax;
    }


    public String getParams() {
        return params;
    }


    public void setParams(String params) {
        this.params = params;
    }


}
