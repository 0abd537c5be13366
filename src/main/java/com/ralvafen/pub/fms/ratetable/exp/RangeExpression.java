/*
 * Tests whether a value lies between stored bounds, with the ScopeType deciding how the bounds
 * apply, using the DataType found by ID.
 */
package com.ralvafen.pub.fms.ratetable.exp;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.ccp.service.ratetable.pub.ScopeType;

public class RangeExpression implements IExpression {

	private Object min;
	private Object max;
	private ScopeType scopeType;
	private int dataTypeID;

	public RangeExpression(Object min, Object max, int scopeType, int dataTypeID) {
		this.min = min;
		this.max = max;
		// The scope code is resolved once here, while the data type is looked up again on every
		// test.
		this.scopeType = ScopeType.getScopeType(scopeType);
		this.dataTypeID = dataTypeID;
	}

	public boolean isAdaptTo(Object value) {
		DataType dt = DataType.getDataType(this.dataTypeID);
		// A string input is tested against string forms of both bounds.
		if(value instanceof String) {
			return dt.testScope((String) value, dt.object2String(this.min),
					dt.object2String(this.max), this.scopeType);
		} else {
			return dt.testScope(value, this.min, this.max, this.scopeType);
		}

	}

}
