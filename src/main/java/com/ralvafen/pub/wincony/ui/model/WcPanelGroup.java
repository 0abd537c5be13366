/*
 * Adds a layout type and an align type to WcDataComponent for a panel group. Its cloning step
 * saves a copy stripped of operation statuses and display items and named exactly cloneName.
 */
package com.ralvafen.pub.wincony.ui.model;

import com.ralvafen.foundation.module.util.beanutils.BeanUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

public class WcPanelGroup extends WcDataComponent implements Serializable {

	private Long layoutType;

	/** persistent field */
	private Long alignType;

	/** full constructor */
	public WcPanelGroup(String name, Long sectionType, Boolean isCommon,
			Integer width, Integer height, String title, Boolean readonly,
			String customSectionUrl, String visibleCondition,
			WcDataModel dataModel, Set displayItems, Set operStatus,
			Long layoutType, Long alignType) {
		// The twelve leading arguments go to WcDataComponent in the order received; only
		// layoutType and alignType are kept here.
		super(name, sectionType, isCommon, width, height, title, readonly,
				customSectionUrl, visibleCondition, dataModel, displayItems,
				operStatus);
		this.layoutType = layoutType;
		this.alignType = alignType;
	}

	/** default constructor */
	public WcPanelGroup() {
	}

	/** minimal constructor */
	public WcPanelGroup(Set displayItems, Set operStatus) {
		super(displayItems, operStatus);
	}

	public Long getLayoutType() {
		return this.layoutType;
	}

	public void setLayoutType(Long layoutType) {
		this.layoutType = layoutType;
	}

	public Long getAlignType() {
		return this.alignType;
	}

	public void setAlignType(Long alignType) {
		this.alignType = alignType;
	}

	public String toString() {
		return new ToStringBuilder(this).append("pageSectionId",
				getPageSectionId()).toString();
	}

	protected void entitySelfClone(Collection c) throws Exception {
		WcPanelGroup panelGroup = (WcPanelGroup) BeanUtils.cloneBean(this);
		panelGroup.setOperStatus(null);
		panelGroup.setDisplayItems(null);
		// Unlike WcFormGroup, the name is neither combined with the old name nor hashed, and
		// rootEntity is not checked. Cloning a panel named left with cloneName copy gives a copy
		// named copy.
		panelGroup.setName(cloneName);
		newCloneObjID = session.save(panelGroup);
	}

}
