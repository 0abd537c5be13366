/*
 * Persistent bean for an extension service whose entity identity is the string serviceId.
 * getIdentifier, equals and hashCode use only serviceId, so two instances with the same id are
 * equal whatever their other fields. getStrategyName derives the strategy table name from the id
 * of the name identity, and new instances start with layer and status of 1.
 */
package com.ralvafen.pub.ccp.xms.impl.service.model;

import com.ralvafen.pub.ccp.service.ems.entity.impl.EntityImpl;
import com.ralvafen.pub.ccp.xms.impl.model.DefaultIdentity;
import com.ralvafen.pub.ccp.xms.model.ExtService;

import java.io.Serializable;

/**
 * This entity represents an extension service in model: the service interface, its type, and the
 * layer and versions it was defined in. This entity is the persistent entity.
 */
public class ServiceExtService extends EntityImpl implements ExtService {
	private static final long serialVersionUID = 1L;

	// Fields

	private String serviceId;

	/**
	 * Serves both as the service's name and, through its id, as the strategy table name.
	 */
	private DefaultIdentity name = null;

	private String description = null;

	/**
	 * The interface every implementation of the service must implement.
	 */
	private String serviceClassName = null;

	private ServiceType type = null;

	/**
	 * Layer and status start at 1; the setters accept null, so either can later become null.
	 */
	private Long layer = new Long(1);

	private Long status = new Long(1);

	private String sinceVersion = null;

	private String currentVersion = null;

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public DefaultIdentity getName() {
		return name;
	}

	public void setName(DefaultIdentity name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getServiceClassName() {
		return serviceClassName;
	}

	public void setServiceClassName(String serviceClassName) {
		this.serviceClassName = serviceClassName;
	}

	public ServiceType getType() {
		return type;
	}

	public void setType(ServiceType type) {
		this.type = type;
	}

	public Long getLayer() {
		return layer;
	}

	public void setLayer(Long layer) {
		this.layer = layer;
	}

	public Long getStatus() {
		return status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

	public String getSinceVersion() {
		return sinceVersion;
	}

	public void setSinceVersion(String sinceVersion) {
		this.sinceVersion = sinceVersion;
	}

	public String getCurrentVersion() {
		return currentVersion;
	}

	public void setCurrentVersion(String currentVersion) {
		this.currentVersion = currentVersion;
	}

	/**
	 * The name of the strategy rate table that chooses the implementation: the service's
	 * identity, so each service owns one table.
	 */
	public String getStrategyName() {
		// Returns null when no name is set instead of throwing; a name whose id is "order" gives
		// the table name "order".
		return name == null ? null : name.getId();
	}

	/**
	 * The persistence identifier is serviceId, the same value that equals and hashCode rely on.
	 */
	public Serializable getIdentifier() {
		return this.serviceId;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Prints only serviceId after the class name and the hex of the overridden hashCode, so a
		// service with id "s1" shows as ...ServiceExtService@<hex>[ serviceId='s1' ].
		sb.append("com.ralvafen.pub.ccp.xms.impl.service.model.ServiceExtService@")
				.append(Integer.toHexString(hashCode())).append("[ ");
		sb.append("serviceId").append("='").append(getServiceId()).append("' ");
		sb.append("]");
		return sb.toString();
	}

	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof ServiceExtService))
			return false;
		ServiceExtService castOther = (ServiceExtService) other;
		// Equal when both ids are the same reference, which also makes two null ids equal, or when
		// both are non-null and String.equals matches; subclasses pass the instanceof test.
		return ((this.getServiceId() == castOther.getServiceId()) || (this
				.getServiceId() != null
				&& castOther.getServiceId() != null && this.getServiceId().equals(
				castOther.getServiceId())));
	}

	public int hashCode() {
		int result = 17;
		// Hashes serviceId only, to match equals: a null id gives 37 * 17 = 629, any other id
		// gives 629 plus its string hash.
		result = 37 * result
				+ (getServiceId() == null ? 0 : this.getServiceId().hashCode());
		return result;
	}
}
