/*
 * Data-bound display item entity that clones by saving one copy of itself; it queues no related
 * entities, so the recursion stops here.
 */
package com.ralvafen.pub.wincony.ui.model;

import com.ralvafen.foundation.module.util.beanutils.BeanUtils;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.ToStringBuilder;

public class WcDataItem extends WcDisplayItem implements Serializable {

	private java.lang.Long format;
	/**
	 * Data model node the item is bound to; cloning does not clone the node, and no section name
	 * is rewritten in format or in this node.
	 */
	private com.ralvafen.pub.wincony.ui.model.WcDataModelNode dataModelNode;

	/**
	 * Constructor
	 */
	public WcDataItem(
		java.lang.String name,
		java.lang.Long displayItemType,
		java.lang.Boolean visible,
		java.lang.String visibleExpression,
		java.lang.Integer sequence,
		java.lang.String label,
		java.lang.Long alignType,
		java.lang.Integer colspan,
		java.lang.Integer indexX,
		java.lang.Integer indexY,
		com.ralvafen.pub.wincony.ui.model.WcDataComponent wcDataComponent,
		java.lang.Long format,
		com.ralvafen.pub.wincony.ui.model.WcDataModelNode dataModelNode) {
		// Only the common display fields go to the superclass; format and dataModelNode are kept
		// in this class.
		super(
			name,
			displayItemType,
			visible,
			visibleExpression,
			sequence,
			label,
			alignType,
			colspan,
			indexX,
			indexY,
			wcDataComponent);
		this.format = format;
		this.dataModelNode = dataModelNode;
	}

	public WcDataItem() {
	}

	public java.lang.Long getFormat() {
		return this.format;
	}

	public void setFormat(java.lang.Long format) {
		this.format = format;
	}

	public com.ralvafen.pub.wincony.ui.model.WcDataModelNode getDataModelNode() {
		return this.dataModelNode;
	}

	public void setDataModelNode(
		com.ralvafen.pub.wincony.ui.model.WcDataModelNode dataModelNode) {
		this.dataModelNode = dataModelNode;
	}

	public String toString() {
		return new ToStringBuilder(this).append("displayItemId", getDisplayItemId())
				.toString();
	}

	/**
	 * The id returned by save becomes newCloneObjID. The collection c is not used, so
	 * EntityCloneDelegate never relinks data items.
	 */
	protected void entitySelfClone(Collection c) throws Exception {
		WcDataItem item = (WcDataItem) BeanUtils.cloneBean(this);
		newCloneObjID = session.save(item);
	}
}
