/*
 * Describes a table-type data component: header and footer flags, strings for the create,
 * add-record, remove-record and row-select events, an action binding with its expression, a
 * maximum height, a popup-edit flag, and a model node set as its data source. Its clone hook saves
 * a copy under a new section name, rewriting the old name in the binding expression and the
 * visibility condition.
 */
package com.ralvafen.pub.wincony.ui.model;

import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

public class WcDataTable
		extends WcDataComponent
		implements
			Serializable
{

	// Fields

	private Boolean showHeader;
	private Boolean showFooter;
	private String onCreate;
	private String beforeAddRecord;
	private String afterAddRecord;
	private String beforeRemoveRecord;
	private String afterRemoveRecord;
	private Boolean bindingAction;
	private String bindingActionExpr;
	private Integer maxHeight;
	private String onRowSelect;
	/**
	 * popupEdit is set only through its setter; no constructor takes it.
	 */
	private Boolean popupEdit;

	/**
	 * The model node used as this table's data source; entitySelfClone does not reassign it on the
	 * copy.
	 */
	private WcDataModelNode dataSource;

	// Constructors

	/** default constructor */
	public WcDataTable()
	{
	}

	/** minimal constructor */
	public WcDataTable(Set displayItems, Set operStatus)
	{
		super(displayItems, operStatus);
	}

	/** full constructor */
	public WcDataTable(String name, Long sectionType, Boolean isCommon,
			Integer width, Integer height, String title, Boolean readonly,
			String customSectionUrl, WcDataModel dataModel, Set displayItems,
			Set operStatus, Boolean showHeader, Boolean showFooter,
			String onCreate, String beforeAddRecord, String afterAddRecord,
			String beforeRemoveRecord, String afterRemoveRecord,
			Boolean bindingAction, String bindingActionExpr, Integer maxHeight,
			String visibleCondition, WcDataModelNode dataSource,
			String onRowSelect)
	{
		// The superclass takes visibleCondition before dataModel, an order unlike this
		// constructor's own parameter list, so adding parameters here needs care to keep the
		// mapping right.
		super(name, sectionType, isCommon, width, height, title, readonly,
				customSectionUrl, visibleCondition, dataModel, displayItems,
				operStatus);
		this.showHeader = showHeader;
		this.showFooter = showFooter;
		this.onCreate = onCreate;
		this.beforeAddRecord = beforeAddRecord;
		this.afterAddRecord = afterAddRecord;
		this.beforeRemoveRecord = beforeRemoveRecord;
		this.afterRemoveRecord = afterRemoveRecord;
		this.bindingAction = bindingAction;
		this.bindingActionExpr = bindingActionExpr;
		this.maxHeight = maxHeight;
		this.dataSource = dataSource;
		this.onRowSelect = onRowSelect;
	}

	// Property accessors

	public Boolean getShowHeader()
	{
		return this.showHeader;
	}

	public void setShowHeader(Boolean showHeader)
	{
		this.showHeader = showHeader;
	}

	public Boolean getShowFooter()
	{
		return this.showFooter;
	}

	public void setShowFooter(Boolean showFooter)
	{
		this.showFooter = showFooter;
	}

	public String getOnCreate()
	{
		return this.onCreate;
	}

	public void setOnCreate(String onCreate)
	{
		this.onCreate = onCreate;
	}

	public String getBeforeAddRecord()
	{
		return this.beforeAddRecord;
	}

	public void setBeforeAddRecord(String beforeAddRecord)
	{
		this.beforeAddRecord = beforeAddRecord;
	}

	public String getAfterAddRecord()
	{
		return this.afterAddRecord;
	}

	public void setAfterAddRecord(String afterAddRecord)
	{
		this.afterAddRecord = afterAddRecord;
	}

	public String getBeforeRemoveRecord()
	{
		return this.beforeRemoveRecord;
	}

	public void setBeforeRemoveRecord(String beforeRemoveRecord)
	{
		this.beforeRemoveRecord = beforeRemoveRecord;
	}

	public String getAfterRemoveRecord()
	{
		return this.afterRemoveRecord;
	}

	public void setAfterRemoveRecord(String afterRemoveRecord)
	{
		this.afterRemoveRecord = afterRemoveRecord;
	}

	public Boolean getBindingAction()
	{
		return this.bindingAction;
	}

	public void setBindingAction(Boolean bindingAction)
	{
		this.bindingAction = bindingAction;
	}

	public String getBindingActionExpr()
	{
		return this.bindingActionExpr;
	}

	public void setBindingActionExpr(String bindingActionExpr)
	{
		this.bindingActionExpr = bindingActionExpr;
	}

	public WcDataModelNode getDataSource()
	{
		return dataSource;
	}

	public void setDataSource(WcDataModelNode dataSource)
	{
		this.dataSource = dataSource;
	}

	/**
	 * Prints only the inherited page section id.
	 */
	public String toString()
	{
		return new ToStringBuilder(this).append("pageSectionId",
				getPageSectionId()).toString();
	}
	@Override
	protected void entitySelfClone(Collection c) throws Exception
	{
		WcDataTable newObj = (WcDataTable) BeanUtils.cloneBean(this);

		// The inherited setters for display items and statuses are passed null before the save, as
		// the node clone does with its sets.
		newObj.setDisplayItems(null);
		newObj.setOperStatus(null);

		// The section name oldName is swapped for cloneName in the copy's binding expression and
		// visibility condition by CommonUtils.replaceSectionName, so those expressions name the
		// copy rather than the original section; both names come from inherited clone state.
		newObj.setBindingActionExpr(CommonUtils.replaceSectionName(newObj
				.getBindingActionExpr(), oldName, cloneName));
		newObj.setVisibleCondition(CommonUtils.replaceSectionName(newObj
				.getVisibleCondition(), oldName, cloneName));
		// The replacements above take oldName from inherited state, not from getName, so renaming
		// here after them does not affect what they replace.
		newObj.setName(cloneName);

		// The returned id is stored in the inherited newCloneObjID field.
		newCloneObjID = session.save(newObj);
	}

	public Integer getMaxHeight()
	{
		return maxHeight;
	}

	public void setMaxHeight(Integer maxHeight)
	{
		this.maxHeight = maxHeight;
	}

	public String getOnRowSelect()
	{
		return onRowSelect;
	}

	public void setOnRowSelect(String onRowSelect)
	{
		this.onRowSelect = onRowSelect;
	}

	public Boolean getPopupEdit()
	{
		return popupEdit;
	}

	public void setPopupEdit(Boolean popupEdit)
	{
		this.popupEdit = popupEdit;
	}

}
