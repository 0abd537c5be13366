package com.ralvafen.pub.ems.metadata.compare;

import java.util.List;

public interface Change<T> {
	
	/** no changed */
	public final static int UNCHANGED = 1; 
	
	/** properties updated */
	public final static int UPDATED = 2;
	
	/** new added */
	public final static int ADDED = 3;
	
	/** deleted  */
	public final static int DELETED = 4;

	/**
	 * Returns one of UNCHANGED, UPDATED, ADDED or DELETED.
	 */
	public int getChangeType();
	
	/**
	 * 
	 * @return list of Attribute
	 */
	public List<T> getChangeAttrList();
	
}
