package com.ralvafen.pub.ccp.xms.impl.service.model;

import com.ralvafen.pub.ccp.service.ems.entity.impl.EntityImpl;
import com.ralvafen.pub.ccp.xms.impl.model.DefaultIdentity;
import com.ralvafen.pub.ccp.xms.model.ExtService;
import com.ralvafen.pub.ccp.xms.model.ExtServiceImpl;

import java.io.Serializable;

/**
 * This class represents the implementation of an extension service. This
 * provides the extension implementation information.
 */
public class ServiceExtServiceImpl extends EntityImpl implements ExtServiceImpl {
	private static final long serialVersionUID = -3046600476973016846L;

	/**
	 * Adaper constant
	 */
	public final static Long ADAPTABLE = new Long(1);

	// Fields

	private String description = null;

	private DefaultIdentity name = null;

	private String locatorClassName = null;

	/**
	 * implId is both the identity and the value the searcher matches against the rate-table
	 * result.
	 */
	private String implId;

	public ServiceExtService service;

	// Use long type
	private Long adapter = new Long(0);

	/**
	 * Retrieve flag whether it is adpatable
	 * 
	 * @return Long
	 */
	public Long getAdapter() {
		return adapter;
	}

	/**
	 * Set the flag whether it is adaptable
	 * 
	 * @param adapter
	 *            set Long
	 */
	public void setAdapter(Long adapter) {
		this.adapter = adapter;
	}

	public String getImplId() {
		return implId;
	}

	public void setImplId(String implId) {
		this.implId = implId;
	}

	/**
	 * Get the description.
	 * 
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Set the service implementation description.
	 * 
	 * @param description
	 *            The description to be set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Retrieve the extension service implementation name.
	 * 
	 * @return the implementation name
	 */
	public DefaultIdentity getName() {
		return name;
	}

	/**
	 * Set the extension service implementation name.
	 * 
	 * @param name
	 *            @see com.ralvafen.pub.ccp.xms.model.ExtServiceImpl#setName
	 */
	public void setName(DefaultIdentity name) {
		this.name = name;
	}

	/**
	 * Get the locator class name.
	 * 
	 * @return the locator class name
	 */
	public String getLocatorClassName() {
		return locatorClassName;
	}

	/**
	 * Set the locator class name.
	 * 
	 * @param locatorClassName
	 *            The locatorClassName to set.
	 */
	public void setLocatorClassName(String locatorClassName) {
		this.locatorClassName = locatorClassName;
	}

	/**
	 * Retrieve the extension service which this implements.
	 * 
	 * @return @see com.ralvafen.pub.ccp.xms.model.ExtServiceImpl#getService()
	 */
	public ServiceExtService getService() {
		return service;
	}

	/**
	 * Set the extension service which this implements.
	 * 
	 * @param service
	 */
	public void setService(ExtService service) {
		// The cast throws ClassCastException unless the service given is a ServiceExtService.
		this.service = (ServiceExtService) service;
	}

	/**
	 * Retrieve the identifier.
	 * 
	 * @return identifier
	 */
	public Serializable getIdentifier() {
		return this.implId;
	}

	/**
	 * The toString method
	 * 
	 * @return string
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb
				.append(
						"com.ralvafen.pub.ccp.xms.impl.service.model.ServiceExtServiceImpl@")
				.append(Integer.toHexString(hashCode())).append("[ ");
		sb.append("implId").append("='").append(getImplId()).append("' ");
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Equals method.
	 * 
	 * @param other
	 *            The other
	 * @return boolean
	 */
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof ServiceExtServiceImpl))
			return false;
		ServiceExtServiceImpl castOther = (ServiceExtServiceImpl) other;
		// Equality depends on implId alone; two null implIds count as equal.
		return ((this.getImplId() == castOther.getImplId()) || (this
				.getImplId() != null
				&& castOther.getImplId() != null && this.getImplId().equals(
				castOther.getImplId())));
	}

	/**
	 * Retrieve the hash code.
	 * 
	 * @return the hash code of the entity.
	 */
	public int hashCode() {
		// This hash uses only implId, to agree with equals; a null implId gives 629.
		int result = 17;
		result = 37 * result
				+ (getImplId() == null ? 0 : this.getImplId().hashCode());
		return result;
	}
}
