/*
 * Builds the ordered list of DBTable objects for one dataset by reading a dataset XML config file
 * in the constructor. Extra per-table filter conditions come either from the caller's map or from
 * the file's add_filter_conditions nodes, keyed by upper-case table name. Each tables/table node
 * is then validated, its filter merged with any extra condition, and turned into a DBTable. A sub
 * table also receives its master's filter condition, so a master must be declared before its sub
 * tables. Tables are kept both in file order and in a map by upper-case name, which is used for
 * master lookups and duplicate checks.
 */
package com.ralvafen.tool.initdata.internal;

import com.ralvafen.tool.initdata.GlobalUserIDReplaceInfo;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXNotRecognizedException;

public class DataSet {
	/**
	 * table instances
	 */
	private ArrayList<DBTable> tables = new ArrayList<DBTable>();
	/**
	 * key=table name,value=instance of DBTable
	 */
	private HashMap<String, DBTable> tablesMap = new HashMap<String, DBTable>();
	/**
	 * Shared with every DBTable that loadConfig creates; this class only passes it on.
	 */
	private Connection con;
	/**
	 * dataset name
	 */
	private String name;
	/**
	 * dataset name as tree node
	 */
	private String fullName;
	/**
	 * used with user_id_replace node in the main config
	 */
	private GlobalUserIDReplaceInfo globalUserIDReplaceInfo;
	/**
	 * used to add filter condition for tables, key=table name,value=filter condtion<br>
	 * table name in key part is upper case
	 */
	private HashMap<String, String> addFilterConditions = new HashMap<String, String>();
	private static Logger logger = Logger.getLogger(DataSet.class);

	/**
	 * The connection and user id replace info are assigned before loadConfig runs because
	 * loadConfig hands both to each new DBTable.
	 */
	public DataSet(Connection pCon, String dataSetName, String fullDataSetName,
			String dataSetConfigFileName, GlobalUserIDReplaceInfo pGlobalUserIDReplaceInfo,
			HashMap<String, String> newAddFilterConditions) throws Exception {
		this.con = pCon;
		this.name = dataSetName;
		this.globalUserIDReplaceInfo = pGlobalUserIDReplaceInfo;
		fullName = fullDataSetName;
		try {
			loadConfig(dataSetConfigFileName, newAddFilterConditions);
		}
		catch (Exception e) {
			// The message gains the file name, and the original exception stays attached as the
			// cause.
			throw new Exception("Error while loading config file:" + dataSetConfigFileName + ","
					+ e.getMessage(), e);
		}
	}

