/*
 * Serializable bean naming a category of business field types by a Long id and a display name,
 * both null until set.
 */
package com.ralvafen.pub.dictionary.model;

/**
 * The category a business field type belongs to.
 */
public class DtCategory implements java.io.Serializable {

	private Long categoryId;
	private String categoryName;

	public Long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

}
