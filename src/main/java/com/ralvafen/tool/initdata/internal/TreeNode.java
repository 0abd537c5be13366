/*
 * Mutable tree node holding its name, its parent's name as a string, and lists of child nodes and
 * data sets. The lists start empty and the getters return them directly, so callers build the tree
 * by adding to them.
 */
package com.ralvafen.tool.initdata.internal;

import java.util.ArrayList;

public class TreeNode {

	public ArrayList<DataSetNode> getDataSets() {
		return dataSets;
	}

	public ArrayList<TreeNode> getSubNodes() {
		return subNodes;
	}
	
	public TreeNode() {
		
	}
	
	private String nodeName;
	private String parentNodeAsString;
	
	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getParentNodeAsString() {
		return parentNodeAsString;
	}

	public void setParentNodeAsString(String parentNodeAsString) {
		this.parentNodeAsString = parentNodeAsString;
	}

	private ArrayList<TreeNode> subNodes = new ArrayList<TreeNode>();
	private ArrayList<DataSetNode> dataSets = new ArrayList<DataSetNode>();
	
	
}
