/*
 * Builds a code-table text field by filling a CodeTableTagModel from the CodeTable's fields and
 * rendering it with CodeTableTemplate.getCodeText. prepareModel escapes the shown values, works
 * out read-only and disabled from msDisabled and mnStyle, picks a CSS class, and builds the onblur
 * script. The onblur script is put together in a CodeTableTemplateContext. Its check function is
 * chosen by mnStyle, isCatchAll and whether id and code differ, and for style 5 or catch-all
 * tables it embeds the getStrCatchArray string.
 */
package com.ralvafen.foundation.module.tag.i18n.lang;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import javax.servlet.http.HttpServletRequest;

public class CodeTableCodeText extends CodeTableComponent {

	public CodeTableCodeText(CodeTable codeTable, HttpServletRequest request) {
		super(codeTable, request);	
	}

	@Override
	protected void prepareModel(CodeTableTagModel model) {
		model.setDisableIME(codeTable.needDisableIME());
		model.setSelectedValue(StringUtils.escapeHtml(codeTable.msSelectedValue));
		// When id and code differ, the shown code comes from getCodeById instead of the selected
		// value, and both paths are HTML-escaped.
		model.setCodeValue(StringUtils.escapeHtml(model.isDifIdAndCode() ? getCodeById()
				: codeTable.msSelectedValue));
		model.setUseHelpBtnProxy(codeTable.needUseHelpBtnProxy());
		model.setSize(codeTable.mnDisplayLength);
		model.setOnblur(getOnBlurHandler(model));	
		model
				.setReadOnly(codeTable.readOnly
						|| (codeTable.msDisabled != null
								&& codeTable.msDisabled
										.equalsIgnoreCase("true") && codeTable.mnStyle == 5));
		// Must run after setReadOnly, because the class choice reads model.isReadOnly().
		model.setCssClass(getCssClassOfCodeText(model));
		model.setDisabled(StringUtils.toBoolean(codeTable.msDisabled)
				&& codeTable.mnStyle != 5);
		model.setMaxLength(codeTable.msMaxLength);
		model.setNotNull(codeTable.notNull);
		model.setNullMsg(StringUtils.escapeHtml(codeTable.nullTransMsg));
		if("dropdown".equalsIgnoreCase(codeTable.shapeStyle) && codeTable.mnStyle == 5){
			model.setComboBoxNext(true);
		}
	}

	@Override
	protected String render(CodeTableTagModel model) {
		return CodeTableTemplate.getCodeText(model);
	}
	
	private String getCssClassOfCodeText(CodeTableTagModel model) {
		boolean isDispLenSet = codeTable.isDispLenSet;
		int mnStyle = model.getMnStyle();
		String cssClass;
		// A set display length beats the style check, and only styles other than 4 add text_2_1;
		// e.g. read-only, no display length, style 2 gives "textfiled_ro textfield ro text_2_1".
		if (model.isReadOnly()) {
			if (isDispLenSet)
				cssClass = "textfiled_ro textfield_null ro";
			else if (mnStyle == 4)
				cssClass = "textfiled_ro textfield ro";
			else
				cssClass = "textfiled_ro textfield ro text_2_1";
		} else if (isDispLenSet)
			cssClass = "textfiled textfield_null";
		else if (mnStyle == 4)
			cssClass = "textfiled textfield";
		else
			cssClass = "textfiled textfield text_2_1";
		return cssClass;
	}	
	
	protected String getOnBlurHandler(CodeTableTagModel model) {
		CodeTableTemplateContext cttCtx = new CodeTableTemplateContext();
		cttCtx.setBeforeBlur(codeTable.msBeforeblur);
		cttCtx.setToUpperCase(StringUtils.toBoolean(codeTable.toUpperCase));
		cttCtx.setFillZeroLeft(codeTable.fillZeroLeft);
		cttCtx.setPopupOnNotFound(Env.CODETABLE_ERROR_POPUP_WINDOW);
		String codeCheckFunc = getCodeCheckFuncName(model.isDifIdAndCode());
		cttCtx.setCodeCheckFunc(codeCheckFunc);
		cttCtx.setContextpath(request.getContextPath());
		cttCtx.setTableName(model.getTableName());
		cttCtx.setFieldName(codeTable.msFieldName);
		String strCacheArray = null;
		if (codeTable.isCatchAll || codeTable.mnStyle == 5) {
			strCacheArray = getStrCatchArray();
			cttCtx.setCodeArray(strCacheArray);

			// Style 5 adds an accord function, using the combo variants with nextComboName for the
			// "dropdown" shape and the Dif variants when id and code differ.
			if (codeTable.mnStyle == 5) {
				if (model.isDifIdAndCode()) {
					if("dropdown".equalsIgnoreCase(codeTable.shapeStyle))
						cttCtx.setAccordFunc("accordToCodeComboDif(" + strCacheArray + ",'"+codeTable.nextComboName+"')");
					else
						cttCtx.setAccordFunc("accordToCodeDif(" + strCacheArray + ")");					
				} else
					if("dropdown".equalsIgnoreCase(codeTable.shapeStyle))
						cttCtx.setAccordFunc("accordToCodeCombo('" + codeTable.nextComboName + "')");
					else
						cttCtx.setAccordFunc("accordToCode(" + strCacheArray + ")");
			}

		}
		cttCtx.setOnBlur(codeTable.msOnblur);
		// The not-exist message key is resolved for the request, then escaped for use inside a
		// JavaScript string.
		cttCtx.setNotFoundMsg(StringUtils.escapeJavaScript(StringResource.getStringData(model.getNotExistMsg(), request)));

		return CodeTableTemplate.getBlurHandler(cttCtx);
	}

	private String getCodeCheckFuncName(boolean difIdAndCode) {
		String codeCheckFunc = null;
		int mnStyle = codeTable.mnStyle;
		boolean isCatchAll = codeTable.isCatchAll;
		if (mnStyle == 4
				|| mnStyle == 5) {
			// Style 5 always takes the array variant even when isCatchAll is false, matching
			// getOnBlurHandler, which always supplies the array for style 5.
			if (!isCatchAll && mnStyle != 5) {
				if (difIdAndCode)
					codeCheckFunc = "checkCodeFromServerDif";
				else
					codeCheckFunc = "checkCodeFromServer";
			} else {
				if (difIdAndCode)
					codeCheckFunc = "checkCodeWithArrayDif";
				else
					codeCheckFunc = "checkCodeWithArray";
			}
		}
		// Styles 2 and 7 use the showDesc functions; any other style returns null.
		if (mnStyle == 2 || mnStyle == 7) {
			if (isCatchAll) {
				if (difIdAndCode)
					codeCheckFunc = "showDescWithArrayDif";
				else
					codeCheckFunc = "showDescWithArray";
			} else if (difIdAndCode)
				codeCheckFunc = "showDescFromServerDif";
			else
				codeCheckFunc = "showDescFromServer";
		}
		return codeCheckFunc;
	}
}
