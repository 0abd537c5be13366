/*
 * Describes one table to export. The constructor records the configuration strings, loads column
 * and primary-key metadata, and derives the filter condition and the list of exported columns.
 * Metadata is read from the Oracle data dictionary once per upper-cased table name and kept in a
 * static cache shared by all instances. getQueryDataSQL builds the select for the table's rows,
 * and getMasterTableFilterCondition builds a primary-key subquery shaped for use as a child
 * table's pMasterTableFilterCondition.
 */
package com.ralvafen.tool.initdata.internal;

import com.ralvafen.tool.initdata.GlobalUserIDReplaceInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * 表示要导出的表对象 自动查询数据库，获得表的相关信息，

 */
public class DBTable {
	private static final String TABLE_META_CACHE_REGION = "com.ralvafen.tool.initdata.DBTableMeta";

	/**
	 * 表名称
	 */
	protected String tableName;
	/**
	 * 表记录过滤条件
	 */
	private String filterCondition;
	/**
	 * 从配置文件直接读取的属性：忽略的表字段列表
	 */
	private HashSet<String> ignoreColumns;
	/**
	 * 使用到的表字段列表
	 */
	private ArrayList<DBColumnMeta> usedColumns;
	/**
	 * 忽略的表字段列表，字符串形式
	 */
	private String ignoreColumnsStr;
	/**
	 * 当前表的父表名称
	 */
	private String masterTableName;
	/**
	 * 当前表的父表字段，外键名称
	 */
	private String fkColumn2MasterTable;
	/**
	 * User ID保存的表字段列表
	 */
	private HashSet<String> userIdColumns;
	/**
	 * 从配置文件直接读取的属性：User ID保存的表字段列表，字符串形式
	 */
	private String userIdColumnsStr;
	/**
	 * 连接对象
	 */
	private Connection con;
	/**
	 * 全局的UserID替换信息
	 */
	private GlobalUserIDReplaceInfo globalUserIDReplaceInfo;

	private static Logger logger = Logger.getLogger(DBTable.class);
	/**
	 * 表记录是否删除
	 */
	private boolean delete = false;
	/**
	 * 表记录是否可更新
	 */
	private boolean update = true;
	/**
	 * 表记录是否可插入
	 */
	private boolean insert = true;

	/**
	 * True only when use_advanced_delete is "true"; init rejects that setting unless delete is
	 * also true.
	 */
	private boolean useAdvancedDelete = false;
	
	/**
	 * The filter exactly as configured, before it is merged with the condition derived from the
	 * parent table.
	 */
	private String selfFilterCondition;

	// 表的属性信息
	private DBTableMeta dbTableMeta = null;

	// 缓存的针对表的属性信息，key是表名
	private static Hashtable<String, DBTableMeta> dbTableMetaCache = new Hashtable<String, DBTableMeta>();

	/**
	 * Only the insert flag is set here rather than in init. Any value other than the string
	 * "false", including null, leaves inserting enabled.
	 */
	public DBTable(Connection pCon, String pTableName, String pFilterCondition,
			String pIgnoreColumns, String pMasterTableName,
			String pFkColumn2MasterTable, String pMasterTableFilterCondition,
			String pUserIdColumns,
			GlobalUserIDReplaceInfo pGlobalUserIDReplaceInfo, String pDelete,
			String pUpdate, String pInsert,String pUseAdvancedDelete) throws Exception {
		this.init(pCon, pTableName, pFilterCondition, pIgnoreColumns,
				pMasterTableName, pFkColumn2MasterTable,
				pMasterTableFilterCondition, pUserIdColumns,
				pGlobalUserIDReplaceInfo, pDelete, pUpdate,pUseAdvancedDelete);
		insert = !"false".equals(pInsert);

	}

