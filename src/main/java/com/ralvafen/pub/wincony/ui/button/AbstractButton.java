/*
 * Wraps a button page-section model and renders it either as a JSON object embedded in a script
 * tag or as a Button XML element. Common attributes come from the WcButton model. Request- and
 * submit-specific attributes, the popup window, the parameters and the onClick event are added
 * according to the runtime subclass. Every optional value is written only when set, with -1 for
 * sizes and blank for strings meaning "leave out". getViewData returns the JSON form;
 * getViewDataXML builds the XML form independently, so a new attribute must be added to both
 * builders to appear in both outputs.
 */
package com.ralvafen.pub.wincony.ui.button;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.pub.wincony.ui.PageSection;
import com.ralvafen.pub.wincony.ui.model.WcButton;
import com.ralvafen.pub.wincony.ui.model.WcButtonParameter;
import com.ralvafen.pub.wincony.ui.model.WcPageSection;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.util.Collection;
import java.util.Iterator;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringEscapeUtils;

abstract public class AbstractButton extends PageSection {

    /**
     * Code-table descriptions that identify the two button kinds; getButtonType compares against
     * them exactly, so a changed description yields a null button type.
     */
    private static final String SUBMIT_BUTTON = "SubmitButton";

    private static final String REQUEST_BUTTON = "RequestButton";

    public AbstractButton(WcPageSection pageSection) {
        super(pageSection);
    }

    /**
     * Looks up the description of the section type code in T_UI_PAGE_SECTION_TYPE and maps it to a
     * short type name, e.g. a description of "RequestButton" gives "Request"; any other
     * description gives null, which is then written into both the JSON and the XML.
     */
    public String getButtonType() {
        String buttonType = CodeTable.getCodeDesc("T_UI_PAGE_SECTION_TYPE", String.valueOf(getPageSectionType()));
        if (SUBMIT_BUTTON.equals(buttonType)) {
            return "Submit";
        } else if (REQUEST_BUTTON.equals(buttonType)) {
            return "Request";
        }
        return null;
    }

    public String getStyle() {
        return ((WcButton) pageSection).getStyle();
    }

    public String getLabel() {
        // The raw label is XML-escaped before CommonUtils.getStrData processes it, so the label is
        // already escaped when toJSON and getViewDataXML write it.
        String label = StringUtils.escapeXml(((WcButton) pageSection).getLabel());
        return CommonUtils.getStrData(label);
    }

    /**
     * An explicit Boolean on the model takes precedence over the expression. When it is null, a
     * blank expression means enabled (false); otherwise the expression is evaluated and its result
     * converted to a boolean.
     */
    public boolean getDisabled() {
        Boolean disabled = ((WcButton) pageSection).getDisabled();
        if (disabled == null) {
            String expr = ((WcButton) pageSection).getDisabledExpr();

            if (org.apache.commons.lang.StringUtils.isBlank(expr)) {
                return false;
            } else {
                expr = CommonUtils.evaluateExpr(expr);
                return CommonUtils.toBoolean(expr);
            }
        } else {
            return disabled.booleanValue();
        }
    }

    public String getTag() {
        return ((WcButton) pageSection).getTag();
    }

    public String getOnClick() {
        return ((WcButton) pageSection).getOnClick();
    }

    public Collection getButtonParameters() {
        return ((WcButton) pageSection).getButtonParameters();
    }

