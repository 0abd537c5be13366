/*
 * Collects SqlConditions and joins them into one where-clause fragment, each wrapped in
 * parentheses and combined with and.
 */
package com.ralvafen.tool.initdata.ui.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :仅支持and条件的条件集合
 */
public class AndConditionSet implements SqlConditionSet {
	
	private List<SqlCondition> conditions = new ArrayList<SqlCondition>();
	
	public void and(SqlCondition cond) {
		conditions.add(cond);
	}

	@Override
	public String getWhereClause() {
		StringBuffer sb = new StringBuffer(conditions.size() * 20);
		for (SqlCondition cond : conditions) {
			sb.append(" (");
			cond.getWhereClause(sb);
			sb.append(")");
			sb.append(" and");
		}
		if (sb.length() > 0) {
			// Removes the trailing " and" (4 characters) after the last condition. For two
			// conditions the result is " (a) and (b)"; an empty set yields an empty string.
			sb.delete(sb.length() - 4, sb.length());
		}
		return sb.toString();
	}

}
