/*
 * Named, versioned node in a tree. Each node holds a parent link and keeps its children in a map
 * sorted and keyed by name. Adding a child sets the child's parent and rejects cycles.
 */
package com.ralvafen.foundation.common.version;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

public abstract class VersionNode implements Serializable {
	private String name;
	private String version;
	private VersionNode parent;
	private Map<String, VersionNode> children = new TreeMap<String, VersionNode>();
	protected VersionNode(String name, String version) {
		this.name = name;
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public VersionNode getParent() {
		return parent;
	}

	public void setParent(VersionNode parent) {
		this.parent = parent;
	}

	/**
	 * Walks up from n's parent and compares names, not identity, so any ancestor that merely
	 * shares this node's name also counts.
	 */
	public boolean isAncestorOf(VersionNode n) {
		VersionNode p = n.getParent();
		while (p != null) {
			if (this.getName().equals(p.getName())) {
				return true;
			}
			p = p.getParent();
		}
		return false;
	}

	public boolean isParentOf(VersionNode n) {
		// Decided by the child's name only.
		return children.containsKey(n.getName());
	}

	public void addChildren(VersionNode child) {
		// Rejects this node itself, or any node whose name matches one of this node's ancestors.
		if (child == this || child.isAncestorOf(this)) {
			throw new RecycleReferenceException(this, child);
		}
		// A child with an existing name replaces the earlier child, and the earlier child's parent
		// link still points here.
		children.put(child.getName(), child);
		child.setParent(this);
	}

	public String toString() {
		return "[" + name + ":" + version + "]";
	}

	public Map<String, VersionNode> getChildren() {
		return children;
	}

	public boolean hasChildren() {
		return !children.isEmpty();
	}
}