    /**
     * Builds the client-side button description. Width and height are written as strings and only
     * when not -1, and disabled only when true. The instanceof-style checks on getClass() select
     * subclass-only keys, and the popup is added only for request buttons, because
     * popupWindowToJSON casts this to RequestButton.
     */
    public JSONObject toJSON() {
        JSONObject jo = new JSONObject();
        jo.put("btnType", getButtonType());

        int width = getWidth();
        if (width != -1) {
            jo.put("width", width + "");
        }

        int height = getHeight();
        if (height != -1) {
            jo.put("height", height + "");
        }

        String style = getStyle();
        if (org.apache.commons.lang.StringUtils.isNotBlank(style)) {
            jo.put("style", style);
        }

        String label = getLabel();
        if (org.apache.commons.lang.StringUtils.isNotBlank(label)) {
            jo.put("label", label);
        }

        boolean disabled = getDisabled();
        if (disabled) {
            jo.put("disabled", disabled + "");
        }

        String tag = getTag();
        if (org.apache.commons.lang.StringUtils.isNotBlank(tag)) {
            jo.put("tag", tag);
        }

        // isAssignableFrom on the runtime class means subclasses of RequestButton get these keys
        // too.
        if (RequestButton.class.isAssignableFrom(getClass())) {
            RequestButton requestButton = (RequestButton) this;
            String url = requestButton.getUrl();
            if (org.apache.commons.lang.StringUtils.isNotBlank(url)) {
                jo.put("url", url);
            }

            String target = requestButton.getTarget();
            if (org.apache.commons.lang.StringUtils.isNotBlank(target)) {
                jo.put("target", target);
            }
        }

        if (SubmitButton.class.isAssignableFrom(getClass())) {
            SubmitButton submitButton = (SubmitButton) this;
            String action = submitButton.getAction();
            if (org.apache.commons.lang.StringUtils.isNotBlank(action)) {
                jo.put("action", action);
            }

            String method = submitButton.getMethod();
            if (org.apache.commons.lang.StringUtils.isNotBlank(method)) {
                jo.put("method", method);
            }
        }

        // The guard is required; popupWindowToJSON casts unconditionally and would throw
        // ClassCastException for a submit button.
        if (RequestButton.class.isAssignableFrom(getClass())) {
            popupWindowToJSON(jo);
        }

        // Parameters are added only when present, but eventsToJSON always adds an Events array,
        // possibly empty.
        this.parametersToJSON(jo);
        this.eventsToJSON(jo);

        return jo;
    }

    /**
     * Embeds the JSON as a script assigning it to a variable whose name CommonUtils derives from
     * the section name, so two sections mapping to the same name would overwrite each other's
     * variable on a page.
     */
    public String toJSONStr() {
        JSONObject jo = this.toJSON();
        return "<script>var " + CommonUtils.getJSONMetaName(this.getSectionName()) + "=" + jo.toString() + "</script>";
    }

    @Override
    public String getViewData() {
        return toJSONStr();
    }

