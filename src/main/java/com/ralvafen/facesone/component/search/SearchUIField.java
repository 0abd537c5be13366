/*
 * UIField that can hold nested child fields. The list starts empty, so addChild works at once, and
 * setChildren replaces the list that addChild appends to.
 */
package com.ralvafen.facesone.component.search;

import com.ralvafen.facesone.gen.UIField;

import java.util.ArrayList;
import java.util.List;

public class SearchUIField extends UIField {

	private static final long serialVersionUID = -6043470489719955020L;

	private List<UIField> children = new ArrayList<UIField>();

	public List<UIField> getChildren() {
		return children;
	}

	public void setChildren(List<UIField> children) {
		this.children = children;
	}
	
	public void addChild(UIField child) {
		children.add(child);
	}
	
}
