package com.ralvafen.pub.ccp.meta.update.model;

/**
 * An error or warning of an import check: the element it is about and the text.
 */
public class MessageModel {

	/**
	 * Identifier of the element. On import, errors keyed by a category that the file brings along
	 * are dropped.
	 */
	private String key;
	private String message;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
