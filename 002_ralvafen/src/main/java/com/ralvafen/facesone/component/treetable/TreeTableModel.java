package com.ralvafen.facesone.component.treetable;

import com.ralvafen.facesone.component.tree.TreeModel;
import com.ralvafen.facesone.component.tree.TreeNode;

/**
 * The rows of a TreeTable: the nodes of its TreeNode value, depth first.
 */
public class TreeTableModel extends TreeModel {

	public TreeTableModel(TreeNode root) {
		super(root);
	}
}
