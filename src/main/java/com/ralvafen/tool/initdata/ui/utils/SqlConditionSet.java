/*
 * Contract for producing a SQL where-clause fragment from a set of conditions.
 */
package com.ralvafen.tool.initdata.ui.utils;

public interface SqlConditionSet {
	
	String getWhereClause();

}
