/*
 * Serializable value object that WebformAction fills from a WebformForm and passes to the page
 * section service to create or update a smart form. Property names matter here:
 * BeanUtils.copyProperties first copies the properties whose names match the form's. WebformAction
 * then sets name, title, sectionType, readonly and isCommon explicitly, and clears dataSourceId
 * when the input is empty. Every field is a nullable wrapper type with a plain getter and setter.
 */
package com.ralvafen.pub.wincony.designenv.smartform;

import java.io.Serializable;

/**
 * SmartForm value object
 * 
 */
public class SmartFormVO implements Serializable{
	
	private String oprType;
	
	private Long pageSectionId;
	private Long dataModelId;
	
	private String alias;
	private String name;
	private String title;
	private Integer width;
	private Integer height;
	private Boolean readonly;
	private Long template;
	/**
	 * WebformAction always overwrites this with ComponentConstants.PAGE_SEC_TYPE_FORM before
	 * saving, whatever the form held.
	 */
	private Long sectionType;
	private String dataSource;
	private String customSectionUrl;
	private Boolean isCommon;
	private String onCreate;
	private String visibleCondition;
    /**
     * This is a Long here, while WebformForm holds it as a String; WebformAction sets it to null
     * when the form value is empty or the literal text null.
     */
    private Long dataSourceId;

    public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public String getCustomSectionUrl() {
		return customSectionUrl;
	}
	public void setCustomSectionUrl(String customSectionUrl) {
		this.customSectionUrl = customSectionUrl;
	}
	public Long getDataModelId() {
		return dataModelId;
	}
	public void setDataModelId(Long dataModelId) {
		this.dataModelId = dataModelId;
	}
	public String getDataSource() {
		return dataSource;
	}
	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}
	public Integer getHeight() {
		return height;
	}
	public void setHeight(Integer height) {
		this.height = height;
	}
	/**
	 * The accessor pair is named getIsCommon and setIsCommon, the same names WebformAction calls
	 * on the form.
	 */
	public Boolean getIsCommon() {
		return isCommon;
	}
	public void setIsCommon(Boolean isCommon) {
		this.isCommon = isCommon;
	}
	public String getOnCreate() {
		return onCreate;
	}
	public void setOnCreate(String onCreate) {
		this.onCreate = onCreate;
	}
	public String getOprType() {
		return oprType;
	}
	public void setOprType(String oprType) {
		this.oprType = oprType;
	}
	public Long getPageSectionId() {
		return pageSectionId;
	}
	public void setPageSectionId(Long pageSectionId) {
		this.pageSectionId = pageSectionId;
	}
	public Boolean getReadonly() {
		return readonly;
	}
	public void setReadonly(Boolean readonly) {
		this.readonly = readonly;
	}
	public String getName() {
		return name;
	}
	/**
	 * WebformAction fills this from the form's sectionName, not through the property copy, because
	 * the two names differ.
	 */
	public void setName(String sectionName) {
		this.name = sectionName;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String sectionTitle) {
		this.title = sectionTitle;
	}
	public Long getSectionType() {
		return sectionType;
	}
	public void setSectionType(Long sectionType) {
		this.sectionType = sectionType;
	}
	public Long getTemplate() {
		return template;
	}
	public void setTemplate(Long template) {
		this.template = template;
	}
	public Integer getWidth() {
		return width;
	}
	public void setWidth(Integer width) {
		this.width = width;
	}
	public String getVisibleCondition() {
		return visibleCondition;
	}
	public void setVisibleCondition(String visibleCondition) {
		this.visibleCondition = visibleCondition;
	}
	public Long getDataSourceId() {
		return dataSourceId;
	}
	public void setDataSourceId(Long dataSourceId) {
		this.dataSourceId = dataSourceId;
	}
}
