/*
 * Page-section entity that groups display items and per-node operation statuses around a data
 * model, and clones both groups. Its setNextCloneObjs runs after the component copy has been saved
 * and loads that copy. It then queues a copy of each display item attached to it and a copy of
 * each operation status keyed to it. The base clone loop saves each of these, and the copy's own
 * class decides which entitySelfClone runs.
 */
package com.ralvafen.pub.wincony.ui.model;

import com.ralvafen.foundation.module.util.beanutils.BeanUtils;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

public class WcDataComponent extends WcPageSection implements Serializable{

	private java.lang.String title;
	private java.lang.Boolean readonly;
	private java.lang.String customSectionUrl;
	private java.lang.String visibleCondition;
	private com.ralvafen.pub.wincony.ui.model.WcDataModel dataModel;
	/**
	 * displayItems and operStatus start empty, and the constructors and setters turn null into an
	 * empty set, so the clone loops below never iterate null.
	 */
	private java.util.Set displayItems = new HashSet();
	private java.util.Set operStatus = new HashSet();

	public WcDataComponent(java.lang.String name, java.lang.Long sectionType, java.lang.Boolean isCommon, java.lang.Integer width, java.lang.Integer height, java.lang.String title, java.lang.Boolean readonly, java.lang.String customSectionUrl, java.lang.String visibleCondition, com.ralvafen.pub.wincony.ui.model.WcDataModel dataModel, java.util.Set displayItems, java.util.Set operStatus) {
		super(name, sectionType, isCommon, width, height);
		this.title = title;
		this.readonly = readonly;
		this.customSectionUrl = customSectionUrl;
		this.dataModel = dataModel;
		this.visibleCondition=visibleCondition;
		if(displayItems!=null) {
			this.displayItems = displayItems;
		}
		if(operStatus!=null) {
			this.operStatus = operStatus;
		}
	}

	public WcDataComponent() {
	}

	public WcDataComponent(java.util.Set displayItems, java.util.Set operStatus) {
		if(displayItems!=null) {
			this.displayItems = displayItems;
		}
		if(operStatus!=null) {
			this.operStatus = operStatus;
		}
	}

	public java.lang.String getTitle() {
		return this.title;
	}

	public void setTitle(java.lang.String title) {
		this.title = title;
	}

	public java.lang.Boolean getReadonly() {
		return this.readonly;
	}

	public void setReadonly(java.lang.Boolean readonly) {
		this.readonly = readonly;
	}

	public java.lang.String getCustomSectionUrl() {
		return this.customSectionUrl;
	}

	public void setCustomSectionUrl(java.lang.String customSectionUrl) {
		this.customSectionUrl = customSectionUrl;
	}

	public com.ralvafen.pub.wincony.ui.model.WcDataModel getDataModel() {
		return this.dataModel;
	}

	public void setDataModel(com.ralvafen.pub.wincony.ui.model.WcDataModel dataModel) {
		this.dataModel = dataModel;
	}

	public java.util.Set getDisplayItems() {
		return this.displayItems;
	}

	public void setDisplayItems(java.util.Set displayItems) {
		if(displayItems==null) {
			this.displayItems = new HashSet();
		} else {
			this.displayItems = displayItems;
		}
	}

	public java.util.Set getOperStatus() {
		return this.operStatus;
	}

	 public void setOperStatus(java.util.Set operStatus) {
		if(operStatus==null) {
		this.operStatus = new HashSet();
	 } else {
		this.operStatus = operStatus;
	 }
	}

	public String toString() {
		return new ToStringBuilder(this)
			.append("pageSectionId", getPageSectionId())
			.toString();
	}

	protected void setNextCloneObjs() throws Exception{
		super.setNextCloneObjs();
		// Loaded by the id that entitySelfClone saved; the base cloneInDB sets that id before
		// calling this method. dataModel is not among the entities queued here.
		WcDataComponent dataComp = (WcDataComponent)session.load(WcDataComponent.class, newCloneObjID);
		//clone displayItems
		Iterator iter = getDisplayItems().iterator();
		while(iter.hasNext()){
			WcDisplayItem item = (WcDisplayItem)iter.next();
			// Items here may be of different WcDisplayItem subclasses, such as WcCodeTableItem or
			// WcDataItem, and each queued copy later runs the entitySelfClone of its own class.
			WcDisplayItem cloneItem = (WcDisplayItem)BeanUtils.cloneBean(item);
			cloneItem.setWcDataComponent(dataComp);
			nextCloneObjs.add(cloneItem);
		}
		//clone operStatus
		Iterator iter1 = getOperStatus().iterator();
		while(iter1.hasNext()){
			WcNodeOperStatus operStatus = (WcNodeOperStatus)iter1.next();
			WcNodeOperStatus cloneStatus = (WcNodeOperStatus)BeanUtils.cloneBean(operStatus);
			// A new composite key is built instead of reusing the copied one, so the status
			// belongs to the new component. For example, a status keyed to component 10 and node
			// 7, cloned into component 25, gets the key (25, 7).
			WcNodeOperStatusId newStatusId =new WcNodeOperStatusId();
			newStatusId.setDataComponentId(dataComp.getPageSectionId());
			newStatusId.setNodeId(cloneStatus.getNodeOperStatusId().getNodeId());
			cloneStatus.setNodeOperStatusId(newStatusId);
			nextCloneObjs.add(cloneStatus);
		}
	}

	public java.lang.String getVisibleCondition() {
		return visibleCondition;
	}

	public void setVisibleCondition(java.lang.String visibleCondition) {
		this.visibleCondition = visibleCondition;
	}
}
