/*
 * Holds the name that filters the tree. TreeService.generateTreeFilter sets at most one of the
 * three fields, chosen by the form's filter factor, and leaves the other two null.
 */
package com.ralvafen.pub.ccp.xms.management.model;

public class TreeFilter {
	
	private String serviceName;
	
	private String implName;
	
	private String pointName;
	
	

	public String getImplName() {
		return implName;
	}

	public void setImplName(String implName) {
		this.implName = implName;
	}

	public String getPointName() {
		return pointName;
	}

	public void setPointName(String pointName) {
		this.pointName = pointName;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

}
