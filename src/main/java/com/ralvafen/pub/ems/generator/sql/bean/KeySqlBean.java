package com.ralvafen.pub.ems.generator.sql.bean;

import java.util.ArrayList;
import java.util.List;

/**
 *      <b> <em>JPA主键在SQL中的抽象</em>
 *      </b> <br/>
 *      这个类描述了一个主键的信息.
 *      
 */
public class KeySqlBean {
	/**
	 * 字符串常量，表示主键的注释信息.
	 */
	private static final String comment = "Primary key";

	/**
	 * 主键包含的列的信息.
	 */
	private List<ColumnSqlBean> columns;
	/**
	 * 主键包含的列的名称，由{@link #getColumnNames}根据列信息重新生成.
	 */
	private List<String> columnNames;
	/**
	 * 数据库sequence的名称
	 */
	private String sequence;
	
	/**
	 * 主键的名称
	 */
	private String pkName;
	
	/**
	 * 获得主键对应的数据库sequence的名称.
	 */
	public String getSequence() {
		return sequence;
	}
	/**
	 * 设置主键的sequence信息,请参考{@link #getSequence()}
	 * @param sequence 主键的sequence信息
	 */
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	/**
	 * @return 主键的名称
	 */
	public String getPkName() {
		return pkName;
	}

	/**
	 * @param pkName the pkName to set
	 */
	public void setPkName(String pkName) {
		this.pkName = pkName;
	}
	
	/**
	 * 获取主键信息的注释信息
	 * @return 主键的注释
	 */
	public String getComment() {
		// Every primary key returns the same fixed comment text; it cannot be set per instance.
		return comment;
	}
	/**
	 * 获得主键包含的列的信息
	 * @return 主键包含的列的信息
	 */
	public List<ColumnSqlBean> getColumns() {
		return columns;
	}

	/**
	 * 设置主键包含的列的信息
	 * @param columns 主键包含的列的信息
	 */
	public void setColumns(final List<ColumnSqlBean> columns) {
		this.columns = columns;
	}

	/**
	 * 获得主键包含的列的名称
	 * @return 主键包含的列的名称
	 */
	public List<String> getColumnNames() {
		
		// The list is rebuilt on every call from the current columns, so any list passed to
		// setColumnNames is replaced here; a null columns list throws NullPointerException.
		columnNames = new ArrayList<String>();
		for (ColumnSqlBean col : columns)
		{
			columnNames.add(col.getColumnName());
		}
		
		return columnNames;
	}
	/**
	 * 设置主键包含的列的的名称
	 * @param columnNames 主键包含的列的名称
	 */
	public void setColumnNames(final List<String> columnNames) {
		// The value set here is only kept until the next getColumnNames call, which overwrites it.
		this.columnNames = columnNames;
	}

	
}
