/*
 * Contract for storing an import log together with its file data, fetching one log by id, and
 * paging or counting logs filtered by file name, user name and import date range.
 * ImportLogServiceImpl in this document implements it.
 */
package com.ralvafen.tool.initdata.ui.service;

import com.ralvafen.pub.framework.GenericException;
import com.ralvafen.tool.initdata.ui.model.ImportLog;

import java.io.InputStream;
import java.util.Collection;
import java.util.Date;

/**
 * Description :日志对象服务类
 */
public interface ImportLogService {

	public ImportLog createLog(ImportLog log, InputStream fileData);
	
	public ImportLog findLogById(Long id);

	/**
	 * The fuzzy flags switch each name filter from an exact match to a contains match; first and
	 * size select the page.
	 */
	public Collection<ImportLog> queryImportLog(String fileName,
			String userName, Date bDate, Date eDate, boolean isFileNameFuzzy,
			boolean isUserNameFuzzy, int first, int size)
			throws GenericException;
	
	public Collection<ImportLog> queryImportLog(String fileName,
			String userName, Date bDate, Date eDate, int first, int size)
			throws GenericException;

	public int countImportLog(String fileName, String userName, Date bDate,
			Date eDate, boolean isFileNameFuzzy, boolean isUserNameFuzzy)
			throws GenericException;

	public int countImportLog(String fileName, String userName, Date bDate,
			Date eDate) throws GenericException;

}