	/**
	 * Throws when metadata cannot be loaded, when a column type is unsupported, or when a
	 * primary-key column is listed as ignored. pIgnoreColumns, pUserIdColumns and
	 * pMasterTableFilterCondition are dereferenced directly, so callers pass empty strings when
	 * there are none.
	 */
	protected void init(Connection pCon, String pTableName,
			String pFilterCondition, String pIgnoreColumns,
			String pMasterTableName, String pFkColumn2MasterTable,
			String pMasterTableFilterCondition, String pUserIdColumns,
			GlobalUserIDReplaceInfo pGlobalUserIDReplaceInfo, String pDelete,
			String pUpdate,String pUseAdvancedDelete) throws Exception {
		this.selfFilterCondition = pFilterCondition;
		this.tableName = pTableName.toUpperCase();
		this.masterTableName = pMasterTableName;
		this.userIdColumnsStr = pUserIdColumns;
		this.ignoreColumnsStr = pIgnoreColumns;
		this.con = pCon;
		this.globalUserIDReplaceInfo = pGlobalUserIDReplaceInfo;

		// 处理是否可删除、可更新、可插入属性
		if ("true".equals(pDelete)) {
			delete = true;
		}

		if ("false".equals(pUpdate)) {
			update = false;
		}
		
		// Advanced delete depends on delete, so this check relies on delete having been set just
		// above.
		if("true".equals(pUseAdvancedDelete)){
			useAdvancedDelete  = true;
			if(!delete){
				throw new RuntimeException("When use_advanced_delete=true,you must set delete=true! tableName:"+tableName);
			}
		}

		fkColumn2MasterTable = pFkColumn2MasterTable;
		this.ignoreColumns = new HashSet<String>();
		// Names are trimmed and blanks dropped, so "A, ,B" yields {A, B}. Later matching against
		// dictionary column names is exact and case-sensitive.
		String[] ss = pIgnoreColumns.split(",");
		if (ss != null) {
			for (int i = 0; i < ss.length; i++) {
				if (ss[i].trim().length() > 0) {
					this.ignoreColumns.add(ss[i].trim());
				}
			}
		}

		// 从父表数据中过滤和本表相关的记录
		filterCondition = "";
		// With fk column DEPT_ID and master condition select ID from DEPT, this gives (DEPT_ID) in
		// (select ID from DEPT). A composite fk list must follow the column order of the parent's
		// key.
		if (pMasterTableFilterCondition.length() > 0) {
			filterCondition = "(" + fkColumn2MasterTable + ") in ("
					+ pMasterTableFilterCondition + ")";
		}

		// 合并配置文件中指定的过滤条件和通过父表过滤出来的过滤条件
		filterCondition = Utils.mergeWhereCondition(filterCondition,
				pFilterCondition);

		// 只保存直接指定的User ID field，dummy user ID只在后面使用
		userIdColumns = new HashSet<String>();
		// Configured user-id columns are used as written, while the defaults below are upper-cased
		// first.
		ss = pUserIdColumns.split(",");
		if (ss != null) {
			for (int i = 0; i < ss.length; i++) {
				if (ss[i].trim().length() > 0) {
					userIdColumns.add(ss[i].trim());
				}
			}
		}

		// 添加默认的User Id列表
		if (globalUserIDReplaceInfo.getDefaultUserIdColumns() != null) {
			ss = globalUserIDReplaceInfo.getDefaultUserIdColumns()
					.toUpperCase().trim().split(",");
			if (ss != null) {
				for (int i = 0; i < ss.length; i++) {
					if (ss[i].trim().length() > 0) {
						userIdColumns.add(ss[i].trim());
					}
				}
			}
		}

		// Comes from the shared cache when this table name has already been loaded.
		dbTableMeta = loadDatabaseMeta(tableName, con);

		// 计算最终可用的列信息，不包括需要忽略的列
		// dummy user ID的计算会针对所有列进行
		usedColumns = new ArrayList<DBColumnMeta>();
		// Keeps dictionary column order and skips ignored columns, but an ignored primary-key
		// column aborts construction.
		for (DBColumnMeta column : dbTableMeta.getAllColumns()) {
			if (ignoreColumns.contains(column.getColumnName())) {
				boolean isPkColumn = false;
				for (DBColumnMeta pkColumn : dbTableMeta.getPkColumns()) {
					if (pkColumn.getColumnName().equals(column.getColumnName())) {
						isPkColumn = true;
					}
				}
				if (isPkColumn) {
					throw new Exception("PK Column in ignore list:"
							+ column.getColumnName());

				} else {
					continue;
				}
			}
			usedColumns.add(column);
		}
	}

