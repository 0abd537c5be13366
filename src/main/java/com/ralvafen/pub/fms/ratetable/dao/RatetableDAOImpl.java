/*
 * Reads and writes rate table definitions through JDBC: the header row, its criteria columns, each
 * column's values and the result values. Every operation opens its own RatetableDBean connection
 * and closes it in a finally block. Lookups by code go through a static, process-wide cache of
 * built Ratetable objects, filled lazily under the class lock. When definitions run in the
 * database, a cache hit is checked against the latest stored version, at most once per configured
 * interval for each code. Most writers evict the affected code from this cache, and several also
 * evict rate data that RateDataDAOImpl caches under the ratetable ID, so the next find reloads
 * from the database.
 */
package com.ralvafen.pub.fms.ratetable.dao;

import com.ralvafen.foundation.common.encrypt.OneWayHash;
import com.ralvafen.foundation.module.util.i18n.MultiLangUtils;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.util.i18n.Table;
import com.ralvafen.pub.ccp.service.pk.PKGenerator;
import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.ccp.service.ratetable.pub.ScopeType;
import com.ralvafen.pub.ccp.service.ratetable.util.CacheManagement;
import com.ralvafen.pub.fms.pub.RatetableConfig;
import com.ralvafen.pub.fms.ratetable.Column;
import com.ralvafen.pub.fms.ratetable.ColumnValue;
import com.ralvafen.pub.fms.ratetable.Constants;
import com.ralvafen.pub.fms.ratetable.Ratetable;
import com.ralvafen.pub.fms.ratetable.RatetableException;
import com.ralvafen.pub.fms.ratetable.RatetableNotFoundException;
import com.ralvafen.pub.fms.ratetable.RatetableUtil;
import com.ralvafen.pub.fms.ratetable.ResultValue;
import com.ralvafen.pub.fms.util.RatetableDBUtil;
import com.ralvafen.pub.fms.util.RatetableDBean;
import com.ralvafen.pub.fms.util.RatetableLog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;

/**
 * All state is static, so every instance shares the same cache, configuration flags and check-time
 * map.
 */
public class RatetableDAOImpl implements RatetableDAO {

	/**
	 * Built Ratetable objects keyed by ratetable code. It stays null when the configured size is
	 * zero or negative, which is why every access first tests cached.
	 */
	private static CacheManagement cacheRatetables;

	/**
	 * Set to true only after the static initializer has created cacheRatetables. While false,
	 * every find goes straight to the database.
	 */
	private static boolean cached = false;

	/**
	 * Read once at class load. Only when true is a cache hit compared with the latest version
	 * stored in the database.
	 */
	private static boolean isRunInDatabase = RatetableConfig
			.isRunInDatabase();

	/**
	 * Minimum gap between two version checks for the same code. It is added to
	 * System.currentTimeMillis, so it is in milliseconds; zero or less means every cache hit is
	 * checked.
	 */
	private static int checkCacheInterval = 0;

	/**
	 * Maps ratetable code to the time of its last version check. It is created only when
	 * checkCacheInterval is positive, and isModifiedRatetable reads it only under the same
	 * condition.
	 */
	private static Map<String, Long> saveCheckCacheTime;

	static {
		int cacheSize = 0;
		try {
			// A missing or non-numeric property makes parseInt throw, and the catch falls back to
			// 500 entries.
			cacheSize =
					Integer.parseInt(RatetableConfig
							.getProperty("ratetable.tabledefine.cachesize"));
		} catch (Exception ex) {
			cacheSize = 500;
		}
		// A configured size of zero or below leaves caching switched off for the life of the
		// class.
		if (cacheSize > 0) {
			// The cache name is the MD5 of this class's name, so it is the same every time the
			// class loads.
			cacheRatetables =
					new CacheManagement(
							OneWayHash
									.MD5(RatetableDAOImpl.class.getName()),
							cacheSize, 60 * 60 * 24); // one day
			cached = true;
		}
		try {
			// A missing or malformed value falls back to 0, which turns throttling off so that
			// every cache hit queries the last version.
			checkCacheInterval =
					Integer.parseInt(RatetableConfig
							.getProperty("ratetable.cache.checkinterval"));
		} catch (Exception ex) {
			checkCacheInterval = 0;
		}
		if (checkCacheInterval > 0) {
			saveCheckCacheTime = new ConcurrentHashMap<String, Long>();
		}
	}

	/**
	 * Static synchronized, so it holds the same class monitor as the double-checked block in
	 * findRatetableByCode.
	 */
	private static synchronized void putRatetableToCache(String ratetableCode,
			Ratetable ratetable) {
		if (cached) {
			cacheRatetables.putToCache(ratetableCode, ratetable);
		}
	}

	/**
	 * Public so other code can force a reload of one code. It does nothing when caching is off.
	 */
	public static synchronized void removeRatetableFromCache(
			String ratetableCode) {
		if (cached) {
			cacheRatetables.removeFromCache(ratetableCode);
		}
	}

	/**
	 * Not synchronized. It returns null both on a miss and when caching is off, and callers treat
	 * the two cases the same way.
	 */
	private static Ratetable getRatetableFromCache(String ratetableCode) {
		if (cached) {
			return (Ratetable) cacheRatetables.getFromCache(ratetableCode);
		} else
			return null;
	}

	/**
	 * Scans every cached item and compares names, so the cost grows with cache size. Only tables
	 * already in the cache can be found here, and the first cached table with a matching name
	 * wins. A null name or disabled caching gives null.
	 */
	private static String getRatetableCodeFromCache(String ratetableName) {
		if (cached && ratetableName != null) {
			Iterator<?> it = cacheRatetables.listAllCacheItems().iterator();
			while (it.hasNext()) {
				Ratetable rt = (Ratetable) it.next();
				if (ratetableName.equals(rt.getName())) {
					return rt.getRatetableCode();
				}
			}
		}
		return null;
	}

	/**
	 * generate ratetableID and ratetableCode
	 */
	@Override
	public void genUniqueFlag(Ratetable ratetable) throws Exception {
		// One sequence value feeds both the primary key and, when no code was preset, the
		// generated code. A caller-supplied code is kept.
		long sid =
				RatetableDBUtil
						.getNextSequenceValue(SqlContainer.S_FMS_RATETABLE_ID);
		ratetable.setRatetableID(PKGenerator.generatorPK(sid));
		if (ratetable.getRatetableCode() == null)
			ratetable.setRatetableCode(RatetableUtil.genRatetableCode(sid));
	}

	/**
	 * @param ratetableCode ratetableCode
	 * @return ratetable
	 */
	@Override
	public Ratetable findRatetableByCode(String ratetableCode)
			throws Exception {
		// With caching off, the load result is returned directly, so an unknown code gives null
		// here instead of the RatetableNotFoundException thrown at the end.
		if (cached == false) {
			return loadRatetable(ratetableCode);
		}
		Ratetable result = getRatetableFromCache(ratetableCode);
		// On a miss the lookup is repeated under the class lock. If two threads miss the same
		// code, the one that waited finds the entry the first one put, and the table is loaded
		// only once.
		if (result == null) {
			synchronized (RatetableDAOImpl.class) {
				result = getRatetableFromCache(ratetableCode);
				if (result == null) {
					result = loadRatetable(ratetableCode);
					if (result != null) {
						// The entry is keyed by the code read from the loaded row, not by the
						// argument.
						putRatetableToCache(result.getRatetableCode(), result);
					}
				}
			}
		} else {
			// On a hit the version is checked only when definitions run in the database, and
			// isModifiedRatetable may skip the query inside the interval. When the version has
			// changed, the definition and the rate data cached under the stale entry's ratetable
			// ID are dropped before the reload.
			if (isRunInDatabase && isModifiedRatetable(result)) {
				removeRatetableFromCache(ratetableCode);
				RateDataDAOImpl.removeLogicRateFromCache(result
						.getRatetableID());
				// This reload runs outside the class lock.
				result = loadRatetable(ratetableCode);
				if (result != null) {
					putRatetableToCache(result.getRatetableCode(), result);
				}
			}
		}
		// Reached with null when the load found no row for the code.
		if (result == null)
			throw new RatetableNotFoundException("No Ratetable Found, "
					+ "ratetableCode=" + ratetableCode);
		return result;
	}

