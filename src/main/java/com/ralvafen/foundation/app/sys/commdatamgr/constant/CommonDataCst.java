/*
 * Shared string constants for common-data maintenance: request parameter and attribute names,
 * upload mode values, operation types, a database error code with its application message id, and
 * one-letter right codes.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.constant;

public class CommonDataCst {
	public static final String UPLOAD_TYPE = "uploadtype";

	public static final String UPLOAD_INCREASE = "increaseupload";

	public static final String CLEAN_AND_UPLOAD = "cleanupload";

	/**
	 * Request parameter and attribute name for the table id; DataMaintainEntryAction reads it and
	 * re-exposes it under this key, and DeleteDataAction reads the same literal name.
	 */
	public static final String TABLE_ID = "table_id";

	public static final String SUCCESS_UPLOAD_MSG_ID = "success_msg_id";

	public static final String TAB_RIGHTS = "rightbo";

	//operation type edit
	public static final String OPTY_EDIT = "edit";

	//operation type add
	public static final String OPTY_ADD = "add";

	//operation type add or edit
	public static final String OPTY = "optype";

	//unique constraint ora error code
	public static final String ORA_UNIQUE_CONSTRAINT = "ORA-00001";

	//  common UNIQUE_CONSTRAINT of application msg id
	public static final String APP_ID_UNI_CNSTRNT = "MSG_901117678";

	public static final String COMPNT_ID = "component_id";
	
	public static final String CONTEXT_RELATIVE = "contextRelative";
	
	

	public static final String SETUP_TABLE_ROLE = "77";
 
	public static final String ROLE_SETUPTAB_READ_RIGHT = "R";
	public static final String ROLE_SETUPTAB_ADD_RIGHT = "A";
	public static final String ROLE_SETUPTAB_DELETE_RIGHT = "D";
	public static final String ROLE_SETUPTAB_MODIFY_RIGHT = "M";
	public static final String ROLE_SETUPTAB_HISTORY_RIGHT = "H";
	
}
