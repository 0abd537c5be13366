/*
 * Renders the tag as a script-driven dropdown. prepareModel names the script object and its
 * container, sets the optional blank and all entries, and fills the rows from getRecords in
 * JavaScript-escaped form. It also sets the initial value and the change handler. In style 5 the
 * dropdown works as a child of the next combo, so its name and change handler come from
 * nextComboName.
 */
package com.ralvafen.foundation.module.tag.i18n.lang;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.tag.HtmlUtils;

import javax.servlet.http.HttpServletRequest;

public class CodeTableDropdown extends CodeTableComponent {

    public CodeTableDropdown(CodeTable codeTable, HttpServletRequest request) {
        super(codeTable, request);
    }

    @Override
    protected void prepareModel(CodeTableTagModel model) {
        int mnStyle = model.getMnStyle();
        String name = model.getName();
        // This UID is drawn separately from the one createModel stored in the model.
        String uid = HtmlUtils.getNextUID();

        // Style 5 replaces the name with nextComboName and sets a default input width of 116,
        // which a configured dropDownInputWidth below still overrides.
        if (mnStyle == 5) {// 如果是dropdown码表自身带输入框（包含suggestion功能），则认为其为码表的子控件
            model.setDescField(true);
            model.setDropdownInputWidth("116");
            name = codeTable.nextComboName;
        }

        // 对于DIV及Dropdown组件的对象名称, 需要添加前缀用来防止page中有其他JS对象与之重名而引起的问题
        String dropdownObjectName = "dropdown_" + name;
        String dropdownObject = StringUtils.escapeJavaScriptVariable(dropdownObjectName);
        String dropdownParent = dropdownObjectName + "_parent_container";

        // The container id always gets the UID suffix, but the object name gets it only for table
        // items. For name "sex" and UID "12", the container is
        // "dropdown_sex_parent_container_uuid_12".
        dropdownParent = dropdownParent + "_uuid_" + uid;
        if (codeTable.isTableItem) {
            dropdownObject = dropdownObject + "_uuid_" + uid;
        }
        // Clicking the label calls the dropdown object's onfocus.
        codeTable.attributes.put("LabelOnClick", dropdownObject + ".onfocus();");

        model.setDropdownObject(dropdownObject);
        model.setDropdownObjectName(dropdownObjectName);
        model.setDropdownParent(dropdownParent);

        model.setUseSuggestion(HtmlUtils.toBoolean(codeTable.useSuggestion));

        if (!StringUtils.isNullOrEmpty(codeTable.dropDownInputWidth)) {
            model.setDropdownInputWidth(codeTable.dropDownInputWidth);
        }
        if (!StringUtils.isNullOrEmpty(codeTable.dropDownListWidth)) {
            model.setDropdownListWidth(codeTable.dropDownListWidth);
        }
        if (!StringUtils.isNullOrEmpty(codeTable.dropDownListHeight)) {
            model.setDropdownListHeight(codeTable.dropDownListHeight);
        }

        String comboText = null;
        if (StringUtils.toBoolean(codeTable.nullOption)) {
            comboText = com.ralvafen.foundation.module.util.i18n.StringResource.getStringData("MSG_990006866", this.request);
            // A missing blank-option message becomes an empty string so the blank entry still
            // renders.
            if (comboText == null) {
                comboText = "";
            }
            model.setNullOption(true);
            model.setPleaseSelect(comboText);
        }
        if (StringUtils.toBoolean(codeTable.allOption)) {
            comboText = com.ralvafen.foundation.module.util.i18n.StringResource.getStringData("MSG_990005216", this.request);
            model.setSelectAll(comboText);
        }

        // The rows are JavaScript-escaped because the template builds the list in script.
        CodeTableRecord[] multiData = getRecords(true);
        model.setTableData(multiData);

        String selValue = codeTable.msSelectedValue;
        // With no selection and a blank option enabled, the value starts as the blank entry.
        if (StringUtils.isNullOrEmpty(selValue)) {
            if (StringUtils.toBoolean(codeTable.nullOption)) {
                selValue = "";
            }
        }
        model.setDisabled(StringUtils.toBoolean(codeTable.msDisabled));
        model.setReadOnly(codeTable.readOnly);
        model.setNullMsg(StringUtils.escapeJavaScript(codeTable.nullTransMsg));
        // The selected value is HTML-escaped, then JavaScript-escaped, matching the escaping of
        // the rows.
        model.setValue(StringUtils.escapeJavaScript(StringUtils.escapeHtml(selValue)));
        model.setDescColumnStyle(getDescColumnStyle(model));

        if (!model.isDescField()) {
            if (!StringUtils.isNullOrEmpty(codeTable.onChange)) {
                model.setOnchange(codeTable.onChange);
            }
        } else {
            // In child mode the change handler first syncs the next combo, passing the full row
            // array when ids and codes differ, then runs the tag's own onChange.
            String accordF = "accordToCombo('" + codeTable.nextComboName + "');";
            if (isDif()) {
                accordF = "accordToComboDif(" + getStrCatchArray()
                        + ",'" + codeTable.nextComboName + "');";
            }
            model.setOnchange(accordF + codeTable.onChange);
        }
        model.setComboCompaMode(Env.COMBOBOX_COMPATIBILE_WITH_DHTML);

        // A required, editable field with exactly one row and no selection starts with that row's
        // id and is marked as auto-selected.
        if (codeTable.notNull && multiData.length==1
                && StringUtils.isNullOrEmpty(selValue)
                && !codeTable.readOnly && !StringUtils.toBoolean(codeTable.msDisabled)) {
            model.setValue(StringUtils.escapeJavaScript(StringUtils.escapeHtml(multiData[0].getId())));
            model.setAutoSelectFirstOption(true); //用来动更改value的用户选中事件
        }

    }

    @Override
    protected String render(CodeTableTagModel model) {
        return CodeTableTemplate.getComboHtml(model);
    }

}
