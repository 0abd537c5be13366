/*
 * Renders an HTML checkbox input. When the checkbox sits in a table column that has a select-all
 * setting, it prefixes the onclick handler with a call that clears that table's select-all box,
 * and it counts checked boxes on the owning Table. When redisplay is on, processChecked sets or
 * clears the checked state from the form bean found in the request. processSecurity disables the
 * box under an EditControlTag without rights, and processNullMsg resolves and escapes the
 * empty-selection message.
 */
package com.ralvafen.foundation.module.tag;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.global.WebConstant;
import com.ralvafen.foundation.module.tag.security.EditControlTag;
import com.ralvafen.foundation.module.tag.table.Table;
import com.ralvafen.foundation.module.tag.table.TableColumn;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>
 * Tag function description: renders a checkbox input, supporting the
 * select-all handling of a table column.
 * </p>
 */
public class CheckboxTag extends InputTag {
    protected String getOutHtml() throws Exception {
        this.addAttribute("type", "checkbox");
        // Only checkboxes nested in a table column get the select-all wiring; any other checkbox
        // goes straight to plain input rendering.
        if (HtmlUtils.isTableItem(this)) {
            TableColumn column = HtmlUtils.getParentTableItem(this);
            column.getCheckedAll();
            // 0 Current element has UUID of Table item
            String curUUID = ((Table) column.getParent()).getCurUUID() + "";

            // 1 Processing ON-CLICK, so we can get the OWN's onclick attribute
            // value
            Object onclicksrc = this.getAttribute("onclick");

            // The handler name carries the table's UUID, so several tables on one page each call
            // their own function, e.g. UUID 3 gives "cancelSelectAll3(this);".
            if (!StringUtils.isNullOrEmpty(column.getCheckedAll())) {
                // 2 update or create the ON-CLICK for select/unselect checkbox
                if ((onclicksrc != null) && !((String) onclicksrc).equals("")) {
                    // The generated call is placed before the user's own onclick code, so both run
                    // and the select-all box is cleared first.
                    this.addAttribute("onclick", "cancelSelectAll"
                            + curUUID + "(this);" + onclicksrc);
                }
                else {
                    this.addAttribute("onclick", "cancelSelectAll"
                            + curUUID + "(this);");
                }
            }
            // 4 register current checkbox Id in checked list
            Table table = (Table) column.getParent();
            // Just like other radio/checkbox, only just process the checked
            // status
            if (!StringUtils.isNullOrEmpty(column.getCheckedAll())
                    && "true".equalsIgnoreCase((String) this
                            .getAttribute("checked"))) {
                // This counts only boxes whose checked attribute is exactly "true" in any case,
                // and only when select-all is active on the column.
                table.selectCheckboxCount++;
            }
        }

        return HtmlUtils.getInput(getAttributes());
    }

    /**
     * process the checked attribute
     * 
     * @param req
     *            ServletRequest
     */
    protected void processChecked(HttpServletRequest req) {
        // With no form bean or with redisplay off, any checked attribute set in the page is left
        // as it is.
        Object bean = req.getAttribute(WebConstant.ACTION_FORM);
        if (bean != null && redisplay) {
            // Compares the bean property named by the name attribute with this box's value as
            // strings; e.g. property "Y" and value "Y" checks the box, while "N" removes a preset
            // checked.
            if (this.getCheckedValue(bean) != null
                    && this.getCheckedValue(bean).toString().equals(
                            this.getAttribute("value").toString())) {
                this.addAttribute("checked", "true");
            }
            else {
                if (this.getAttribute("checked") != null) {
                    this.removeAttribute("checked");
                }
            }
        }
    }

    /**
     * Returns the bean property named by the name attribute. It returns null when the bean or the
     * name is missing, or when reading the property throws.
     */
    public Object getCheckedValue(Object bean) {
        Object checkedValue = null;
        try {
            if (bean != null) {
                if (this.getAttribute("name") != null) {
                    checkedValue = BeanUtils.getProperty(bean, (String) this
                            .getAttribute("name"));
                }
            }

            return checkedValue;
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * process the security
     */
    protected void processSecurity() {
        // This matches only an immediate parent whose class is exactly EditControlTag; subclasses
        // and ancestors further up are not checked.
        if ((this.getParent() != null)
                && ((Object) this.getParent()).getClass().equals(
                        EditControlTag.class)) {
            if (!((EditControlTag) this.getParent()).haveRight) {
                this.addAttribute("disabled", "true");
            }
        }
    }

    /**
     * process the nullMsg
     * 
     * @param req
     *            ServletRequest
     */
    protected void processNullMsg(HttpServletRequest req) {
        String sureNullMsg = "MSG_901117698";
        if (this.getAttribute("nullMsg") != null) {
            sureNullMsg = (String) this.getAttribute("nullMsg");
        }
        else {
            if (!StringUtils.isNullOrEmpty(labelID)) {
                sureNullMsg = labelID;
            }
        }

        // Grab the temp name first: if multi-lang in property find message
        // key directly
        sureNullMsg = StringResource.getStringData(sureNullMsg, req);
        // When a label ID is set and no nullMsg was given, the resolved label text is replaced by
        // the resolved default message key.
        if (!StringUtils.isNullOrEmpty(labelID)
                && this.getAttribute("nullMsg") == null) {
            sureNullMsg = StringResource
                    .getStringData("MSG_901117698", req);
        }
        // The message is escaped for JavaScript when escapejs is "true", and for HTML otherwise.
        if ("true".equalsIgnoreCase(escapejs)) {
            sureNullMsg = StringUtils.escapeJavaScript(sureNullMsg);
        }
        else {
            sureNullMsg = StringUtils.escapeHtml(sureNullMsg);
        }

        this.addAttribute("nullMsg", sureNullMsg);
    }
}
