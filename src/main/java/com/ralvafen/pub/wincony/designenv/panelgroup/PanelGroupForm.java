/*
 * Struts form bean that holds the panel group fields as strings taken from the request.
 * PanelGroupAction copies it into PanelGroupVO for saving and fills it from a WcPanelGroup for
 * editing. PanelGroupDesignAction reads pageSectionId and fills it in when it is blank.
 */
package com.ralvafen.pub.wincony.designenv.panelgroup;

import com.ralvafen.foundation.module.web.base.GenericForm;

public class PanelGroupForm extends GenericForm {

	public String getAlignType() {
		return this.alignType;
	}

	public void setAlignType(String alignType) {
		this.alignType = alignType;
	}

	public String getDataModelId() {
		return this.dataModelId;
	}

	public void setDataModelId(String dataModelId) {
		this.dataModelId = dataModelId;
	}

	public String getHeight() {
		return this.height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	/**
	 * Kept as text; the actions convert it to and from a boolean with CommonUtils on every copy.
	 */
	public String getIsCommon() {
		return this.isCommon;
	}

	public void setIsCommon(String isCommon) {
		this.isCommon = isCommon;
	}

	public String getLayoutType() {
		return this.layoutType;
	}

	public void setLayoutType(String layoutType) {
		this.layoutType = layoutType;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Null or empty marks a panel group that has not been saved; a save then creates the group and
	 * writes the new id back here.
	 */
	public String getPageSectionId() {
		return this.pageSectionId;
	}

	public void setPageSectionId(String pageSectionId) {
		this.pageSectionId = pageSectionId;
	}

	public String getSectionType() {
		return this.sectionType;
	}

	public void setSectionType(String sectionType) {
		this.sectionType = sectionType;
	}

	public String getWidth() {
		return this.width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	/**
	 * Every property is a String, while PanelGroupVO uses Long, Integer and Boolean for the same
	 * names. Renaming one without the other stops that property from being copied between them.
	 */
	private String dataModelId;
	private String layoutType;
	private String alignType;
	private String pageSectionId;
	private String name;
	private String sectionType;
	private String isCommon;
	private String width;
	private String height;
}