	/**
	 * 获取查询此表数据的sql 语句 select col1,col2,... from tablename order by pkcol1, pkcol2,...
	 * 
	 * @return String
	 */
	public String getQueryDataSQL() {
		// Selects every column, not just usedColumns, so ignored columns are still fetched. For
		// columns ID NUMBER and CREATED DATE, keyed by ID with no filter, the result is select
		// ID,to_char(CREATED,'YYYYMMDD HH24MISS') as CREATED from T order by ID. Ordering by
		// primary key fixes the row order.
		StringBuffer sql = new StringBuffer();
		// 获取所有的列
		sql.append("select ");
		for (int i = 0; i < dbTableMeta.getAllColumns().size(); i++) {
			if (i > 0) {
				sql.append(",");
			}
			// 如何需要替换为dummy user id则处理
			if (userIdColumns.contains(dbTableMeta.getAllColumns().get(i).getColumnName())) {
				// A user-id column is output as the dummy id, aliased to the column name, for
				// example <dummy> as CREATED_BY.
				sql.append(globalUserIDReplaceInfo.getDummyUserId() + " as ");
			}
			// 针对Date类型数据，输出为字符串格式
			if (dbTableMeta.getAllColumns().get(i).getDataType() == DBColumnMeta.DATATYPE_DATE) {
				sql.append("to_char(" + dbTableMeta.getAllColumns().get(i).getColumnName() + ",'"
						+ DBColumnMeta.DATE_FORMAT + "') as "
						+ dbTableMeta.getAllColumns().get(i).getColumnName());

			} else {
				sql.append(dbTableMeta.getAllColumns().get(i).getColumnName());
			}
		}
		sql.append(" from " + tableName);
		// 添加from 后面的过滤条件
		if (filterCondition.length() > 0) {
			sql.append(" where " + filterCondition);
		}
		// 添加按照主键字段排序
		sql.append(" order by ");
		for (int i = 0; i < dbTableMeta.getPkColumns().size(); i++) {
			if (i > 0) {
				sql.append(",");
			}
			sql.append(dbTableMeta.getPkColumns().get(i).getColumnName());
		}
		return sql.toString();

	}

	/**
	 * 
	 * 加载指定表的信息
	 * 
	 * @param tableName
	 *            String
	 * @param con
	 *            Connection
	 * @return DBTableMeta
	 * @throws Exception
	 */
	private static DBTableMeta loadDatabaseMeta(String tableName, Connection con)
			throws Exception {
		// Resolves the owner and real name, reads the primary-key constraint, then its columns by
		// position with their types, then all columns by column_id. The result is cached only
		// after every step succeeds, so a failure caches nothing and the next call queries again.
		DBTableMeta dbTableMeta;
		if (dbTableMetaCache.containsKey(tableName)) {
			dbTableMeta = dbTableMetaCache.get(tableName);
		} else {
			dbTableMeta = new DBTableMeta();

			loadRealTableOwner(dbTableMeta, tableName, con);

			dbTableMeta.setPkColumns(new ArrayList<DBColumnMeta>());
			String sql = "select CONSTRAINT_NAME from all_constraints a  where a.table_name = ? and a.owner=? and a.constraint_type = 'P'";
			PreparedStatement pst = con.prepareStatement(sql);
			pst.setString(1, dbTableMeta.getRealTableName());
			pst.setString(2, dbTableMeta.getRealOwner());
			ResultSet rs = pst.executeQuery();
			// 主键名字
			String constaintName;
			// Only the first primary-key constraint row is read; a table without one cannot be
			// described.
			if (rs.next()) {
				constaintName = rs.getString("CONSTRAINT_NAME");
			} else {
				throw new Exception("No primary key found for table:"
						+ tableName);
			}
			rs.close();
			pst.close();

			sql = "select b.column_name from all_cons_columns b where b.table_name = ? "
					+ " and b.constraint_name=? and b.owner=? order by b.position";
			pst = con.prepareStatement(sql);
			pst.setString(1, dbTableMeta.getRealTableName());
			pst.setString(2, constaintName);
			pst.setString(3, dbTableMeta.getRealOwner());
			rs = pst.executeQuery();
			while (rs.next()) {
				String columnName = rs.getString("column_name");
				// Each key column's type is fetched with its own query, and an unsupported type
				// throws from DBColumnMeta.
				String sql2 = "select  c.data_type from  all_tab_columns c  where c.table_name = ? "
						+ " and c.column_name = ? and c.owner=?";
				PreparedStatement pst2 = con.prepareStatement(sql2);
				pst2.setString(1, dbTableMeta.getRealTableName());
				pst2.setString(2, columnName);
				pst2.setString(3, dbTableMeta.getRealOwner());
				ResultSet rs2 = pst2.executeQuery();
				if (rs2.next()) {
					dbTableMeta.getPkColumns().add(
							new DBColumnMeta(columnName, rs2
									.getString("data_type")));
				} else {
					throw new Exception("column [" + rs.getString("column_name")
							+ "] not found for table:" + tableName);
				}
				rs2.close();
				pst2.close();
			}
			// Guards against a constraint that lists no columns.
			if (dbTableMeta.getPkColumns().size() == 0) {
				throw new Exception("Primary Key not found for table:"
						+ tableName);
			}
			rs.close();
			pst.close();

			// 加载所有字段
			sql = "select column_name,data_type from all_tab_columns  where table_name=? and owner=? order by column_id";
			pst = con.prepareStatement(sql);
			pst.setString(1, dbTableMeta.getRealTableName());
			pst.setString(2, dbTableMeta.getRealOwner());
			logger.debug("Load All Fields info, sql:" + sql);
			dbTableMeta.setAllColumns(new ArrayList<DBColumnMeta>());
			rs = pst.executeQuery();
			// Every column must have a supported type, otherwise loading fails for the whole
			// table.
			while (rs.next()) {
				String columnName = rs.getString("column_name");
				dbTableMeta.getAllColumns().add(
						new DBColumnMeta(columnName, rs.getString("data_type")));
			}
			rs.close();
			pst.close();

			// Keyed by the upper-cased name that init passed in, not by the resolved real name.
			dbTableMetaCache.put(tableName, dbTableMeta);
		}
		return dbTableMeta;
	}

