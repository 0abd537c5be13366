package com.ralvafen.pub.ccp.xms.impl.service.model;

import com.ralvafen.pub.ccp.service.ems.entity.impl.EntityImpl;
import com.ralvafen.pub.ccp.xms.impl.model.DefaultIdentity;
import com.ralvafen.pub.ccp.xms.model.ExtPoint;

import java.io.Serializable;

/**
 * This entity represents the extension point in model. This entity is the
 * persistent entity.
 */
public class ServiceExtPoint extends EntityImpl implements ExtPoint {
	private static final long serialVersionUID = -8791107400524621167L;

	// fields
	private String description = null;

	/**
	 * Name is kept apart from identity; equals and hashCode use only pointId.
	 */
	private DefaultIdentity name = null;

	private String pointId;

	public String getPointId() {
		return pointId;
	}

	public void setPointId(String point_id) {
		this.pointId = point_id;
	}

	/**
	 * Retrieve the extension description.
	 * 
	 * @return the extension description. <br>
	 *         It could be null.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Set the extension description.
	 * 
	 * @param description
	 *            The description to be set. It can be null to clear the
	 *            description.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Retrieve the extension point name.
	 * 
	 * @return the extension point name
	 */
	public DefaultIdentity getName() {
		return name;
	}

	/**
	 * Set the extension point name.
	 * 
	 * @param name
	 *            DefaultIdentifier
	 */
	public void setName(DefaultIdentity name) {
		this.name = name;
	}

	/**
	 * Retrieve the identifier.
	 * 
	 * @return identifier
	 */
	public Serializable getIdentifier() {
		// The identifier is pointId, so two points with the same pointId count as the same entity.
		return this.getPointId();
	}

	/**
	 * the toString method
	 * 
	 * @return string
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(
				"com.ralvafen.pub.ccp.xms.impl.service.model.ServiceExtPoint@")
				.append(Integer.toHexString(hashCode())).append("[ ");
		sb.append("pointId").append("='").append(getPointId()).append("' ");
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Equals method.
	 * 
	 * @param other
	 *            The other
	 * @return boolean.
	 */
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof ServiceExtPoint))
			return false;
		ServiceExtPoint castOther = (ServiceExtPoint) other;
		// Two null pointIds count as equal, so unsaved points without an id are all equal to each
		// other.
		return ((this.getPointId() == castOther.getPointId()) || (this
				.getPointId() != null
				&& castOther.getPointId() != null && this.getPointId().equals(
				castOther.getPointId())));
	}

	/**
	 * Retrieve default hash code. Result: int
	 * 
	 * @return the hash code of the entity.
	 */
	public int hashCode() {
		// This hash uses only pointId, which keeps it consistent with equals; a null pointId gives
		// 37*17 = 629.
		int result = 17;
		result = 37 * result
				+ (getPointId() == null ? 0 : this.getPointId().hashCode());
		return result;
	}
}
