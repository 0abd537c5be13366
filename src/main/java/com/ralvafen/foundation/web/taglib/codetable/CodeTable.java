package com.ralvafen.foundation.web.taglib.codetable;

import java.io.Serializable;

/**
 * One row of the code-table dialog: the id stored in the field, its code and its description.
 */
public class CodeTable implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;

	private String code;

	private String desc;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