	public String getFkColumn2MasterTable() {
		return fkColumn2MasterTable;
	}

	public HashSet<String> getIgnoreColumns() {
		return ignoreColumns;
	}

	public String getMasterTableName() {
		return masterTableName;
	}

	public ArrayList<DBColumnMeta> getPkColumns() {
		return dbTableMeta.getPkColumns();
	}

	public String getTableName() {
		return tableName;
	}

	public ArrayList<DBColumnMeta> getUsedColumns() {
		return usedColumns;
	}

	/**
	 * 获得当前表的过滤条件
	 */
	public String getMasterTableFilterCondition() {
		// Builds the key subquery for child tables: key ID, table DEPT and filter STATUS=1 give
		// select ID from DEPT where STATUS=1. The filter already contains this table's own parent
		// condition, so the restriction carries down through nested levels.
		String sql = "select ";
		for (int i = 0; i < dbTableMeta.getPkColumns().size(); i++) {
			if (i > 0) {
				sql += ",";
			}
			sql += dbTableMeta.getPkColumns().get(i).getColumnName();
		}
		sql += " from " + tableName;
		if (filterCondition.length() > 0) {
			sql += " where " + filterCondition;
		}
		return sql;
	}

	public String getSelfFilterCondition() {
		return selfFilterCondition;
	}

	public String getIgnoreColumnsStr() {
		return ignoreColumnsStr;
	}

	public String getUserIdColumnsStr() {
		return userIdColumnsStr;
	}

	public boolean getDelete() {
		return delete;
	}

	public boolean getInsert() {
		return insert;
	}

	public boolean getUpdate() {
		return update;
	}

	/**
	 * A synonym owned by the current user with the table's name redirects to its target owner and
	 * table; otherwise the current schema and the given name are used.
	 */
	private static void loadRealTableOwner(DBTableMeta dbTableMeta,
			String tableName, Connection con) throws Exception {
		// 先查询当前用户的同义词
		PreparedStatement pstSynonms = con
				.prepareStatement("select table_owner,table_name from user_synonyms a where a.synonym_name=?");

		pstSynonms.setString(1, tableName);

		ResultSet rs = pstSynonms.executeQuery();
		if (rs.next()) {
			dbTableMeta.setRealOwner(rs.getString("table_owner"));
			dbTableMeta.setRealTableName(rs.getString("table_name"));
		}
		rs.close();
		pstSynonms.close();

		// A non-null owner means a synonym was found, because DBTableMeta starts with a null
		// owner.
		if (dbTableMeta.getRealOwner() != null)
			return;

		// 查不到同义词则以当前用户作为表的所有者
		Statement st = con.createStatement();
		// Reads the current schema name from dual, which returns a single row.
		rs = st.executeQuery("select user from dual");
		rs.next();
		dbTableMeta.setRealOwner(rs.getString("user"));
		dbTableMeta.setRealTableName(tableName);
		rs.close();
		st.close();
	}

	public String getFilterCondition() {
		return filterCondition;
	}

	public boolean isUseAdvancedDelete() {
		return useAdvancedDelete;
	}


}