    /**
     * Mirrors toJSON attribute by attribute in the same order and with the same omission rules,
     * then nests optional PopupWindow, Parameters and Events child elements, each followed by a
     * newline only when non-blank. Attribute values are appended as returned by the getters, so
     * only values the getters escape (label, url, action) are escaped here.
     */
    public String getViewDataXML() {

        StringBuffer xml = new StringBuffer(200);
        xml.append("<Button btnType=\"");
        String btnType = getButtonType();
        xml.append(btnType);
        xml.append("\"");

        int width = getWidth();
        if (width != -1) {
            xml.append(" width=\"");
            xml.append(width);
            xml.append("\"");
        }

        int height = getHeight();
        if (height != -1) {
            xml.append(" height=\"");
            xml.append(height);
            xml.append("\"");
        }

        String style = getStyle();
        if (org.apache.commons.lang.StringUtils.isNotBlank(style)) {
            xml.append(" style=\"");
            xml.append(style);
            xml.append("\"");
        }

        String label = getLabel();
        if (org.apache.commons.lang.StringUtils.isNotBlank(label)) {
            xml.append(" label=\"");
            xml.append(label);
            xml.append("\"");
        }

        boolean disabled = getDisabled();
        if (disabled) {
            xml.append(" disabled=\"");
            xml.append(disabled);
            xml.append("\"");
        }

        String tag = getTag();
        if (org.apache.commons.lang.StringUtils.isNotBlank(tag)) {
            xml.append(" tag=\"");
            xml.append(tag);
            xml.append("\"");
        }

        if (RequestButton.class.isAssignableFrom(getClass())) {
            RequestButton requestButton = (RequestButton) this;
            String url = requestButton.getUrl();
            if (org.apache.commons.lang.StringUtils.isNotBlank(url)) {
                xml.append(" url=\"");
                xml.append(url);
                xml.append("\"");
            }

            String target = requestButton.getTarget();
            if (org.apache.commons.lang.StringUtils.isNotBlank(target)) {
                xml.append(" target=\"");
                xml.append(target);
                xml.append("\"");
            }
        }

        if (SubmitButton.class.isAssignableFrom(getClass())) {
            SubmitButton submitButton = (SubmitButton) this;
            String action = submitButton.getAction();
            if (org.apache.commons.lang.StringUtils.isNotBlank(action)) {
                xml.append(" action=\"");
                xml.append(action);
                xml.append("\"");
            }

            String method = submitButton.getMethod();
            if (org.apache.commons.lang.StringUtils.isNotBlank(method)) {
                xml.append(" method=\"");
                xml.append(method);
                xml.append("\"");
            }
        }

        xml.append(">");
        xml.append("\n");

        // The guard is needed because popupWindowToXml casts this to RequestButton.
        if (RequestButton.class.isAssignableFrom(getClass())) {
            String popupWindowXml = popupWindowToXml();
            if (org.apache.commons.lang.StringUtils.isNotBlank(popupWindowXml)) {
                xml.append(popupWindowXml);
                xml.append("\n");
            }
        }

        String parametersXml = parametersToXml();
        if (org.apache.commons.lang.StringUtils.isNotBlank(parametersXml)) {
            xml.append(parametersXml);
            xml.append("\n");
        }

        String eventsXml = eventsToXml();
        if (org.apache.commons.lang.StringUtils.isNotBlank(eventsXml)) {
            xml.append(eventsXml);
            xml.append("\n");
        }

        xml.append("</Button>");
        return xml.toString();
    }

    /**
     * Returns null when the request button has no popup window, which the caller treats as blank
     * and skips. Each dimension of -1 is omitted; resizeable is written only when true.
     */
    private String popupWindowToXml() {
        RequestButton requestButton = (RequestButton) this;
        PopupWindow window = requestButton.getPopupWindow();
        if (window != null) {
            StringBuffer xml = new StringBuffer(200);
            xml.append("<PopupWindow");

            int width = window.getWidth();
            if (width != -1) {
                xml.append(" width=\"");
                xml.append(width);
                xml.append("\"");
            }

            int height = window.getHeight();
            if (height != -1) {
                xml.append(" height=\"");
                xml.append(height);
                xml.append("\"");
            }

            int left = window.getLeft();
            if (left != -1) {
                xml.append(" left=\"");
                xml.append(left);
                xml.append("\"");
            }

            int top = window.getTop();
            if (top != -1) {
                xml.append(" top=\"");
                xml.append(top);
                xml.append("\"");
            }

            boolean resizeable = window.getResizeable();
            if (resizeable) {
                xml.append(" resizeable=\"");
                xml.append(resizeable);
                xml.append("\"");
            }

            xml.append(">");
            xml.append("\n");
            xml.append("</PopupWindow>");
            return xml.toString();
        }

        return null;
    }

    /**
     * Adds a nested "popup" object only when a popup window exists. Note that the JSON key here is
     * spelled "resizable" while the XML attribute is "resizeable", so readers of each format must
     * use its own spelling.
     */
    private void popupWindowToJSON(JSONObject jo) {
        RequestButton requestButton = (RequestButton) this;
        PopupWindow window = requestButton.getPopupWindow();
        if (window != null) {
            JSONObject j = new JSONObject();

            int width = window.getWidth();
            if (width != -1) {
                j.put("width", width + "");
            }

            int height = window.getHeight();
            if (height != -1) {
                j.put("height", height + "");
            }

            int left = window.getLeft();
            if (left != -1) {
                j.put("left", left + "");
            }

            int top = window.getTop();
            if (top != -1) {
                j.put("top", top);
            }

            boolean resizeable = window.getResizeable();
            if (resizeable) {
                j.put("resizable", resizeable + "");
            }

            jo.put("popup", j);
        }
    }