	/**
	 * @param ratetableName ratetableName
	 * @return the ratetable
	 */
	@Override
	public Ratetable findRatetableByName(String ratetableName)
			throws Exception {
		// The cache shortcut works only for tables already cached; otherwise the name is resolved
		// by query.
		String ratetableCode = getRatetableCodeFromCache(ratetableName);
		if (ratetableCode != null) {
			return findRatetableByCode(ratetableCode);
		}
		RatetableDBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;

		try {
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			RatetableLog.debug(RatetableDAOImpl.class,
					"Query ratetable from db, sql:"
							+ SqlContainer.queryRatetableByNameSql()
							+ ", param:" + ratetableName);
			pst =
					conn.prepareStatement(SqlContainer
							.queryRatetableByNameSql());
			RatetableDBUtil.setString(pst, 1, ratetableName);
			rs = pst.executeQuery();
			// The first row supplies the code. A second row means the name matches more than one
			// table, and the exception is raised after the finally block closes the resources.
			if (rs.next()) {
				ratetableCode = rs.getString("RATETABLE_CODE");
			}
			if (rs.next()) {
				throw new Exception("Too Many Ratetable.");
			}
		} finally {
			RatetableDBean.closeAll(rs, pst, db);
		}
		// Zero matching rows.
		if (ratetableCode == null) {
			throw new Exception("No Ratetable Found.");
		}
		// Delegates so that the cache and the version check apply to lookups by name as well.
		return findRatetableByCode(ratetableCode);
	}

	/**
	 * Loads the ratetable definition with its columns, column values and
	 * result values.
	 */
	private Ratetable loadRatetable(String ratetableCode) throws Exception {

		RatetableDBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		Ratetable ratetable = null;
		try {

			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			// The query is built for MAX_RESULT_COUNT so that every result slot column is
			// selected.
			String querySql =
					SqlContainer
							.queryRatetableSql(Ratetable.MAX_RESULT_COUNT);
			RatetableLog
					.debug(RatetableDAOImpl.class,
							"Query  ratetable from db, sql: " + querySql
									+ "; param: " + ratetableCode);
			pst = conn.prepareStatement(querySql);
			RatetableDBUtil.setString(pst, 1, ratetableCode);
			rs = pst.executeQuery();
			// Only the first row is used. With no row, ratetable stays null, nothing else is
			// loaded and null is returned.
			if (rs.next()) {
				ratetable = ResultUtil.toRatatable(rs);
			}
		} finally {
			// close db
			RatetableDBean.closeAll(rs, pst, db);
		}
		// The order matters: loadColumns fills the column list that the loop below walks, and
		// build() runs only after columns, values and result values are attached. Each step opens
		// its own connection after the header connection is closed.
		if (ratetable != null) {
			loadColumns(ratetable);
			List<Column> columns = ratetable.getColumns();
			for (int i = 0; i < columns.size(); i++) {
				loadColumnValues(columns.get(i));
			}
		}
		if (ratetable != null) {
			loadResultValues(ratetable);
			ratetable.build();
		}
		return ratetable;
	}

	/**
	 * @param ratetable
	 *            ratetable
	 * @throws Exception
	 *             e
	 */
	private void loadColumns(Ratetable ratetable) throws Exception {

		RatetableDBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {

			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			String sql = SqlContainer.queryColumnSql();

			RatetableLog.debug(RatetableDAOImpl.class,
					"Query the columns of ratetable from db, sql:" + sql
							+ "; param:" + ratetable.getRatetableID());

			pst = conn.prepareStatement(sql);
			pst.setString(1, ratetable.getRatetableID());
			rs = pst.executeQuery();
			// Cleared only after the query has run, so reloading replaces the columns instead of
			// appending to them. If the query throws, the old columns stay.
			ratetable.clearColumns();
			while (rs.next()) {
				Column column = ResultUtil.toColumn(rs);
				ratetable.addColumn(column);
			}
		} finally {
			// close db
			RatetableDBean.closeAll(rs, pst, db);
		}
	}

	/**
	 * @param column
	 *            column
	 * @throws Exception
	 *             e
	 */
	private void loadColumnValues(Column column) throws Exception {

		RatetableDBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {
			// get db connection
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			String sql = SqlContainer.queryColumnValueSql();
			RatetableLog.debug(RatetableDAOImpl.class,
					"Query columnValues of the ratetable from db, sql:" + sql
							+ ", param: " + column.getColumnID());

			pst = conn.prepareStatement(sql);
			pst.setString(1, column.getColumnID());
			rs = pst.executeQuery();
			// Same replace-not-append rule as for columns, applied to one column's values.
			column.clearColumnValues();
			while (rs.next()) {
				column.addColumnValue(ResultUtil.toColumnValue(rs));
			}
		} finally {
			RatetableDBean.closeAll(rs, pst, db);
		}
	}

	/**
	 * Query the ratetabe as the category name given.Do the query through the
	 * DAO layer Interface .
	 * 
	 * @param categoryName
	 *            category name for which the ratetable should have.
	 * @param begin
	 *            begin
	 * @param length
	 *            length
	 * @return the list contain all the ratetable.
	 */
	@Override
	public Collection<Ratetable> queryRatetablesByCategory(
			String categoryName, int begin, int length)
			throws Exception {
		RatetableDBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		List<String> codes = new ArrayList<String>();
		try {
			// get db connection
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			String sql = SqlContainer.queryRatetablesByCategorySql();
			RatetableLog.debug(RatetableDAOImpl.class,
					"Query ratetables from db, sql:" + sql);
			pst = conn.prepareStatement(sql);
			pst.setString(1, categoryName);
			rs = pst.executeQuery();
			
			// Paging is done in Java: every row is read, and only rows in the window are kept.
			// With begin=10 and length=5, zero-based rows 10 to 14 are kept. With length 0 or
			// less, every row from begin onward is kept.
			for (int i = 0; rs.next(); i++) {
				
				if (i >= begin && (length <= 0 || i < begin + length))
					codes.add(rs.getString("RATETABLE_CODE"));
			}
		} finally {
			RatetableDBean.closeAll(rs, pst, db);
		}
		// Each code is resolved through findRatetableByCode, so cached objects are reused, and a
		// code with no table aborts the whole call when caching is on.
		return findRatetableByCodes(codes);
	}

	/**
	 * Get the total of the ratetables for the method given category.Do the
	 * query through the DAO layer Interface .
	 * 
	 * @param categoryName
	 *            category name for which the ratetable should have.
	 * @return the total of the ratetables for the category.
	 */
	@Override
	public int countRatetablesByCategory(String categoryName)
			throws Exception {
		int result = 0;

		RatetableDBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;

		try {

			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			String sql = SqlContainer.countRatetablesByDomainSql();
			RatetableLog.debug(RatetableDAOImpl.class,
					"Count ratetables from db, sql:" + sql);
			pst = conn.prepareStatement(sql);
			pst.setString(1, categoryName);
			rs = pst.executeQuery();

			if (rs.next()) {
				// Stays 0 when the count query returns no row.
				result = rs.getInt(1);
			}
		} finally {
			RatetableDBean.closeAll(rs, pst, db);
		}
		return result;
	}

	/**
	 * @param whereClause whereClause
	 * @param begin begin
	 * @param length length
	 * @return List
	 */
	@Override
	public List<Ratetable> queryRatetable(String whereClause, int begin,
			int length) throws Exception {

		RatetableDBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		List<String> codes = new ArrayList<String>();
		try {
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			// The where clause becomes part of the SQL text. Only the two paging bounds are bound
			// as parameters.
			String sql = SqlContainer.queryRatetableSql(whereClause);
			RatetableLog.debug(RatetableDAOImpl.class,
					"Query ratetables from db, sql:" + sql);
			// With begin=20 and length=10, the bounds bound below are 30 and then 20.
			pst = conn.prepareStatement(sql);
			// Set rownum < begin+length
			pst.setInt(1, begin + length);
			// Set rownum > begin
			pst.setInt(2, begin);
			rs = pst.executeQuery();
			while (rs.next()) {
				codes.add(rs.getString("RATETABLE_CODE"));
			}
		} finally {
			RatetableDBean.closeAll(rs, pst, db);
		}
		return findRatetableByCodes(codes);
	}

