package com.ralvafen.facesone.component.tree;

/**
 * Tree node event category.
 * 
 */
public enum TreeNodeEvent {
	/**
	 * New constants change ordinal values, which matters to any code relying on ordinal order.
	 */
	SELECT, EXPAND, COLLAPSE
}