    /**
     * Null or empty parameter collections add no "params" key at all. Every parameter is included
     * as a name/value pair, including ones with blank names, and values are not escaped, unlike in
     * parametersToXml.
     */
    private void parametersToJSON(JSONObject jo) {
        Collection parameters = getButtonParameters();
        if (parameters == null || parameters.size() == 0) {
            return;
        }

        JSONArray ja = new JSONArray();

        Iterator it = parameters.iterator();
        while (it.hasNext()) {
            WcButtonParameter btnParameter = (WcButtonParameter) it.next();
            String name = btnParameter.getName();
            String value = btnParameter.getValue();

            JSONObject j = new JSONObject();
            j.put("name", name);
            j.put("value", value);

            ja.add(j);
        }

        jo.put("params", ja);
    }

    /**
     * Returns null for a null or empty collection. Parameters with blank names are skipped, yet
     * the Parameters wrapper is still emitted when every entry is skipped, e.g. a single unnamed
     * parameter yields an empty Parameters element.
     */
    private String parametersToXml() {
        Collection parameters = getButtonParameters();
        if (parameters == null || parameters.size() == 0) {
            return null;
        }

        StringBuffer xml = new StringBuffer(200);
        xml.append("<Parameters>");
        xml.append("\n");

        Iterator it = parameters.iterator();
        while (it.hasNext()) {
            WcButtonParameter btnParameter = (WcButtonParameter) it.next();
            String name = btnParameter.getName();
            // Values become element text, so they are XML-escaped; names go into an attribute
            // unescaped.
            String value = StringUtils.escapeXml(btnParameter.getValue());

            if (org.apache.commons.lang.StringUtils.isNotBlank(name)) {
                xml.append("<Parameter name=\"");
                xml.append(name);
                xml.append("\">");
                xml.append(value);
                xml.append("</Parameter>");
                xml.append("\n");
            }
        }

        xml.append("</Parameters>");
        return xml.toString();
    }

    /**
     * Produces an Events element holding a single onClick Event only when onClick is non-blank;
     * the handler text is split by CommonUtils into a name (element text) and params (attribute),
     * both XML-escaped.
     */
    private String eventsToXml() {
        String onClick = getOnClick();
        if (org.apache.commons.lang.StringUtils.isNotBlank(onClick)) {
            StringBuffer xml = new StringBuffer(100);
            xml.append("<Events>");
            xml.append("\n");
            xml.append("<Event name=\"onClick\"");
            xml.append(" params=\"" + StringEscapeUtils.escapeXml(CommonUtils.parseEventHandlerParams(onClick)) + "\"");
            xml.append(">");
            xml.append(StringEscapeUtils.escapeXml(CommonUtils.parseEventHandlerName(onClick)));
            xml.append("</Event>");
            xml.append("\n");
            xml.append("</Events>");
            return xml.toString();
        }

        return null;
    }

    /**
     * Unlike eventsToXml, which returns null when there is no handler, this always writes the
     * Events key, with an empty array when onClick is blank, so clients can rely on it existing.
     */
    private void eventsToJSON(JSONObject jo) {
        String onClick = getOnClick();
        JSONArray ja = new JSONArray();
        if (org.apache.commons.lang.StringUtils.isNotBlank(onClick)) {
            JSONObject j = new JSONObject();
            j.put("name", "onClick");
            j.put("params", CommonUtils.parseEventHandlerParams(onClick));
            j.put("h", CommonUtils.parseEventHandlerName(onClick));
            ja.add(j);
        }

        jo.put("Events", ja);
    }

}
