/*
 * Renders a read-only text that translates the selected code into its description. The description
 * is masked and HTML-escaped and is used as both the value and the title.
 */
package com.ralvafen.foundation.module.tag.i18n.lang;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.global.WebConstant;
import com.ralvafen.foundation.module.tag.table.TableColumn;

import javax.servlet.http.HttpServletRequest;

/**
 * Code-desc的desc项;本项能够翻译code为desc内容,并且可设置是否显示详细描述
 */
public class CodeTableOneDescText extends CodeTableComponent {

    public CodeTableOneDescText(CodeTable codeTable, HttpServletRequest request) {
        super(codeTable, request);
    }

    @Override
    protected void prepareModel(CodeTableTagModel model) {
        model.setSelectedValue(StringUtils.escapeHtml(codeTable.msSelectedValue));
        model.setSize(codeTable.mnDisplayLength);
        String descValue = "";
        // The description is looked up from the model's selected value, which was just set and
        // HTML-escaped.
        descValue = getCodeDesc(model);
        descValue = StringUtils.escapeHtml(doMask(descValue));
        model.setValue(descValue);
        model.setTitle(descValue);
        boolean isDispLenSet = codeTable.isDispLenSet;

        // An explicit cssClass wins; otherwise the class depends on whether a display length was
        // set on the tag.
        model.setCssClass(codeTable.cssClass == null ? (isDispLenSet ? "textfiled_ro textfield_null ro" : "textfiled_ro textfield ro") : codeTable.cssClass);

        String descColumnStyle = getDescColumnStyle(model);
        if (!StringUtils.isNullOrEmpty(descColumnStyle)) {
            model.setCssStyle(descColumnStyle);
        }
    }

    private boolean needRedisplay() {
        return WebConstant.PAGE_ACCESS_MODE__BACK.equals(request.getAttribute(WebConstant.SYSKEY_PAGE_ACCESS_MODE))
                && codeTable.getParent() != null && codeTable.getParent().getClass().equals(TableColumn.class);
    }

    @Override
    protected String render(CodeTableTagModel model) {
        return CodeTableTemplate.getOneDescText(model);
    }

}
