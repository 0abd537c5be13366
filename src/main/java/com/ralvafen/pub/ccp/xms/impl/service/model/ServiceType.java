/*
 * Persistent entity describing a service type by a numeric id, a name and a description; it
 * reports serviceTypeId as its identifier.
 */
package com.ralvafen.pub.ccp.xms.impl.service.model;

import com.ralvafen.pub.ccp.service.ems.entity.impl.EntityImpl;
import java.io.Serializable;

/**
 * A type of extension service (instance or resource service, ExtService.INSTANCE/RESOURCE);
 * this entity is the persistent entity.
 */
public class ServiceType extends EntityImpl {

	private static final long serialVersionUID = 1L;

	private Long serviceTypeId;
	private String name;
	private String description;

	public Long getServiceTypeId() {
		return serviceTypeId;
	}

	public void setServiceTypeId(Long serviceTypeId) {
		this.serviceTypeId = serviceTypeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * Returns the Long id as the persistence identifier, null until one is set; equals and
	 * hashCode are not overridden in this class.
	 */
	public Serializable getIdentifier() {
		return this.serviceTypeId;
	}

}
