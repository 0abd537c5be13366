/*
 * Serializable bean for an image entry linked by id to a module, a category and a page, with a URL
 * and a location value. Equality and the hash code use imageId alone. Two beans with the same id,
 * or with both ids null, therefore compare equal whatever their other fields hold.
 */
package com.ralvafen.foundation.app.navigationbar.data;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class TNbiImage implements Serializable {

	/**
	 * Public strings naming bean properties, each declared beside a field.
	 */
	public static String IMAGEID = "imageId";
	private Long imageId;
	public static String MODULEID = "moduleId";
	private String moduleId;
	public static String CATEGORYID = "categoryId";
	private Long categoryId;
	public static String PAGEID = "pageId";
	private Long pageId;
	public static String PAGEURL = "pageUrl";
	private String imageUrl;

	private Long location;

	public Long getLocation() {
		return location;
	}

	public void setLocation(Long location) {
		this.location = location;
	}

	public TNbiImage() {

	}

	/**
	 * Sets the four ids only; imageUrl and location stay null until their setters are called.
	 */
	public TNbiImage(Long imageId, String moduleId, Long categoryId, Long pageId) {
		this.imageId = imageId;
		this.moduleId = moduleId;
		this.categoryId = categoryId;
		this.pageId = pageId;
	}

	public Long getImageId() {
		return imageId;
	}

	public void setImageId(Long imageId) {
		this.imageId = imageId;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public Long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}

	public Long getPageId() {
		return pageId;
	}

	public void setPageId(Long pageId) {
		this.pageId = pageId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String pageUrl) {
		this.imageUrl = pageUrl;
	}

	/**
	 * Only imageId is printed, so a logged bean shows none of its links or URL.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("imageId", getImageId())
				.toString();
	}

	/**
	 * Any object that is not a TNbiImage, null included, fails the instanceof test and is unequal.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof TNbiImage))
			return false;
		TNbiImage castOther = (TNbiImage) other;
		return new EqualsBuilder().append(this.getImageId(),
				castOther.getImageId()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getImageId()).toHashCode();
	}

}
