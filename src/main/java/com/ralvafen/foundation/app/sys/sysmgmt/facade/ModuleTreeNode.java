/*
 * Links modules into a tree: each node holds its module id, its parent's id and the list of its
 * child nodes.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.facade;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the module tree handed out by ModuleMgmtFacade.
 */
public class ModuleTreeNode {

	private String moduleId;
	private String parentId;
	/**
	 * Starts empty, and getChildren returns this list itself, so adding to it changes the node.
	 */
	private List<ModuleTreeNode> children = new ArrayList<ModuleTreeNode>();

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public List<ModuleTreeNode> getChildren() {
		return children;
	}

	public void setChildren(List<ModuleTreeNode> children) {
		this.children = children;
	}
}
