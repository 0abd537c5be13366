/*
 * Bean with an id and a name. equals, hashCode and toString are built with Commons Lang builders
 * from categoryId alone, so changing the name never moves a category within a set or map.
 */
package com.ralvafen.foundation.app.navigationbar.data;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Navigation bar category (T_NBI_CATEGORY row); equality and hashing use categoryId only.
 */
public class TNbiCategory implements Serializable {
	/**
	 * Property names held as string constants beside their fields.
	 */
	public static String CATEGORYID = "categoryId";
	private Long categoryId;
	public static String CATEGORYNAME = "categoryName";
	private String categoryName;
	

	public TNbiCategory() {
		

	}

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
 

	/**
	 * Only categoryId goes into the text, and the name is left out.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("categoryId", getCategoryId())
				.toString();
	}

	/**
	 * Two categories whose categoryId is null compare equal.
	 */
	public boolean equals(Object other) {
		// instanceof also turns away null and lets subclasses through.
		if (!(other instanceof TNbiCategory))
			return false;
		TNbiCategory castOther = (TNbiCategory) other;
		// EqualsBuilder compares the two ids with equals, so two categories with id 5 match
		// whatever their names.
		return new EqualsBuilder().append(this.getCategoryId(),
				castOther.getCategoryId()).isEquals();
	}

	public int hashCode() {
		// Uses the same single field as equals, so equal categories hash alike, and a null id
		// gives a fixed hash.
		return new HashCodeBuilder().append(getCategoryId()).toHashCode();
	}

}
