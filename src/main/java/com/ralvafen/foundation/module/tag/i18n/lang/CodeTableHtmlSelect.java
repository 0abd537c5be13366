/*
 * Renders the tag as a native select element. prepareModel replaces Dropdown's preparation
 * entirely, so none of the dropdown object naming runs. It sets CSS, blur and change handlers,
 * multiple selection, the blank and all entries, and the set of selected values, then fills the
 * rows from getRecords. In style 5 the select acts as a child of a text field, and its change
 * handler syncs that field.
 */
package com.ralvafen.foundation.module.tag.i18n.lang;

import com.ralvafen.foundation.common.lang.StringUtils;

import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public class CodeTableHtmlSelect extends CodeTableDropdown {
    public CodeTableHtmlSelect(CodeTable codeTable, HttpServletRequest request) {
        super(codeTable, request);
    }

    @Override
    protected void prepareModel(CodeTableTagModel model) {

        int mnStyle = model.getMnStyle();
        // Style 5 gets "select text_2_2" and style 1 gets "select"; other styles keep no class
        // unless multiple selection sets one below.
        if (mnStyle == 5) {// 如果是select码表自身带文本框（包含suggestion功能），则认为其为码表的子控件
            
            model.setDescField(true);
            model.setCssClass("select text_2_2"); //$NON-NLS-1$
        }
        if (mnStyle == 1) {

            model.setCssClass("select"); //$NON-NLS-1$
        }
        
        model.setCssStyle(codeTable.displayStyle);

        String descColumnStyle = this.getDescColumnStyle(model);
        // The desc-column style is appended only when the visible text includes the description,
        // that is, for DESC or CODE_AND_DESC.
        if (!StringUtils.isNullOrEmpty(descColumnStyle)
                && ("DESC".equals(codeTable.dataStyle) || "CODE_AND_DESC".equals(codeTable.dataStyle))) {
            model.setCssStyle(model.getCssStyle() + descColumnStyle);
        }

        codeTable.attributes.put("id", model.getId());
        String msOnblur = codeTable.msOnblur;
        String msBeforeblur = codeTable.msBeforeblur;
        // The blur handler is set only when the select is not a child field.
        if(!model.isDescField()) {
            if (msOnblur != null && !"".equals(msOnblur)) {
                StringBuilder sSelect = new StringBuilder();
                sSelect.append(" onblur=\"javascript:"); //$NON-NLS-1$
                String endBracket = "";
                if (!StringUtils.isNullOrEmpty(msBeforeblur)) {
                    // 当在onblur相当前执行相关check，如果check没通过阻止错误传播时
                    // 需要先判断msBeforeblur是否为真
                    if (msBeforeblur.startsWith("&&")) { //$NON-NLS-1$
                        msBeforeblur = msBeforeblur.substring(2);
                    }
                    sSelect.append("if("); //$NON-NLS-1$
                    sSelect.append(msBeforeblur);
                    sSelect.append("){"); //$NON-NLS-1$
                    endBracket = "}";
                }
                sSelect.append(msOnblur);
                sSelect.append(endBracket);
                sSelect.append("\"");//$NON-NLS-1$
                
            }
            model.setOnblur(msOnblur);
        }
        
        model.setDisabled(StringUtils.toBoolean(codeTable.msDisabled));
        
       if(!model.isDescField()){
           if (!StringUtils.isNullOrEmpty(codeTable.onChange)) {
               model.setOnchange(codeTable.onChange);
           }
        } 
        else {
            String accordF = "accordToSelect();";

            if (isDif()) {
                // When ids and codes differ, the sync call receives the full row array so the
                // client can map between them.
                accordF = "accordToSelectDif(" + getStrCatchArray() + ");";
            }
            model.setOnchange(accordF + codeTable.onChange);
        }
        
        model.setMultiple(codeTable.multiple);
        // Multiple selection sets the visible row count and overrides any class chosen above.
        if (model.isMultiple()) {
            model.setSize(codeTable.mnDisplayLength);
            model.setCssClass("multi-textfield_null text1");
        }
        model.setReadOnly(codeTable.readOnly);
        model.setNullOption(StringUtils.toBoolean(codeTable.nullOption));
        if(model.isNullOption()) {
            model.setPleaseSelect(com.ralvafen.foundation.module.util.i18n.StringResource.getStringData("MSG_990006866", this.request));
        }
        model.setAllOption(StringUtils.toBoolean(codeTable.allOption));
        if(model.isAllOption()) {
            model.setSelectAll(com.ralvafen.foundation.module.util.i18n.StringResource.getStringData("MSG_990005216", this.request));
        }

        /**
         * 增加对msSelectedValues的处理,前台存在多个selected的情况
         */
        Set<String> selectedValueSet = new HashSet<String>();
        // A non-null selected-values array takes priority; otherwise the single selected value is
        // used, even if it is null.
        if (codeTable.msSelectedValues != null) {
            for (int i = 0; i < codeTable.msSelectedValues.length; i++) {
                selectedValueSet.add(codeTable.msSelectedValues[i]);
            }
        } else {
            selectedValueSet.add(codeTable.msSelectedValue);
        }
        model.setSelectedValues(selectedValueSet);

        // Rows are JavaScript-escaped only when the escapejs flag is set, otherwise HTML-escaped.
        CodeTableRecord[] multiData = getRecords(StringUtils.toBoolean(codeTable.escapejs));
        model.setTableData(multiData);

        // A required, editable select with exactly one row and no selection of either kind starts
        // on that row, whose id is also added to the selected set.
        if (codeTable.notNull && multiData.length == 1 && codeTable.msSelectedValues==null
                && StringUtils.isNullOrEmpty(codeTable.msSelectedValue) 
                && !codeTable.readOnly && !StringUtils.toBoolean(codeTable.msDisabled)) {
            model.setValue(StringUtils.escapeJavaScript(StringUtils.escapeHtml(multiData[0].getId())));
            selectedValueSet.add(model.getValue());
            model.setSelectedValues(selectedValueSet);
            model.setAutoSelectFirstOption(true); //用来动更改value的用户选中事件
        }

        // The tag's autoSelectFirstOption flag marks the select as auto-selected whatever the
        // checks above found.
        if(codeTable.autoSelectFirstOption){
            model.setAutoSelectFirstOption(true);
        }
    }

    @Override
    protected String render(CodeTableTagModel model) {
        return CodeTableTemplate.getSelectHtml(model);
    }

}
