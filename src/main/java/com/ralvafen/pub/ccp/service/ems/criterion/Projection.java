package com.ralvafen.pub.ccp.service.ems.criterion;

import java.io.Serializable;

/**
 * Defines the selection portion of an object and any 
 * aggregation that may occur
 */
public interface Projection extends Serializable {
	
	/**
	 * Get the aliases to use in the select clause
	 * @param size -- the size of the returned ProjectionExpression
	 */
	public String[] getColumnAliases(int size);
	
	/**
	 * Get the aliases to use in the select clause
	 * @param alias
	 * @param size -- the size of the returned ProjectionExpression
	 */
	public String[] getColumnAliases(String alias, int size);
	
	/**
	 * Aliases already assigned to this projection's columns.
	 */
	public String[] getAliases();

	/**
	 * Does this projection specify columns for grouping?
	 */
	public boolean isGrouped();

}
