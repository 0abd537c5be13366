package com.ralvafen.foundation.module.tag.i18n.lang;

import com.ralvafen.foundation.common.lang.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * The rendering model for {@link CodeTable} in the text area mode
 * 
 */
public class CodeTableTextArea extends CodeTableComponent {

	public CodeTableTextArea(CodeTable codeTable, HttpServletRequest request) {
		super(codeTable, request);
	}

	@Override
	protected void prepareModel(CodeTableTagModel model) {
		model.setCols(codeTable.mnCols);
		model.setRows(codeTable.mnRows);
		model.setCssClass("multi-textfiled");

		// apply the desc column style, if any
		String descColumnStyle = getDescColumnStyle(model);
		if (!StringUtils.isNullOrEmpty(descColumnStyle))
			model.setCssStyle(descColumnStyle);
		// escape html
		model.setValue(StringUtils.escapeHtml(doMask(getCodeDesc(model))));
	}

	@Override
	protected String render(CodeTableTagModel model) {
		return CodeTableTemplate.getTextArea(model);
	}

}
