/*
 * Typed counterpart of PanelGroupForm passed to WcPageSectionService to create or update a panel
 * group. Ids and type codes are Long, width and height are Integer, and isCommon is Boolean. The
 * property names match the form one for one, so BeanUtils.copyProperties can fill it from the
 * form.
 */
package com.ralvafen.pub.wincony.designenv.panelgroup;

import java.io.Serializable;

public class PanelGroupVO implements Serializable {

	public Long getAlignType() {
		return this.alignType;
	}

	public void setAlignType(Long alignType) {
		this.alignType = alignType;
	}

	public Long getDataModelId() {
		return this.dataModelId;
	}

	public void setDataModelId(Long dataModelId) {
		this.dataModelId = dataModelId;
	}

	public Integer getHeight() {
		return this.height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public Boolean getIsCommon() {
		return this.isCommon;
	}

	/**
	 * PanelGroupAction sets this from the form's text with CommonUtils.toBoolean after the bulk
	 * copy, replacing whatever the copy produced.
	 */
	public void setIsCommon(Boolean isCommon) {
		this.isCommon = isCommon;
	}

	public Long getLayoutType() {
		return this.layoutType;
	}

	public void setLayoutType(Long layoutType) {
		this.layoutType = layoutType;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getPageSectionId() {
		return this.pageSectionId;
	}

	public void setPageSectionId(Long pageSectionId) {
		this.pageSectionId = pageSectionId;
	}

	public Long getSectionType() {
		return this.sectionType;
	}

	public void setSectionType(Long sectionType) {
		this.sectionType = sectionType;
	}

	public Integer getWidth() {
		return this.width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	/**
	 * These nine properties pair one to one with PanelGroupForm's fields of the same names.
	 */
	private Long dataModelId;
	private Long layoutType;
	private Long alignType;
	private Long pageSectionId;
	private String name;
	private Long sectionType;
	private Boolean isCommon;
	private Integer width;
	private Integer height;
}
