/*
 * Replaces every newline with a space, keeping the text on one line.
 */
package com.ralvafen.foundation.module.tag.tree;

public class EntryFilter implements StringFilter {
	 @Override
	 public String filter(String s){
		 s = s.replaceAll("\n", " ");
		 return s;
	 }
}
