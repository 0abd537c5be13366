/*
 * Forms the composite key of a node operation status from a node id and a data component id.
 * equals and hashCode both compare exactly these two fields, so two ids built from the same pair
 * can stand in for each other in hash-based collections.
 */
package com.ralvafen.pub.wincony.ui.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Composite id of WcNodeOperStatus: the data-model node and the data component it belongs to.
 */
public class WcNodeOperStatusId implements Serializable {

	private Long nodeId;

	private Long dataComponentId;

	/**
	 * The no-argument constructor leaves both ids null until the setters fill them in.
	 */
	public WcNodeOperStatusId() {
	}

	public WcNodeOperStatusId(Long nodeId, Long dataComponentId) {
		this.nodeId = nodeId;
		this.dataComponentId = dataComponentId;
	}

	public Long getNodeId() {
		return nodeId;
	}

	public void setNodeId(Long nodeId) {
		this.nodeId = nodeId;
	}

	public Long getDataComponentId() {
		return dataComponentId;
	}

	public void setDataComponentId(Long dataComponentId) {
		this.dataComponentId = dataComponentId;
	}

	public String toString() {
		return new ToStringBuilder(this).append("nodeId", nodeId).append(
				"dataComponentId", dataComponentId).toString();
	}

	/**
	 * The instanceof test lets a subclass instance compare equal. EqualsBuilder treats two nulls
	 * as equal, so two empty ids are equal. For example, (1, 2) equals (1, 2), but not (2, 1).
	 */
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof WcNodeOperStatusId))
			return false;
		WcNodeOperStatusId castOther = (WcNodeOperStatusId) other;
		return new EqualsBuilder().append(this.nodeId, castOther.nodeId)
				.append(this.dataComponentId, castOther.dataComponentId)
				.isEquals();
	}

	/**
	 * The hash is built from the same two fields, in the same order, as equals, which keeps it
	 * consistent with equals. Changing either id after putting the object in a hash set breaks
	 * lookup.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(nodeId).append(dataComponentId)
				.toHashCode();
	}
}
