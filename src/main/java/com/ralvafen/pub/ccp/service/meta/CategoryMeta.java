/*
 * A node in the category tree that gives its children, a child found by name, its CategoryLevel
 * and its parent node.
 */
package com.ralvafen.pub.ccp.service.meta;

import java.util.Collection;

public interface CategoryMeta extends MetaElement{
	/**
	 * 这个只查三级树下面的，没有查上级节点的
	 * @return
	 */
	public abstract Collection<CategoryMeta> getSubCategory();
	
	public abstract CategoryMeta getSubCategoryByName(String name);
	
	public abstract CategoryLevel getCategoryLevel();

	/**
	 * 树的父节点
	 */
	public CategoryMeta getParent();
}
