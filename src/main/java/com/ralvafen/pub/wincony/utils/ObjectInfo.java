package com.ralvafen.pub.wincony.utils;

import java.io.Serializable;

/**
 * Class name, field name and node type (1 object, 3 collection) of one data-model node, as
 * ObjectAccessor folds them into an object.
 */
public class ObjectInfo implements Serializable {

	private String className;
	private String fieldName;
	/**
	 * Compared with ComponentConstants node types. Any other value leaves the child unattached in
	 * ObjectAccessor.
	 */
	private int nodeType;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public int getNodeType() {
		return nodeType;
	}

	public void setNodeType(int nodeType) {
		this.nodeType = nodeType;
	}

}
