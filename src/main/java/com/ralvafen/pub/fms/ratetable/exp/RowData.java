package com.ralvafen.pub.fms.ratetable.exp;

import com.ralvafen.pub.ccp.service.ratetable.exp.IRowData;
import com.ralvafen.pub.fms.pub.RatetableConfig;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * One rate table row, whose ID joins one column value ID per column with "-".
 */
public class RowData implements IRowData {

	/**
	 * SimpleDateFormat is not thread safe, so match uses this shared static instance under its lock.
	 */
	private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat(
			RatetableConfig.getDateFormat());
	/**
	 * Keeps up to ten decimals, the scale BigDecimalDataType compares at, so 12.0 becomes "12" and
	 * 3.45 stays "3.45". DecimalFormat is not thread safe either, so match uses it under its lock.
	 */
	private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##########");

	private String rowID;
	private Map<String, Integer> nameOrderMap;
	private ColumnValueCollection cvc;
	private String[] columnValueIDs;

	public RowData(String rowID, Map<String, Integer> nameOrderMap,
			ColumnValueCollection cvc) {
		this.rowID = rowID;
		this.nameOrderMap = nameOrderMap;
		this.cvc = cvc;
		// Position N in the split ID is the value ID for the column whose order in nameOrderMap is
		// N.
		this.columnValueIDs = rowID.split("[-]");
	}

	public String[] getColumnNames() {
		// Orders must run from 0 to size minus 1, or this array index fails or leaves null gaps.
		String[] names = new String[this.nameOrderMap.size()];
		for (String name : this.nameOrderMap.keySet()) {
			int order = this.nameOrderMap.get(name);
			names[order] = name;
		}
		return names;
	}

	public String getRowID() {
		return rowID;
	}

	public boolean match(String columnName, Object value) {
		// An unknown column name gives null here, and unboxing it throws NullPointerException.
		int order = this.nameOrderMap.get(columnName);
		String columnValueID = columnValueIDs[order];
		// "*" and "~" are wildcard column values that match anything
		if ("*".equals(columnValueID)
				|| "~".equals(columnValueID)) {
			return true;
		} else {
			IExpression exp = this.cvc.getColumnValue(columnValueID);
			// Numbers, dates and booleans are converted to the same text form the stored
			// expressions are compared against.
			if (value != null) {
				if (value instanceof Number) {
					synchronized (DECIMAL_FORMAT) {
						value = DECIMAL_FORMAT.format((Number) value);
					}
				} else if (value instanceof Date) {
					synchronized (SIMPLE_DATE_FORMAT) {
						value = SIMPLE_DATE_FORMAT.format((Date) value);
					}
				} else if (value instanceof Boolean) {
					value = ((Boolean) value).toString();
				}
				return exp.isAdaptTo(value);
			} else {
				// A null value matches only a wildcard column.
				return false;
			}
		}
	}

}
