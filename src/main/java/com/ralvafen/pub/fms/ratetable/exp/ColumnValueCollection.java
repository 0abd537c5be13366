/*
 * Maps column value IDs to the expressions that test them, for lookup when a row is matched.
 */
package com.ralvafen.pub.fms.ratetable.exp;

import java.util.HashMap;

public class ColumnValueCollection {
	
	private HashMap<String,IExpression> values = new HashMap<String,IExpression>();
	
	public void put(String columnValueID, IExpression exp) {
		// A repeated ID replaces the earlier expression.
		values.put(columnValueID, exp);
	}
	
	public IExpression getColumnValue(String columnValueID) {
		return values.get(columnValueID);
	}
	
	public int size() {
		return values.size();
	}

}
