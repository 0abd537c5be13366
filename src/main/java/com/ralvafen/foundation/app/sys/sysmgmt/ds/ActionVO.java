/*
 * Holds one action's id, its parent's id, name, numeric code and list position as a serializable
 * bean; each value is set and read only through plain getters and setters.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

/**
 * Action (button right) value object handed out by ActionDS; one T_ACTION row.
 */
public class ActionVO implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private Integer actionCode;
	private String actionId;
	private String actionName;
	/**
	 * Starts at 0 rather than null, so an action built without an order still sorts; new Integer
	 * makes a fresh object each time, so compare values with equals or intValue, not ==.
	 */
	private Integer listOrder = new Integer(0);
	private String parentId;

	public Integer getActionCode() {
		return actionCode;
	}

	public void setActionCode(Integer actionCode) {
		this.actionCode = actionCode;
	}

	public String getActionId() {
		return actionId;
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public Integer getListOrder() {
		return listOrder;
	}

	public void setListOrder(Integer listOrder) {
		this.listOrder = listOrder;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
