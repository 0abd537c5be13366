/*
 * Plain persistent record of a page section, identified by pageSectionId and holding a name, a
 * type, a common flag, a width and a height, each with a getter and setter. Its cloning hook has
 * an empty body, so cloning a WcPageSection itself saves nothing and leaves newCloneObjID
 * untouched.
 */
package com.ralvafen.pub.wincony.ui.model;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.ToStringBuilder;

public class WcPageSection extends BaseCloneEntity implements Serializable {

	/** identifier field */
	private Long pageSectionId;

	/** persistent field */
	private String name;

	/** persistent field */
	private Long sectionType;

	/** persistent field */
	private Boolean isCommon;

	/** persistent field */
	private Integer width;

	/** persistent field */
	private Integer height;

	/** full constructor */
	public WcPageSection(String name, Long sectionType, Boolean isCommon,
			Integer width, Integer height) {
		// pageSectionId is not a constructor argument and stays null until setPageSectionId is
		// called.
		this.name = name;
		this.sectionType = sectionType;
		this.isCommon = isCommon;
		this.width = width;
		this.height = height;
	}

	/** default constructor */
	public WcPageSection() {
	}

	public Long getPageSectionId() {
		return this.pageSectionId;
	}

	public void setPageSectionId(Long pageSectionId) {
		this.pageSectionId = pageSectionId;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getSectionType() {
		return this.sectionType;
	}

	public void setSectionType(Long sectionType) {
		this.sectionType = sectionType;
	}

	public Boolean getIsCommon() {
		return this.isCommon;
	}

	public void setIsCommon(Boolean isCommon) {
		this.isCommon = isCommon;
	}

	public Integer getWidth() {
		return this.width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public Integer getHeight() {
		return this.height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	/**
	 * Prints only pageSectionId, which is null until an identifier is set.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("pageSectionId",
				getPageSectionId()).toString();
	}

	protected void entitySelfClone(Collection c) throws Exception {
	}

}
