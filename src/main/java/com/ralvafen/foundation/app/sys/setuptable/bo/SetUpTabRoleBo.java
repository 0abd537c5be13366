/*
 * Carries one row of T_ROLE_SETUPTABLE: a Long role id, a node id and a right type, all null until
 * set. T_SetUpTable_RoleDAOImp builds these from rows and inserts them.
 */
package com.ralvafen.foundation.app.sys.setuptable.bo;

public class SetUpTabRoleBo {

	private Long roleID = null;

	private String nodeID = null;

	private String rightType = null;

	public SetUpTabRoleBo() {

	}

	public String getNodeID() {
		return nodeID;
	}

	public void setNodeID(String nodeID) {
		this.nodeID = nodeID;
	}

	public Long getRoleID() {
		return roleID;
	}

	public void setRoleID(Long roleID) {
		this.roleID = roleID;
	}

	public String getRightType() {
		return rightType;
	}

	public void setRightType(String rightType) {
		this.rightType = rightType;
	}

}
