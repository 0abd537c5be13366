/*
 * Custom display item entity that clones by saving one copy of itself, with no name rewriting and
 * no related entities queued.
 */
package com.ralvafen.pub.wincony.ui.model;

import com.ralvafen.foundation.module.util.beanutils.BeanUtils;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.ToStringBuilder;

public class WcCustomItem extends WcDisplayItem implements Serializable{

	private java.lang.String referenceName;

	/**
	 * Constructor
	 */
	public WcCustomItem(java.lang.String name, java.lang.Long displayItemType, java.lang.Boolean visible, java.lang.String visibleExpression, java.lang.Integer sequence, java.lang.String label, java.lang.Long alignType, java.lang.Integer colspan, java.lang.Integer indexX, java.lang.Integer indexY, com.ralvafen.pub.wincony.ui.model.WcDataComponent wcDataComponent, java.lang.String referenceName) {
		super(name, displayItemType, visible, visibleExpression, sequence, label, alignType, colspan, indexX, indexY, wcDataComponent);
		this.referenceName = referenceName;
	}

	public WcCustomItem() {
	}

	public java.lang.String getReferenceName() {
		return this.referenceName;
	}

	public void setReferenceName(java.lang.String referenceName) {
		this.referenceName = referenceName;
	}

	public String toString() {
		return new ToStringBuilder(this)
			.append("displayItemId", getDisplayItemId())
			.toString();
	}

	/**
	 * referenceName is not passed through replaceSectionName here, unlike the expressions in
	 * WcCodeTableItem. The collection c is not used, and the id returned by save becomes
	 * newCloneObjID, which ends the recursion for this item.
	 */
	protected void entitySelfClone(Collection c) throws Exception {
		WcCustomItem item = (WcCustomItem)BeanUtils.cloneBean(this);
		newCloneObjID  = session.save(item);
	}
}