	/**
	 * @param whereClause whereClause
	 * @return int
	 */
	@Override
	public int countRatetable(String whereClause) throws Exception {
		int result = 0;
		RatetableDBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			String sql = SqlContainer.countRatetableSql(whereClause);
			RatetableLog.debug(RatetableDAOImpl.class,
					"Count ratetables from db, sql:" + sql);
			pst = conn.prepareStatement(sql);
			// No parameters are bound, because countRatetableSql puts the clause into the SQL
			// text.
			rs = pst.executeQuery();
			if (rs.next()) {
				result = rs.getInt(1);
			}
		} finally {
			RatetableDBean.closeAll(rs, pst, db);
		}
		return result;
	}

	/**
	 * Query the ratetabes and do the findRatetableByCode for each code.
	 * 
	 * @param codes
	 *            the codes of whose ratetable you want to search
	 * @return the list contain all the ratetable.
	 * @throws Exception
	 *             if any error occurred return empty list if no record find
	 */
	@Override
	public List<Ratetable> findRatetableByCodes(List<String> codes)
			throws Exception {
		// Keeps the order of codes. An empty list returns an empty list without touching the
		// database.
		List<Ratetable> result = new ArrayList<Ratetable>(codes.size());
		for (int i = 0; i < codes.size(); i++) {
			result.add(findRatetableByCode(codes.get(i)));
		}
		return result;
	}

	/**
	 * save the ratetable definition and rate data
	 */
	@Override
	public Ratetable saveRatetable(Ratetable ratetable) throws Exception {
		// Passes isSaveAs as false, so result values taken from code tables are inserted.
		return saveRatetable(ratetable, false);
	}

	@Override
	public Ratetable saveRatetable(Ratetable ratetable, boolean isSaveAs)
			throws Exception {

		RatetableDBean db = null;
		PreparedStatement pst = null;
		// The next version is worked out before any write. The row stores both the new and the old
		// version, and the object's own fields change only after every write has succeeded, so on
		// an exception the object keeps its old version.
		String newVersion = RatetableUtil.genVersionCode(ratetable.getVersion());
		try {

			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			String insertRtSql =
					SqlContainer.ratetableDefinitionInsertSql(Ratetable.MAX_RESULT_COUNT);
			RatetableLog.debug(RatetableDAOImpl.class,
					"Save a ratetable into db, sql" + insertRtSql
							+ "; ratetable:" + ratetable);
			pst = conn.prepareStatement(insertRtSql);
			// idx walks the placeholders in the order ratetableDefinitionInsertSql declares them.
			// Any change to the insert SQL must keep these set calls in the same order.
			int idx = 1;
			pst.setString(idx++, ratetable.getRatetableID());
			// code
			RatetableDBUtil.setString(pst, idx++, ratetable.getRatetableCode());
			// name
			RatetableDBUtil.setString(pst, idx++, ratetable.getName());
			// desc
			RatetableDBUtil.setString(pst, idx++, ratetable.getDesc());
			// real
			pst.setBoolean(idx++, ratetable.isRealTable());
			// status
			RatetableDBUtil.setInt(pst, idx++, genDBStatus(ratetable));
			// new version
			RatetableDBUtil.setString(pst, idx++, newVersion);
			// old version
			RatetableDBUtil.setString(pst, idx++, ratetable.getVersion());
			// tb_name
			RatetableDBUtil.setString(pst, idx++, ratetable.getRealTableName());
			// operator
			pst.setLong(idx++, ratetable.getUpdateOperator());
			// result_count
			pst.setInt(idx++, ratetable.getResultCount());
			// category
			pst.setString(idx++, ratetable.enCodeCategory());
			pst.setInt(idx++, ratetable.getRatetableType());

			// result type
			int resultCount = ratetable.getResultCount();
			int rtTypeIdx = 1;
			Iterator<Integer> rtTypes =
					ratetable.getAllResultDataTypes().iterator();
			// Each of the four loops binds exactly MAX_RESULT_COUNT slots. The first resultCount
			// slots take successive elements of the ratetable's list and the rest get NULL. With
			// resultCount 2, slots 1 and 2 take the first two data types. Each list needs at least
			// resultCount elements, or next() throws NoSuchElementException.
			for (; rtTypeIdx <= Ratetable.MAX_RESULT_COUNT; rtTypeIdx++) {
				if (rtTypeIdx <= resultCount) {
					pst.setInt(idx++, rtTypes.next().intValue());
				} else {
					pst.setNull(idx++, Types.INTEGER);
				}
			}
			// result name
			Iterator<String> rtNames = ratetable.getAllResultNames().iterator();
			for (rtTypeIdx = 1; rtTypeIdx <= Ratetable.MAX_RESULT_COUNT; rtTypeIdx++) {
				if (rtTypeIdx <= resultCount) {
					pst.setString(idx++, rtNames.next());
				} else {
					pst.setNull(idx++, Types.VARCHAR);
				}
			}
			// result notnull
			Iterator<Boolean> rtNotNulls =
					ratetable.getAllResultNotNulls().iterator();
			// Not-null flags are stored as 1 or 0, and unused slots get 0 rather than NULL.
			for (rtTypeIdx = 1; rtTypeIdx <= Ratetable.MAX_RESULT_COUNT; rtTypeIdx++) {
				if (rtTypeIdx <= resultCount) {
					pst.setInt(idx++, (rtNotNulls.next().booleanValue() ? 1
							: 0));
				} else {
					pst.setInt(idx++, 0);
				}
			}
			//result code table name
			Iterator<String> resultCodeTables = ratetable.getAllResultCodeTables().iterator();
			for(int index=1;index<=Ratetable.MAX_RESULT_COUNT;index++) {
				if(index <= resultCount) {
					pst.setString(idx++, resultCodeTables.next());
				} else {
					pst.setNull(idx++, Types.VARCHAR);
				}
			}

			// A single-row insert. Its connection is closed before the columns are written on new
			// connections.
			pst.executeUpdate();
		} finally {
			// close db
			RatetableDBean.closeAll(null, pst, db);
		}
		// insert each column
		List<Column> columns = ratetable.getColumns();
		boolean real = ratetable.isRealTable();
		// save columns(definitions)
		updateCriteriaColumn(ratetable, columns, 0);

		// For a real table only the definition row and the columns are written. Column values,
		// result values and the rate-data eviction below are all skipped.
		if (!real) {
			// a real table only keeps its definitions
			// save columnvalues
			for (int i = 0; i < columns.size(); i++) {
				Column column = columns.get(i);
				List<ColumnValue> columnValues = column.getColumnValues();
				// Only columns with pending values are written. They are then reloaded so that the
				// column object holds the values as stored.
				if (columnValues.size() > 0) {
					updateColumnValues(column.getColumnID(), columnValues, 0);
					loadColumnValues(column);
				}
			}

			//save result values
			checkResultCodeTable(ratetable);
			Iterator<String> resultCodeTables = ratetable.getAllResultCodeTables().iterator();
			// For each result slot with a code table, one ResultValue is built per code table row,
			// taking elements 1 and 2 of that row as value and description. Result numbers are
			// one-based, so index 0 becomes result 1.
			for(int index = 0;index<ratetable.getResultCount();index++) {
				String codeTableName = resultCodeTables.next();
				if(codeTableName == null || codeTableName.trim().length() == 0) {
					continue;
				}
				Table t = Table.findByTableName(codeTableName);
				String[][] codes = t.getAllData();
				if(codes == null || codes.length == 0) {
					continue;
				}
				int codeCount = codes.length;
				for(int codeIndex=0;codeIndex<codeCount;codeIndex++) {
					ResultValue rv = new ResultValue();
					rv.setRatetableCode(ratetable.getRatetableCode());
					rv.setResultNumber(index+1);
					rv.setValue(codes[codeIndex][1]);
					rv.setDescription(codes[codeIndex][2]);
					// When saving as, the rows are built but not inserted.
					if(!isSaveAs)
					insertResultValue(rv);
				}
			}
			// The ratetable's own result values are inserted after the code-table rows.
			saveResultValue(ratetable);
		}

		// Old version, new version and status are copied into the object only after every write
		// has finished.
		ratetable.setOldVersion(ratetable.getVersion());
		ratetable.setVersion(newVersion);
		ratetable.setStatus(genDBStatus(ratetable));

		// drop the cached rate data of the previously cached definition
		if (!ratetable.isRealTable()) {
			// Rate data is evicted under the ratetable ID of the cached entry, not the ID of the
			// table just saved.
			Ratetable oldRatetable =
					getRatetableFromCache(ratetable.getRatetableCode());
			if (oldRatetable != null) {
				RateDataDAOImpl
						.removeLogicRateFromCache(oldRatetable.getRatetableID());
			}
		}
		return ratetable;
	}
	/**
	 * Checks result slots 1 to resultCount. A slot with a null or empty code table name is
	 * skipped. Otherwise the slot's DataType is compared with the database type name of the code
	 * table's code column. On a mismatch, the localized MSG_RATE_501 message is filled with the
	 * type, result name, table name and column type and thrown.
	 */
	private void checkResultCodeTable(Ratetable ratetable) throws Exception{
		for(int i=1;i<ratetable.getResultCount()+1;i++) {
			String codeTableName = ratetable.getResultCodeTable(i);
			if(StringUtils.isEmpty(codeTableName)) continue;
			int rt = ratetable.getResultDataType(i);
			DataType dt = DataType.getDataType(rt);
			String colType = getCodeColumnType(codeTableName);
			if(!DataType.checkDataTypeCompatibility(dt, colType)) {
				Map<String, String> para = new HashMap<String, String>();
				para.put("type", dt.getName());
				para.put("rtcn", ratetable.getResultName(i));
				para.put("ctn", codeTableName);
				para.put("ct", colType);
				throw new RatetableException(StringResource.getStringData("MSG_RATE_501",MultiLangUtils.getLanguageId(),para));
			}
		}
	}
	/**
	 * The type comes from result set metadata, which is available once executeQuery returns, so no
	 * row is read. The type name is whatever the JDBC driver reports.
	 */
	private String getCodeColumnType(String tableName)
	throws Exception {
		RatetableDBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;

		try {
			Table t = Table.findByTableName(tableName);
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			String sql = "select " + t.getCodeColumn() + " from " + tableName;
			pst = conn.prepareStatement(sql);
			rs =pst.executeQuery();
			return rs.getMetaData().getColumnTypeName(1);

		} finally {
			RatetableDBean.closeAll(rs, pst, db);
		}
	}
	/**
	 * Updates the ratetable definition, its columns, column values and
	 * result values.
	 */
	@Override
	public Ratetable updateRatetable(Ratetable ratetable) throws Exception {

		RatetableDBean db = null;
		Statement pst = null;
		int currStep = ratetable.getCurrStep();

		// An update keeps the current version. newVersion equals it, so after the update the old
		// and the current version fields hold the same value.
		String newVersion = ratetable.getVersion();
		try {
			// get db connection
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			pst = conn.createStatement();

			// The definition update and the deletion of all the table's result values run as one
			// batch. The result values are written again further down.
			pst.addBatch(SqlContainer.ratetableDefinitionUpdateSql(ratetable,
					newVersion));
			pst.addBatch(SqlContainer.deleteAllResultValues(ratetable));
			pst.executeBatch();
		} finally {
			RatetableDBean.closeAll(null, pst, db);
		}

		// insert each column
		List<Column> columns = ratetable.getColumns();

		// Here relevance-type tables count as real, so their column values are not written and
		// their rate data is not evicted. updateCriteriaColumn uses its own, different rule.
		boolean real =
				ratetable.isRealTable() || ratetable.getRatetableType() == Constants.RATETABLE_TYPE_RELEVANCE;
		// save columns(definition)
		updateCriteriaColumn(ratetable, columns, currStep);
		// Clears the object's columns after their definitions are written. The local list still
		// holds them for the value loop, and the cache eviction at the end makes the next find
		// reload them.
		ratetable.clearColumns();
		if (!real) {
			// save columnvalues(definition)
			for (int i = 0; i < columns.size(); i++) {
				Column column = columns.get(i);
				List<ColumnValue> columnValues = column.getColumnValues();
				if (columnValues.size() > 0) {
					updateColumnValues(column.getColumnID(), columnValues,
							currStep);
				}
				// Removed values go through the same per-value update-type dispatch. The pending
				// list is then cleared so that a later update does not send them again.
				List<ColumnValue> removedColumnValues =
						column.getRemovedColumnValues();
				if (removedColumnValues.size() > 0) {
					updateColumnValues(column.getColumnID(),
							removedColumnValues, currStep);
					column.clearRemovedColumnValues();
				}
			}
		}
		
		// The batch above deleted every result value, so code-table rows and the table's own
		// values are inserted again. Unlike saving, this runs for real tables too and has no
		// save-as switch.
		checkResultCodeTable(ratetable);
		Iterator<String> itr = ratetable.getAllResultCodeTables().iterator();
		for(int index = 0;index<ratetable.getResultCount();index++) {
			String codeTableName = itr.next();
			if(codeTableName == null || codeTableName.trim().length() == 0) {
				continue;
			}
			Table t = Table.findByTableName(codeTableName);
			String[][] codes = t.getAllData();
			if(codes == null || codes.length == 0) {
				continue;
			}
			int codeCount = codes.length;
			for(int codeIndex=0;codeIndex<codeCount;codeIndex++) {
				ResultValue rv = new ResultValue();
				rv.setRatetableCode(ratetable.getRatetableCode());
				rv.setResultNumber(index+1);
				rv.setValue(codes[codeIndex][1]);
				rv.setDescription(codes[codeIndex][2]);
				insertResultValue(rv);
			}
		}
		saveResultValue(ratetable);
		ratetable.setOldVersion(ratetable.getVersion());
		ratetable.setVersion(newVersion);
		// Restores the step captured before the writes.
		ratetable.setCurrStep(currStep);
		ratetable.setStatus(genDBStatus(ratetable));

		// remove rate value from cache.
		if (!real) {
			RateDataDAOImpl.removeLogicRateFromCache(ratetable.getRatetableID());
		}
		// The definition is evicted for every kind of table, so the next find reloads it.
		removeRatetableFromCache(ratetable.getRatetableCode());
		return ratetable;
	}

	/**
	 * The status depends only on isRealTable.
	 */
	private int genDBStatus(Ratetable ratetable) {
		if (ratetable.isRealTable()) {
			return 1; // REALTABLE
		} else {
			return 2; // ALL RATE LOADED
		}
	}

	/**
	 * Step1 ,define criteria columns and common columns
	 * 
	 * @param ratetable
	 *            ratetable
	 * @param columns
	 *            Column
	 * @param currStep
	 *            currStep
	 */
	private void updateCriteriaColumn(Ratetable ratetable,
			List<Column> columns, int currStep) throws Exception {
		String ratetableID = ratetable.getRatetableID();
		// Here a relevance table counts as not real, so deleting one of its columns also deletes
		// that column's values.
		boolean real =
				ratetable.isRealTable() && ratetable.getRatetableType() != Constants.RATETABLE_TYPE_RELEVANCE;
		RatetableDBean db = null;
		Statement pst = null;
		try {
			// get db connection
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			pst = conn.createStatement();

			int batchCount = 1;
			for (int i = 0; i < columns.size(); i++) {
				Column column = columns.get(i);
				// The column's update type chooses the SQL. Any other update type adds nothing for
				// that column.
				switch (column.getUpdateType()) {
				case Constants.UPDT_TYPE_UPDATE:
					pst.addBatch(SqlContainer.columnDefinitionUpdateSql(
							ratetableID, column));
					batchCount = batchCount + 1;
					break;
				case Constants.UPDT_TYPE_INSERT:
					pst.addBatch(SqlContainer.columnDefinitionInsertSql(
							ratetableID, column));
					batchCount = batchCount + 1;
					break;
				case Constants.UPDT_TYPE_DELETE:
					// if not a real table, delete the column values first
					if (!real) {
						pst.addBatch(SqlContainer
								.columnValueDeleteSql(column.getColumnID()));
						batchCount = batchCount + 1;
						// The in-memory values are cleared too, so the value-saving loops in
						// saveRatetable and updateRatetable find an empty list and skip this
						// column.
						column.clearColumnValues();
					}
					// delete column
					pst.addBatch(SqlContainer.columnDefinitionDeleteSql(
							ratetableID, column));
					batchCount = batchCount + 1;
					break;
				default:
					break;
				}

				// Pending statements are executed and cleared whenever batchCount reaches a
				// multiple of BATCH_SIZE.
				if (batchCount % Constants.BATCH_SIZE == 0) {
					pst.executeBatch();
					pst.clearBatch();
				}
			}
			if (batchCount % 100 != 0) {
				pst.executeBatch();
				pst.clearBatch();
			}
		} finally {
			RatetableDBean.closeAll(null, pst, db);
		}
	}

	/**
	 * Turns the next column sequence value into a primary key with PKGenerator, or returns an
	 * empty string if the query yields no row.
	 */
	@Override
	public String nextColumnID() throws Exception {
		RatetableDBean db = null;
		PreparedStatement pst = null;

		try {
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			pst = conn.prepareStatement(SqlContainer.queryColumnSeqSql());
			ResultSet rs = pst.executeQuery();

			if (rs.next()) {
				return PKGenerator.generatorPK(rs.getLong(1));
			}
			rs.close();

		} finally {
			RatetableDBean.closeAll(null, pst, db);
		}
		return "";
	}

	/**
	 * Same as nextColumnID, but for the column value sequence.
	 */
	@Override
	public String nextColumnValueID() throws Exception {
		RatetableDBean db = null;
		PreparedStatement pst = null;

		try {
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();

			pst = conn.prepareStatement(SqlContainer.queryColumnValueSeqSql());
			ResultSet rs = pst.executeQuery();

			if (rs.next()) {
				return PKGenerator.generatorPK(rs.getLong(1));
			}
			rs.close();
		} finally {
			RatetableDBean.closeAll(null, pst, db);
		}
		return "";
	}

	/**
	 * Applies the pending update, insert or delete of each column value in
	 * batches.
	 */
	private void updateColumnValues(String columnID,
			List<ColumnValue> columnValues, int currStep) throws Exception {

		RatetableDBean db = null;
		Statement pst = null;
		try {
			// get db connection
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			pst = conn.createStatement();
			// Counts the statements added so far, so a flush happens each time the count reaches a
			// multiple of BATCH_SIZE.
			int batchCount = 0;
			for (int i = 0; i < columnValues.size(); i++) {
				ColumnValue columnValue = columnValues.get(i);
				switch (columnValue.getUpdateType()) {
				case Constants.UPDT_TYPE_UPDATE:
					pst.addBatch(SqlContainer.columnValueUpdateSql(columnID,
							columnValue));
					batchCount = batchCount + 1;
					break;
				case Constants.UPDT_TYPE_INSERT:
					pst.addBatch(SqlContainer.columnValueInsertSql(columnID,
							columnValue));
					batchCount = batchCount + 1;
					break;
				case Constants.UPDT_TYPE_DELETE:
					pst.addBatch(SqlContainer.columnValueDeleteSql(columnValue));
					batchCount = batchCount + 1;
					break;
				default:
					break;
				}

				if (batchCount % Constants.BATCH_SIZE == 0) {
					pst.executeBatch();
					pst.clearBatch();
				}

			}

			if (batchCount % 100 != 0) {
				pst.executeBatch();
				pst.clearBatch();
			}
		} finally {
			RatetableDBean.closeAll(null, pst, db);
		}
	}

	/**
	 * Save Rate Table Status
	 */
	@Override
	public void saveRatetableStatus(Ratetable ratetable) throws Exception {

		// Writes the status, then updates the cached copy in place instead of evicting it, so the
		// cached definition is kept with the new status.
		RatetableDBean db = null;
		PreparedStatement pst = null;

		try {
			// get db connection
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			pst = conn.prepareStatement(SqlContainer.updateRatetableStatusSql());
			pst.setInt(1, ratetable.getStatus());
			pst.setString(2, ratetable.getRatetableID());
			pst.executeUpdate();
			Ratetable cachedRatetable = getRatetableFromCache(ratetable.getRatetableCode());
			if(cachedRatetable != null) {
				cachedRatetable.setStatus(ratetable.getStatus());
			}
		} finally {
			RatetableDBean.closeAll(null, pst, db);
		}
	}

	/**
	 * Lists the columns of the given database table.
	 * 
	 */
	@Override
	public List<Map<String, String>> getTableColumns(String tableName)
			throws Exception {

		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		// A null or blank name returns an empty list without any database access.
		if (tableName == null || tableName.trim().length() == 0) {
			return result;
		}

		RatetableDBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {

			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			pst = conn.prepareStatement(SqlContainer.getTableColumnsSql());
			// The name is upper-cased before it is bound.
			pst.setString(1, tableName.toUpperCase());
			rs = pst.executeQuery();
			while (rs.next()) {
				// Each map has the keys table, column and type.
				Map<String, String> column = new HashMap<String, String>(3);
				column.put("table", rs.getString("TABLE_NAME"));
				column.put("column", rs.getString("COLUMN_NAME"));
				column.put("type", rs.getString("DATA_TYPE"));
				result.add(column);
			}
		} finally {
			RatetableDBean.closeAll(rs, pst, db);
		}

		return result;
	}

	@Override
	public boolean isDuplicateName(String ratetableName, String ratetableCode)
			throws Exception {

		boolean isDuplicate = false;

		RatetableDBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {

			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			pst = conn.prepareStatement(SqlContainer.isDuplicateNameSql());
			RatetableDBUtil.setString(pst, 1, ratetableName);
			// The code is bound twice, as the second and third parameters. Any returned row counts
			// as a duplicate.
			RatetableDBUtil.setString(pst, 2, ratetableCode);
			RatetableDBUtil.setString(pst, 3, ratetableCode);
			rs = pst.executeQuery();
			if (rs.next()) {
				isDuplicate = true;
			}
		} finally {
			RatetableDBean.closeAll(rs, pst, db);
		}
		return isDuplicate;
	}

	@Override
	public List<Map<String, String>> listRatetableNamesByCategory(
			String categoryName, boolean isAllTables) throws Exception {
		RatetableDBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;

		List<Map<String, String>> result = new ArrayList<Map<String, String>>();

		try {

			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			String sql = SqlContainer.queryAllRatetableNamesSql();
			pst = conn.prepareStatement(sql);
			// isAllTables is passed as the flag 1 or 0.
			pst.setInt(1, isAllTables ? 1 : 0);
			pst.setString(2, categoryName);
			rs = pst.executeQuery();
			while (rs.next()) {
				Map<String, String> map = new HashMap<String, String>(2);
				map.put("name", rs.getString("RATETABLE_NAME"));
				map.put("code", rs.getString("RATETABLE_CODE"));
				result.add(map);
			}
		} finally {
			RatetableDBean.closeAll(rs, pst, db);
		}
		return result;
	}

	/**
	 * check the give ratetable is used by any product factor
	 * 
	 * @param ratetableCode
	 * @return true if some factor use it, otherwise false
	 */
	@Override
	public boolean checkUsedRatetable(String ratetableCode) throws Exception {
		// In standalone mode no factor lookup is made, and the table is reported as unused.
		if ("true".equals(RatetableConfig
				.getProperty("ratetable.standalone")))
				return false;
		RatetableDBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {
			try {
				db = new RatetableDBean();
				db.connect();
				Connection conn = db.getConnection();
				pst = conn.prepareStatement(SqlContainer
						.checkUsedByFactorsSql());
				pst.setString(1, ratetableCode);
				rs = pst.executeQuery();
				// Any returned row means some factor uses the code.
				return rs.next();
			} catch (SQLException e) {

				// Only an SQLException with this error code is turned into false; every other one
				// is rethrown. The outer finally closes resources on both paths.
				if (e.getErrorCode() == 942) { // table not exists
					return false;
				} else
					throw e;
			}
		} finally {
			RatetableDBean.closeAll(rs, pst, db);
		}
	}

	/**
	 * delete all version of the ratetable.
	 * 
	 * @param ratetableCode
	 */
	@Override
	public void deleteRatetableAllVersion(String ratetableCode)
			throws Exception {
		RatetableLog.debug(RatetableDAOImpl.class,
				"Delete all versions of ratetable, ratetableCode="
						+ ratetableCode);

		List<String> ratetableIDs = new ArrayList<String>();
		List<String> columnIDs = new ArrayList<String>();
		// Passing null as the version is the only difference from deleteRatetableAVersion. Both
		// share readIDs and deleteRatetable.
		readIDs(ratetableIDs, columnIDs, ratetableCode, null);
		deleteRatetable(ratetableCode, ratetableIDs, columnIDs);

	}

	/**
	 * delete a version of ratetable.
	 * 
	 * @param ratetableCode
	 * @param version
	 */
	@Override
	public void deleteRatetableAVersion(String ratetableCode, String version)
			throws Exception {
		RatetableLog.debug(RatetableDAOImpl.class,
				"Delete a version ratetable, ratetableCode=" + ratetableCode
						+ ", version=" + version);
		List<String> ratetableIDs = new ArrayList<String>();
		List<String> columnIDs = new ArrayList<String>();
		readIDs(ratetableIDs, columnIDs, ratetableCode, version);
		deleteRatetable(ratetableCode, ratetableIDs, columnIDs);
	}

	/**
	 * @param ratetableIDs ratetableIDs
	 * @param columnIDs columnIDs
	 * @param ratetableCode ratetableCode
	 * @param version version
	 */
	private void readIDs(List<String> ratetableIDs, List<String> columnIDs,
			String ratetableCode, String version) throws Exception {
		RatetableDBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			pst = conn.prepareStatement(SqlContainer.readIDWithVersionSql());
			pst.setString(1, ratetableCode);
			RatetableDBUtil.setString(pst, 2, version);
			RatetableDBUtil.setString(pst, 3, version);
			rs = pst.executeQuery();
			while (rs.next()) {
				String ratetableID = rs.getString("RATETABLE_ID");
				// When several rows share a ratetable ID it is stored once, but a column ID is
				// added for every row read.
				if (!ratetableIDs.contains(ratetableID))
					ratetableIDs.add(ratetableID);
				columnIDs.add(rs.getString("RT_COLUMN_ID"));
			}
		} finally {
			RatetableDBean.closeAll(rs, pst, db);
		}
	}

	/**
	 * @param ratetableCode
	 *            ratetableCode
	 * @param ratetableIDs
	 *            List<String>
	 * @param columnIDs
	 *            List<String>
	 */
	private void deleteRatetable(String ratetableCode,
			List<String> ratetableIDs, List<String> columnIDs)
			throws SQLException, ClassNotFoundException {
		RatetableDBean db = null;
		Statement pst = null;
		try {
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();

			pst = conn.createStatement();
			// Dependent rows are deleted first: rate data, then column values, then column
			// definitions, then definitions, each with its log rows. Every loop pass adds two
			// statements but increases batchCount by one.
			int batchCount = 0;

			// delete from RateData by RATETABLE_IDs
			for (String id : ratetableIDs) {
				pst.addBatch(SqlContainer.logicRateDataDeleteSql(id));
				pst.addBatch(SqlContainer.logicRateDataLogDeleteSql(id));
				batchCount += 1;
				if (batchCount % Constants.BATCH_SIZE == 0) {
					pst.executeBatch();
					pst.clearBatch();
				}
			}

			// delete from ColumnValue by RT_COLUMN_IDs
			for (String id : columnIDs) {
				pst.addBatch(SqlContainer.columnValueDeleteSql(id));
				pst.addBatch(SqlContainer.columnValueLogDeleteSql(id));
				batchCount += 1;
				if (batchCount % Constants.BATCH_SIZE == 0) {
					pst.executeBatch();
					pst.clearBatch();
				}
			}

			// delete from Column by RATETABLE_IDs
			for (String id : ratetableIDs) {
				pst.addBatch(SqlContainer.columnDefinitionDeleteSql(id));
				pst.addBatch(SqlContainer.columnDefinitionLogDeleteSql(id));
				batchCount += 1;
				if (batchCount % Constants.BATCH_SIZE == 0) {
					pst.executeBatch();
					pst.clearBatch();
				}
			}

			// delete from Ratetable by RATETABLE_IDs
			for (String id : ratetableIDs) {
				pst.addBatch(SqlContainer.ratetableDefinitionDeleteSql(id));
				pst.addBatch(SqlContainer.ratetableDefinitionLogDeleteSql(id));
				batchCount += 1;
				if (batchCount % Constants.BATCH_SIZE == 0) {
					pst.executeBatch();
					pst.clearBatch();
				}
			}

			if (batchCount % 100 != 0) {
				pst.executeBatch();
				pst.clearBatch();
			}

			// remove from cache
			for (String id : ratetableIDs) {
				RateDataDAOImpl.removeLogicRateFromCache(id);
			}
			removeRatetableFromCache(ratetableCode);
		} finally {
			RatetableDBean.closeAll(null, pst, db);
		}
	}

	/**
	 * @param ratetable
	 *            requestRatetable
	 * @return Is modified
	 */
	private boolean isModifiedRatetable(Ratetable ratetable) throws Exception {

		// Throttling: within the interval the table counts as unmodified and no query is made.
		// With an interval of 60000 and a last check at t, a hit at t+30000 returns false, while a
		// hit at t+70000 records the new time and queries. The time is recorded before the query,
		// so a failed query still delays the next check.
		if (checkCacheInterval > 0) {
			long currentTime = System.currentTimeMillis();
			Long lastCheckTime =
					saveCheckCacheTime.get(ratetable.getRatetableCode());
			if (lastCheckTime != null
					&& lastCheckTime.longValue() + checkCacheInterval > currentTime) {
				return false;
			}
			saveCheckCacheTime.put(ratetable.getRatetableCode(), new Long(
					currentTime));
		}
		// If no version is stored, getLastVersionCode returns null, the comparison fails and the
		// table counts as modified.
		return !(ratetable.getVersion().equals(getLastVersionCode(ratetable
				.getRatetableCode())));
	}

	/**
	 * Get last(maximum) version of a ratetable.
	 * 
	 * @param ratetableCode
	 *            ratetableCode
	 * @return lastVersionCode
	 */
	@Override
	public String getLastVersionCode(String ratetableCode) throws Exception {

		RatetableDBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			pst = conn.prepareStatement(SqlContainer.queryLastVersionSql());
			pst.setString(1, ratetableCode);
			rs = pst.executeQuery();
			// Null when the code has no stored version.
			if (!rs.next()) {
				return null;
			}
			return rs.getString(1);
		} finally {
			RatetableDBean.closeAll(rs, pst, db);
		}
	}

	/**
	 * @param ratetableCode
	 *            ratetableCode
	 * @param column
	 *            column
	 * @param columnValues
	 *            List
	 */
	@Override
	public void addColumnValue(String ratetableCode, Column column,
			List<ColumnValue> columnValues) throws Exception {
		// Validation runs before any connection is opened. On failure the message lists the
		// display values of every submitted value.
		if (!checkColumnValue(column, columnValues)) {
			throw new Exception("Valid data failure, cannot add columnValue for "
					+column+
					": "+fetchInfo(column, columnValues));
		}
		RatetableDBean db = null;
		PreparedStatement pstSeq = null;
		PreparedStatement pstInst = null;
		try {
			// get db connection
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();

			// insert
			RatetableLog
					.debug(RatetableDAOImpl.class, "Insert columValue :"
							+ SqlContainer.columnValueInsertSql());
			pstSeq = conn.prepareStatement(SqlContainer.queryColumnValueSeqSql());
			pstInst = conn.prepareStatement(SqlContainer.columnValueInsertSql());
			for (int i = 0; i < columnValues.size(); i++) {
				int j = 1;
				// Each value draws its own sequence number through pstSeq and is inserted on its
				// own rather than in a batch.
				long cid = RatetableDBUtil.getSeqNum(pstSeq);
				ColumnValue columnValue = columnValues.get(i);
				pstInst.setString(j++, PKGenerator.generatorPK(cid));
				pstInst.setString(j++, column.getColumnID());
				RatetableDBUtil.setString(pstInst, j++, columnValue
						.getEquatedValue());
				RatetableDBUtil.setString(pstInst, j++, columnValue
						.getMinValue());
				RatetableDBUtil.setString(pstInst, j++, columnValue
						.getMaxValue());
				RatetableDBUtil.setString(pstInst, j++, columnValue
						.getValueDesc());
				pstInst.executeUpdate();
			}

			// the cached definition is stale now, so remove it from cache.
			removeRatetableFromCache(ratetableCode);
		} finally {
			RatetableDBean.closeAll(null, pstInst, db);
		}
	}

	/**
	 * Joins the display values with ';' and drops the trailing separator, so values A and B give
	 * "A;B". The column's scope flag decides whether the range or the equated value is shown.
	 */
	private String fetchInfo(Column column,List<ColumnValue> cvs) {
		StringBuffer strBuffer = new StringBuffer();
		ColumnValue columnValue;
		for (int cvsId = 0; cvsId < cvs.size(); cvsId++) {
			columnValue = cvs.get(cvsId);
			strBuffer.append(columnValue.getDisplayValue(column.isScope())).append(";");
		}
		return strBuffer.substring(0,strBuffer.length()-1);
	}
	/*
	 * check valid data
	 */
	private boolean checkColumnValue(Column column,List<ColumnValue> cvs) {
		try {
			DataType dt = DataType.getDataType(column.getDataTypeID());
			ColumnValue columnValue;
			for (int cvsId = 0; cvsId < cvs.size(); cvsId++) {
				columnValue = cvs.get(cvsId);
				if(column.isScope()) {
					// Validate: lower < upper
					int cptResult = dt.compareTo(columnValue.getMinValue(), columnValue.getMaxValue());
					if ((column.getScopeType() == ScopeType.INCLUDE_LOWER_INCLUDE_UPPER
							&& cptResult > 0)
							|| (column.getScopeType() != ScopeType.INCLUDE_LOWER_INCLUDE_UPPER
							&& cptResult >= 0))
						return false;
					// the range must not match an existing value
					if(column.getMatchingValue(columnValue.getMinValue(), columnValue.getMaxValue())!=null)
						return false;
				} else {
					if(column.getMatchingValue(columnValue.getEquatedValue()) != null)
						return false;
				}
			}
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
	
	/**
	 * batch delete column & column value pair
	 * 
	 * @param columIds
	 * @param columnValueIds
	 * @return total of deleted columnvalue
	 */

	@Override
	public int deleteColumnValue(String ratetableCode,
			List<String> columIds, List<String> columnValueIds)
			throws Exception {
		int result = 0;
		RatetableDBean db = null;
		PreparedStatement pstDel = null;
		try {
			// get db connection
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			if (RatetableLog.isDebugEnabled(RatetableDAOImpl.class))
				RatetableLog.debug(RatetableDAOImpl.class, "delete columValue :"
						+ SqlContainer.batchDeleteColumnValueSql()
						+ "; COL_VALUE_IDs:" + columnValueIds
						+ ", RT_COLUMN_IDs:" + columIds);

			pstDel = conn.prepareStatement(SqlContainer.batchDeleteColumnValueSql());
			// The two lists are paired by index, so columnValueIds needs at least as many entries
			// as columIds. Each pair is deleted on its own, and the updated-row counts are summed
			// into the result.
			for (int i = 0; i < columIds.size(); i++) {
				String cvId = columnValueIds.get(i);
				String colId = columIds.get(i);
				pstDel.setString(1, cvId);
				pstDel.setString(2, colId);
				result += pstDel.executeUpdate();
			}
			
			// The definition is evicted after all deletes, so the next find reloads the column
			// values.
			removeRatetableFromCache(ratetableCode);
		} finally {
			RatetableDBean.closeAll(null, pstDel, db);
		}
		return result;
	}

	/**
	 * Null when no row matches both the code and the version.
	 */
	@Override
	public String getRatetableName(String ratetableCode, String version)
			throws Exception {
		RatetableDBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {
			// get db connection
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();

			pst =
					conn.prepareStatement(SqlContainer
							.queryRatetableVersionSql());
			pst.setString(1, ratetableCode);
			pst.setString(2, version);
			rs = pst.executeQuery();
			if (!rs.next()) {
				return null;
			}
			return rs.getString("RATETABLE_NAME");
		} finally {
			RatetableDBean.closeAll(rs, pst, db);

		}

	}

	@Override
	public int deleteColumnValue(String ratetableCode,
			List<String> columIds, Map<String, List<String>> columnValues)
			throws Exception {
		int result = 0;
		RatetableDBean db = null;
		PreparedStatement pstDel = null;
		try {
			// get db connection
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			if (RatetableLog.isDebugEnabled(RatetableDAOImpl.class))
				RatetableLog.debug(RatetableDAOImpl.class, "delete columValue :"
						+ SqlContainer.batchDeleteColumnValueSql()
						+ "; COL_VALUE_IDs:" + columnValues
						+ ", RT_COLUMN_IDs:" + columIds);

			pstDel = conn.prepareStatement(SqlContainer.batchDeleteColumnValueSql());
			for (int i = 0; i < columIds.size(); i++) {
				String colId = columIds.get(i);
				// Each column ID looks up its list of value IDs, and every value is deleted under
				// that column.
				List<String> values = columnValues.get(colId);
				Iterator<String> iter = values.iterator();
				while(iter.hasNext()) {
					pstDel.setString(1, iter.next());
					pstDel.setString(2, colId);
					result += pstDel.executeUpdate();
				}
			}

			removeRatetableFromCache(ratetableCode);
		} finally {
			RatetableDBean.closeAll(null, pstDel, db);
		}
		return result;
	}

	@Override
	public List<List<ResultValue>> queryAllResultDatas(String ratetableCode) throws Exception {
		// Loads the table through the cache to learn its result count. An unknown code throws when
		// caching is on.
		Ratetable ratetable = findRatetableByCode(ratetableCode);
		RatetableDBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		List<List<ResultValue>> resultDatas = new ArrayList<List<ResultValue>>();
		try {
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			String sql = SqlContainer.queryResultDatas();
			pst = conn.prepareStatement(sql);
			// One list per result slot, where list i holds result number i+1. The same statement
			// is reused with new parameters on each pass.
			for(int i=0;i<ratetable.getResultCount();i++) {
				List<ResultValue> values = new ArrayList<ResultValue>();
				pst.setString(1,ratetableCode);
				pst.setLong(2, i+1);
				rs = pst.executeQuery();
				while(rs.next()) {
					values.add(loadOneResultValue(rs));
				}
				resultDatas.add(values);
			}
		} finally {
			RatetableDBean.closeAll(rs, pst, db);
		}
		return resultDatas;
	}
	private ResultValue loadOneResultValue(ResultSet rs) throws SQLException{
		ResultValue resultValue = new ResultValue();
		resultValue.setRatetableCode(rs.getString("RATETABLE_CODE"));
		resultValue.setResultNumber(rs.getInt("RESULT_NO"));
		resultValue.setValue(rs.getString("VALUE"));
		String description = rs.getString("DESCRIPTION");
		// A null description is stored as an empty string.
		resultValue.setDescription(description==null?"":description);
		return resultValue;
	}
	@Override
	public void deleteResultValue(ResultValue resultValue) throws Exception {
		RatetableDBean db = null;
		PreparedStatement pst = null;
		try {
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			String sql = SqlContainer.deleteResultValue();
			pst = conn.prepareStatement(sql);
			pst.setString(1,resultValue.getRatetableCode());
			pst.setInt(2,resultValue.getResultNumber());
			pst.setString(3,resultValue.getValue());
			pst.executeUpdate();
			// The definition is evicted so that the next find reloads the result values.
			removeRatetableFromCache(resultValue.getRatetableCode());
		} finally {
			RatetableDBean.closeAll(null, pst, db);
		}
	}
	@Override
	public void insertResultValue(ResultValue resultValue) throws Exception {
		RatetableDBean db = null;
		PreparedStatement pst = null;
		try {
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			String sql = SqlContainer.insertResultValue();
			pst = conn.prepareStatement(sql);
			pst.setString(1,resultValue.getRatetableCode());
			pst.setInt(2,resultValue.getResultNumber());
			pst.setString(3,resultValue.getValue());
			pst.setString(4,resultValue.getDescription());
			pst.executeUpdate();
			removeRatetableFromCache(resultValue.getRatetableCode());
		} finally {
			RatetableDBean.closeAll(null, pst, db);
		}
	}
	@Override
	public void updateResultValue(String ratetableCode,
			int resultNo, String value, ResultValue newValue) throws Exception {
		RatetableDBean db = null;
		PreparedStatement pst = null;
		try {
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			String sql = SqlContainer.updateResultValue();
			pst = conn.prepareStatement(sql);
			// Parameters 1 to 4 carry the new row. Parameters 5 to 7 identify the old row by code,
			// result number and value.
			pst.setString(1,newValue.getRatetableCode());
			pst.setInt(2,newValue.getResultNumber());
			pst.setString(3,newValue.getValue());
			pst.setString(4,newValue.getDescription());
			pst.setString(5,ratetableCode);
			pst.setInt(6,resultNo);
			pst.setString(7,value);
			pst.executeUpdate();
			removeRatetableFromCache(ratetableCode);
		} finally {
			RatetableDBean.closeAll(null, pst, db);
		}
	}
	
	@Override
	public void deleteAllResultValues(String ratetableCode) throws Exception {
		RatetableDBean db = null;
		PreparedStatement pst = null;
		try {
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			String sql = SqlContainer.deleteAllResultValues();
			pst = conn.prepareStatement(sql);
			// Deletes every result value row stored under the code.
			pst.setString(1,ratetableCode);
			pst.executeUpdate();
		} finally {
			RatetableDBean.closeAll(null, pst, db);
		}
	}
	@Override
	public void copyResultValues(String oldCode,String newCode) throws Exception {
		RatetableDBean db = null;
		PreparedStatement pst = null;
		try {
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			String sql = SqlContainer.copyResultValues();
			pst = conn.prepareStatement(sql);
			// The old code is bound on both sides of the new code, in the order the copy SQL
			// expects.
			pst.setString(1,oldCode);
			pst.setString(2,newCode);
			pst.setString(3,oldCode);
			pst.executeUpdate();
		} finally {
			RatetableDBean.closeAll(null, pst, db);
		}
	}
	@Override
	public ResultValue queryOneResultValue(String ratetableCode,int resultNo,String value)
	throws Exception {
		RatetableDBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			String sql = SqlContainer.queryOneResultData();
			pst = conn.prepareStatement(sql);
			pst.setString(1,ratetableCode);
			pst.setLong(2,resultNo);
			pst.setString(3,value);
			rs = pst.executeQuery();
			// Null when nothing matches. Only the first row is read.
			if(!rs.next()) return null;
			return loadOneResultValue(rs);
		} finally {
			RatetableDBean.closeAll(rs, pst, db);
		}
	}
	private void loadResultValues(Ratetable ratetable) throws Exception {
		RatetableDBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			String sql = SqlContainer.queryResultDatas();
			// Result slot i+1 is read with the code and slot number as parameters.
			for(int i=0;i<ratetable.getResultCount();i++) {
				String rc = ratetable.getResultCodeTable(i+1);
				// only results without a code table keep their own values
				if(rc == null || rc.trim().length() == 0) {
					pst = conn.prepareStatement(sql);
					pst.setString(1,ratetable.getRatetableCode());
					pst.setInt(2, i+1);
					rs = pst.executeQuery();
					while(rs.next()) {
						ResultValue rv = loadOneResultValue(rs);
						ratetable.addResultValue(rv);
					}
				}
			}
		} finally {
			RatetableDBean.closeAll(rs, pst, db);
		}
	}
	private void saveResultValue(Ratetable ratetable) throws Exception {
		// Does nothing when the list is null. Every value is inserted under this table's code
		// rather than the code held by the value, and a fresh statement is prepared for each one.
		if(ratetable.getResultValues() == null) return;
		RatetableDBean db = null;
		PreparedStatement pst = null;
		try {
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			String sql = SqlContainer.insertResultValue();
			for(ResultValue rv:ratetable.getResultValues()) {
				pst = conn.prepareStatement(sql);
				pst.setString(1,ratetable.getRatetableCode());
				pst.setInt(2, rv.getResultNumber());
				pst.setString(3, rv.getValue());
				pst.setString(4, rv.getDescription());
				pst.executeUpdate();
			}
		} finally {
			RatetableDBean.closeAll(null, pst, db);
		}
	}
	@Override
	public int countResultValueUsed(ResultValue value)
			throws Exception {
		RatetableDBean db = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			// The shape of the SQL depends on the result number, which is also bound as the second
			// parameter.
			String sql = SqlContainer.countResultValueUsed(value.getResultNumber());
			pst = conn.prepareStatement(sql);
			pst.setString(1,value.getRatetableCode());
			pst.setLong(2,value.getResultNumber());
			pst.setString(3,value.getValue());
			rs = pst.executeQuery();
			if(!rs.next()) return 0;
			return rs.getInt(1);
		} finally {
			RatetableDBean.closeAll(rs, pst, db);
		}
	}
	@Override
	public void updateColumnValueDesc(String valueId,String valueDesc) throws Exception {
		RatetableDBean db = null;
		PreparedStatement pst = null;
		try {
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			String sql = SqlContainer.updateColumnValueDesc();
			RatetableLog.debug(RatetableDAOImpl.class,
					"updateColumnValueDesc, sql:"+sql+"..param:valueId="+
							valueId+",valueDesc="+valueDesc);
			pst = conn.prepareStatement(sql);
			// The description is updated by value ID alone.
			pst.setString(1, valueDesc);
			pst.setString(2, valueId);
			pst.executeUpdate();
		} finally {
			RatetableDBean.closeAll(null, pst, db);
		}
	}

	/**
	 * Get ALL ratetable codes which in system
	 * 
	 * @return List<String> codes
	 */
	@Override
	public List<String> getAllRatetableCodes() throws Exception {
		RatetableDBean db = null;
		PreparedStatement pst = null;
		List<String> codes = new ArrayList<String>();
		try {
			db = new RatetableDBean();
			db.connect();
			Connection conn = db.getConnection();
			// Returns the codes in ascending order.
			String sql = "select ratetable_code from t_fms_ratetable_def order by ratetable_code asc";
			pst = conn.prepareStatement(sql);
			ResultSet rs = pst.executeQuery();
			while(rs.next()) {
				codes.add(rs.getString(1));
			}
		} finally {
			RatetableDBean.closeAll(null, pst, db);
		}
		return codes;
	}
}
