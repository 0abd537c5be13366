/*
 * Extends the read-only tree node contract with operations to insert, remove and reparent children
 * and to set the node's user object.
 */
package com.ralvafen.foundation.common.tree;

public interface MutableTreeNode extends TreeNode {

	public void insert(MutableTreeNode child, int index);
	
	public void remove(int index);
	
	public void remove(MutableTreeNode node);
	
	public void setUserObject(Object userObject);
	
	public void removeFromParent();
	
	public void setParent(MutableTreeNode newParent);
	
}
