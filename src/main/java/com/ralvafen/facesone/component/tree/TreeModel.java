package com.ralvafen.facesone.component.tree;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.DataModel;

/**
 * Data model over a tree: its rows are the nodes below the root, depth first (each node followed by
 * its children, where isOpen says so), each row being the TreeNode.
 */
public class TreeModel extends DataModel {

	/**
	 * Set only through setWrappedData, together with rows, so root and rows always describe the
	 * same tree.
	 */
	private TreeNode root;

	private List<TreeNode> rows = new ArrayList<TreeNode>();

	private int rowIndex = -1;

	public TreeModel(TreeNode root) {
		setWrappedData(root);
	}

	/**
	 * Appends the children of node, each followed by its own subtree when isOpen allows it. A null
	 * child list ends the descent, and the recursion is as deep as the tree.
	 */
	private void collect(TreeNode node) {
		if (node.getChildren() == null) {
			return;
		}
		for (TreeNode child : node.getChildren()) {
			rows.add(child);
			if (isOpen(child)) {
				collect(child);
			}
		}
	}

	/** Whether the rows of a node's children follow it: always, here. */
	protected boolean isOpen(TreeNode node) {
		return true;
	}

	public int getRowCount() {
		return rows.size();
	}

	public Object getRowData() {
		return isRowAvailable() ? rows.get(rowIndex) : null;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public Object getWrappedData() {
		return root;
	}

	public boolean isRowAvailable() {
		return rowIndex >= 0 && rowIndex < rows.size();
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	public void setWrappedData(Object data) {
		this.root = (TreeNode) data;
		// A new list each time, so a null root leaves zero rows. rowIndex is left as it was.
		this.rows = new ArrayList<TreeNode>();
		if (root != null) {
			collect(root);
		}
	}
}
