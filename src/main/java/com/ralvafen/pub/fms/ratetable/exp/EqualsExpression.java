/*
 * Tests a value for equality with one stored value, using the DataType looked up by ID.
 */
package com.ralvafen.pub.fms.ratetable.exp;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;

public class EqualsExpression implements IExpression {
	
	private Object expValue;
	private int dataTypeID;
	
	public EqualsExpression(Object value, int dataTypeID) {
		this.expValue = value;
		this.dataTypeID = dataTypeID;
	}
	
	public boolean isAdaptTo(Object value) {
		DataType dt = DataType.getDataType(this.dataTypeID);
		// A string is compared with the stored value's string form, so both sides have the same
		// type.
		if(value instanceof String) {
			return dt.testEqual(dt.object2String(this.expValue), (String)value);
		} else {
		    return dt.testEqual(this.expValue, value);
		}
	}

}
