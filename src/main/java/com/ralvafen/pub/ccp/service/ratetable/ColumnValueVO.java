/*
 * One entry of a rate-table column, held as strings: an exact equated value for plain columns, or
 * a min..max range for scope columns. isMatch tests a criterion against it through a DataType. A
 * String criterion is compared as a string; any other object is tested against stored strings
 * converted to objects first. An unrelated flag is carried along. Equality and hash cover the ID,
 * the equated, min and max values and unrelated, but not valueDesc.
 */
package com.ralvafen.pub.ccp.service.ratetable;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.ccp.service.ratetable.pub.ScopeType;

import java.io.Serializable;

public class ColumnValueVO implements Serializable, Cloneable {

	private static final long serialVersionUID = -3505533928195317500L;

	private String columnValueID;

	private String equatedValue;

	private String minValue;

	private String maxValue;

	private String valueDesc;

	private boolean unrelated = false;

	public String getColumnValueID() {
		return columnValueID;
	}

	public void setColumnValueID(String columnValueID) {
		this.columnValueID = columnValueID;
	}

	public String getEquatedValue() {
		return equatedValue;
	}

	public void setEquatedValue(String equatedValue) {
		this.equatedValue = equatedValue;
	}

	public String getMinValue() {
		return minValue;
	}

	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}

	public String getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}

	public String getValueDesc() {
		return valueDesc;
	}

	public void setValueDesc(String valueDesc) {
		this.valueDesc = valueDesc;
	}

	/**
	 * Scope columns display as "min .. max", for example "18 .. 65"; other columns display the
	 * equated value.
	 */
	public String getDisplayValue(boolean isScope) {
		if (isScope) {
			return minValue + " .. " + maxValue;
		} else {
			return equatedValue;
		}
	}

	/**
	 * isScope selects testScope with both bounds and scopeType, otherwise testEqual. String
	 * criteria use the string overloads; other objects use overloads that take string2Object
	 * conversions of the stored values. Any exception raised while converting or testing yields
	 * false instead of propagating.
	 */
	public boolean isMatch(Object criteriaValue, DataType dt, boolean isScope,
			ScopeType scopeType) {
		String objStr = null;
		boolean isStr = false;
		if (criteriaValue instanceof String) {
			objStr = (String) criteriaValue;
			isStr = true;
		}

		try {
			if (isScope) {
				return isStr ? dt.testScope(objStr, minValue, maxValue,
						scopeType) : dt.testScope(criteriaValue,
						dt.string2Object(minValue),
						dt.string2Object(maxValue), scopeType);
			} else {
				return isStr ? dt.testEqual(objStr, equatedValue) : dt
						.testEqual(criteriaValue,
								dt.string2Object(equatedValue));
			}
		} catch (Exception ex) {
			return false;
		}
	}

	@Override
	public String toString() {
		return "ColumnValue[columnValueID=" + this.columnValueID + "]";
	}

	public boolean isUnrelated() {
		return unrelated;
	}

	public void setUnrelated(boolean unrelated) {
		this.unrelated = unrelated;
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME
				* result
				+ ((columnValueID == null) ? 0 : columnValueID
						.hashCode());
		result = PRIME * result
				+ ((equatedValue == null) ? 0 : equatedValue.hashCode());
		result = PRIME * result
				+ ((maxValue == null) ? 0 : maxValue.hashCode());
		result = PRIME * result
				+ ((minValue == null) ? 0 : minValue.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = PRIME * result + (unrelated ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The instanceof test lets subclass instances compare equal, unlike the getClass check in
		// ColumnVO.
		if (!(obj instanceof ColumnValueVO))
			return false;
		final ColumnValueVO other = (ColumnValueVO) obj;
		if (columnValueID == null) {
			if (other.columnValueID != null)
				return false;
		} else if (!columnValueID.equals(other.columnValueID))
			return false;
		if (equatedValue == null) {
			if (other.equatedValue != null)
				return false;
		} else if (!equatedValue.equals(other.equatedValue))
			return false;
		if (maxValue == null) {
			if (other.maxValue != null)
				return false;
		} else if (!maxValue.equals(other.maxValue))
			return false;
		if (minValue == null) {
			if (other.minValue != null)
				return false;
		} else if (!minValue.equals(other.minValue))
			return false;
		if (unrelated != other.unrelated)
			return false;
		return true;
	}

}
