/*
 * Serializable value object that carries one node's ignore state for a page. It holds the node and
 * page ids, class and field names, the declaring class name and an ignore flag. The parent link is
 * stored twice, as an object and as an id. All fields start null, and the accessors copy values in
 * and out without checks.
 */
package com.ralvafen.pub.wincony.ui.services;

import java.io.Serializable;

public class NodeIgnoreStateVO implements Serializable{
	
	
	/**
	 * The parent object and parentNodeId are set independently; nothing here keeps them
	 * consistent.
	 */
	private NodeIgnoreStateVO parent = null;
    
    private Long nodeId = null;
    
    private String className = null;
    
    /**
     * A Boolean, so it can be null as well as true or false.
     */
    private Boolean ignore = null;
    
    private Long pageId = null;
    
    private Long parentNodeId = null;
    
    private String fieldName = null;
    
    private String declareInClassName = null;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public Boolean getIgnore() {
        return ignore;
    }

    public void setIgnore(Boolean ignore) {
        this.ignore = ignore;
    }

    public Long getNodeId() {
        return nodeId;
    }

    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    public Long getPageId() {
        return pageId;
    }

    public void setPageId(Long pageId) {
        this.pageId = pageId;
    }

	public NodeIgnoreStateVO getParent() {
		return parent;
	}

	public void setParent(NodeIgnoreStateVO parent) {
		this.parent = parent;
	}
	
	public Long getParentNodeId() {
		return parentNodeId;
	}

	public void setParentNodeId(Long parentNodeId) {
		this.parentNodeId = parentNodeId;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getDeclareInClassName() {
		return declareInClassName;
	}

	public void setDeclareInClassName(String declareInClassName) {
		this.declareInClassName = declareInClassName;
	}
}
