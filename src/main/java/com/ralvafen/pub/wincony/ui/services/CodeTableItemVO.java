package com.ralvafen.pub.wincony.ui.services;

import java.io.Serializable;

/**
 * A code-table item of a section: display item id and name.
 */
public class CodeTableItemVO implements Serializable {

	/**
	 * Both fields are wrappers and stay null until set.
	 */
	private Long id;
	private String name;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
