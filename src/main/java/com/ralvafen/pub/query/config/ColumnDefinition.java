package com.ralvafen.pub.query.config;

/**
 * Column Declare, a set will constitute a table.
 */

public class ColumnDefinition {

    /**
     * Public mutable fields without accessors; defaults are null strings, false flags and 0
     * orders, so readers must handle unset values.
     */
    public String tableName = null;
    public String columnName = null;
    public String columnDesc = null;
	public int listOrder = 0;
	public int displayOrder = 0;
	
	/**
	 * có phải chuyển đổi từ mã giá trị sang nội dung giá trị mã hiển thị hay không
	 */
	public boolean displayFKCode = false;
	
	/**
	 * có phải xử lý liên kết đến bảng tham chiếu có ngoại mã hay không
	 */
	public boolean processFKLInk = false;

	/**
	 * ngoại mã bảng
	 */
	public String refTable = null;
	
	/**
	 * có phải là cột khóa hay không
	 */
	public boolean keyColumn = false;
	
	public String dataType = null;
	
	public boolean displayOrgData = false;

    public boolean functionColumn = false;
	
    public String functionInfo = null;

    /**
     * -1 is the default when the column is assigned to no area.
     */
    public int areaId = -1;
}
