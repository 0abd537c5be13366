package com.ralvafen.foundation.app.sys.commdatamgr.config.form;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * Form bean for one table definition. Every field is kept as the raw String, with no parsing or
 * checking here, so flags such as logic_delete or allow_modify_all_record may arrive as null or
 * any text.
 */
public class TabDefForm extends GenericForm {

	private String table_name;

	private String table_desc;

	private String logic_delete;

	private String component;

	private String allow_modify_all_record;

	public String getAllow_modify_all_record() {
		return allow_modify_all_record;
	}

	public void setAllow_modify_all_record(String allow_modify_all_record) {
		this.allow_modify_all_record = allow_modify_all_record;
	}

	public void setComponent(String component) {
		this.component = component;
	}

	/**
	 * Declared among the accessors but works like the other fields: it is set and read only
	 * through its setter and getter below.
	 */
	private String read_only_record_condition;

	/**
	 * @param logic_delete The logic_delete to set.
	 */
	public void setLogic_delete(String logic_delete) {
		this.logic_delete = logic_delete;
	}

	/**
	 * @param read_only_record_condition The read_only_record_condition to set.
	 */
	public void setRead_only_record_condition(
			String read_only_record_condition) {
		this.read_only_record_condition = read_only_record_condition;
	}

	/**
	 * @param table_desc The table_desc to set.
	 */
	public void setTable_desc(String table_desc) {
		this.table_desc = table_desc;
	}

	/**
	 * @param table_name The table_name to set.
	 */
	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}

	/**
	 * @return Returns the table_name.
	 */
	public String getTable_name() {
		return table_name;
	}

	/**
	 * @return Returns the read_only_record_condition.
	 */
	public String getRead_only_record_condition() {
		return read_only_record_condition;
	}

	/**
	 * @return Returns the table_desc.
	 */
	public String getTable_desc() {
		return table_desc;
	}

	/**
	 * @return Returns the logic_delete.
	 */
	public String getLogic_delete() {
		return logic_delete;
	}

	public String getComponent() {
		return component;
	}

}
