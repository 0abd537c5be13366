package com.ralvafen.foundation.module.util.i18n;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.OrganDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.core.config.StartUpConfig;
import com.ralvafen.foundation.module.db.DBean;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class TablePeer implements ITablePeer {

	/**
	 * need_cache value under which the first id or code miss loads the whole table through
	 * getRecords, filling both indexes at once.
	 */
	private static final String _CACHE_ALL = "2";

	/**
	 * need_cache value that bypasses every cache; any other value caches single rows, counts and
	 * lists lazily as they are requested.
	 */
	private static final String _NO_CACHE = "0";

	protected static final String PARAM_CMD = "_cmd";

	protected static final String CMD_TS = "_ts";

	protected static final String CMD_BY_ID = "_bi";

	protected static final String CMD_BY_CODE = "_bc";

	protected static final String CMD_GET_RECORDS = "_r";

	protected static final String CMD_GET_RECORD_COUNT = "_rc";

	protected static final String CMD_QUERY = "_q";

	protected static final String CMD_QUERY_COUNT = "_qc";

	protected static final String PARAM_TABLE_NAME = "_tn";

	protected static final String PARAM_WHERE_CLAUSE = "_wc";

	protected static final String PARAM_SEARCH_CLAUSE = "_sc";

	protected static final String PARAM_ORDER_BY = "_o";

	protected static final String PARAM_PARAMS = "_p";

	protected static final String PARAM_LANG_ID = "_l";

	protected static final String PARAM_PAGE_NO = "_pn";

	protected static final String PARAM_PAGE_SIZE = "_ps";

	protected static final String PARAM_ID = "_d";

	protected static final String PARAM_CODE = "_c";

	protected static final String PARAM_ORG_ID = "_og";

	protected static final String PARAM_SEARCH_COLUMNS = "_scs";

	protected static final String REMOTETABLE_ACTION = "/getRemoteTableDataAction.do?";

	protected static final String SEP = "&";

	/**
	 * Logical table name; it is uppercased whenever it is matched against t_code or t_code_conv.
	 */
	protected String tableName = null;

	protected String helpButtonJS = null;

	protected String searchColumnMSG = null;

	protected String tableDesc = null;

	protected String idColumn = null;

	protected String idColumnType = null;

	protected String descColumn = null;

	/**
	 * Cache mode read from t_code; compared only against _NO_CACHE and _CACHE_ALL.
	 */
	protected String needCache = null;

	protected int cacheRefreshSecond = 0;

	protected long lastLoadTime = 0;

	/**
	 * "Y" (exact case) makes descriptions come from StringResource instead of the desc column.
	 */
	protected String multiLang = null;

	protected String orderColumn = null;

	protected String codeColumn = null;

	/**
	 * Conversion flag; "Y" in any case turns on the organisation mapping through codeConvOrgMap.
	 * Overwritten by the t_code row when the definition is loaded.
	 */
	protected String needConv = "N";

	protected String notExistMsg = null;

	protected String searchColumn = null;

	/**
	 * Optional SQL or table expression used in place of tableName as the FROM source;
	 * generateSqlCtx wraps it in parentheses when it contains a select.
	 */
	protected String sqlContent = null;

	protected String descStyle = null;

	protected String whereClause = null;

	protected String remoteTableUrl = null;

	protected String defaultValue = null;

	protected String codeColumnType = null;

	protected String tagStyle = null;

	/**
	 * True for the per-organisation copies built by createCustTable.
	 */
	protected boolean custTable = false;

	/**
	 * Organisation id to peer. Holds the configured custom tables plus entries memoised by
	 * getCustTableIfExist, some of which point back to this peer.
	 */
	private Map<String, TablePeer> custTables = new ConcurrentHashMap<String, TablePeer>();

	/**
	 * Row arrays keyed by generateKey(...) + '_' + code. The arrays are the same objects held in
	 * recordCaches, so a change to a cached row shows in every map that holds it.
	 */
	private volatile Map<String, String[]> indexByCode = new ConcurrentHashMap<String, String[]>();

	/**
	 * Row arrays keyed by generateKey(...) + '_' + id; filled by getRowById, getRowByCode and
	 * getRecords, emptied by reset.
	 */
	private volatile Map<String, String[]> indexById = new ConcurrentHashMap<String, String[]>();

	/**
	 * Counts keyed by where clause, params and organisation; the language is left out of this key.
	 */
	private LRULinkedHashMap<String, Integer> recordCountCaches = new LRULinkedHashMap<String, Integer>();

	/**
	 * Record lists keyed by where clause, order, language, params, organisation and search
	 * columns.
	 */
	private LRULinkedHashMap<String, List<String[]>> recordCaches = new LRULinkedHashMap<String, List<String[]>>();

	/**
	 * Template built once by generateSqlCtx; setupSQLContext clones it on each query so per-call
	 * clauses never change the template.
	 */
	private TableSQLContext sqlCtx = null;

	/**
	 * Organisation id to the organisation whose conversion rows apply; stays null when conversion
	 * is off or no specific organisations are configured.
	 */
	private Map<String, String> codeConvOrgMap = null;

	/**
	 * The order matters: createCustTables copies fields and clones sqlCtx made by createMainTable,
	 * and initCodeConvOrgMap reads the needConv value that the definition load sets.
	 */
	TablePeer(String tableName) {
		this.tableName = tableName;
		createMainTable();
		createCustTables();
		initCodeConvOrgMap();
	}

	/**
	 * Used for custom-table copies, whose fields are set by createCustTable instead of from the
	 * database. codeConvOrgMap stays null here, so with need_conv Y every lookup on such a peer
	 * resolves the organisation to null.
	 */
	TablePeer() {

	}

	/**
	 * Reports whether the table's t_code row has a non-blank remote_table_url. A missing row, like
	 * any database error, surfaces as a RuntimeException.
	 */
	static boolean isRemoteTable(String tableName) {
		DBean db = new DBean(false, false);
		ResultSet rs = null;
		PreparedStatement pst = null;
		try {
			db.connect();
			String sql = "select remote_table_url from t_code where table_name=?";
			pst = db.getConnection().prepareStatement(sql);
			pst.setString(1, tableName.toUpperCase());
			rs = pst.executeQuery();
			if (rs.next()) {
				return StringUtils.isNotBlank(rs.getString(1));
			}
			else {
				throw new Exception("code table not found: " + tableName);
			}
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
		finally {
			// Runs on the early return too, so the connection is released whichever branch exits.
			DBean.closeAll(rs, pst, db);
		}
	}

	/**
	 * Builds codeConvOrgMap by walking up the organisation tree. Example: conversion rows exist
	 * for org A, and C's parent is B whose parent is A. A maps to itself; for C the walk checks B,
	 * then A, and stores C→A. Organisations with no configured ancestor are left out, so a later
	 * get returns null for them.
	 */
	protected void initCodeConvOrgMap() {
		if (!needConv())
			return;

		List<String> codeOrgIds = getCodeConvOrgIds(tableName);
		// A single null org_id from the distinct query means the rows carry no organisation, so no
		// map is built.
		if (codeOrgIds == null
				|| (codeOrgIds.size() == 1 && codeOrgIds.get(0) == null))
			return;

		codeConvOrgMap = new HashMap<String, String>();

		Iterator<String> iter = codeOrgIds.iterator();
		while (iter.hasNext()) {
			String orgId = iter.next();
			if (orgId != null)
				codeConvOrgMap.put(orgId, orgId);
		}

		OrganDS organDS = SysMgmtDSLocator.getOrganDS();
		Collection<CompanyOrganVO> orgs = organDS.getAllOrgans();
		Iterator<CompanyOrganVO> orgIter = orgs.iterator();
		while (orgIter.hasNext()) {
			String orgId = orgIter.next().getOrganId();
			// Configured organisations already map to themselves and need no walk.
			if (codeConvOrgMap.containsKey(orgId))
				continue;
			String parentOrgId = orgId;
			// The walk ends when getParentOrganId returns null; containsKey(null) on the HashMap
			// is then simply false, because null ids were never added.
			while (parentOrgId != null) {
				parentOrgId = organDS.getParentOrganId(parentOrgId);
				if (codeConvOrgMap.containsKey(parentOrgId)) {
					codeConvOrgMap.put(orgId, codeConvOrgMap.get(parentOrgId));
					break;
				}
			}
		}
	}

	/**
	 * Returns the distinct org_id values in t_code_conv for this table; the list may hold a null
	 * entry.
	 */
	private List<String> getCodeConvOrgIds(String tableName) {
		DBean db = new DBean(false, false);
		ResultSet rs = null;
		PreparedStatement pst = null;
		List<String> orgIds = new ArrayList<String>();
		try {
			db.connect();
			String sql = "select distinct org_id from t_code_conv where src_code_table=?";
			pst = db.getConnection().prepareStatement(sql);
			pst.setString(1, tableName.toUpperCase());
			rs = pst.executeQuery();
			while (rs.next()) {
				orgIds.add(rs.getString(1));
			}
			return orgIds;
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
		finally {
			DBean.closeAll(rs, pst, db);
		}
	}

	// 從定制化表裡得到此表的名稱
	protected void createCustTables() {
		// Each entry is {orgId, custTableName}; a later entry for the same organisation replaces
		// the earlier peer in the map.
		List<String[]> custTables = getCustomTableNames();
		String orgId = null;
		String custTableName = null;
		for (String[] s : custTables) {
			orgId = s[0];
			custTableName = s[1];
			this.custTables.put(orgId, createCustTable(new TablePeer(),
					custTableName, orgId));
		}
	}

	/**
	 * Overridable hook; the base version delegates to CustomTable with this peer's table name.
	 */
	protected List<String[]> getCustomTableNames() {
		return CustomTable.getCustomTables(tableName);
	}

	protected void createMainTable() {
		// 从数据库中加载此表的定义
		loadTableDefFromDB();
		// 初始化SqlCtx内容
		generateSqlCtx();
	}

	/**
	 * Fills the definition fields from the single t_code row. A missing row throws, which aborts
	 * construction.
	 */
	private void loadTableDefFromDB() {
		DBean db = new DBean(false, false);
		ResultSet rs = null;
		PreparedStatement pst = null;
		try {
			db.connect();
			String sql = "select * from t_code where table_name=?";
			pst = db.getConnection().prepareStatement(sql);
			pst.setString(1, tableName.toUpperCase());
			rs = pst.executeQuery();
			if (rs.next()) {
				remoteTableUrl = rs.getString("remote_table_url");
				cacheRefreshSecond = rs.getInt("cache_refresh_second");
				descColumn = rs.getString("desc_column");
				idColumn = rs.getString("id_column");
				searchColumnMSG = rs.getString("EXTEND_SEARCH_COLUMN_MSG");
				helpButtonJS = rs.getString("HELP_BUTTON_JS");
				idColumnType = rs.getString("id_column_type");
				needCache = rs.getString("need_cache");
				tableDesc = rs.getString("table_desc");
				multiLang = rs.getString("multi_lang");
				needConv = rs.getString("need_conv");
				codeColumn = rs.getString("code_column");
				orderColumn = rs.getString("order_column");
				notExistMsg = rs.getString("not_exist_msg_id");
				searchColumn = rs.getString("extend_search_column");
				sqlContent = rs.getString("sql_content");
				descStyle = rs.getString("DESC_COLUMN_STYLE");
				whereClause = rs.getString("where_clause");
				tagStyle = rs.getString("TAG_STYLE");
				defaultValue = rs.getString("default_value");
				codeColumnType = rs.getString("code_column_type");
				// Without a configured order column, rows are ordered by the id column.
				if (StringUtils.isBlank(orderColumn)) {
					orderColumn = idColumn;
				}
			}
			else {
				throw new Exception("code table not found");
			}
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
		finally {
			DBean.closeAll(rs, pst, db);
		}
	}

	/**
	 * Copies this peer's definition into a custom peer under another table name. sqlContent is not
	 * copied, and the cloned context gets the custom table name as both its name and id, so a
	 * custom table always queries its own table even when the main table uses sqlContent.
	 * RemoteTablePeer copies get no SQL context.
	 */
	TablePeer createCustTable(TablePeer custTable, String custTableName,
			String orgId) {
		custTable.setRemoteTableUrl(remoteTableUrl);
		custTable.setCacheRefreshSecond(cacheRefreshSecond);
		custTable.setDescColumn(descColumn);
		custTable.setIdColumn(idColumn);
		custTable.setIdColumnType(idColumnType);
		custTable.setNeedCache(needCache);
		custTable.setTableDesc(tableDesc);
		custTable.setTableName(custTableName);
		custTable.setMultiLang(multiLang);
		custTable.setNeedConv(needConv);
		custTable.setCodeColumn(codeColumn);
		custTable.setOrderColumn(orderColumn);
		custTable.setNotExistMsg(notExistMsg);
		custTable.setSearchColumn(searchColumn);
		custTable.setSearchColumnMSG(searchColumnMSG);
		custTable.setHelpButtonJS(helpButtonJS);
		custTable.setDescStyle(descStyle);
		custTable.setWhereClause(whereClause);
		custTable.setTagStyle(tagStyle);
		custTable.setDefaultValue(defaultValue);
		custTable.setCodeColumnType(codeColumnType);
		custTable.setCustTable(true);

		if (!(custTable instanceof RemoteTablePeer)) {
			custTable.setSqlCtx(sqlCtx.clone());
			custTable.getSqlCtx().setTableName(custTableName);
			custTable.getSqlCtx().setTableId(custTableName);
			custTable.getSqlCtx().setOrgId(orgId);
		}
		return custTable;
	}

	/**
	 * Turns the loaded definition into the SQL template. The order column can carry a direction,
	 * which CodeTableUtils splits into field name and direction.
	 */
	void generateSqlCtx() {
		sqlCtx = new TableSQLContext();
		sqlCtx.setCodeColumn(codeColumn);
		sqlCtx.setDescColumn(descColumn);
		sqlCtx.setIdColumn(idColumn);
		sqlCtx.setOrderColumn(CodeTableUtils.getOnlyFieldName(orderColumn));
		sqlCtx.setOrderDir(CodeTableUtils.getOrderType(orderColumn));
		if (StringUtils.isNotBlank(searchColumn)) {
			// Example: " code , name " becomes the list ["code", "name"].
			String[] columnList = searchColumn.trim().split(",");
			for (int i = 0; i < columnList.length; i++) {
				columnList[i] = columnList[i].trim();
			}
			sqlCtx.setSearchColumnList(Arrays.asList(columnList));
		}
		if (StringUtils.isNotBlank(sqlContent)) {
			// The check is case-insensitive, so "SELECT a FROM b" becomes "(SELECT a FROM b)" and
			// can be used as a derived table; the table id stays the real table name.
			if (sqlContent.toLowerCase().contains("select")) {
				sqlContent = "(" + sqlContent + ")";
			}
			sqlCtx.setTableName(sqlContent);
			sqlCtx.setTableId(tableName);
		}
		else {
			sqlCtx.setTableName(tableName);
			sqlCtx.setTableId(tableName);
		}
		sqlCtx.setWhereClause(whereClause);
	}

	private boolean needConv() {
		return "Y".equalsIgnoreCase(needConv);
	}

	/**
	 * Finds the peer for an organisation: the blank id becomes the current user's, and with no
	 * user this peer answers. The unlocked check serves memoised hits; the locked re-check stops
	 * two threads from resolving the same id at once.
	 */
	TablePeer getCustTableIfExist(String orgId) {
		if (StringUtils.isBlank(orgId)) {
			orgId = getCurOrgId();
		}
		if (StringUtils.isBlank(orgId))
			return this;

		// step 1 for performance
		if (custTables.containsKey(orgId))
			return custTables.get(orgId);

		synchronized (this) {
			// step 2 for thread safe
			if (custTables.containsKey(orgId))
				return custTables.get(orgId);

			// step 3 : to find the cust table for configed parent org
			Set<String> orgIds = custTables.keySet();
			String cOrgId = orgId;

			// Climbs the parent chain until an id matches a key. Because keys include memoised
			// entries, an ancestor already resolved earlier also matches. Example: custom table
			// for A, request for C (C→B→A) stores C→A's peer.
			while (!StringUtils.isBlank(cOrgId)) {
				Iterator iter = orgIds.iterator();
				while (iter.hasNext()) {
					String id = (String) iter.next();
					if (cOrgId.equals(id)) {
						TablePeer t = custTables.get(id);
						custTables.put(orgId, t); // for quick use next time
						return t;
					}
				}
				cOrgId = SysMgmtDSLocator.getOrganDS().getParentOrganId(cOrgId);
			}
			// Organisations with no custom ancestor are memoised to this peer so the tree walk
			// runs only once for them.
			custTables.put(orgId, this);
			return this;
		}
	}

	/**
	 * Rows are {id, code, desc, ...}. The cache key leaves out order and search columns, so it
	 * matches the keys getRecords writes after a full load.
	 */
	public String[] getRowById(String id, String whereClause, String params,
			String langId, String orgId) {

		if (StringUtils.isBlank(id))
			return null;

		if (StringUtils.isBlank(orgId)) {
			orgId = getCurOrgId();
		}

		if (needConv()) {
			// Without a mapping, the organisation becomes null, which setupSQLContext then leaves
			// unset on the cloned context.
			orgId = codeConvOrgMap == null ? null : codeConvOrgMap.get(orgId);
		}

		TableClauseParams clauseParams = TableClauseParams
				.unmarshal(params);

		langId = CodeTableUtils.getLangId(langId);

		if (isNoCache()) {
			return getRowByIdFromDB(id, whereClause, langId, orgId, clauseParams);
		}

		String key = CodeTableUtils.generateKey(whereClause, null, langId,
				clauseParams, orgId, null);

		String idKey = key + '_' + id;
		// step 1 for performance
		if (indexById.containsKey(idKey))
			return indexById.get(idKey);

		synchronized (this) {
			// step 2 for thread safe
			if (indexById.containsKey(idKey))
				return indexById.get(idKey);

			// step 3: init all cache
			if (isCacheAll()) {
				doCacheAll(whereClause, params, langId, orgId, key);
				return indexById.get(idKey);
			}

			String[] ret = getRowByIdFromDB(id, whereClause, langId, orgId,
					clauseParams);
			if (ret != null) {
				indexById.put(idKey, ret);
				// The fetched row is also indexed under its code, so a later getRowByCode for it
				// hits the cache.
				String codeKey = key + '_' + ret[1];
				indexByCode.put(codeKey, ret);
			}
			return ret;
		}
	}

	/**
	 * Always queries the database and returns the desc column as stored, skipping caches and the
	 * multi-language substitution done by getRowFormResult.
	 */
	public String getSrcDescById(String id, String whereClause, String params,
			String langId, String orgId) {
		if (StringUtils.isBlank(id))
			return null;

		if (StringUtils.isBlank(orgId)) {
			orgId = getCurOrgId();
		}

		if (needConv()) {
			orgId = codeConvOrgMap == null ? null : codeConvOrgMap.get(orgId);
		}

		TableClauseParams clauseParams = TableClauseParams
				.unmarshal(params);

		langId = CodeTableUtils.getLangId(langId);

		TableSQLContext sqlCtx = setupSQLContext(null, whereClause, null, orgId);
		String sql = TableSQL.getRowByIdSQL(sqlCtx, needConv());

		// Id type "C" binds the id as a string; any other type parses it as a BigDecimal, e.g.
		// "12" binds 12 while "abc" returns null without running a query.
		boolean isStr = "C".equals(idColumnType);

		if (isStr) {
			clauseParams.insertHead(id);
		}
		else {
			if (!NumberUtils.isNumber(id))
				return null;

			clauseParams.insertHead(new BigDecimal(id));
		}
		List<String[]> result = CodeTableUtils.runSQL(sql, clauseParams, 3);
		if (result.size() < 1)
			return null;

		String[] row = result.get(0);

		if (row == null) {
			return null;
		}

		return row[2];
	}

	/**
	 * Loads every row for this where clause, language and organisation, with no order or search
	 * columns, so the rows land under the index keys built by the callers.
	 */
	private void doCacheAll(String whereClause, String params, String langId,
			String orgId, String key) {
		this.getRecords(whereClause, params, null, langId, null, orgId);
	}

	private String[] getRowByIdFromDB(String id, String whereClause,
			String langId, String orgId, TableClauseParams clauseParams) {
		TableSQLContext sqlCtx = setupSQLContext(null, whereClause, null, orgId);
		String sql = TableSQL.getRowByIdSQL(sqlCtx, needConv());

		boolean isStr = "C".equals(idColumnType);

		if (isStr) {
			// The id goes in front of the caller's where-clause parameters, ahead of every other
			// bound value.
			clauseParams.insertHead(id);
		}
		else {
			if (!NumberUtils.isNumber(id))
				return null;

			clauseParams.insertHead(new BigDecimal(id));
		}
		List<String[]> result = CodeTableUtils.runSQL(sql, clauseParams, 3);
		// Only the first result row is used; an empty result gives null.
		return getRowFormResult(result, 0, langId);
	}

	/**
	 * Same flow as getRowById, keyed by code instead of id.
	 */
	public String[] getRowByCode(String code, String whereClause,
			String params, String langId, String orgId) {
		if (StringUtils.isBlank(code))
			return null;

		if (StringUtils.isBlank(orgId)) {
			orgId = getCurOrgId();
		}

		if (needConv()) {
			orgId = codeConvOrgMap == null ? null : codeConvOrgMap.get(orgId);
		}

		TableClauseParams clauseParams = TableClauseParams
				.unmarshal(params);

		langId = CodeTableUtils.getLangId(langId);

		if (isNoCache()) {
			return getRowByCodeFromDB(code, whereClause, langId, orgId, clauseParams);
		}

		String key = CodeTableUtils.generateKey(whereClause, null, langId,
				clauseParams, orgId, null);

		String codeKey = key + '_' + code;

		// 1 for performance
		if (indexByCode.containsKey(codeKey))
			return indexByCode.get(codeKey);

		synchronized (this) {
			// 2 for thread safe
			if (indexByCode.containsKey(codeKey))
				return indexByCode.get(codeKey);

			// 3: init all cache
			if (isCacheAll()) {
				doCacheAll(whereClause, params, langId, orgId, key);
				return indexByCode.get(codeKey);
			}
			String[] ret = getRowByCodeFromDB(code, whereClause, langId, orgId, clauseParams);

			if (ret != null) {
				// 从code得到的数据,也以idKey放一次
				String idKey = key + '_' + ret[0];
				indexById.put(idKey, ret);
				indexByCode.put(codeKey, ret);
			}

			return ret;
		}
	}

	private String[] getRowByCodeFromDB(String code, String whereClause,
			String langId, String orgId,
			TableClauseParams clauseParams) {

		TableSQLContext sqlCtx = setupSQLContext(null, whereClause, null, orgId);
		String sql = TableSQL.getRowByCodeSQL(sqlCtx, needConv());

		// The reverse default of the id path: only type "N" parses the code as a number, and every
		// other type binds it as a string.
		boolean isNum = "N".equals(codeColumnType);
		if (isNum) {
			if (!NumberUtils.isNumber(code))
				return null;

			clauseParams.insertHead(new BigDecimal(code));
		}
		else
			clauseParams.insertHead(code);

		List<String[]> result = CodeTableUtils.runSQL(sql, clauseParams, 3);
		return getRowFormResult(result, 0, langId);
	}

	/**
	 * Clones the template and layers on the call's where clause, search clause, order override and
	 * organisation; blank arguments keep the template's values. The company name from
	 * StartUpConfig is set on every call.
	 */
	private TableSQLContext setupSQLContext(String searchClause,
			String whereClause, String orderBy, String orgId) {
		TableSQLContext sqlCtx = this.sqlCtx.clone();
		if (StringUtils.isNotBlank(whereClause)) {
			CodeTableUtils.appendWhereClause(whereClause, sqlCtx);
		}
		if (StringUtils.isNotBlank(searchClause)) {
			sqlCtx.setSearchClause(searchClause);
		}
		if (StringUtils.isNotBlank(orderBy)) {
			sqlCtx.setOrderColumn(CodeTableUtils.getOnlyFieldName(orderBy));
			sqlCtx.setOrderDir(CodeTableUtils.getOrderType(orderBy));
		}

		if (StringUtils.isNotBlank(orgId)) {
			sqlCtx.setOrgId(orgId);
		}

		sqlCtx.setCompany(StartUpConfig.getCustomerCompanyName());

		return sqlCtx;
	}

	/**
	 * An index past the end gives null. With multi-language on, the description at row[2] is
	 * replaced in place by the StringResource text for this table and the row's id.
	 */
	private String[] getRowFormResult(List<String[]> result, int index,
			String langId) {
		if (result.size() < index + 1)
			return null;
		String[] row = result.get(index);

		if (needI18N()) {
			row[2] = StringResource.getStringData(CodeTableUtils
					.getMultiMsgId(tableName, row[0]), langId);
		}
		return row;
	}

	private boolean needI18N() {
		return "Y".equals(multiLang);
	}

	/**
	 * Replaces every row's description with its localised text; the caller decides whether
	 * multi-language applies.
	 */
	private List<String[]> applyMultiLangResult(List<String[]> result,
			String langId) {
		for (String[] row : result) {
			row[2] = StringResource.getStringData(CodeTableUtils
					.getMultiMsgId(tableName, row[0]), langId);

		}
		return result;
	}

	/**
	 * With multi-language on, column 3 takes the row's last column; e.g. a six-column row gets
	 * row[3] = row[5].
	 */
	private List<String[]> applyQueryResult(List<String[]> result) {
		if (!needI18N())
			return result;

		for (String[] row : result) {
			row[3] = row[row.length - 1];
		}
		return result;
	}

	/**
	 * Column 1 of a row holds the code.
	 */
	public String getCodeById(String id, String whereClause, String params,
			String langId, String orgId) {
		String[] row = this.getRowById(id, whereClause, params, langId, orgId);
		if (row == null)
			return null;
		else
			return row[1];
	}

	public String getDescByCode(String code, String whereClause, String params,
			String langId, String orgId) {
		String[] row = this
				.getRowByCode(code, whereClause, params, langId, orgId);
		if (row == null)
			return null;
		else
			return row[2];
	}

	/**
	 * Column 2 holds the description, localised when multi-language is on.
	 */
	public String getDescById(String id, String whereClause, String params,
			String langId, String orgId) {
		String[] row = getRowById(id, whereClause, params, langId, orgId);
		if (row == null)
			return null;
		else
			return row[2];
	}

	/**
	 * Column 0 holds the id.
	 */
	public String getIdByCode(String code, String whereClause, String params,
			String langId, String orgId) {
		String[] row = getRowByCode(code, whereClause, params, langId, orgId);
		if (row == null)
			return null;
		else
			return row[0];
	}

	/**
	 * Counts are cached per where clause, params and organisation in the LRU map; language plays
	 * no part here.
	 */
	public int getRecordCount(String whereClause, String params,
			String orgId) {
		if (StringUtils.isBlank(orgId)) {
			orgId = getCurOrgId();
		}

		if (needConv()) {
			orgId = codeConvOrgMap == null ? null : codeConvOrgMap.get(orgId);
		}

		TableClauseParams clauseParams = TableClauseParams
				.unmarshal(params);

		if (isNoCache()) {
			return getRecordCountFromDB(whereClause, orgId, clauseParams);
		}

		String key = CodeTableUtils.generateKey(whereClause, null, null,
				clauseParams, orgId, null);

		// step 1 for performance,有数据就快速返回
		if (recordCountCaches.containsKey(key))
			return recordCountCaches.get(key).intValue();

		synchronized (this) {
			// step 2 for thread safe
			if (recordCountCaches.containsKey(key))
				return recordCountCaches.get(key).intValue();

			Integer count = this.getRecordCountFromDB(whereClause, orgId, clauseParams);

			recordCountCaches.put(key, count);
			return count;
		}
	}

	private Integer getRecordCountFromDB(String whereClause,
			String orgId, TableClauseParams clauseParams) {

		TableSQLContext sqlCtx = setupSQLContext(null, whereClause, null, orgId);
		String sql = TableSQL.getRecordCountSQL(sqlCtx, needConv());

		List<String[]> result = CodeTableUtils.runSQL(sql, clauseParams, 1);
		String value = result.get(0)[0];
		// Takes the first column of the first row; a non-numeric value throws
		// NumberFormatException.
		return new Integer(value);
	}

	/**
	 * A cached list is handed back as is, so every caller shares the same list and row arrays.
	 */
	public List<String[]> getRecords(String whereClause, String params,
			String orderBy, String langId, String searchColumns, String orgId) {

		if (StringUtils.isBlank(orgId)) {
			orgId = getCurOrgId();
		}

		if (needConv()) {
			orgId = codeConvOrgMap == null ? null : codeConvOrgMap.get(orgId);
		}

		TableClauseParams clauseParams = TableClauseParams
				.unmarshal(params);

		langId = CodeTableUtils.getLangId(langId);

		if (isNoCache()) {
			return getRecordFromDB(whereClause, orderBy, langId, searchColumns, orgId,
					clauseParams);
		}

		String key = CodeTableUtils.generateKey(whereClause, orderBy,
				langId, clauseParams, orgId, searchColumns);

		// step 1 for performance,有数据就快速返回
		if (recordCaches.containsKey(key)) {
			return recordCaches.get(key);
		}

		synchronized (this) {
			// step 2 for thread safe
			if (recordCaches.containsKey(key))
				return recordCaches.get(key);

			List<String[]> result = getRecordFromDB(whereClause, orderBy, langId, searchColumns, orgId,
					clauseParams);

			recordCaches.put(key, result);
			// The key is rebuilt without the order, so rows from an ordered list are indexed under
			// the same keys getRowById and getRowByCode look up.
			key = CodeTableUtils.generateKey(whereClause, null, langId, clauseParams, orgId, searchColumns);
			for (String[] r : result) {
				indexById.put(key + '_' + r[0], r);
				indexByCode.put(key + '_' + r[1], r);
			}
			return result;
		}
	}

	/**
	 * Three fixed columns (id, code, desc) plus one per requested search column; e.g. "a,b" reads
	 * five columns. Without requested columns only three are read.
	 */
	private List<String[]> getRecordFromDB(String whereClause, String orderBy, String langId,
			String searchColumns, String orgId, TableClauseParams clauseParams) {

		TableSQLContext sqlCtx = setupSQLContext(null, whereClause,
				orderBy, orgId);
		int columnCount = 3;
		if (!TableParamUtils.isBlankArray(searchColumns)) {
			sqlCtx.setSearchColumnList(TableParamUtils.toStrList(searchColumns));
			columnCount += sqlCtx.getSearchColumnList().size();
		}
		String sql = TableSQL.getAllTableDataSQL(sqlCtx, needConv());

		List<String[]> result = CodeTableUtils.runSQL(sql, clauseParams, columnCount);
		if (needI18N()) {
			result = this.applyMultiLangResult(result, langId);
		}
		return result;
	}

	/**
	 * Never cached. Paging applies only when both pageNo and pageSize are zero or more; otherwise
	 * the whole result is wrapped with a leading constant column, so rows keep the same column
	 * offsets either way.
	 */
	public List<String[]> query(String searchClause, String whereClause,
			String params, String orderBy, String langId, int pageNo,
			int pageSize, String searchColumns, String orgId) {

		if (StringUtils.isBlank(orgId)) {
			orgId = getCurOrgId();
		}

		if (needConv()) {
			orgId = codeConvOrgMap == null ? null : codeConvOrgMap.get(orgId);
		}

		TableClauseParams clauseParams = TableClauseParams
				.unmarshal(params);

		langId = CodeTableUtils.getLangId(langId);

		TableSQLContext sqlCtx = setupSQLContext(searchClause,
				whereClause, orderBy, orgId);

		if (!TableParamUtils.isBlankArray(searchColumns)) {
			sqlCtx.setSearchColumnList(TableParamUtils.toStrList(searchColumns));
		}

		String sql = null;
		if (needI18N()) {
			sqlCtx.setLangId(langId);
			sql = TableSQL.getQueryMultiSQL(sqlCtx, needConv());
		}
		else {
			sql = TableSQL.getQueryNoMultiSQL(sqlCtx, needConv());
		}
		if (pageSize > -1 && pageNo > -1){
			sql = DBean.pageSQL(sql, pageNo, pageSize);
		} else{
			// The alias a lets the outer select prepend the constant 1 ahead of every inner
			// column.
			sql = "select 1, a.* from (" + sql + ")a";
		}
		return applyQueryResult(CodeTableUtils.runSQL(sql, clauseParams, -1));
	}

	/**
	 * Not cached. For multi-language tables the count uses the default language from
	 * CodeTableUtils.getLangId(null), not a caller-given one.
	 */
	public int queryCount(String searchClause, String whereClause,
			String params, String orgId) {
		if (StringUtils.isBlank(orgId)) {
			orgId = getCurOrgId();
		}
		if (needConv()) {
			orgId = codeConvOrgMap == null ? null : codeConvOrgMap.get(orgId);
		}
		
		TableClauseParams clauseParams = TableClauseParams
				.unmarshal(params);
		
		TableSQLContext sqlCtx = setupSQLContext(searchClause, whereClause, null, orgId);
		String sql = null;
		if (needI18N()) {
			sqlCtx.setLangId(CodeTableUtils.getLangId(null));
			sql = TableSQL.getQueryCountMultiSQL(sqlCtx, needConv());
		}
		else {
			sql = TableSQL.getQueryCountNoMultiSQL(sqlCtx, needConv());
		}
		List<String[]> result = CodeTableUtils.runSQL(sql, clauseParams, 1);
		
		String value = result.get(0)[0];
		Integer count = Integer.parseInt(value);
		return count;
	}

	/**
	 * True when need_cache is "2".
	 */
	boolean isCacheAll() {
		return _CACHE_ALL.equals(this.getNeedCache());
	}

	/**
	 * True when need_cache is "0".
	 */
	boolean isNoCache() {
		return _NO_CACHE.equals(this.getNeedCache());
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getHelpButtonJS() {
		return helpButtonJS;
	}

	public void setHelpButtonJS(String helpButtonJS) {
		this.helpButtonJS = helpButtonJS;
	}

	public String getsearchColumnMSG() {
		return searchColumnMSG;
	}

	public void setSearchColumnMSG(String searchColumnMSG) {
		this.searchColumnMSG = searchColumnMSG;
	}

	public String getTableDesc() {
		return tableDesc;
	}

	public void setTableDesc(String tableDesc) {
		this.tableDesc = tableDesc;
	}

	public String getIdColumn() {
		return idColumn;
	}

	public void setIdColumn(String idColumn) {
		this.idColumn = idColumn;
	}

	public String getIdColumnType() {
		return idColumnType;
	}

	public void setIdColumnType(String idColumnType) {
		this.idColumnType = idColumnType;
	}

	public String getCodeColumnType() {
		return codeColumnType;
	}

	public void setCodeColumnType(String codeColumnType) {
		this.codeColumnType = codeColumnType;
	}

	public String getDescColumn() {
		return descColumn;
	}

	public void setDescColumn(String descColumn) {
		this.descColumn = descColumn;
	}

	public String getNeedCache() {
		return needCache;
	}

	public void setNeedCache(String needCache) {
		this.needCache = needCache;
	}

	public int getCacheRefreshSecond() {
		return cacheRefreshSecond;
	}

	public void setCacheRefreshSecond(int cacheRefreshSecond) {
		this.cacheRefreshSecond = cacheRefreshSecond;
	}

	public long getLastLoadTime() {
		return lastLoadTime;
	}

	public void setLastLoadTime(long lastLoadTime) {
		this.lastLoadTime = lastLoadTime;
	}

	public String getMultiLang() {
		return multiLang;
	}

	public void setMultiLang(String multiLang) {
		this.multiLang = multiLang;
	}

	public String getOrderColumn() {
		return orderColumn;
	}

	public void setOrderColumn(String orderColumn) {
		this.orderColumn = orderColumn;
	}

	public String getCodeColumn() {
		return codeColumn;
	}

	public void setCodeColumn(String codeColumn) {
		this.codeColumn = codeColumn;
	}

	public String getNeedConv() {
		return needConv;
	}

	public void setNeedConv(String needConv) {
		this.needConv = needConv;
	}

	public String getNotExistMsg() {
		return notExistMsg;
	}

	public void setNotExistMsg(String notExistMsg) {
		this.notExistMsg = notExistMsg;
	}

	public String getSearchColumn() {
		return searchColumn;
	}

	public void setSearchColumn(String searchColumn) {
		this.searchColumn = searchColumn;
	}

	public String getSqlContent() {
		return sqlContent;
	}

	public void setSqlContent(String sqlContent) {
		this.sqlContent = sqlContent;
	}

	public String getDescStyle() {
		return descStyle;
	}

	public void setDescStyle(String descStyle) {
		this.descStyle = descStyle;
	}

	public String getWhereClause() {
		return whereClause;
	}

	public void setWhereClause(String whereClause) {
		this.whereClause = whereClause;
	}

	public String getRemoteTableUrl() {
		return remoteTableUrl;
	}

	public void setRemoteTableUrl(String remoteTableUrl) {
		this.remoteTableUrl = remoteTableUrl;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getTagStyle() {
		return tagStyle;
	}

	public void setTagStyle(String tagStyle) {
		this.tagStyle = tagStyle;
	}

	/**
	 * Returns the live map, including memoised organisation entries.
	 */
	public Map<String, TablePeer> getCustTables() {
		return custTables;
	}

	public void setCustTables(Map<String, TablePeer> custTables) {
		this.custTables = custTables;
	}

	public TableSQLContext getSqlCtx() {
		return sqlCtx;
	}

	public void setSqlCtx(TableSQLContext sqlCtx) {
		this.sqlCtx = sqlCtx;
	}

	public boolean isCustTable() {
		return custTable;
	}

	public void setCustTable(boolean custTable) {
		this.custTable = custTable;
	}

	/**
	 * The marshaled methods run the matching lookup and serialise its result through
	 * TablePeerConverter.
	 */
	public String getMarshaledTableDef() {
		return TablePeerConverter.marshalTableDef(this);
	}

	public String getMarshaledRowById(String id, String whereClause,
			String params, String langId, String orgId) {
		return TablePeerConverter.marshalRecord(this.getRowById(id, whereClause, params, langId, orgId));
	}

	public String getMarshaledRowByCode(String code, String whereClause,
			String params, String langId, String orgId) {
		return TablePeerConverter.marshalRecord(this.getRowByCode(code, whereClause, params, langId, orgId));
	}

	public String getMarshaledRecordCount(String whereClause,
			String params, String orgId) {
		return TablePeerConverter.marshalCount(this.getRecordCount(whereClause, params, orgId));
	}

	public String getMarshaledRecords(String whereClause, String params,
			String orderBy, String langId, String searchColumns, String orgId) {
		return TablePeerConverter.marshalRecords(this.getRecords(whereClause, params, orderBy, langId,
				searchColumns, orgId));
	}

	public String getMarshaledQuery(String searchClause, String whereClause,
			String params, String orderBy, String langId, int pageNo,
			int pageSize, String searchColumns, String orgId) {
		return TablePeerConverter.marshalRecords(query(searchClause, whereClause, params, orderBy, langId, pageNo,
				pageSize, searchColumns, orgId));
	}

	public String getMarshaledQueryCount(String searchClause,
			String whereClause, String params, String orgId) {
		return TablePeerConverter.marshalCount(this.queryCount(searchClause, whereClause, params, orgId));
	}

	/**
	 * Empties the id, code, count and list caches here and on each custom peer. Entries that point
	 * back to this peer are skipped so the call does not recurse into itself. Definitions,
	 * codeConvOrgMap and the memoised custTables entries are kept.
	 */
	public void reset() {
		this.indexByCode.clear();
		this.indexById.clear();
		this.recordCountCaches.clear();
		this.recordCaches.clear();
		for (TablePeer t : custTables.values()) {
			if (t != this)
				t.reset();
		}
	}

	/**
	 * Returns null when no user context is set up, so callers fall back to a null organisation.
	 */
	private static String getCurOrgId() {
		if (!AppUserContext.isUserInited()){
			return null;
		}
		return AppUserContext.getCurrentUser().getOrganId();
	}
}
