package com.ralvafen.facesone.component.tree;

/**
 * This interface can find UI tree node which is binded with certain tree node
 * via row key.
 * 
 */
public interface TreeExplorer {
	/**
	 * find ui tree node which have the certain row key from the tree model.
	 * 
	 * @param rowKey
	 * @param model
	 * @return
	 */
	public TreeNode findTreeNode(String rowKey, TreeModel model);
}
