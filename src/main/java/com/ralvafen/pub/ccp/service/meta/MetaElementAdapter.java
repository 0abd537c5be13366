/*
 * Default base for metadata elements. It holds name, label, description and identifier, supplies
 * read-only sets, and defines the ordering used by sorted child sets. getLabel falls back to the
 * name when blank and getDescription falls back to the label, so both end at the name.
 * getDesignPhase throws unless a subclass overrides it.
 */
package com.ralvafen.pub.ccp.service.meta;

import com.ralvafen.pub.ccp.service.meta.exception.UnsupportImplementException;

import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.collections.set.UnmodifiableSortedSet;

/**
 * 提供了一些接口常用方法的默认实现<br>
 * 
 * @param <T>
 */
public abstract class MetaElementAdapter<T extends MetaElement> extends ChildrenableAdapter
		implements MetaElement, Comparable<T> {
	protected String name;
	protected String label;
	protected String description;
    protected String identifier;
	private String dbId;

	public String getDbId() {
		return dbId;
	}
	
	public void setDbId(String dbId) {
		this.dbId = dbId;
	}

	/**
	 * One empty read-only set per instance, returned by every emptyList call.
	 */
	@SuppressWarnings("unchecked")
	private SortedSet emptyResult = UnmodifiableSortedSet.decorate(new TreeSet());

	@Override
	public MetaDesignPhase getDesignPhase() {
		throw new UnsupportImplementException();
	}

	public String getBusinessIdentifier() {
		return getName();
	};

	@SuppressWarnings("unchecked")
	protected UnmodifiableSortedSet emptyList() {
		return (UnmodifiableSortedSet) emptyResult;
	}

	@SuppressWarnings("unchecked")
	protected UnmodifiableSortedSet readonly(SortedSet set) {
		return (UnmodifiableSortedSet) UnmodifiableSortedSet.decorate(set);
	}


	/**
	 * Orders by label, then name, then parent, and a null other always sorts below this one. For
	 * labels both Order and names order and orderItem, the name compare decides and the result is
	 * negative.
	 */
	@Override
	public int compareTo(T o) {
		if (o==null) {
			return 1;
		}
		
		if (getLabel()==null && o.getLabel()==null) {
			return 0;
		}
		
		if (getLabel()==null) {
			return -1;
		}
		if (o.getLabel()==null) {
			return 1;
		}
		int labelCompare = getLabel().compareTo(o.getLabel());
		if (labelCompare != 0) {
			return labelCompare; 
		}
		
		if (getName()==null && o.getName()==null) {
			return 0;
		}
		
		int nameCompare = getName().compareTo(o.getName());
		if (nameCompare != 0) {
			return nameCompare;
		}
		
		MetaElement parent = getParent();
		MetaElement oParent = o.getParent();
		if (parent==null&&oParent==null) {
			return 0;
		}
		// Parents are compared only when this element's parent is an adapter; otherwise elements
		// with equal label and name count as equal.
		if(parent instanceof MetaElementAdapter){
			MetaElementAdapter parentAdapter = ((MetaElementAdapter)parent);
			return parentAdapter.compareTo(oParent);
		}
		return 0;
	}

	public String getDescription() {
		if (description == null || description.trim().length() == 0) {
			return getLabel();
		}
		return description;
	}
 
	public String getLabel() {
		if (label == null || label.trim().length() == 0) {
			return getName();
		}
		return label;
	}

	public String getName() {
		return name;
	}
	
	public String getIdentifier() {
		return identifier;
	}



}
