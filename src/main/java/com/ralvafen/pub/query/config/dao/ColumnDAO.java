/*
 * Contract for reading a table's column settings in several filtered views (all columns, by area,
 * key, list and display columns), updating one column's settings, and refreshing query
 * definitions.
 */
package com.ralvafen.pub.query.config.dao;

import com.ralvafen.pub.query.config.ColumnDefinition;
import com.ralvafen.pub.query.config.TableDefinition;

import java.util.Collection;

public interface ColumnDAO {

	public void update(ColumnDefinition column)throws Exception;
	public void execUpdateQueryDefine() throws Exception;
	public Collection getColumns(String tableName)throws Exception;

	public Collection getColumns(TableDefinition definition,String area_id)throws Exception;

	public Collection getPKColumns(TableDefinition definition)throws Exception;

	public Collection getListColumns(TableDefinition definition)throws Exception;

	public Collection getDisplayColumns(TableDefinition definition)throws Exception;

}
