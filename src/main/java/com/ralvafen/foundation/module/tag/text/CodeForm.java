/*
 * Form bean carrying two request strings, a code table name and a code. Both are null until set.
 */
package com.ralvafen.foundation.module.tag.text;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * Description: GetDataAction 的表单, 代码表名 typeCode 与代码 code
 */
public class CodeForm extends GenericForm {
	private String typeCode;
	private String code;

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
