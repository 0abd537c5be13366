/*
 * Renders the description text field that belongs to a code field. The field shows the selected
 * code's description, masked and HTML-escaped, with optional help-button settings and a label id.
 */
package com.ralvafen.foundation.module.tag.i18n.lang;

import com.ralvafen.foundation.common.lang.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Code-desc的desc入力项附带输入辅助按钮
 */
public class CodeTableDescText extends CodeTableComponent {

    public CodeTableDescText(CodeTable codeTable, HttpServletRequest request) {
        super(codeTable, request);
    }

    @Override
    protected void prepareModel(CodeTableTagModel model) {
        model.setSize(codeTable.mnDescLength);
        model.setSelectedValue(StringUtils.escapeHtml(codeTable.msSelectedValue));
        // The description is masked before escaping, so the page never shows the raw decoded
        // value.
        model.setValue(StringUtils.escapeHtml(doMask(getCodeDesc(model))));

        // The class depends on whether a description length was set on the tag.
        model.setCssClass(codeTable.isDescLenSet ? "textfiled_ro textfield_null ro" : "textfiled_ro textfield ro text_2_2");

        String descColumnStyle = getDescColumnStyle(model);
        if (!StringUtils.isNullOrEmpty(descColumnStyle)) {
            model.setCssStyle(descColumnStyle);
        }

        model.setUseCodePicker(StringUtils.toBoolean(codeTable.helpButton));
        // The help button setting is copied only when the code picker is enabled.
        if(model.isUseCodePicker()) {
            model.setShowHelpBtn(codeTable.tagCfg.isShowHelpBtn());
        }

        model.setHelpButtonJS(codeTable.helpButtonJS);

        model.setLabelId(codeTable.getLabelID());
    }

    @Override
    protected String render(CodeTableTagModel model) {
        return CodeTableTemplate.getDescText(model);
    }
}