	/**
	 * load dataset config from xml file
	 * 
	 * @param pConfigFileName
	 * @throws Exception
	 */
	private void loadConfig(String pConfigFileName, HashMap<String, String> newAddFilterConditions)
			throws Exception {
		SAXReader reader = new SAXReader();
		try {
			// Enabling XInclude lets a dataset file pull in other XML files; a parser that does
			// not recognise the feature only logs a warning, and loading goes on without it.
			reader.getXMLReader().setFeature("http://apache.org/xml/features/xinclude", true);
		}
		catch (SAXNotRecognizedException e) {
			logger.warn("xinclude is not supportted by this xml parser!");
		}
		Document document = Utils.loadXmlFile(reader, pConfigFileName);
		// The "//dataset" path matches the first dataset element at any depth, not only at the
		// document root.
		Node root = document.selectSingleNode("//dataset");
		if (root == null) {
			throw new Exception("dataset node not found!");
		}

		// load add_filter_conditions node
		if (newAddFilterConditions != null) {
			// A non-null map fully replaces the XML add_filter_conditions, even when the map is
			// empty. Keys are upper-cased so they match the upper-cased table names looked up
			// later; for example, "emp" is stored as "EMP".
			for (String key : newAddFilterConditions.keySet()) {
				addFilterConditions.put(key.toUpperCase(), newAddFilterConditions.get(key));
			}
		}
		else {
			List listAddFilter = root.selectNodes("add_filter_conditions/add_filter_condition");
			if (listAddFilter != null) {
				for (int i = 0; i < listAddFilter.size(); i++) {
					Node node = (Node) listAddFilter.get(i);
					String tableName = node.valueOf("@table_name");
					String filterCondition = node.valueOf("@filter_condition");
					// Only table_name is required; an empty filter_condition is stored as given.
					if (tableName == null || "".equals(tableName.trim())) {
						throw new Exception("table_name not found!");
					}
					// If two entries name the same table, the later one overwrites the earlier.
					addFilterConditions.put(tableName.toUpperCase(), filterCondition);
				}
			}
		}

		// load table node
		List list = root.selectNodes("tables/table");
		// A dataset must declare at least one table.
		if (list == null || list.size() == 0) {
			throw new Exception("No table found in dataset!");
		}
		for (int i = 0; i < list.size(); i++) {
			Node node = (Node) list.get(i);
			// Table and column names are upper-cased for map lookups, while the filter condition
			// and the delete, update, insert and advanced-delete flags keep their original case.
			String tableName = Utils.trim(node.valueOf("@table_name")).toUpperCase();
			String filterCondition = Utils.trim(node.valueOf("@filter_condition"));
			String ignoreColumns = Utils.trim(node.valueOf("@ignore_columns")).toUpperCase();
			String userIdColumns = Utils.trim(node.valueOf("@user_id_columns")).toUpperCase();

			String masterTableName = Utils.trim(node.valueOf("@master_table")).toUpperCase();
			String fkColumn2MasterTable = Utils.trim(node.valueOf("@fk_column_to_master"))
					.toUpperCase();
			String delete = Utils.trim(node.valueOf("@delete"));
			String update = Utils.trim(node.valueOf("@update"));
			String insert = Utils.trim(node.valueOf("@insert"));
			String userAdvancedDelete = Utils.trim(node.valueOf("@use_advanced_delete"));

			if ("".equals(tableName)) {
				throw new Exception("table_name not found!" + node.asXML());
			}

			// master_table and fk_column_to_master must either both be set or both be empty.
			if ("".equals(masterTableName) && !"".equals(fkColumn2MasterTable)) {
				throw new Exception("fk_Column_2_Master_Table shouldn't defined for master table:"
						+ tableName);
			}
			if (!"".equals(masterTableName) && "".equals(fkColumn2MasterTable)) {
				throw new Exception("fk_Column_2_Master_Table must be defined for master table:"
						+ tableName);
			}

			// merge with add_filter_conditions
			String addFilterCondition = addFilterConditions.get(tableName);
			// The table's own filter and the extra condition for the same upper-case name are
			// combined into one where condition.
			filterCondition = Utils.mergeWhereCondition(filterCondition, addFilterCondition);

			String masterTableFilterCondition = "";
			// The master must already be in tablesMap, which holds only tables from earlier loop
			// passes, so the order of tables in the file matters.
			if (masterTableName.length() != 0) {
				DBTable masterTableMeta = tablesMap.get(masterTableName);
				if (masterTableMeta == null) {
					throw new Exception("master_table not exists for table:" + tableName
							+ ",master table and sub table must be defined in order!");
				}
				masterTableFilterCondition = masterTableMeta.getMasterTableFilterCondition();
			}
			// Duplicate names are compared after upper-casing, so "emp" and "EMP" count as the
			// same table.
			if (tablesMap.containsKey(tableName)) {
				throw new Exception("table duplicate,table name:" + tableName);
			}

			DBTable table = new DBTable(con, tableName, filterCondition, ignoreColumns,
					masterTableName, fkColumn2MasterTable, masterTableFilterCondition, userIdColumns,
					globalUserIDReplaceInfo, delete, update, insert, userAdvancedDelete);
			// The list keeps file order for callers, and the map serves name lookups while
			// loading.
			tables.add(table);
			tablesMap.put(tableName, table);
		}
	}

	/**
	 * Returns the internal list itself, so changes made by the caller affect this dataset.
	 */
	public ArrayList<DBTable> getTables() {
		return tables;
	}

	public String getName() {
		return name;
	}

	public String getFullName() {
		return fullName;
	}

}
