/*
 * Holds one action record as a mutable JavaBean with five private fields. Each field has a plain
 * getter and setter and a public constant naming its column, and TABLE_NAME names the table.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.data;

public class Action {

	public Integer getActionCode() {
		return this.actionCode;
	}

	public void setActionCode(Integer value) {
		this.actionCode = value;
	}

	public String getActionId() {
		return this.actionId;
	}

	public void setActionId(String value) {
		this.actionId = value;
	}

	public String getActionName() {
		return this.actionName;
	}

	public void setActionName(String value) {
		this.actionName = value;
	}

	public Integer getListOrder() {
		return this.listOrder;
	}

	public void setListOrder(Integer value) {
		this.listOrder = value;
	}

	public String getParentId() {
		return this.parentId;
	}

	public void setParentId(String value) {
		this.parentId = value;
	}

	public static final String COLUMN_NAME__ACTION_CODE = "ACTION_CODE";

	private Integer  actionCode;	
	
	public static final String COLUMN_NAME__ACTION_ID = "ACTION_ID";

	private String  actionId;	
	
	public static final String COLUMN_NAME__ACTION_NAME = "ACTION_NAME";

	private String  actionName;	
	
	/**
	  * Default value: 0
	*/
	
	public static final String COLUMN_NAME__LIST_ORDER = "LIST_ORDER";

	/**
	 * Starts at 0, so getListOrder returns 0 rather than null on a new object; the other four
	 * fields start null, and setListOrder(null) brings the null back.
	 */
	private Integer  listOrder = new Integer(0);	
	
	public static final String COLUMN_NAME__PARENT_ID = "PARENT_ID";

	private String  parentId;	
	
	public static final String TABLE_NAME = "T_ACTION";	


}
