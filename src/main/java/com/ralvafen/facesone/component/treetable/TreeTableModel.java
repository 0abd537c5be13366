package com.ralvafen.facesone.component.treetable;

import com.ralvafen.facesone.component.tree.TreeModel;
import com.ralvafen.facesone.component.tree.TreeNode;

/**
 * The rows of a TreeTable: the nodes of its TreeNode value, depth first; the children of a node are
 * shown when the table is expanded or the node is.
 */
public class TreeTableModel extends TreeModel {

	private final boolean expanded;

	public TreeTableModel(TreeNode root, boolean expanded) {
		// super(null) collects nothing, because expanded is still false at this point. Rows are
		// collected by the setWrappedData below, once expanded has been assigned.
		super(null);
		this.expanded = expanded;
		setWrappedData(root);
	}

	@Override
	protected boolean isOpen(TreeNode node) {
		return expanded || node.isExpanded();
	}
}
