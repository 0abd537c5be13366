/*
 * Holds read, always-display and visibility settings for one node under a composite
 * WcNodeOperStatusId. Identity is that id alone: equals and hashCode both use only
 * nodeOperStatusId, so they agree and the status fields play no part. Cloning copies the object,
 * saves it through session and keeps the identifier in newCloneObjID.
 */
package com.ralvafen.pub.wincony.ui.model;

import com.ralvafen.foundation.module.util.beanutils.BeanUtils;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class WcNodeOperStatus extends BaseCloneEntity implements Serializable {

	/** identifier field */
	private WcNodeOperStatusId nodeOperStatusId;

	/** persistent field */
	private Integer readStatus;

	private Boolean alwaysDisplay;

	private Boolean visibleStatus;

	/** full constructor */
	public WcNodeOperStatus(WcNodeOperStatusId nodeOperStatusId,
			Integer readStatus, Boolean alwaysDisplay, Boolean visibleStatus) {
		this.nodeOperStatusId = nodeOperStatusId;
		this.readStatus = readStatus;
		this.alwaysDisplay = alwaysDisplay;
		this.visibleStatus = visibleStatus;
	}

	/** default constructor */
	public WcNodeOperStatus() {
	}

	/** minimal constructor */
	public WcNodeOperStatus(WcNodeOperStatusId nodeOperStatusId) {
		// Only the id is set; readStatus, alwaysDisplay and visibleStatus stay null.
		this.nodeOperStatusId = nodeOperStatusId;
	}

	public WcNodeOperStatusId getNodeOperStatusId() {
		return this.nodeOperStatusId;
	}

	public void setNodeOperStatusId(WcNodeOperStatusId nodeOperStatusId) {
		this.nodeOperStatusId = nodeOperStatusId;
	}

	public Integer getReadStatus() {
		return this.readStatus;
	}

	public void setReadStatus(Integer readStatus) {
		this.readStatus = readStatus;
	}

	public Boolean getAlwaysDisplay() {
		return this.alwaysDisplay;
	}

	public void setAlwaysDisplay(Boolean alwaysDisplay) {
		this.alwaysDisplay = alwaysDisplay;
	}

	public Boolean getVisibleStatus() {
		return visibleStatus;
	}

	public void setVisibleStatus(Boolean visibleStatus) {
		this.visibleStatus = visibleStatus;
	}

	public String toString() {
		return new ToStringBuilder(this).append("nodeOperStatusId",
				getNodeOperStatusId()).toString();
	}

	/**
	 * Two statuses with the same id but a different readStatus are equal, so a HashSet keeps just
	 * one of them. EqualsBuilder treats two null ids as equal, so instances whose id is null all
	 * compare equal to one another, and the instanceof test lets subclasses match too.
	 */
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof WcNodeOperStatus))
			return false;
		WcNodeOperStatus castOther = (WcNodeOperStatus) other;
		return new EqualsBuilder().append(this.getNodeOperStatusId(),
				castOther.getNodeOperStatusId()).isEquals();
	}

	protected void entitySelfClone(Collection c) throws Exception {
		WcNodeOperStatus newObj = (WcNodeOperStatus) BeanUtils.cloneBean(this);
		newCloneObjID = session.save(newObj);
	}

	/**
	 * Built from the same single field as equals, which keeps equal objects at the same hash.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getNodeOperStatusId())
				.toHashCode();
	}

}
