package com.ralvafen.foundation.app.sys.sysmgmt.facade;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of an organisation tree handed out by the facades, with whether it may be and is assigned to the role.
 */
public class OrgTreeNode {

	private String orgId;
	private String parentId;
	/**
	 * Both flags default to false, so a node that is never set reads as neither assignable nor
	 * assigned.
	 */
	private boolean assignable;
	private boolean assigned;
	/**
	 * Starts as an empty list, so a leaf has no children rather than null.
	 */
	private List<OrgTreeNode> children = new ArrayList<OrgTreeNode>();

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public boolean isAssignable() {
		return assignable;
	}

	public void setAssignable(boolean assignable) {
		this.assignable = assignable;
	}

	public boolean isAssigned() {
		return assigned;
	}

	public void setAssigned(boolean assigned) {
		this.assigned = assigned;
	}

	public List<OrgTreeNode> getChildren() {
		return children;
	}

	public void setChildren(List<OrgTreeNode> children) {
		this.children = children;
	}
}
