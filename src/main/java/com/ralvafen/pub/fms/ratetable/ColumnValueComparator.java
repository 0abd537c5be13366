package com.ralvafen.pub.fms.ratetable;

import java.util.Comparator;

/**
 * <p>
 * Title: ColumnValueComparator<p>
 * Description:This class provides a comparator behavior for
 * sorting the ColumnValue Object.
 * </p>
 */
class ColumnValueComparator implements Comparator{
	public int compare(Object o1,Object o2){
		// Sorts by columnValueID as plain strings, so "10-1" sorts before "2-1"; a null id throws
		// NullPointerException.
		return ((ColumnValue)o1).getColumnValueID().compareTo(
				((ColumnValue)o2).getColumnValueID());
	}
}
