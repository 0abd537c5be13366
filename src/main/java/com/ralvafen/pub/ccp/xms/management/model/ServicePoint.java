/*
 * View bean for one row of a service-to-point binding, carrying the id and display name of the
 * point, the service and a resource side by side; the six fields are independent, unvalidated and
 * may each be null.
 */
package com.ralvafen.pub.ccp.xms.management.model;

/**
 * A binding of an extension service to an extension point, as listed on the binding page.
 */
public class ServicePoint {

	private String pointId;
	private String pointName;
	private String serviceId;
	private String serviceName;
	/**
	 * The accessors keep this casing, getResourceID and setResourceID, so bean introspection sees
	 * the property as resourceID.
	 */
	private String resourceID;
	private String resourceName;

	public String getPointId() {
		return pointId;
	}

	public void setPointId(String pointId) {
		this.pointId = pointId;
	}

	public String getPointName() {
		return pointName;
	}

	public void setPointName(String pointName) {
		this.pointName = pointName;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getResourceID() {
		return resourceID;
	}

	public void setResourceID(String resourceID) {
		this.resourceID = resourceID;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}
}
