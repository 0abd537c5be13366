/*
 * The typed, Serializable counterpart of DataTableForm that DataTableAction passes to
 * WcPageSectionService's createDataTable and updateDataTable. Ids are Long, sizes are Integer and
 * flags are Boolean, so a field left unset stays null; for example, width is set to null whenever
 * the form's width is blank. The section name and title live in name and title rather than
 * sectionName and sectionTitle, which is why formToVO sets them by hand instead of relying on the
 * bulk property copy.
 */
package com.ralvafen.pub.wincony.designenv.datatable;

import java.io.Serializable;

public class DataTableVO implements Serializable {
	/**
	 * Filled by the bulk copy; save has already required the form's text value to be non-empty.
	 */
	private Long dataModelId;

	/**
	 * Carried over from the form; save chooses updateDataTable only when the form's id text is
	 * non-empty.
	 */
	private Long pageSectionId;

	/**
	 * Set from the form's sectionName; on create an existing section with this name aborts the
	 * save.
	 */
	private String name;

	private String title;

	private String alias;

	/**
	 * Null when the form's width was blank.
	 */
	private Integer width;

	private Integer height;

	/**
	 * This and the other Boolean flags are set from CommonUtils.toBoolean on the form's text.
	 */
	private Boolean readonly;

	/**
	 * Filled by the bulk copy; save has already required the form's value to be non-empty.
	 */
	private Long dataSourceId;

	/**
	 * Filled only by the bulk copy.
	 */
	private String dataSourceName;

	private Integer maxRowNum;

	private Integer pageSize;

	private Boolean showHeader;

	private Boolean showFooter;

	private String onCreate;

	private String beforeRemoveRecord;

	private String afterRemoveRecord;

	private String beforeAddRecord;

	private String afterAddRecord;
	
	/**
	 * Set from the form's "true"/"false" text; add starts it as "false".
	 */
	private Boolean isCommon;
	
	/**
	 * Converted from text; its expression travels separately in bindingActionExpr.
	 */
	private Boolean bindingAction;
	
	private String bindingActionExpr;
	
	private Integer maxHeight;
	
	private String visibleCondition;
	
	private String onRowSelect;
	
	/**
	 * Converted from text; add starts it as "false".
	 */
	private Boolean popupEdit;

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

	public String getAlias() {
		return this.alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getBeforeAddRecord() {
		return this.beforeAddRecord;
	}

	public void setBeforeAddRecord(String beforeAddRecord) {
		this.beforeAddRecord = beforeAddRecord;
	}

	public String getBeforeRemoveRecord() {
		return this.beforeRemoveRecord;
	}

	public void setBeforeRemoveRecord(String beforeRemoveRecord) {
		this.beforeRemoveRecord = beforeRemoveRecord;
	}

	public Long getDataModelId() {
		return this.dataModelId;
	}

	public void setDataModelId(Long dataModelId) {
		this.dataModelId = dataModelId;
	}

	public Long getDataSourceId() {
		return this.dataSourceId;
	}

	public void setDataSourceId(Long dataSourceId) {
		this.dataSourceId = dataSourceId;
	}

	public String getDataSourceName() {
		return this.dataSourceName;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	public Integer getHeight() {
		return this.height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public Integer getMaxRowNum() {
		return this.maxRowNum;
	}

	public void setMaxRowNum(Integer maxRowNum) {
		this.maxRowNum = maxRowNum;
	}

	public String getOnCreate() {
		return this.onCreate;
	}

	public void setOnCreate(String onCreate) {
		this.onCreate = onCreate;
	}

	public Long getPageSectionId() {
		return this.pageSectionId;
	}

	public void setPageSectionId(Long pageSectionId) {
		this.pageSectionId = pageSectionId;
	}

	public Integer getPageSize() {
		return this.pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Boolean getReadonly() {
		return this.readonly;
	}

	public void setReadonly(Boolean readonly) {
		this.readonly = readonly;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Stores the given section name in name.
	 */
	public void setName(String sectionName) {
		this.name = sectionName;
	}

	public String getTitle() {
		return this.title;
	}

	/**
	 * Stores the given section title in title.
	 */
	public void setTitle(String sectionTitle) {
		this.title = sectionTitle;
	}

	public Boolean getShowFooter() {
		return this.showFooter;
	}

	public void setShowFooter(Boolean showFooter) {
		this.showFooter = showFooter;
	}

	public Boolean getShowHeader() {
		return this.showHeader;
	}

	public void setShowHeader(Boolean showHeader) {
		this.showHeader = showHeader;
	}

	public Integer getWidth() {
		return this.width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public Boolean getIsCommon() {
		return isCommon;
	}

	public void setIsCommon(Boolean isCommon) {
		this.isCommon = isCommon;
	}

	public Boolean getBindingAction() {
		return bindingAction;
	}

	public void setBindingAction(Boolean bindingAction) {
		this.bindingAction = bindingAction;
	}

	public String getBindingActionExpr() {
		return bindingActionExpr;
	}

	public void setBindingActionExpr(String bindingActionExpr) {
		this.bindingActionExpr = bindingActionExpr;
	}

	public Integer getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(Integer maxHeight) {
		this.maxHeight = maxHeight;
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

	public Boolean getPopupEdit() {
		return popupEdit;
	}

	public void setPopupEdit(Boolean popupEdit) {
		this.popupEdit = popupEdit;
	}
	
}
