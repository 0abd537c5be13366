/*
 * Exports a data set's tables from a JDBC connection into a temporary SQL script or Excel file and
 * returns that file's absolute path. Each export builds a DataSet from a config file, the user id
 * replacement settings and extra filter conditions, then hands its tables to TableExport. The
 * DataSetDef overloads first write the definition to a temporary XML config file and pass that
 * file's path on. Checked failures surface as RuntimeException.
 */
package com.ralvafen.tool.initdata;

import com.ralvafen.tool.initdata.internal.DataSet;
import com.ralvafen.tool.initdata.internal.TableExport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.util.HashMap;

import org.apache.commons.betwixt.XMLUtils;
import org.apache.log4j.Logger;

public class ExportAPI {

	private static int TYPE_SQL = 1;

	private static int TYPE_EXCEL = 2;

	private GlobalUserIDReplaceInfo globalUserIDReplaceInfo = null;

	private Connection con = null;

	private static Logger logger = Logger.getLogger(ExportAPI.class);

	public ExportAPI(GlobalUserIDReplaceInfo globalUserIDReplaceInfo,
			Connection pCon) {
		if (logger.isDebugEnabled())
			logger.debug("new Export API, globalUserIdReplaceInfo:"
					+ globalUserIDReplaceInfo.toString());
		con = pCon;
		this.globalUserIDReplaceInfo = globalUserIDReplaceInfo;
	}

	/**
	 * Any exportType other than TYPE_SQL produces Excel. File.createTempFile needs a prefix of at
	 * least three characters, so a one-character name such as "a" gives "a_" and fails with
	 * IllegalArgumentException, rethrown as RuntimeException.
	 */
	private String exportDataset(String datasetName,
			String datasetConfigFileName, int exportType,
			HashMap<String, String> newAddFilterConditions) {
		try {
			DataSet dataset = new DataSet(con, datasetName, datasetName,
					datasetConfigFileName, globalUserIDReplaceInfo,
					newAddFilterConditions);
			TableExport tableExport = new TableExport(dataset.getTables(), con);
			File tempFile;
			if (exportType == TYPE_SQL) {
				tempFile = File.createTempFile(datasetName + "_", ".sql");
				// TableExport receives the temp file's directory and generated name, so it writes
				// into the file createTempFile just reserved.
				tableExport.export2SQL(tempFile.getParent(), tempFile.getName());
			} else {
				tempFile = File.createTempFile(datasetName + "_", ".xls");
				tableExport.export2Excel(tempFile.getParent(), tempFile
						.getName());
			}
			return tempFile.getAbsolutePath();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public String exportDataset2Excel(String datasetName,
			String datasetConfigFileName,
			HashMap<String, String> newAddFilterConditions) {
		if (logger.isDebugEnabled())
			logger.debug("exportDataset2Excel,datasetName:" + datasetName
					+ ",configFile:" + datasetConfigFileName);
		return exportDataset(datasetName, datasetConfigFileName, TYPE_EXCEL,
				newAddFilterConditions);
	}

	public String exportDataset2SQL(String datasetName,
			String datasetConfigFileName,
			HashMap<String, String> newAddFilterConditions) {
		if (logger.isDebugEnabled())
			logger.debug("exportDataset2SQL,datasetName:" + datasetName
					+ ",configFile:" + datasetConfigFileName);
		return exportDataset(datasetName, datasetConfigFileName, TYPE_SQL,
				newAddFilterConditions);
	}

	/**
	 * Writes XML whose root dataset holds an add_filter_conditions section with one element per
	 * extra condition, then a tables section with one table element per TableDef; the returned
	 * absolute path is then used as the config file name for exportDataset.
	 */
	String writeDatasetDef2XmlFile(DataSetDef dataset) {
		try {
			File f = File.createTempFile("TempDataset", ".xml");
			// The writer uses UTF-8, matching the encoding declared in the header.
			PrintWriter writer = new PrintWriter(new OutputStreamWriter(
					new FileOutputStream(f), "UTF-8"));
			writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			writer.println("<dataset>");
			writer.println("<add_filter_conditions>");
			for (AddFilterConditionDef addFilter : dataset
					.getAddFilterConditions()) {
				// The filter condition goes through escapeAttributeValue, turning characters such
				// as <, & and quotes into entities so the attribute stays well-formed.
				writer.println("<add_filter_condition table_name=\""
						+ addFilter.getTableName() + "\"  filter_condition=\""
						+ XMLUtils.escapeAttributeValue(addFilter.getFilterCondition())
						+ "\"/>");
			}
			writer.println("</add_filter_conditions>");
			writer.println("<tables>");
			for (TableDef table : dataset.getTables()) {
				StringBuffer sb = new StringBuffer();
				sb.append("<table ");
				sb.append("table_name=\"" + table.getTableName() + "\" ");
				// The four flags are always written, as true or false.
				sb.append("delete=\"" + table.isDelete() + "\" ");
				sb.append("use_advanced_delete=\""
						+ table.isUseAdvancedDelete() + "\" ");
				sb.append("update=\"" + table.isUpdate() + "\" ");
				sb.append("insert=\"" + table.isInsert() + "\" ");
				// Optional attributes are left out entirely when null rather than written as empty
				// strings.
				if (table.getFilterCondition() != null) {
					sb.append("filter_condition=\""
							+ XMLUtils.escapeAttributeValue(table.getFilterCondition()) + "\" ");
				}
				if (table.getFkColumnToMaster() != null) {
					sb.append("fk_column_to_master=\""
							+ table.getFkColumnToMaster() + "\" ");
				}
				if (table.getIgnoreColumns() != null) {
					sb.append("ignore_columns=\"" + table.getIgnoreColumns()
							+ "\" ");
				}
				if (table.getMasterTable() != null) {
					sb.append("master_table=\"" + table.getMasterTable()
							+ "\" ");
				}
				if (table.getUserIdColumns() != null) {
					sb.append("user_id_columns=\"" + table.getUserIdColumns()
							+ "\" ");
				}
				sb.append(" />");
				writer.println(sb.toString());
			}
			writer.println("</tables>");
			writer.println("</dataset>");
			// Closing flushes the buffered writer; without it the file could be left incomplete
			// before its path is returned.
			writer.close();
			return f.getAbsolutePath();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Serializes the definition, then exports it under its own data set name.
	 */
	public String exportDataset2Excel(DataSetDef dataset,
			HashMap<String, String> newAddFilterConditions) {
		String datasetConfigName = writeDatasetDef2XmlFile(dataset);
		return exportDataset2Excel(dataset.getDataSetName(), datasetConfigName,
				newAddFilterConditions);
	}

	public String exportDataset2SQL(DataSetDef dataset,
			HashMap<String, String> newAddFilterConditions) {
		String datasetConfigName = writeDatasetDef2XmlFile(dataset);
		return exportDataset2SQL(dataset.getDataSetName(), datasetConfigName,
				newAddFilterConditions);
	}

}
