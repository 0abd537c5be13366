package com.ralvafen.facesone.component.tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A tree node holding its type, its data and its children; a node is a leaf when it has no
 * children, and its row key is its parent's key, an underscore and its place among the parent's
 * children ("0" for a root).
 */
public class DefaultTreeNode implements TreeNode, Serializable {

	private static final long serialVersionUID = 1L;

	private final String type;

	private final Object data;

	private final List<TreeNode> children = new ArrayList<TreeNode>();

	private TreeNode parent;

	private boolean expanded;

	private int highlightState;

	private boolean displayActions;

	/** A node of the given type and data, added as the last child of parent (when not null). */
	public DefaultTreeNode(String type, Object data, TreeNode parent) {
		this.type = type;
		// Both final fields are set before the parent call, so type and data are already filled in
		// when the node is added.
		this.data = data;
		if (parent != null) {
			parent.addChild(this);
		}
	}

	public String getType() {
		return type;
	}

	public Object getData() {
		return data;
	}

	public List<TreeNode> getChildren() {
		return children;
	}

	public TreeNode getParent() {
		return parent;
	}

	public void setParent(TreeNode parent) {
		this.parent = parent;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public void addChild(TreeNode child) {
		// Nothing checks for an earlier parent or a repeat. Adding the same child twice lists it
		// twice, and its row key uses the first position.
		child.setParent(this);
		children.add(child);
	}

	public int getChildCount() {
		return children.size();
	}

	public boolean isLeaf() {
		return children.isEmpty();
	}

	public String getRowKey() {
		// Recomputed on every call by walking up to the root. For example, the second child of the
		// root's first child is "0_0_1". Removing or reordering siblings changes later keys.
		return parent == null ? "0" : parent.getRowKey() + "_" + parent.getChildren().indexOf(this);
	}

	public void setHighlightState(int state) {
		this.highlightState = state;
	}

	public int getHighlightState() {
		return highlightState;
	}

	public boolean isDisplayActions() {
		return displayActions;
	}

	public void setDisplayActions(boolean displayActions) {
		this.displayActions = displayActions;
	}
}
