/*
 * Carries the request parameters for drawing the service/extension-point tree.
 * TreeService.generateTree rebuilds the tree only when forceRefresh is exactly "true". It turns
 * filterFactor plus filterValue into a TreeFilter, and a blank value in either gives no filter.
 */
package com.ralvafen.pub.ccp.xms.management.form;

public class TreeForm extends ControlForm {

	private static final long serialVersionUID = 1L;
	
	private String treeType;
	
	private String pointId;
	
	private String serviceId;
	
	/**
	 * Names which TreeFilter field receives filterValue: "serviceName", "implName" or "pointName",
	 * matched case-sensitively. Any other non-blank factor yields a filter with every field null.
	 */
	private String filterFactor;
	
	private String forceRefresh;
	
	public String getForceRefresh() {
		return forceRefresh;
	}
	public void setForceRefresh(String forceRefresh) {
		this.forceRefresh = forceRefresh;
	}
	private String filterValue;

	public String getFilterValue() {
		return filterValue;
	}
	public void setFilterValue(String filterValue) {
		this.filterValue = filterValue;
	}
	public String getTreeType() {
		return treeType;
	}
	public void setTreeType(String treeType) {
		this.treeType = treeType;
	}
	public String getFilterFactor() {
		return filterFactor;
	}
	public void setFilterFactor(String filterFactor) {
		this.filterFactor = filterFactor;
	}
	public String getPointId() {
		return pointId;
	}
	public void setPointId(String pointId) {
		this.pointId = pointId;
	}
	public String getServiceId() {
		return serviceId;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	
}
