/*
 * A single string-to-string transform; StringFilterUtils chains these in a fixed order.
 */
package com.ralvafen.foundation.module.tag.tree;

public interface StringFilter {
	public String filter(String s);
}
