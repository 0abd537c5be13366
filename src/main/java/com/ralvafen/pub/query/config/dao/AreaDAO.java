/*
 * Contract for storing, deleting and reading the query-area layout of a table, including a
 * bounding-box query, role-filtered area lists and a check for whether any area exists.
 */
package com.ralvafen.pub.query.config.dao;

import com.ralvafen.pub.query.config.AreaDefinition;

import java.util.Collection;

public interface AreaDAO {

	public void saveOrUpdate(AreaDefinition def)throws Exception;

	public Collection getAllArea(String table_name)throws Exception;
	public int[] getAreasArea(String table_name)throws Exception;

	public Collection getDispableAreas(String table_name, String roles)throws Exception;

	public void delete(AreaDefinition def) throws Exception;

	public boolean hasDef(String table_name) throws Exception;
}
