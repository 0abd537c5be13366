/*
 * Renders a code table as a radio group: prepareModel copies the selected value, records, change
 * handler and the read-only and disabled flags from the shared codeTable into the model, and
 * render hands that model to CodeTableTemplate's radio-group template.
 */
package com.ralvafen.foundation.module.tag.i18n.lang;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.util.i18n.Table;

import javax.servlet.http.HttpServletRequest;

public class CodeTableRadioGroup extends CodeTableComponent{

	public CodeTableRadioGroup(CodeTable codeTable, HttpServletRequest request) {
		super(codeTable, request);
	}
	@Override
	protected void prepareModel(CodeTableTagModel model){
		model.setCssClass(" ");
		model.setSelectedValue(codeTable.msSelectedValue);
		CodeTableRecord[] multiData = this.getRecords(false);
		model.setTableData(multiData);
		model.setOnchange(codeTable.onChange);
		model.setReadOnly(codeTable.readOnly);
		model.setDisabled(StringUtils.toBoolean(codeTable.msDisabled));
	}
	@Override
	protected String render(CodeTableTagModel model) {
		return CodeTableTemplate.getRadioGroupHtml(model);
	}
	/**
	 * Builds one record per row from column 0 as key and column 2 as description, both
	 * JavaScript-escaped. Column 1 is skipped, so each row needs at least three entries, and null
	 * input yields an empty array.
	 */
	protected CodeTableRecord[] getRecords(String[][] tableData, Table table) {
		if (tableData == null)
			return new CodeTableRecord[0];
		CodeTableRecord records[] = new CodeTableRecord[tableData.length];
		String sKey, sDesc = null;
		for (int i = 0; i < tableData.length; i++) {
			sKey = tableData[i][0];
			sDesc = tableData[i][2];
			records[i] = new CodeTableRecord(StringUtils.escapeJavaScript(sKey),
					StringUtils.escapeJavaScript(sDesc));
		}
		return records;
	}
}
