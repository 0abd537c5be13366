package com.ralvafen.tool.initdata.ui.dao;

import com.ralvafen.tool.initdata.ui.model.ImportLog;
import com.ralvafen.tool.initdata.ui.utils.SqlConditionSet;

import java.io.InputStream;
import java.util.Collection;

/**
 * @see com.ralvafen.tool.initdata.ui.model.ImportLog
 *
 */

public interface ImportLogDao {
	/**
	 * Save file import log information
	 */
	public ImportLog insert(ImportLog log, InputStream fileData);

	/**
	 * Update log
	 */
	public void update(ImportLog log);

	/**
	 * Delete log
	 */
	public void delete(ImportLog log);

	/**
	 * Query log by ID
	 */
	public ImportLog get(Long id);

	/**
	 * Using condition query log
	 */
	public Collection<ImportLog> findByConditions(SqlConditionSet condSet,
			int first, int size);

	/**
	 * Count the logs matching the conditions
	 */
	public int countByConditions(SqlConditionSet condSet);
}
