package com.ralvafen.pub.ccp.meta.tree.model;

import java.util.List;

/**
 * What the hook tree template renders: the nodes, the context path and the query string of
 * the request, already escaped for XML.
 */
public class TreeModel {

	private String contextPath;
	/**
	 * Built from the request parameters with "&amp;" separators. It is empty when no parameter has
	 * exactly one value.
	 */
	private String queryString;
	/**
	 * Only the nodes of the requested hooker that pass the white and black lists.
	 */
	private List<TreeNode> nodeList;

	public String getContextPath() {
		return contextPath;
	}

	public void setContextPath(String contextPath) {
		this.contextPath = contextPath;
	}

	public String getQueryString() {
		return queryString;
	}

	public void setQueryString(String queryString) {
		this.queryString = queryString;
	}

	public List<TreeNode> getNodeList() {
		return nodeList;
	}

	public void setNodeList(List<TreeNode> nodeList) {
		this.nodeList = nodeList;
	}
}
