/*
 * Read-only tree node contract for moving to a node's parent or children by index, counting
 * children and enumerating them.
 */
package com.ralvafen.foundation.common.tree;

import java.util.Enumeration;

public interface TreeNode {

	TreeNode getChildAt(int childIndex);

	int getChildCount();

	TreeNode getParent();

	int getIndex(TreeNode node);

	boolean getAllowsChildren();

	boolean isLeaf();

	Enumeration children();

}
