package com.ralvafen.tool.initdata.internal;

/**
 * one tree node,leaf dataset node,not have subnode
 */
public class DataSetNode {
	/**
	 * the config file name for the leaf dataset node
	 */
	private String configFileName;
	/**
	 * dataset name
	 */
	private String name;
	
	/**
	 * parent node as string
	 */
	private String parentNodeAsString;
	
	/**
	 * Full name is built later from parent path and name; neither is checked for null here.
	 */
	public DataSetNode(String pName,String pConfigFileName,String pParentNodeAsString) {
		name=pName;
		configFileName=pConfigFileName;
		this.parentNodeAsString=pParentNodeAsString;
	}

	public String getConfigFileName() {
		return configFileName;
	}

	public String getName() {
		return name;
	}

	public String getParentNodeAsString() {
		return parentNodeAsString;
	}

	/**
	 * get full name as treenode/datasetnode syntax
	 * @return
	 */
	public String getFullName() {
		// For a dataset "d" under nodes "root" then "a", the parent string is "/root/a", giving
		// "/root/a/d".
		return getParentNodeAsString() + "/" + getName();
	}

}
