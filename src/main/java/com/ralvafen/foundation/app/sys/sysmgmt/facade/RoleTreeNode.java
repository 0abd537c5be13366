/*
 * Forms a display tree: each node carries a string id, its parent's id in pId, a label, optional
 * type codes and two flags, and owns its list of child nodes.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.facade;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a role tree handed out by RoleMgmtFacade: a role, module or limitation type, whether the caller may assign it and whether it is assigned.
 */
public class RoleTreeNode {

	private String id;
	private String pId;
	private String displayName;
	/**
	 * Both type codes are Integer and start null, unlike the two boolean flags, which start false.
	 */
	private Integer roleType;
	private Integer subRoleType;
	private boolean assignable;
	private boolean assigned;
	/**
	 * Starts empty and is returned by reference, so callers build the tree by adding to
	 * getChildren(); pId is not checked against the node that holds this one.
	 */
	private List<RoleTreeNode> children = new ArrayList<RoleTreeNode>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPId() {
		return pId;
	}

	public void setPId(String pId) {
		this.pId = pId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Integer getRoleType() {
		return roleType;
	}

	public void setRoleType(Integer roleType) {
		this.roleType = roleType;
	}

	public Integer getSubRoleType() {
		return subRoleType;
	}

	public void setSubRoleType(Integer subRoleType) {
		this.subRoleType = subRoleType;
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

	public List<RoleTreeNode> getChildren() {
		return children;
	}

	public void setChildren(List<RoleTreeNode> children) {
		this.children = children;
	}
}
