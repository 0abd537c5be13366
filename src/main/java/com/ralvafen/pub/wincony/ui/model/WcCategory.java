/*
 * Category entity that clones itself under a new name and then clones its data models.
 * entitySelfClone saves a renamed copy without data models. setNextCloneObjs loads that copy and
 * queues a copy of each data model pointed at it, which the base loop then saves.
 */
package com.ralvafen.pub.wincony.ui.model;

import com.ralvafen.foundation.module.util.beanutils.BeanUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

public class WcCategory extends BaseCloneEntity implements Serializable {

	private java.lang.Long categoryId;
	private java.lang.String categoryName;

	private java.lang.String description;

	private java.util.Set dataModels = new HashSet();

	public WcCategory(
		java.lang.String categoryName,
		java.lang.String description,
		java.util.Set dataModels) {
		this.categoryName = categoryName;
		this.description = description;
		if (dataModels != null) {
			this.dataModels = dataModels;
		}
	}

	public WcCategory() {
	}

	public WcCategory(java.util.Set dataModels) {
		if (dataModels != null) {
			this.dataModels = dataModels;
		}
	}

	public java.lang.Long getCategoryId() {
		return this.categoryId;
	}

	public void setCategoryId(java.lang.Long categoryId) {
		this.categoryId = categoryId;
	}

	public java.lang.String getCategoryName() {
		return this.categoryName;
	}

	public void setCategoryName(java.lang.String categoryName) {
		this.categoryName = categoryName;
	}

	public java.lang.String getDescription() {
		return this.description;
	}

	public void setDescription(java.lang.String description) {
		this.description = description;
	}

	public java.util.Set getDataModels() {
		return this.dataModels;
	}

	public void setDataModels(java.util.Set dataModels) {
		if (dataModels == null) {
			this.dataModels = new HashSet();
		} else {
			this.dataModels = dataModels;
		}
	}

	public String toString() {
		return new ToStringBuilder(this).append(
			"categoryId",
			getCategoryId()).toString();
	}

	protected void entitySelfClone(Collection c) throws Exception {
		WcCategory category = (WcCategory) BeanUtils.cloneBean(this);
		// The copy is saved with an empty data model set; the data models are cloned separately
		// and linked back through setCategory.
		category.setDataModels(null);

		// A root category takes the clone name as its name. A related one keeps its own name with
		// the clone name appended, so "Orders" with clone name "Copy" becomes "OrdersCopy".
		if (!this.rootEntity) {
			//for not root entity added section name as suffix
			category.setCategoryName(this.getCategoryName() + this.cloneName);
		} else {
			//for root entity,clone section name
			category.setCategoryName(this.cloneName);
		}

		newCloneObjID = session.save(category);
	}

	protected void setNextCloneObjs() throws Exception {
		super.setNextCloneObjs();
		// newCloneObjID is set by entitySelfClone, which the base cloneInDB always calls first.
		WcCategory category =
			(WcCategory) session.load(WcCategory.class, newCloneObjID);

		//clone dataModels
		Iterator iterator = dataModels.iterator();
		while (iterator.hasNext()) {
			WcDataModel dataModel = (WcDataModel) iterator.next();
			WcDataModel newDataModel = (WcDataModel) BeanUtils.cloneBean(dataModel);
			// Each queued copy points at the new category, not the original.
			newDataModel.setCategory(category);
			nextCloneObjs.add(newDataModel);
		}
	}
}
