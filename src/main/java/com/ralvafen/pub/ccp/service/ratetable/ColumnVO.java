/*
 * Describes one rate-table column and holds its values. Values are kept in a list, and for
 * non-scope columns also in a map keyed by equated value. Exact lookups therefore go straight to
 * the map, while scope (range) columns are matched by scanning the list with
 * ColumnValueVO.isMatch. The DataType found from dataTypeID drives comparison, conversion and
 * matching. isScope must be set before values are added, because it decides whether they enter the
 * map. Equality and hash use only columnID, dataTypeID and name.
 */
package com.ralvafen.pub.ccp.service.ratetable;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.ccp.service.ratetable.pub.ScopeType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ColumnVO implements Serializable, Cloneable {

	private static final long serialVersionUID = -3256491462666499613L;

	/**
	 * Zero-based column position; getOrder and getOrderStartWithZero both return it, and
	 * ColumnComparator sorts on it.
	 */
	private int order;
	// order of columns, starting with 0
	public int getOrderStartWithZero() {
		return order;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	private String name;

	private String desc;

	private String realColumnName;

	private String beginColumn;

	private String endColumn;

	private int dataTypeID;

	private boolean isScope;

	public String getColumnID() {
		return columnID;
	}

	public void setColumnID(String columnID) {
		this.columnID = columnID;
	}

	private String columnID;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getRealColumnName() {
		return realColumnName;
	}

	public void setRealColumnName(String realColumnName) {
		this.realColumnName = realColumnName;
	}

	public String getBeginColumn() {
		return beginColumn;
	}

	public void setBeginColumn(String beginColumn) {
		this.beginColumn = beginColumn;
	}

	public String getEndColumn() {
		return endColumn;
	}

	public void setEndColumn(String endColumn) {
		this.endColumn = endColumn;
	}

	public int getDataTypeID() {
		return dataTypeID;
	}

	public void setDataTypeID(int dataTypeID) {
		this.dataTypeID = dataTypeID;
	}

	public boolean isScope() {
		return isScope;
	}

	public void setScope(boolean isScope) {
		this.isScope = isScope;
	}

	private boolean isCode;

	private String codeTable;

	public boolean isCode() {
		return isCode;
	}

	public void setCode(boolean isCode) {
		this.isCode = isCode;
	}

	public String getCodeTable() {
		return codeTable;
	}

	public void setCodeTable(String codeTable) {
		this.codeTable = codeTable;
	}

	/**
	 * Defaults to UNSET_SCOPE_TYPE and is passed to isMatch for range tests.
	 */
	private ScopeType scopeType = ScopeType.UNSET_SCOPE_TYPE;

	public ScopeType getScopeType() {
		return scopeType;
	}

	public void setScopeType(ScopeType scopeType) {
		this.scopeType = scopeType;
	}

	/**
	 * For non-scope columns the map mirrors the list, but a second value with the same equated
	 * value replaces the first in the map while both stay in the list.
	 */
	private List<ColumnValueVO> columnValues;

	private Map<String, ColumnValueVO> columnValuesMap;

	public ColumnVO() {
		columnValues = new ArrayList<ColumnValueVO>();
		columnValuesMap = new HashMap<String, ColumnValueVO>();
	}

	/**
	 * The map entry is added only if isScope is false at this moment; switching isScope later
	 * leaves the map out of step with the list.
	 */
	public void addColumnValue(ColumnValueVO columnValue) {
		columnValues.add(columnValue);
		if (!isScope) {
			columnValuesMap.put(columnValue.getEquatedValue(), columnValue);
		}
	}

	public void addColumnValue(String equatedValue, String minValue,
			String maxValue, String valueDesc) {
		ColumnValueVO columnValue = new ColumnValueVO();
		columnValue.setEquatedValue(equatedValue);
		columnValue.setMinValue(minValue);
		columnValue.setMaxValue(maxValue);
		columnValue.setValueDesc(valueDesc);
		columnValues.add(columnValue);
		if (!isScope) {
			columnValuesMap.put(equatedValue, columnValue);
		}
	}

	/**
	 * Insertion sort into a new list: each value goes before the first already-placed value it
	 * compares less than or equal to, keyed on minValue for scope columns and equatedValue
	 * otherwise. For numeric values 5, 2, 9: 5 goes in, 2 is placed before 5, and 9 finds no slot
	 * so it is appended, giving 2, 5, 9. Ties go ahead of earlier equal entries, so equal keys end
	 * up in reverse input order.
	 */
	public void orderColumnValue() {
		DataType dt = DataType.getDataType(dataTypeID);
		ColumnValueVO cv1 = null;
		ColumnValueVO cv2 = null;
		List<ColumnValueVO> cvs = new ArrayList<ColumnValueVO>(
				columnValues.size());
		for (int i = 0; i < columnValues.size(); i++) {
			cv1 = columnValues.get(i);

			for (int j = 0; j < cvs.size(); j++) {
				cv2 = cvs.get(j);
				if (dt.compareTo(
						isScope ? cv1.getMinValue() : cv1.getEquatedValue(),
						isScope ? cv2.getMinValue() : cv2.getEquatedValue()) <= 0) {
					cvs.add(j, cv1);
					break;
				}
			}
			// After the inner loop cvs holds i entries unless cv1 was inserted, so a size of at
			// most i means no slot was found and cv1 goes to the end.
			if (cvs.size() <= i) {
				cvs.add(cv1);
			}
		}
		// Only the list is replaced; the map holds the same objects, so it needs no update.
		columnValues = cvs;
	}

	public List<ColumnValueVO> getColumnValues() {
		return columnValues;
	}

	public void clearColumnValues() {
		columnValues.clear();
		columnValuesMap.clear();
	}

	/**
	 * For non-scope columns this is an exact map hit; non-String criteria are first converted with
	 * the data type's object2String, so they must format exactly as the stored equated value. For
	 * scope columns the first value in list order whose range matches wins, so ordering and
	 * overlaps decide between ranges. Returns null when nothing matches.
	 */
	public ColumnValueVO getMatchingValue(Object criteriaValue) {
		DataType dt = DataType.getDataType(dataTypeID);

		if (!isScope) {
			if (criteriaValue instanceof String) {
				return columnValuesMap.get(criteriaValue);
			} else {
				return columnValuesMap.get(dt.object2String(criteriaValue));
			}
		} else {
			for (int i = 0; i < columnValues.size(); i++) {
				ColumnValueVO columnValue = columnValues.get(i);
				if (columnValue.isMatch(criteriaValue, dt, this.isScope,
						this.scopeType)) {
					return columnValue;
				}
			}
		}

		return null;
	}

	/**
	 * Returns null for non-scope columns; otherwise returns every matching range in list order,
	 * possibly an empty list.
	 */
	public List<ColumnValueVO> getMatchingScopeValues(Object criteriaValue) {
		if (!isScope)
			return null;

		List<ColumnValueVO> values = new LinkedList<ColumnValueVO>();

		DataType dt = DataType.getDataType(dataTypeID);
		for (int i = 0; i < columnValues.size(); i++) {
			ColumnValueVO columnValue = columnValues.get(i);
			if (columnValue.isMatch(criteriaValue, dt, this.isScope,
					this.scopeType)) {
				values.add(columnValue);
			}
		}

		return values;
	}

	/**
	 * Both bounds must compare as 0 under the data type's compareTo; returns null for non-scope
	 * columns or when no range matches both.
	 */
	public ColumnValueVO getMatchingValue(String minValue, String maxValue) {
		if (!isScope)
			return null;

		DataType dt = DataType.getDataType(dataTypeID);
		for (int i = 0; i < columnValues.size(); i++) {
			ColumnValueVO columnValue = columnValues.get(i);
			if ((dt.compareTo(minValue, columnValue.getMinValue()) == 0)
					&& (dt.compareTo(maxValue, columnValue.getMaxValue()) == 0)) {
				return columnValue;
			}
		}

		return null;
	}

	/**
	 * Linear search by ID; a stored value with a null ID throws NullPointerException here.
	 */
	public ColumnValueVO getColumnValueById(String columnValueID) {
		for (int i = 0; i < columnValues.size(); i++) {
			ColumnValueVO columnValue = columnValues.get(i);
			if (columnValue.getColumnValueID().equals(columnValueID)) {
				return columnValue;
			}
		}

		return null;
	}

	/**
	 * If no value has the ID, columnValue is null: the list removal does nothing, and for
	 * non-scope columns getEquatedValue then throws NullPointerException.
	 */
	public void removeColumnValue(String columnValueID) {
		ColumnValueVO columnValue = getColumnValueById(columnValueID);
		columnValues.remove(columnValue);
		if (!isScope) {
			columnValuesMap.remove(columnValue.getEquatedValue());
		}
	}

	/**
	 * Uses the same three fields as equals, so equal columns hash alike; the column values are
	 * part of neither.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + ((columnID == null) ? 0 : columnID.hashCode());
		result = PRIME * result + dataTypeID;
		result = PRIME * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final ColumnVO other = (ColumnVO) obj;
		if (columnID == null) {
			if (other.columnID != null)
				return false;
		} else if (!columnID.equals(other.columnID))
			return false;
		if (dataTypeID != other.dataTypeID)
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "Column[columnID=" + this.columnID + ", columnName=" + this.name
				+ "]";
	}

}
