package com.ralvafen.facesone.component.tree;

import java.util.List;

/**
 * UI tree node class.
 * 
 */
public interface TreeNode {

	/**
	 * The node type.
	 * 
	 * @return
	 */
	public String getType();

	/**
	 * The underlying node data
	 * 
	 * @return
	 */
	public Object getData();

	/**
	 * The node's children
	 * 
	 * @return
	 */
	public List<TreeNode> getChildren();

	/**
	 * Get parent node of this node.
	 * 
	 * @return
	 */
	public TreeNode getParent();

	public void setParent(TreeNode parent);

	public boolean isExpanded();

	public void setExpanded(boolean expanded);

	/**
	 * add a child node to the children list.
	 * 
	 * @param child
	 */
	public void addChild(TreeNode child);

	/**
	 * How many children this node have.
	 * 
	 * @return
	 */
	public int getChildCount();

	/**
	 * Whether a leaf is judged by child count or by node type is up to implementations.
	 */
	public boolean isLeaf();

	/**
	 * Used by TreeExplorer.findTreeNode to locate this node within a model.
	 */
	public String getRowKey();

	/**
	 * Set the highlight state of this node.
	 * 
	 * @param state
	 */
	public void setHighlightState(int state);

	public int getHighlightState();

	public boolean isDisplayActions();

	public void setDisplayActions(boolean displayActions);

}
