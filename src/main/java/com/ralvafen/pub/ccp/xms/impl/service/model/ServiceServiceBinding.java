package com.ralvafen.pub.ccp.xms.impl.service.model;

import com.ralvafen.pub.ccp.service.ems.entity.impl.EntityImpl;
import com.ralvafen.pub.ccp.xms.model.ServiceBinding;

import java.io.Serializable;

/**
 * The persistent entity represents the mapping between extension point and
 * extension service. This class provides the service binding information.
 */
public class ServiceServiceBinding extends EntityImpl implements
		ServiceBinding {

	private static final long serialVersionUID = -7476864533766660728L;

	// Fields

	private ServiceExtPoint extPoint = null;

	private ServiceExtService extService = null;

	private ServiceExtServiceLocation location = null;

	/**
	 * bindingId alone makes up identity; the extension point, service and location play no part in
	 * equals or hashCode.
	 */
	private Long bindingId;

	/**
	 * @return Returns the bindingId.
	 */
	public Long getBindingId() {
		return bindingId;
	}

	/**
	 * @param bindingId
	 *            The bindingId to set.
	 */
	public void setBindingId(Long bindingId) {
		this.bindingId = bindingId;
	}

	/**
	 * Get the extension service location information.
	 * 
	 * @return the location information
	 */
	public ServiceExtServiceLocation getLocation() {
		return location;
	}

	/**
	 * Set the extension service location information.
	 * 
	 * @param location
	 */
	public void setLocation(ServiceExtServiceLocation location) {
		this.location = location;
	}

	/**
	 * Get the extension point.
	 * 
	 * @return the extension point
	 */
	public ServiceExtPoint getExtPoint() {
		return extPoint;
	}

	/**
	 * Set the extension point.
	 * 
	 * @param extPoint
	 *            @see com.ralvafen.pub.ccp.xms.model.ServiceBinding#setExtPoint(com.ralvafen.pub.ccp.xms.model.ExtPoint)
	 */
	public void setExtPoint(ServiceExtPoint extPoint) {
		this.extPoint = extPoint;
	}

	/**
	 * Get the extension service.
	 * 
	 * @return the extension service
	 */
	public ServiceExtService getExtService() {
		return extService;
	}

	/**
	 * Set the extension service.
	 * 
	 * @param extService
	 *            @see com.ralvafen.pub.ccp.xms.model.ServiceBinding#setExtService(com.ralvafen.pub.ccp.xms.model.ExtService)
	 */
	public void setExtService(ServiceExtService extService) {
		this.extService = extService;
	}

	/**
	 * Retrieve the identifier.
	 * 
	 * @return identifier
	 */
	public Serializable getIdentifier() {
		// The identifier is null until bindingId is set, and unsaved bindings compare equal to
		// each other.
		return this.bindingId;
	}

	/**
	 * the toString method
	 * 
	 * @return string
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb
				.append(
						"com.ralvafen.pub.ccp.xms.impl.service.model.ServiceServiceBinding@")
				.append(Integer.toHexString(hashCode())).append("[ ");
		sb.append("bindingId").append("='").append(getBindingId()).append("' ");
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Returns boolean to check two objects.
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
		if (!(other instanceof ServiceServiceBinding))
			return false;
		ServiceServiceBinding castOther = (ServiceServiceBinding) other;
		// The == test covers the case where both ids are null; otherwise the two Long values are
		// compared with equals, since == on boxed Longs is not reliable above the cached range.
		return ((this.getBindingId() == castOther.getBindingId()) || (this
				.getBindingId() != null
				&& castOther.getBindingId() != null && this.getBindingId()
				.equals(castOther.getBindingId())));
	}

	/**
	 * Retrieve hascode. Result: int
	 * 
	 * @return the hash code of the entity.
	 */
	public int hashCode() {
		// This hash uses only bindingId, matching equals; a null id gives 629, and id 5 gives 629
		// + 5 = 634.
		int result = 17;
		result = 37 * result
				+ (getBindingId() == null ? 0 : this.getBindingId().hashCode());
		return result;
	}
}
