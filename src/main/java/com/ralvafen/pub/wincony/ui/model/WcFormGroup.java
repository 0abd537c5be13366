/*
 * Describes a form group component on top of WcDataComponent, with expand, visibility, row, column
 * and sequence settings and a link to its WcSmartForm. Its cloning step saves a copy of the group
 * without its display items and operation statuses, and gives the copy a hashed name built from
 * the clone name.
 */
package com.ralvafen.pub.wincony.ui.model;

import com.ralvafen.foundation.common.encrypt.OneWayHash;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

public class WcFormGroup extends WcDataComponent implements Serializable {

	private Boolean expanded;

	/** persistent field */
	private Boolean visible;

	/** persistent field */
	private Integer rowNum;

	/** persistent field */
	private Integer colNum;

	/** persistent field */
	private Integer sequence;

	/** persistent field */
	private WcSmartForm webForm;

	/** full constructor */
	public WcFormGroup(String name, Long sectionType, Boolean isCommon,
			Integer width, Integer height, String title, Boolean readonly,
			String customSectionUrl, WcDataModel dataModel, Set displayItems,
			Set operStatus, Boolean expanded, Boolean visible, Integer rowNum,
			Integer colNum, Integer sequence, String visibleCondition,
			WcSmartForm webForm) {
		// Twelve arguments go to WcDataComponent. visibleCondition is passed there ahead of
		// dataModel, which is a different position from the one it has in this constructor's
		// parameter list.
		super(name, sectionType, isCommon, width, height, title, readonly,
				customSectionUrl, visibleCondition, dataModel, displayItems,
				operStatus);
		this.expanded = expanded;
		this.visible = visible;
		this.rowNum = rowNum;
		this.colNum = colNum;
		this.sequence = sequence;
		this.webForm = webForm;
	}

	/** default constructor */
	public WcFormGroup() {
	}

	/** minimal constructor */
	public WcFormGroup(Set displayItems, Set operStatus) {
		super(displayItems, operStatus);
	}

	public Boolean getExpanded() {
		return this.expanded;
	}

	public void setExpanded(Boolean expanded) {
		this.expanded = expanded;
	}

	public Boolean getVisible() {
		return this.visible;
	}

	public void setVisible(Boolean visible) {
		this.visible = visible;
	}

	public Integer getRowNum() {
		return this.rowNum;
	}

	public void setRowNum(Integer rowNum) {
		this.rowNum = rowNum;
	}

	public Integer getColNum() {
		return this.colNum;
	}

	public void setColNum(Integer colNum) {
		this.colNum = colNum;
	}

	public Integer getSequence() {
		return this.sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	public WcSmartForm getWebForm() {
		return this.webForm;
	}

	public void setWebForm(WcSmartForm webForm) {
		this.webForm = webForm;
	}

	public String toString() {
		return new ToStringBuilder(this).append("pageSectionId",
				getPageSectionId()).toString();
	}

	protected void entitySelfClone(Collection c) throws Exception {
		WcFormGroup group = (WcFormGroup) BeanUtils.cloneBean(this);
		// Null is passed for both collections so the saved copy is not given the original's
		// display items and operation statuses.
		group.setDisplayItems(null);
		group.setOperStatus(null);

		// A non-root group keeps its current name as a prefix, while a root group takes cloneName
		// alone; the result is then hashed. For a non-root group named main cloned as copy, the
		// name becomes main_copy, and the stored name is g_ followed by OneWayHash.encrypt of
		// main_copy.
		if (!rootEntity) {
			group.setName(group.getName() + "_" + cloneName);
		} else
			group.setName(cloneName);
		group.setName("g_"
				+ OneWayHash.encrypt(group.getName()));
		newCloneObjID = session.save(group);
	}

}
