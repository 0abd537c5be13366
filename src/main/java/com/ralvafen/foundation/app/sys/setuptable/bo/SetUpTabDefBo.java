/*
 * Holds one row of T_SETUP_TABLE_DEF as Strings: its own id, its parent id, a display name, an
 * action URL and a right node, each with a plain getter and setter. The role-filtered query in
 * T_SetUp_Table_DefDAOImp leaves RIGHT_NODE null.
 */
package com.ralvafen.foundation.app.sys.setuptable.bo;

public class SetUpTabDefBo {

	private String SELF_ID;
	private String PARENT_ID;
	private String DISPLAY_NAME;
	private String ACTION_URL;
	private String RIGHT_NODE;

	public String getACTION_URL() {
		return ACTION_URL;
	}

	public void setACTION_URL(String action_url) {
		ACTION_URL = action_url;
	}

	public String getDISPLAY_NAME() {
		return DISPLAY_NAME;
	}

	public void setDISPLAY_NAME(String display_name) {
		DISPLAY_NAME = display_name;
	}

	public String getPARENT_ID() {
		return PARENT_ID;
	}

	public void setPARENT_ID(String parent_id) {
		PARENT_ID = parent_id;
	}

	public String getSELF_ID() {
		return SELF_ID;
	}

	public void setSELF_ID(String self_id) {
		SELF_ID = self_id;
	}

	public String getRIGHT_NODE() {
		return RIGHT_NODE;
	}

	public void setRIGHT_NODE(String right_node) {
		RIGHT_NODE = right_node;
	}

}
