/*
 * Code-table display item entity whose clone rewrites section names in its expressions and reports
 * items that have a child item. entitySelfClone copies the item and drops its validator rules. It
 * runs the time readonly expression and the where clause through CommonUtils.replaceSectionName
 * with oldName and cloneName, then saves the copy. When childItemId is set, the copy's display
 * item id goes into the shared collection, so EntityCloneDelegate can later point that child at
 * the item of the same name in the cloned section.
 */
package com.ralvafen.pub.wincony.ui.model;

import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

public class WcCodeTableItem extends WcEditableItem implements Serializable{

	private java.lang.String codeTableName;
	private java.lang.String whereClause;

	private java.lang.String orderBy;
	/**
	 * Display item id of a linked child item; on cloned items, EntityCloneDelegate.updateReference
	 * rewrites it after the whole tree has been saved.
	 */
	private java.lang.Long childItemId;
	private java.lang.String unitedKey;
	private java.lang.Boolean loadAllOnNullParent;

	/**
	 * Constructor
	 */
	public WcCodeTableItem(java.lang.String name, java.lang.Long displayItemType, java.lang.Boolean visible, java.lang.String visibleExpression, java.lang.Integer sequence, java.lang.String label, java.lang.Long alignType, java.lang.Integer colspan, java.lang.Integer indexX, java.lang.Integer indexY, com.ralvafen.pub.wincony.ui.model.WcDataComponent wcDataComponent, java.lang.Long format, com.ralvafen.pub.wincony.ui.model.WcDataModelNode dataModelNode, java.lang.Long displayType, java.lang.Boolean readonly, java.lang.String readonlyExpression, java.lang.Boolean required, java.lang.String requiredExpression, java.lang.Integer width, java.lang.Integer height, java.lang.String style, java.lang.String tag, java.lang.String onCreate, java.lang.String onRefresh, java.lang.String onActive, java.lang.String onSetValue, java.lang.String onGetValue, java.lang.String onBlur, java.lang.String onChange, java.util.Set validatorRules, java.lang.String codeTableName, java.lang.String whereClause, java.lang.String orderBy, java.lang.Long childItemId,java.lang.String unitedKey, java.lang.Boolean autoTrim, java.lang.Boolean fuzzySearch, java.lang.Integer prefillZeros, java.lang.Integer convertCase, java.lang.Integer valueType, java.lang.Boolean useValueType) {
		// The shared display and editing properties go to the superclass; this constructor does
		// not take loadAllOnNullParent, so it stays null.
		super(name, displayItemType, visible, visibleExpression, sequence, label, alignType, colspan, indexX, indexY, wcDataComponent, format, dataModelNode, displayType, readonly, readonlyExpression, required, requiredExpression, width, height, style, tag, onCreate, onRefresh, onActive, onSetValue, onGetValue, onBlur, onChange, validatorRules, autoTrim, fuzzySearch, prefillZeros, convertCase, valueType, useValueType);
		this.codeTableName = codeTableName;
		this.whereClause = whereClause;
		this.orderBy = orderBy;
		this.childItemId = childItemId;
		this.unitedKey = unitedKey;
	}

	public WcCodeTableItem() {
	}

	public WcCodeTableItem(java.util.Set validatorRules) {
		super(validatorRules);
	}

	public java.lang.String getCodeTableName() {
		return this.codeTableName;
	}

	public void setCodeTableName(java.lang.String codeTableName) {
		this.codeTableName = codeTableName;
	}

	public java.lang.String getWhereClause() {
		return this.whereClause;
	}

	public void setWhereClause(java.lang.String whereClause) {
		this.whereClause = whereClause;
	}

	public java.lang.String getOrderBy() {
		return this.orderBy;
	}

	public void setOrderBy(java.lang.String orderBy) {
		this.orderBy = orderBy;
	}

	public String toString() {
		return new ToStringBuilder(this)
			.append("displayItemId", getDisplayItemId())
			.toString();
	}

	public java.lang.String getUnitedKey() {
		return unitedKey;
	}

	public void setUnitedKey(java.lang.String unitedKey) {
		this.unitedKey = unitedKey;
	}

	public java.lang.Long getChildItemId() {
		return childItemId;
	}

	public void setChildItemId(java.lang.Long childItemId) {
		this.childItemId = childItemId;
	}

	/**
	 * Before this runs, oldName and cloneName are set on each entity, by cloneInDB for the root
	 * and by the base loop for related ones, so the replacements use the names of the current
	 * clone.
	 */
	protected void entitySelfClone(Collection c) throws Exception {
		//1 clone current object
		WcCodeTableItem item = (WcCodeTableItem)BeanUtils.cloneBean(this);
		//2 remove validator rules
		item.setValidatorRules(null);
		//3 replace the oldName section in the time readonly expression
		item.setTimeReadOnlyExpression(CommonUtils.replaceSectionName(item.getTimeReadOnlyExpression(), oldName, cloneName));
		//4 replace the oldName section with the clone one
		item.setWhereClause(CommonUtils.replaceSectionName(item.getWhereClause(), oldName, cloneName));  
		//5 save the object and get new id
		newCloneObjID = session.save(item);

		// The check runs after save, so the recorded id is the copy's. Relinking is left to
		// EntityCloneDelegate, which runs after flush, when every cloned item in the new section
		// exists and can be found by name.
		if(item.getChildItemId()!=null) {
			c.add(item.getDisplayItemId());
		}
	}

	public Boolean getLoadAllOnNullParent() {
		return loadAllOnNullParent;
	}

	public void setLoadAllOnNullParent(Boolean loadAllOnNullParent) {
		this.loadAllOnNullParent = loadAllOnNullParent;
	}
}
