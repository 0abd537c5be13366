package com.ralvafen.pub.ccp.service.ratetable.exp;

/**
 * One row of rate table data, seen as named columns.
 */
public interface IRowData {
	
	/**
	 * <p>获得 RowData 的 rowID.</p>
	 * 
	 * @return rowID
	 */
	public String getRowID();
	
	/**
	 * <p>获得 RowData 的所有 columnName</p>
	 * 
	 * @return columnName 数组
	 */
	public String[] getColumnNames();	
	
	/**
	 * <p>判断指定的值是否与 RowData 中对应列中的值一致</p>
	 * 
	 * @param	columnName 指定的 column 名.
	 * @param	value 要比较的值.
	 * @return true/false
	 */
	public boolean match(String columnName, Object value);	
}
