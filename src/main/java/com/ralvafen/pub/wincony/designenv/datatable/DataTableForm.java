/*
 * A Struts form bean that holds every field of the data-table section editor as the text the
 * request submits. Flags such as readonly, showHeader, showFooter, isCommon, bindingAction and
 * popupEdit hold text that DataTableAction converts with CommonUtils.toBoolean when it builds a
 * DataTableVO, and converts back with CommonUtils.toString when it loads a section for editing.
 * Whether pageSectionId is empty decides whether a save creates a new section or updates an
 * existing one.
 */
package com.ralvafen.pub.wincony.designenv.datatable;

import org.apache.struts.action.ActionForm;

public class DataTableForm extends ActionForm {
	/**
	 * Must be non-empty for a save; the add branch parses it with Long.valueOf.
	 */
	private String dataModelId;

	/**
	 * Empty on a new section; set after saveToNext so later saves update that section.
	 */
	private String pageSectionId;

	/**
	 * Copied into the VO's name and checked for duplicates only when a section is created.
	 */
	private String sectionName;

	/**
	 * Copied into the VO's title by formToVO.
	 */
	private String sectionTitle;

	private String alias;

	/**
	 * Blank input becomes a null width in the VO.
	 */
	private String width;

	private String height;

	private String readonly;

	/**
	 * Required non-empty for a save; on a duplicate-name error it is used to look up and refill
	 * the source name.
	 */
	private String dataSourceId;

	/**
	 * Display text only; it is refreshed from the data-model node on edit and on a duplicate-name
	 * error.
	 */
	private String dataSourceName;

	private String maxRowNum;

	private String pageSize;

	/**
	 * Add sets this and showFooter to "true" as defaults.
	 */
	private String showHeader;

	private String showFooter;

	private String onCreate;

	private String beforeRemoveRecord;

	private String afterRemoveRecord;

	private String beforeAddRecord;

	private String afterAddRecord;
	
	/**
	 * Add defaults this to "false".
	 */
	private String isCommon;
	
	private String bindingAction;
	
	/**
	 * Copied as given between form and entity; no conversion is applied.
	 */
	private String bindingActionExpr;
	
	private String maxHeight;
	
	private String visibleCondition;
	
	private String onRowSelect;
	
	/**
	 * Add defaults this to "false"; formToVO converts it to Boolean.
	 */
	private String popupEdit;	

	public String getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(String maxHeight) {
		this.maxHeight = maxHeight;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getDataModelId() {
		return this.dataModelId;
	}

	public void setDataModelId(String dataModelId) {
		this.dataModelId = dataModelId;
	}

	public String getDataSourceId() {
		return this.dataSourceId;
	}

	public void setDataSourceId(String dataSourceId) {
		this.dataSourceId = dataSourceId;
	}

	public String getHeight() {
		return this.height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getMaxRowNum() {
		return this.maxRowNum;
	}

	public void setMaxRowNum(String maxRowNum) {
		this.maxRowNum = maxRowNum;
	}

	public String getBeforeAddRecord() {
		return this.beforeAddRecord;
	}

	/**
	 * Stores into beforeAddRecord despite the parameter name.
	 */
	public void setBeforeAddRecord(String onAddRecord) {
		this.beforeAddRecord = onAddRecord;
	}

	public String getOnCreate() {
		return this.onCreate;
	}

	public void setOnCreate(String onCreate) {
		this.onCreate = onCreate;
	}

	public String getBeforeRemoveRecord() {
		return this.beforeRemoveRecord;
	}

	/**
	 * Stores into beforeRemoveRecord despite the parameter name.
	 */
	public void setBeforeRemoveRecord(String onRemoveRecord) {
		this.beforeRemoveRecord = onRemoveRecord;
	}

	public String getPageSectionId() {
		return this.pageSectionId;
	}

	public void setPageSectionId(String pageSectionId) {
		this.pageSectionId = pageSectionId;
	}

	public String getPageSize() {
		return this.pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getReadonly() {
		return this.readonly;
	}

	public void setReadonly(String readonly) {
		this.readonly = readonly;
	}

	public String getSectionName() {
		return this.sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getSectionTitle() {
		return this.sectionTitle;
	}

	public void setSectionTitle(String sectionTitle) {
		this.sectionTitle = sectionTitle;
	}

	public String getShowFooter() {
		return this.showFooter;
	}

	public void setShowFooter(String showFooter) {
		this.showFooter = showFooter;
	}

	public String getShowHeader() {
		return this.showHeader;
	}

	public void setShowHeader(String showHeader) {
		this.showHeader = showHeader;
	}

	public String getWidth() {
		return this.width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getAfterAddRecord() {
		return this.afterAddRecord;
	}

	public void setAfterAddRecord(String afterAddRecord) {
		this.afterAddRecord = afterAddRecord;
	}

	public String getAfterRemoveRecord() {
		return this.afterRemoveRecord;
	}

	public void setAfterRemoveRecord(String afterRemoveRecord) {
		this.afterRemoveRecord = afterRemoveRecord;
	}

	public String getDataSourceName() {
		return this.dataSourceName;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	public String getIsCommon() {
		return isCommon;
	}

	public void setIsCommon(String isCommon) {
		this.isCommon = isCommon;
	}

	public String getBindingAction() {
		return bindingAction;
	}

	public void setBindingAction(String bindAction) {
		this.bindingAction = bindAction;
	}

	public String getBindingActionExpr() {
		return bindingActionExpr;
	}

	public void setBindingActionExpr(String bindActionExpr) {
		this.bindingActionExpr = bindActionExpr;
	}

	public String getVisibleCondition() {
		return visibleCondition;
	}

	public void setVisibleCondition(String visibleCondition) {
		this.visibleCondition = visibleCondition;
	}

	public String getOnRowSelect() {
		return onRowSelect;
	}

	public void setOnRowSelect(String onRowSelect) {
		this.onRowSelect = onRowSelect;
	}

	public String getPopupEdit() {
		return popupEdit;
	}

	public void setPopupEdit(String popupEdit) {
		this.popupEdit = popupEdit;
	}
	
}
