package com.ralvafen.foundation.web.taglib.dropdownlist;

import java.io.Serializable;

/**
 * One entry of a code table or auto-complete list: the key that is stored and the text shown.
 */
public class DataSourceItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Both fields are final and set only in the constructor, so an item never changes; either may
	 * be null.
	 */
	private final String key;

	private final String value;

	public DataSourceItem(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
