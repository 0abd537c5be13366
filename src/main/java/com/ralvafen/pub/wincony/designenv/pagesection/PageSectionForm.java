/*
 * Holds the editable attributes of one page section as a form bean: ids, naming, size, flags,
 * template, type, data source, custom URL and a set of display items. Each field has a plain
 * getter and setter with no checks or conversion, so any value, including null, is stored as
 * given.
 */
package com.ralvafen.pub.wincony.designenv.pagesection;

import com.ralvafen.foundation.module.web.base.GenericForm;

import java.util.Set;

public class PageSectionForm extends GenericForm {

    private Long pageSectionId;
    private Long dataModelId;
    private String alias;
    private String sectionName;
    private String sectionTitle;
    /**
     * Wrapper types let width, height and readonly stay null when unset, which keeps that case
     * apart from 0 or false.
     */
    private Integer width;
    private Integer height;
    private Boolean readonly;
    private Long template;
    private Long sectionType;
    private String dataSource;
    private String customSectionUrl;
    /**
     * With the getIsCommon and setIsCommon pair, JavaBeans introspection names this property
     * isCommon, so request fields bound to it must use that name.
     */
    private Boolean isCommon;
    /**
     * A raw Set, so the form places no constraint on the type of the display items it holds.
     */
    private Set displayItems;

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
    public Set getDisplayItems() {
        return displayItems;
    }
    public void setDisplayItems(Set displayItems) {
        this.displayItems = displayItems;
    }
    public Integer getHeight() {
        return height;
    }
    public void setHeight(Integer height) {
        this.height = height;
    }
    public Boolean getIsCommon() {
        return isCommon;
    }
    public void setIsCommon(Boolean common) {
        this.isCommon = common;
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
    public String getSectionName() {
        return sectionName;
    }
    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
    public String getSectionTitle() {
        return sectionTitle;
    }
    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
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
}
