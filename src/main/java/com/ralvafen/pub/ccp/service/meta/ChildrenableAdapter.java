/*
 * Keeps child metadata elements in sorted sets grouped by the string form of each element's
 * getType, and hands them out as read-only views. A null element is ignored when adding or
 * removing.
 */
package com.ralvafen.pub.ccp.service.meta;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import org.apache.commons.collections.set.UnmodifiableSortedSet;

/**
 * 默认对于关联属性的处理
 * 
 */
public class ChildrenableAdapter implements Childrenable {

	Map<String, TreeSet<MetaElement>> childrenT = new HashMap<String, TreeSet<MetaElement>>();

	public Collection<? extends MetaElement> getChildren(MetaElementType t) {

		// A kind with no children gets a new empty set that is not stored in the map.
		TreeSet<? extends MetaElement> set = childrenT.get(t.toString());
		if (set == null) {
			set = new TreeSet<MetaElement>();
		}

		return UnmodifiableSortedSet.decorate(set);
	}

	public void addChild(MetaElement o) {
		if (o == null) {
			return;
		}
		// TreeSet ordering uses the element's compareTo, so a child that compares equal to one
		// already present is not added.
		TreeSet<MetaElement> c= childrenT.get(o.getType().toString());

		if (c==null) {
			c = new TreeSet<MetaElement>();
			childrenT.put(o.getType().toString(),c);
		} 
		
	    c.add(o);

	}

	public void removeChild(MetaElement o) {
		if (o == null) {
			return;
		}

		TreeSet<MetaElement> c = childrenT.get(o.getType().toString());
		if (c!=null) {
			c.remove(o);
		} 
	}


}
