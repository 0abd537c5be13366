/*
 * Reads and writes rate table data in two forms: logic tables, whose rows are keyed by a
 * COLUMN_VALUE string of column-value IDs joined by hyphens, and real tables, which are queried
 * through generated SQL with criteria values bound as parameters. When the static initializer
 * enables the class-wide cache, logic lookups go through a Tree built from every row of a table.
 * preLoadRateData loads that Tree once under the class lock, and the update, duplicate and delete
 * methods drop it from the cache after they change rows. Criteria maps are expanded into a
 * per-column list of matching ColumnValues, whose Cartesian product becomes exact criteria strings
 * or LIKE patterns. Real lookups try the exact-match SQL first and fall back to the "others" SQL.
 * Database work runs on a RatetableDBean connection that the calling method opens and closes in
 * its finally block.
 */
package com.ralvafen.pub.fms.ratetable.dao;

import com.ralvafen.foundation.common.encrypt.OneWayHash;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.ccp.service.ratetable.util.CacheManagement;
import com.ralvafen.pub.fms.pub.RatetableConfig;
import com.ralvafen.pub.fms.ratetable.Column;
import com.ralvafen.pub.fms.ratetable.ColumnValue;
import com.ralvafen.pub.fms.ratetable.Constants;
import com.ralvafen.pub.fms.ratetable.QueryRateException;
import com.ralvafen.pub.fms.ratetable.RateData;
import com.ralvafen.pub.fms.ratetable.RateDataVO;
import com.ralvafen.pub.fms.ratetable.Ratetable;
import com.ralvafen.pub.fms.ratetable.RatetableException;
import com.ralvafen.pub.fms.ratetable.RatetablePossibleValuesException;
import com.ralvafen.pub.fms.ratetable.RatetableUtil;
import com.ralvafen.pub.fms.ratetable.RealRatetable;
import com.ralvafen.pub.fms.ratetable.exception.RatetableRTException;
import com.ralvafen.pub.fms.ratetable.tree.Tree;
import com.ralvafen.pub.fms.util.RatetableDBUtil;
import com.ralvafen.pub.fms.util.RatetableDBean;
import com.ralvafen.pub.fms.util.RatetableLog;
import com.ralvafen.pub.fms.util.RatetableUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RateDataDAOImpl implements RateDataDAO {

    private static final Log log = Log.getLogger(RateDataDAOImpl.class);

    /**
     * Read once when the class loads, so bindValues follows the debug level in effect at that
     * moment rather than any later change.
     */
    private static boolean debugable = log.isDebugEnabled();

    /**
     * Shared by all instances and keyed by ratetable ID, holding one Tree per table; it stays null
     * when the configured size is not positive, which is why every accessor checks cached first.
     */
    private static CacheManagement cacheRateData;

    /**
     * Set to true only after the static block creates the cache; while false, logic queries read
     * the database on each call.
     */
    private static boolean cached = false;

    static {
        // get cache size from config file; default size is 400
        int cacheSize = 400;
        // A missing or non-numeric property makes parseInt throw, which keeps the default of 400;
        // a configured value of 0 or less parses successfully and disables caching below.
        try {
            cacheSize = Integer.parseInt(RatetableConfig
                    .getProperty("ratetable.rate.cachesize"));
        } catch (Exception ex) {
            log.info("ratetable.rate.cachesize"
                    + " not defined and " + cacheSize + " is set by default.");
        }
        // With a size of zero or less, cacheRateData stays null and cached stays false, so every
        // logic lookup takes the uncached path.
        if (cacheSize > 0) {
            // The cache is named by the MD5 hash of this class's fully qualified name and holds up
            // to cacheSize entries.
            cacheRateData = new CacheManagement(
                    OneWayHash
                            .MD5("com.ralvafen.pub.fms.ratetable.dao.RateDataDAOImpl"),
                    cacheSize, 2 * 24 * 3600);//48小时
            cached = true;
        }
    }

    /**
     * Returns null both when caching is off and when the table is not cached yet. It takes no lock
     * itself; preLoadRateData repeats the check under the class lock before loading.
     */
    private static Tree getLogicRateDataFromCache(String ratetableID) {
        if (cached)
            return (Tree) cacheRateData.getFromCache(ratetableID);
        return null;
    }

    /**
     * static synchronized locks RateDataDAOImpl.class, the same monitor preLoadRateData uses, so a
     * removal cannot interleave with a load-then-put for the same table.
     */
    public static synchronized void removeLogicRateFromCache(String ratetableID) {
        if (cached)
            cacheRateData.removeFromCache(ratetableID);
    }

    /**
     * Holds the same class lock as removeLogicRateFromCache, and is a no-op when caching is off.
     */
    static synchronized void putLogicRateToCache(String ratetableID,
            Tree ratetableRateData) {
        if (cached)
            cacheRateData.putToCache(ratetableID, ratetableRateData);
    }

    /**
     * Looks up one ready-made criteria string. Without the cache it runs one database query for
     * the exact COLUMN_VALUE and returns null if no row matches. With the cache it asks the
     * table's Tree, loading the Tree on first use.
     */
    public RateData queryLogicRataData(Ratetable ratetable, String criteriaValue)
            throws Exception {
        if (!cached)
            return loadALogicRateData(ratetable, criteriaValue);
        // The first call for a table reads every row of that table; later calls reuse the cached
        // Tree until a write method removes it.
        Tree tree = loadLogicRateDataTree(ratetable);
        return tree.lookup(criteriaValue);
    }

    /**
     * Reads the cache without the lock first and calls preLoadRateData only on a miss. It then
     * reads the cache again rather than keeping the Tree that preLoadRateData built.
     */
    private Tree loadLogicRateDataTree(Ratetable ratetable) throws Exception {
        Tree tree = getLogicRateDataFromCache(ratetable.getRatetableID());
        if (tree == null) {
            preLoadRateData(ratetable);
            tree = getLogicRateDataFromCache(ratetable.getRatetableID());
        }
        return tree;
    }

    /**
     * Checking again inside the class lock means concurrent first callers for one table build the
     * Tree only once. If the table holds invalid records, loadLogicRateData throws and nothing is
     * stored. When caching is off the table is still read and validated, but the Tree is
     * discarded.
     */
    public void preLoadRateData(Ratetable ratetable) throws Exception {
        synchronized (RateDataDAOImpl.class) {
            Tree tree = getLogicRateDataFromCache(ratetable.getRatetableID());
            if (tree == null) {
                tree = loadLogicRateData(ratetable);
                putLogicRateToCache(ratetable.getRatetableID(), tree);
            }
        }
    }

    /**
     * Without the cache, genDescartesList maps each column to its matching ColumnValues, using all
     * of the column's values when the criteria map has no entry for it. getCriteriaList expands
     * the product into criteria strings, and one query selects among them. For example, if column
     * 0 matches ID 12 and column 1 is absent with values 5 and 6, the candidates are 12-5 and
     * 12-6. With the cache, the Tree resolves the map directly.
     */
    public RateData queryLogicRataData(Ratetable ratetable,
            Map<String, Object> criteriaValues) throws Exception {
        if (!cached) {
            // Sized by the column count and indexed by each column's zero-based order, not by the
            // map's key order.
            List<ColumnValue>[] criteriaConditions = new List[ratetable
                    .getColumns().size()];
            genDescartesList(ratetable, criteriaValues, criteriaConditions);
            List<String> criterias = this.getCriteriaList(ratetable,
                    criteriaConditions);
            return this.loadALogicRateData(ratetable, criterias);
        }
        Tree tree = loadLogicRateDataTree(ratetable);
        return tree.lookup(criteriaValues);
    }

    /**
     * Places each column's criteria value at its zero-based order; columns without an entry in the
     * map leave null at their slot.
     */
    private Object[] getCriteriaValueArray(Ratetable ratetable,
            Map<String, Object> criteriaValues) {
        List<Column> columns = ratetable.getColumns();
        Object[] result = new Object[columns.size()];
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            result[column.getOrderStartWithZero()] = criteriaValues.get(column
                    .getName());
        }
        return result;
    }

    /**
     * Reads every row of the table and builds a Tree from them. tree.build returns the rows it
     * rejects, and a single rejected row fails the whole load, so a partly valid Tree is never
     * returned.
     */
    private Tree loadLogicRateData(Ratetable ratetable) throws Exception {
        List<RateData> result = queryAllLogicRateDatas(ratetable);
        Tree tree = new Tree();
        List<RateData> invalidDatas = tree.build(ratetable, result);
        if (invalidDatas.size() > 0)
            throw new RatetableRTException("Rate table " + ratetable.getName()
                    + " has " + invalidDatas.size() + " invalid record(s).");
        return tree;
    }

    /**
     * The table ID is bound as parameter 1 and the criteria string as parameter 2 of the
     * SqlContainer query. Only the first row is used, and the method returns null when there is
     * none.
     */
    private RateData loadALogicRateData(Ratetable ratetable,
            String criteriaValue) throws Exception {
        RatetableDBean db = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            db = new RatetableDBean();
            db.connect();
            Connection conn = db.getConnection();
            String sql = SqlContainer.queryALogicRateDataSql(ratetable);
            RatetableLog.debug(
                    RateDataDAOImpl.class,
                    "Query a rate of a logic ratetable, sql:" + sql + "; param:"
                            + ratetable.getRatetableID() + ", "
                            + criteriaValue);
            pst = conn.prepareStatement(sql);
            pst.setString(1, ratetable.getRatetableID());
            pst.setString(2, criteriaValue);
            rs = pst.executeQuery();
            if (!rs.next())
                return null;
            // The criteria stored on the result comes from the fetched row, not from the argument.
            String criteria = rs.getString("COLUMN_VALUE");
            return newLogicRateData(ratetable, rs, criteria);
        } finally {
            RatetableDBean.closeAll(rs, pst, db);
        }
    }

    /**
     * The candidate criteria are built into the SQL text by SqlContainer, so only the table ID is
     * bound. When several candidates exist, the first row the query returns wins.
     */
    private RateData loadALogicRateData(Ratetable ratetable,
            List<String> criterias) throws Exception {
        RatetableDBean db = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            db = new RatetableDBean();
            db.connect();
            Connection conn = db.getConnection();
            String sql = SqlContainer.queryALogicRateDataSql(ratetable,
                    criterias);
            RatetableLog.debug(RateDataDAOImpl.class,
                    "Query a rate of a logic ratetable, sql:" + sql
                            + "; param:" + ratetable.getRatetableID());
            pst = conn.prepareStatement(sql);
            pst.setString(1, ratetable.getRatetableID());
            rs = pst.executeQuery();
            if (!rs.next())
                return null;
            String criteria = rs.getString("COLUMN_VALUE");
            return newLogicRateData(ratetable, rs, criteria);
        } finally {
            RatetableDBean.closeAll(rs, pst, db);
        }
    }

    /**
     * Fills results 1 through getResultCount in order, reading each from the column named by
     * SqlContainer.RESULT_VALUE(i) as a string and converting it with that result's DataType.
     */
    private RateData newLogicRateData(Ratetable ratetable, ResultSet rs,
            String criteria) {
        RateData rate = new RateData();
        rate.setRatetableID(ratetable.getRatetableID());
        rate.setCriteria(criteria);
        DataType dt;
        // Result indexes are 1-based, matching getResultDataType and RESULT_VALUE.
        for (int resultIdx = 1; resultIdx <= ratetable.getResultCount(); resultIdx++) {
            try {
                dt = DataType
                        .getDataType(ratetable.getResultDataType(resultIdx));
                rate.appendResult(dt.string2Object(rs
                        .getString(SqlContainer.RESULT_VALUE(resultIdx))));
            } catch (Exception ex) {
                RatetableLog.error(RateDataDAOImpl.class,
                        "cannot process logic ratetable "
                                + SqlContainer.RESULT_VALUE(resultIdx)
                                + " in T_FMS_RATETABLE, ratetableID="
                                + ratetable.getRatetableID() + ", COLUMN_VALUE="
                                + criteria, ex);
                // A failed conversion is logged and replaced by null so later results keep their
                // positions. With three results and a bad second value the list is [v1, null, v3].
                rate.appendResult(null);
            }
        }
        return rate;
    }

    /**
     * Accepts only a RealRatetable. The exact-match SQL runs only when the table is not
     * others-only and every column in getColumnMap has a non-null criteria value. If that query is
     * skipped or finds nothing, the others SQL runs when the table supports it. The method returns
     * null when neither query finds a row.
     */
    public RateData queryRealRateData(Ratetable ratetable,
            Map criteraiValues) throws Exception {

        if (!(ratetable instanceof RealRatetable))
            throw new IllegalArgumentException(
                    "parameter [ratetable] must be a realtable. ["
                            + ratetable.getName() + "]");
        RealRatetable rrt = (RealRatetable) ratetable;

        String sql = null;
        RateData result = null;
        RatetableDBean db = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            db = new RatetableDBean();
            db.connect();
            Connection conn = db.getConnection();
            // shoot() is called before either query on every call; hitted() below is called only
            // when the exact-match query returns a row.
            rrt.shoot();

            if (!rrt.isOthersOnly() && checkCriteriaValues(rrt.getColumnMap(), criteraiValues)) {
                sql = rrt.getActualMatchString();
            	// fetchRateData assigns and closes its own statement and result set on its copies
            	// of pst and rs. The locals here stay null, so closeAll in the finally block only
            	// releases the connection.
            	result = fetchRateData(sql, rrt, rrt.getActualParamList(), rrt.getOthersReverseFlags(), criteraiValues, pst, conn, rs);
                if (result != null) {
                    // Returning from inside the try still runs the finally block, so the
                    // connection is released on a hit.
                    rrt.hitted();
                    return result;
                }
            }

            // Reached when the exact-match query was skipped or returned null.
            if (rrt.isSupportOthers()) {
                // if not found, match others value
                sql = rrt.getOthersMatchSql();
            	result = fetchRateData(sql, rrt,
                		rrt.getOthersParamList(), rrt.getOthersReverseFlags(),
                		criteraiValues, pst, conn, rs);
            }
        } finally {
            RatetableDBean.closeAll(rs, pst, db);
        }
        return result;
    }

    /**
     * Prepares sql on the caller's connection, binds paraList through bindValues, and builds the
     * result from the first row. A second row raises QueryRateException only when the table is
     * restrict; otherwise the first row is kept. The pst and rs parameters only serve as local
     * variables here and are closed before the method returns.
     */
    RateData fetchRateData(String sql, RealRatetable rrt, List<String> paraList, List<Boolean> reverseFlagsList,
            Map criteraiValues, PreparedStatement pst, Connection conn,
            ResultSet rs) throws Exception {
        // success: find one record
        // failure: return null
        // exception: more than one record found for a restrict ratetable
        RateData result = null;

        log.debug(sql);
        pst = conn.prepareStatement(sql);
        try {
            this.bindValues(pst, paraList, reverseFlagsList, rrt.getColumnMap(), criteraiValues);

            rs = pst.executeQuery();
            if (rs.next()) {
                result = newRealRateData(rrt, rs);
            }
            // This second next() tests whether a further row exists beyond the one already read.
            if (rs.next() && rrt.isRestrict()) {
                StringBuilder sb = new StringBuilder();
                sb.append("Ratetable[" + rrt.getName() + "] {");
                // The exception text lists each criteria key with its value so the ambiguous input
                // can be identified.
                for (Object key : criteraiValues.keySet()) {
                    sb.append("\n").append(key).append(" = ")
                            .append(criteraiValues.get(key));
                }
                sb.append("\n}");
                sb.append("Fetched by SQL:" + sql);
                throw new QueryRateException(
                        "Found more than one matched results for input data.\n"
                                + sb.toString());
            }
        } finally {
            // rs is still null if prepare, bind or execute threw.
            if (rs != null)
                rs.close();
            pst.close();
        }
        return result;
    }
    
    /**
     * Returns true only when each key of columnMap has a non-null value in the criteria map; extra
     * keys in the criteria map are ignored, and an empty column map yields true.
     */
    private boolean checkCriteriaValues(Map<String, Column> columnMap, Map criteraiValues) {
    	Set<String> keys = columnMap.keySet();
    	for (String key : keys) {
    		if (criteraiValues.get(key) == null) {
    			return false;
    		}
    	}
    	return true;
    }

    /**
     * Binds one parameter per entry of bindCols, starting at index 1, and reads reverseFlags at
     * the same position, so reverseFlags must be at least as long as bindCols. A bind column
     * absent from columnMap causes a NullPointerException when its value is non-null or when debug
     * is on.
     */
    private void bindValues(PreparedStatement stmt, List<String> bindCols, List<Boolean> reverseFlags,Map<String, Column> columnMap, Map criteraiValues)
            throws SQLException {

        int i = 1;
        for (String bindCol : bindCols) {
            if (debugable) {
                log.debug("Bind value "
                        + bindCol + ":"
                        + criteraiValues.get(bindCol)
                        + ":"
                        + columnMap
                                .get(bindCol).getDataType().getSqlType());
            }
            Object value = criteraiValues.get(bindCol);
            Column column = columnMap.get(bindCol);
            // A null criteria value binds a configured sentinel instead of SQL NULL:
            // REVERSED_UNREACHABLE_VALUE when the flag for this position is true,
            // UNREACHABLE_VALUE otherwise.
            if (value == null) {
                if (reverseFlags.get(i - 1)) {
                    if (debugable) {
                    	log.debug("bind -9999999999999.000000000001 to " + bindCol);
                    }
                	stmt.setObject(i, RatetableConfig.REVERSED_UNREACHABLE_VALUE);
                } else {
                    if (debugable) {
                    	log.debug("bind 9999999999999.000000000001 to " + bindCol);
                    }
                	stmt.setObject(i, RatetableConfig.UNREACHABLE_VALUE);
                }
            } else {
                if (debugable) {
                	log.debug("bind " + criteraiValues.get(bindCol) + " to " + bindCol);
                }
                DataType dt = column.getDataType();
                Object ov = criteraiValues.get(bindCol);
                // String inputs are converted through the column's DataType first; other objects
                // are bound as they are, with the column's SQL type.
                if (ov instanceof String) {
                    ov = dt.string2Object((String) ov);
                }
                stmt.setObject(i, ov, dt.getSqlType());
            }
            i++;
        }

    }

    /**
     * Appends one entry per parameter with a 1-based index that matches the JDBC placeholder. It
     * loops over paramTypes, so paramValues must be at least as long.
     */
    private void genSqlParamLogInfo(List<Object> paramValues,
            List<Integer> paramTypes, StringBuffer sb) {
        for (int i = 0; i < paramTypes.size(); i++) {
            int type = paramTypes.get(i).intValue();
            Object obj = paramValues.get(i);
            if (obj == null)
                sb.append("; param: ").append(i + 1).append(", value is null");
            else
                sb.append("; param:").append(i + 1).append(", value:").append(
                        obj).append(",sql type:").append(type);
        }
    }

    /**
     * Null values are bound with setNull and the declared type, others with setObject and that
     * type, at JDBC index i + 1.
     */
    private void setSqlParameter(List<Object> paramValues,
            List<Integer> paramTypes, PreparedStatement pst)
            throws SQLException {
        for (int i = 0; i < paramTypes.size(); i++) {
            int type = paramTypes.get(i).intValue();
            Object obj = paramValues.get(i);
            if (obj == null)
                pst.setNull(i + 1, type);
            else
                pst.setObject(i + 1, obj, type);
        }

    }

    /**
     * Reads each result by its result name with the SQL type from its DataType. Unlike
     * newLogicRateData, a failing read propagates instead of becoming null.
     */
    private RateData newRealRateData(Ratetable ratetable, ResultSet rs)
            throws Exception {
        RateData rate = new RateData();
        rate.setRatetableID(ratetable.getRatetableID());
        for (int resultIdx = 1; resultIdx <= ratetable.getResultCount(); resultIdx++) {
            rate.appendResult(RatetableDBUtil.getSqlObject(rs, ratetable
                    .getResultName(resultIdx), DataType.getDataType(
                    ratetable.getResultDataType(resultIdx)).getSqlType()));
        }
        return rate;
    }

    /**
     * Returns 0 without connecting when both lists are null or empty. It queues deletions of the
     * deleted rows by their stored criteria, then one statement per value object according to its
     * update type, and runs a batch whenever the queued count reaches a multiple of BATCH_SIZE.
     * The returned number is the count of queued statements, not the number of affected rows.
     */
    public int updateLogicRateData(Ratetable ratetable,
            List<RateDataVO> ratedataVOs, List<RateData> deleted)
            throws Exception {
        if ((ratedataVOs == null || ratedataVOs.size() < 1)
                && (deleted == null || deleted.size() < 1))
            return 0;

        RatetableDBean db = null;
        Statement pst = null;
        int batchCount = 0;
        try {
            db = new RatetableDBean();
            db.connect();
            Connection conn = db.getConnection();
            pst = conn.createStatement();
            String ratetableID = ratetable.getRatetableID();

            if (deleted != null) {
                RateData rateData;
                for (int i = 0, j = deleted.size(); i < j; i++) {
                    rateData = deleted.get(i);
                    pst.addBatch(SqlContainer.logicRateDataDeleteSql(
                            ratetableID, rateData.getCriteria()));
                    batchCount++;

                    // Sends each full batch and clears it so the statement does not build up an
                    // unbounded batch.
                    if (batchCount % Constants.BATCH_SIZE == 0) {
                        pst.executeBatch();
                        pst.clearBatch();
                    }
                }
            }

            RateDataVO dataVo;
            if (ratedataVOs != null) {
                for (int i = 0, j = ratedataVOs.size(); i < j; i++) {
                    dataVo = ratedataVOs.get(i);
                    String criteria;
                    
                    // Checked before the switch, so a value object whose results are empty is
                    // skipped for every update type, including UPDT_TYPE_DELETE, and adds nothing
                    // to batchCount.
                    if(RatetableUtils.isRTResultEmpty(dataVo.getResultValues(), ratetable.getResultCount()))
                        continue;
                    
                    switch (dataVo.getUpdateType()) {
                    case Constants.UPDT_TYPE_UPDATE:
                        // Insert, update and delete all key the row by the criteria string derived
                        // from the value object's column values.
                        criteria = genCriteriaValue(ratetable, dataVo);
                        pst.addBatch(SqlContainer.logicRateDataUpdateSql(
                                ratetableID, criteria, dataVo));
                        batchCount++;
                        break;
                    case Constants.UPDT_TYPE_INSERT:
                            criteria = genCriteriaValue(ratetable, dataVo);
                            pst.addBatch(SqlContainer.logicRateDataInsertSql(
                                    ratetableID, criteria, dataVo));
                            batchCount++;
                        break;
                    case Constants.UPDT_TYPE_DELETE:
                        criteria = genCriteriaValue(ratetable, dataVo);
                        pst
                                .addBatch(SqlContainer.logicRateDataDeleteSql(
                                        ratetableID, criteria));
                        batchCount++;
                        break;
                    // Unknown update types queue nothing and leave batchCount unchanged.
                    default:
                        break;
                    }

                    if (batchCount % Constants.BATCH_SIZE == 0) {
                        pst.executeBatch();
                        pst.clearBatch();
                    }
                }
            }

            // Runs whatever is still queued after both loops. The remainder is taken against 100:
            // a batchCount of 250 triggers this call and 200 does not.
            if (batchCount % 100 != 0) {
                pst.executeBatch();
                pst.clearBatch();
            }

            // Reached only after every batch has run, so the next cached lookup rebuilds this
            // table's Tree from the updated rows; an exception skips the removal.
            removeLogicRateFromCache(ratetable.getRatetableID());

        } finally {

            RatetableDBean.closeAll(null, pst, db);
        }
        return batchCount;
    }

    /**
     * Produces one ID per column in getColumns order: "*" for an unrelated column, "~" for an
     * others column, and otherwise the ID of the ColumnValue matched by min and max for scope
     * columns or by the equal value for the rest. If getMatchingValue yields null, the
     * getColumnValueID call throws.
     */
    private String genCriteriaValue(Ratetable ratetable, RateDataVO dataVo) {
        List<Column> criteriaColumns = ratetable.getColumns();
        List<String> columnValueIDs = new ArrayList<String>(ratetable
                .getColumns().size());

        ColumnValue columnValue;
        Column column;
        for (int i = 0; i < criteriaColumns.size(); i++) {
            column = criteriaColumns.get(i);
            if (dataVo.isUnrelated(column.getName()))
                columnValueIDs.add("*");
            else if (dataVo.isOthers(column.getName()))
                columnValueIDs.add("~");
            else {
                if (column.isScope()) {
                    columnValue = column.getMatchingValue(dataVo
                            .getMinColumnValue(column.getName()), dataVo
                            .getMaxColumnValue(column.getName()));
                } else {
                    columnValue = column.getMatchingValue(dataVo
                            .getEqualColumnValue(column.getName()));
                }
                columnValueIDs.add(columnValue.getColumnValueID());
            }

        }
        return RatetableUtil.genDataCriteria(columnValueIDs);
    }

    /**
     * Returns one RateData per row of the table in the order the SQL yields them, with each row's
     * COLUMN_VALUE as its criteria.
     */
    public List<RateData> queryAllLogicRateDatas(Ratetable ratetable)
            throws Exception {
        List<RateData> result = new ArrayList<RateData>();
        RatetableDBean db = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        String sql = SqlContainer.queryAllLogicRateDatasSql(ratetable);
        RatetableLog.debug(RateDataDAOImpl.class,
                "Query all rate from logic ratetable, sql:" + sql + "; param:"
                        + ratetable.getRatetableID());
        try {
            db = new RatetableDBean();
            db.connect();
            Connection conn = db.getConnection();
            pst = conn.prepareStatement(sql);
            pst.setString(1, ratetable.getRatetableID());
            rs = pst.executeQuery();
            while (rs.next()) {
                String criteria = rs
                        .getString("COLUMN_VALUE");
                RateData rateData = newLogicRateData(ratetable, rs, criteria);
                result.add(rateData);
            }
        } finally {
            RatetableDBean.closeAll(rs, pst, db);
        }
        return result;
    }

    /**
     * getLimitString appends the paging parameters to the caller's paramValues and paramTypes, so
     * those lists must be mutable, and reusing them for another call adds the paging parameters a
     * second time. The debug log is written before the paging parameters are added. Each row
     * becomes an array with one value per entry of resultTypes, read from the column at the same
     * index of resultNames.
     */
    public List<Object[]> queryRateData(String sql, List<String> resultNames,
            List<DataType> resultTypes, List<Object> paramValues,
            List<Integer> paramTypes, int begin, int length) throws Exception {
        List<Object[]> result = new ArrayList<Object[]>();
        RatetableDBean db = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        if (RatetableLog.isDebugEnabled(RateDataDAOImpl.class)) {
            StringBuffer sb = new StringBuffer(
                    "Query rate from real ratetable for preview/test, sql:").append(
                    sql);
            genSqlParamLogInfo(paramValues, paramTypes, sb);
            RatetableLog.debug(RateDataDAOImpl.class, sb.toString());
        }
        try {
            db = new RatetableDBean();
            db.connect();
            Connection conn = db.getConnection();

            String pagingSql = getLimitString(sql, paramValues, paramTypes, begin,
                    length);
            pst = conn.prepareStatement(pagingSql);
            setSqlParameter(paramValues, paramTypes, pst);
            rs = pst.executeQuery();
            Object[] data;
            while (rs.next()) {
                data = new Object[resultTypes.size()];
                for (int i = 0; i < resultTypes.size(); i++) {
                    DataType dt = resultTypes.get(i);
                    data[i] = RatetableDBUtil.getSqlObject(rs, resultNames
                            .get(i), dt.getSqlType());
                }
                result.add(data);
            }
        } finally {
            RatetableDBean.closeAll(rs, pst, db);
        }
        return result;
    }

    /**
     * Wraps sql in Oracle ROWNUM paging, where begin is the number of rows to skip and length is
     * the page size. With begin 20 and length 10 it binds 30 and then 20, which returns rows 21 to
     * 30. With begin 0 or less it binds only length and returns the first length rows.
     */
    private String getLimitString(String sql, List<Object> paramValues,
            List<Integer> paramTypes, int begin, int length) {
        StringBuffer pagingSelect = new StringBuffer(sql.length() + 100);
        if (begin > 0) {
            pagingSelect
                    .append("select * from ( select row_.*, rownum rownum_ from ( ");
        } else {
            pagingSelect.append("select * from ( ");
        }
        pagingSelect.append(sql);
        if (begin > 0) {
            pagingSelect
                    .append(" ) row_ where rownum <= ?) where rownum_ > ?");
            // The upper bound is added before begin because that is the order of the two
            // placeholders in the wrapped SQL.
            paramValues.add(new Integer(begin + length));
            paramValues.add(new Integer(begin));
            paramTypes.add(new Integer(Types.INTEGER));
            paramTypes.add(new Integer(Types.INTEGER));
        } else {
            pagingSelect.append(" ) where rownum <= ?");
            paramValues.add(new Integer(length));
            paramTypes.add(new Integer(Types.INTEGER));
        }
        return pagingSelect.toString();

    }

    /**
     * Expects sql to return a count in its first column; returns 0 when the query yields no row.
     */
    public int countRealRateData(String sql, List<Object> paramValues,
            List<Integer> paramTypes) throws Exception {
        int count = 0;
        RatetableDBean db = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            db = new RatetableDBean();
            db.connect();
            Connection conn = db.getConnection();
            pst = conn.prepareStatement(sql);
            setSqlParameter(paramValues, paramTypes, pst);
            rs = pst.executeQuery();
            if (rs.next())
                count = rs.getInt(1);
        } finally {
            RatetableDBean.closeAll(rs, pst, db);
        }
        return count;
    }

    /**
     * Runs the caller's SQL with its parameters and turns every row into a RateDataVO through
     * custRateDataVO.
     */
    public List<RateDataVO> queryRealRecord(Ratetable ratetable, String sql,
            List<Integer> paramTypes, List<Object> paramValues)
            throws Exception {
        RatetableDBean db = null;
        PreparedStatement pst = null;
        ResultSet rs = null;

        if (RatetableLog.isDebugEnabled(RateDataDAOImpl.class)) {
            StringBuffer sb = new StringBuffer(
                    "Query rate record from real ratetable, sql:").append(sql);
            genSqlParamLogInfo(paramValues, paramTypes, sb);
            RatetableLog.debug(RateDataDAO.class, sb.toString());
        }

        try {
            db = new RatetableDBean();
            db.connect();
            Connection conn = db.getConnection();
            pst = conn.prepareStatement(sql);
            setSqlParameter(paramValues, paramTypes, pst);
            rs = pst.executeQuery();
            return custRateDataVO(ratetable, rs);

        } finally {
            RatetableDBean.closeAll(rs, pst, db);
        }
    }

    /**
     * For each row it reads the results first, by result name, then the column values: scope
     * columns from their begin and end columns and the others from their real column name. Every
     * value is converted to a string by its DataType, and SQL nulls stay null.
     */
    private List<RateDataVO> custRateDataVO(Ratetable ratetable, ResultSet rs)
            throws Exception {

        List<Column> columns = ratetable.getColumns();
        List<RateDataVO> result = new ArrayList<RateDataVO>();

        while (rs.next()) {
            RateDataVO rate = new RateDataVO();
            DataType dt;
            Column cl;
            for (int resultIdx = 1; resultIdx <= ratetable.getResultCount(); resultIdx++) {
                dt = DataType.getDataType(ratetable
                        .getResultDataType(resultIdx));
                rate.appendResultValue(getSqlObjectAsString(rs,
                        ratetable.getResultName(resultIdx), dt));
            }
            for (int i = 0; i < columns.size(); i++) {
                cl = columns.get(i);
                dt = DataType.getDataType(cl.getDataTypeID());
                if (cl.isScope()) {
                    rate.addScopeColumnValues(cl.getName(),
                            getSqlObjectAsString(rs, cl.getBeginColumn(), dt),
                            getSqlObjectAsString(rs, cl.getEndColumn(), dt));
                } else {
                    rate.addEqualColumnValues(cl.getName(),
                            getSqlObjectAsString(rs, cl.getRealColumnName(), dt));
                }
            }
            result.add(rate);
        }
        return result;
    }

    private String getSqlObjectAsString(ResultSet rs, String columnName,
            DataType dt) throws Exception {
        Object val = RatetableDBUtil.getSqlObject(rs, columnName, dt
                .getSqlType());
        if (val == null)
            return null;
        return dt.object2String(val);
    }

    /**
     * Without the cache it reads the whole table and builds a fresh Tree on each call without
     * storing it; with the cache it reuses or builds the cached Tree. Either way it returns every
     * stored row that matches the criteria combinations.
     */
    public List<RateDataVO> queryLogicRecord(Ratetable ratetable,
            Map<String, Object> criteriaValue) throws Exception {
        RatetableLog.debug(RateDataDAOImpl.class,
                "Query Logic RateData, criteria map:" + criteriaValue);

        Tree tree;
        if (!cached)
            tree = loadLogicRateData(ratetable);
        else
            tree = loadLogicRateDataTree(ratetable);
        return genDescartesRateDatas(ratetable, tree, criteriaValue);
    }

    /**
     * Expands the per-column lists into each combination and looks each one up in the Tree, so the
     * number of lookups is the product of the list sizes; with 3, 4 and 2 values that is 24
     * lookups. Combinations with no stored row are omitted from the result.
     */
    private List<RateDataVO> genDescartesRateDatas(Ratetable ratetable,
            Tree tree, Map<String, Object> criteriaValue) throws Exception {
        List<RateDataVO> result = new ArrayList<RateDataVO>();
        List<Column> columns = ratetable.getColumns();
        List<ColumnValue>[] descartesList = new List[columns.size()];
        if (!this.genDescartesList(ratetable, criteriaValue, descartesList))
            return result;
        ColumnValue[] clnVals = new ColumnValue[columns.size()];
        multiplicate(result, descartesList, ratetable, clnVals, tree, 0);
        return result;
    }

    /**
     * Sorts the columns by order and then fills each slot with the column's candidate values: all
     * of its values when the criteria is absent, every matching scope value for scope columns, or
     * the single equal match. If a given value matches nothing, it throws RatetableException on
     * the first column. On a later column it throws RatetablePossibleValuesException, which
     * carries the values that column can take given the preceding criteria.
     */
    private boolean genDescartesList(Ratetable table,
            Map<String, Object> criteriaValue, List<ColumnValue>[] descartesList)
            throws Exception {
        List<Column> columns = table.getColumns();
        // Sorting the list returned by getColumns makes the loop index follow column order, so the
        // columns before index are exactly the preceding factors.
        Collections.sort(columns, new Comparator<Column>() {
            public int compare(Column o1, Column o2) {
                return o1.getOrderStartWithZero() - o2.getOrderStartWithZero();
            }
        });
        Column column;
        List<ColumnValue> cvs;
        Object val;
        int count = columns.size();
        for (int index = 0; index < count; index++) {
            column = columns.get(index);
            val = criteriaValue.get(column.getName());
            if (val == null) {
                descartesList[column.getOrderStartWithZero()] = column
                        .getColumnValues();
            } else {
                cvs = new ArrayList<ColumnValue>();
                if (column.isScope())
                    cvs = column.getMatchingScopeValues(val);
                else
                    cvs.add(column.getMatchingValue(val));
                // An equal-match miss adds null, which gives a one-element list, so cvs.get(0) ==
                // null also catches that case.
                if (cvs == null || cvs.size() == 0 || cvs.get(0) == null) {

                    if (index == 0) {
                        throw new RatetableException(
                                "Cannot match the first column value.");
                    }
                    // Only the columns before the failing one are passed on; queryLogicRateFactor
                    // requires its factors to form such a leading run of columns.
                    Map<String, Object> newValues = new HashMap<String, Object>();
                    for (int newIndex = 0; newIndex < index; newIndex++) {
                        Column col = columns.get(newIndex);
                        newValues.put(col.getName(), criteriaValue.get(col
                                .getName()));
                    }
                    String nextFactorName = column.getName();
                    List<Object> possibleValues = this.queryLogicRateFactor(
                            table, newValues, nextFactorName);
                    RatetablePossibleValuesException rpve = new RatetablePossibleValuesException(
                            table.getRatetableCode(), table.getName(), val
                                    + " doesn't find in factor ["
                                    + nextFactorName + "]", possibleValues);
                    rpve.setCriterias(criteriaValue);
                    throw rpve;
                }
                descartesList[column.getOrderStartWithZero()] = cvs;
            }
        }
        return true;
    }

    /**
     * Builds criteria strings depth first, with the first column varying slowest. A null list at a
     * position puts "*" in that slot. For example, lists [a, b], null and [c] give the keys for
     * a-*-c and b-*-c. clnVals is a shared buffer that each level overwrites.
     */
    private void multiplicate(List<String> result,
            List<ColumnValue>[] descartesList, ColumnValue[] clnVals, int index) {

        String key;
        if (index >= descartesList.length) {
            key = genDataCriteria(clnVals);
            result.add(key);
            return;
        }
        if (descartesList[index] == null) {
            clnVals[index] = null;
            multiplicate(result, descartesList, clnVals, index + 1);
        } else {
            for (int i = 0; i < descartesList[index].size(); i++) {
                clnVals[index] = descartesList[index].get(i);
                multiplicate(result, descartesList, clnVals, index + 1);
            }
        }
    }

    /**
     * Same expansion as above, but each finished key is looked up in the Tree instead of
     * collected. Every position must hold a non-null list here.
     */
    private void multiplicate(List<RateDataVO> result,
            List<ColumnValue>[] descartesList, Ratetable rt,
            ColumnValue[] clnVals, Tree tree, int index) {

        String key;
        if (index >= descartesList.length) {
            key = genDataCriteria(clnVals);
            RateData rateData = tree.lookup(key);
            if (rateData != null)
                result.add(newRateDataVO(rt, clnVals, rateData));
            return;
        }
        for (int i = 0; i < descartesList[index].size(); i++) {
            clnVals[index] = descartesList[index].get(i);
            multiplicate(result, descartesList, rt, clnVals, tree, index + 1);
        }
    }

    /**
     * A null slot becomes "*" before RatetableUtil joins the IDs into one criteria string.
     */
    private String genDataCriteria(ColumnValue[] clnVals) {
        List<String> columnValueIDs = new ArrayList<String>(clnVals.length);
        for (int i = 0; i < clnVals.length; i++) {
            if (clnVals[i] != null)
                columnValueIDs.add(clnVals[i].getColumnValueID());
            else
                columnValueIDs.add("*");
        }
        return RatetableUtil.genDataCriteria(columnValueIDs);
    }

    /**
     * Result values are converted to strings by their DataTypes; if rateData holds fewer results
     * than getResultCount, the missing ones become null. The column values are read from clnVals
     * by getColumns index, so this depends on that list having been sorted into the same order
     * used to fill clnVals.
     */
    private RateDataVO newRateDataVO(Ratetable rt, ColumnValue[] clnVals,
            RateData rateData) {
        RateDataVO row = new RateDataVO();
        Iterator<Object> it = rateData.getAllResult().iterator();
        for (int resultIdx = 1; resultIdx <= rt.getResultCount(); resultIdx++) {
            row.appendResultValue((!it.hasNext()) ? null : DataType
                    .getDataType(rt.getResultDataType(resultIdx)).object2String(
                            it.next()));
        }
        Column column;
        List<Column> columns = rt.getColumns();
        for (int i = 0; i < columns.size(); i++) {
            column = columns.get(i);
            if (column.isScope())
                row.addScopeColumnValues(column.getName(), clnVals[i]
                        .getMinValue(), clnVals[i].getMaxValue());
            else
                row.addEqualColumnValues(column.getName(), clnVals[i]
                        .getEquatedValue());
        }

        return row;
    }

    /**
     * Duplicates without a row filter and without any extra ID replacements.
     */
    public int duplicateRateData(Ratetable ratetable, Column column,
            String oldColumnValueId, String newColumnValueId) throws Exception {

        return duplicateRateData(ratetable, column, oldColumnValueId,
                newColumnValueId, null, null);
    }

    /**
     * Targets rows of the table whose COLUMN_VALUE matches the LIKE pattern for oldColumnValueId
     * at column's position, plus any filter conditions. It binds the replacement pairs in
     * replaceMap iteration order, then the table ID, then the pattern, and returns the update
     * count. Keys of replaceMap carry their hyphens, so a pair from upgradeIds with the same key
     * as an earlier pair overwrites it.
     */
    public int duplicateRateData(Ratetable ratetable, Column column,
            String oldColumnValueId, String newColumnValueId,
            Map<String, List<String>> filterCondition,
            Map<String, Map<String, String>> upgradeIds) throws Exception {

        RatetableDBean db = null;
        PreparedStatement pst = null;
        int result = 0;

        try {
            Map<String, String> replaceMap = new HashMap<String, String>(
                    (upgradeIds == null ? 0 : upgradeIds.size()) + 1);
            int colNum = ratetable.getColumns().size();

            handleReplace(replaceMap, column, oldColumnValueId,
                    newColumnValueId, colNum);

            if (upgradeIds != null) {
                Iterator<String> iter = upgradeIds.keySet().iterator();
                while (iter.hasNext()) {
                    String colName = iter.next();
                    Column col = ratetable.getColumnByName(colName);
                    Map<String, String> idPairs = upgradeIds.get(colName);
                    Iterator<String> iter2 = idPairs.keySet().iterator();
                    while (iter2.hasNext()) {
                        String oldId = iter2.next();
                        String newId = idPairs.get(oldId);
                        handleReplace(replaceMap, col, oldId, newId, colNum);
                    }
                }
            }

            // Only the main column and old ID select the rows; upgradeIds affect replacements, not
            // the selection.
            String wildCardStr = composeWildCardStr(column, oldColumnValueId, colNum);

            db = new RatetableDBean();
            db.connect();
            Connection conn = db.getConnection();
            String sql = SqlContainer.genDuplicateRateDataSql(
                    Ratetable.MAX_RESULT_COUNT, replaceMap.size());
            // composeFilterStr returns "1=1" when no filter is given, so this AND adds no
            // restriction in that case.
            sql += " and " + composeFilterStr(ratetable, filterCondition);

            if (RatetableLog.isDebugEnabled(RateDataDAOImpl.class)) {
                RatetableLog
                        .debug(RateDataDAOImpl.class, "Duplicate RateData, sql: "
                                + sql + "; param:" + oldColumnValueId + ", "
                                + newColumnValueId + ", "
                                + ratetable.getRatetableID() + ", "
                                + wildCardStr);
                RatetableLog.debug(RateDataDAOImpl.class, replaceMap);
            }

            // The number of placeholders came from replaceMap.size(), and the loop below binds two
            // values per entry of the same map, so the counts line up.
            pst = conn.prepareStatement(sql);

            int index = 1;
            Iterator<String> iter1 = replaceMap.keySet().iterator();
            while (iter1.hasNext()) {
                String oldIdStr = iter1.next();
                String newIdStr = replaceMap.get(oldIdStr);
                pst.setString(index++, oldIdStr);
                pst.setString(index++, newIdStr);
            }
            pst.setString(index++, ratetable.getRatetableID());
            pst.setString(index++, wildCardStr);
            result = pst.executeUpdate();

            removeLogicRateFromCache(ratetable.getRatetableID());
        } finally {
            RatetableDBean.closeAll(null, pst, db);
        }

        return result;
    }

    /**
     * Adds the hyphens that frame an ID at its position: a bare ID for a single-column table,
     * "ID-" for the first column, "-ID" for the last, and "-ID-" in between. With three columns,
     * old ID 15 and new ID 20 in the middle column give the pair "-15-" and "-20-", which cannot
     * match inside "-115-".
     */
    private void handleReplace(Map<String, String> replaceMap, Column column,
            String oldValueId, String newValueId, int colNum) {
        String oldCvIdStr;
        String newCvIdStr;

        if (colNum <= 1) {
            oldCvIdStr = oldValueId;
            newCvIdStr = newValueId;
        } else if (column.getOrderStartWithZero() == 0) {
            oldCvIdStr = oldValueId + '-';
            newCvIdStr = newValueId + '-';
        } else if (column.getOrderStartWithZero() == colNum - 1) {
            oldCvIdStr = '-' + oldValueId;
            newCvIdStr = '-' + newValueId;
        } else {
            oldCvIdStr = '-' + oldValueId + '-';
            newCvIdStr = '-' + newValueId + '-';
        }
        replaceMap.put(oldCvIdStr, newCvIdStr);
    }

    /**
     * Builds one parenthesized group per filtered column, "(1=2 or column_value like 'p1' or
     * ...)", and joins the groups with AND. A row must therefore match at least one value of every
     * filtered column, and a column with an empty value list gives "(1=2)", which matches no row.
     */
    private String composeFilterStr(Ratetable ratetable,
            Map<String, List<String>> filterCondition) {

        StringBuffer filterStr = new StringBuffer("1=1");

        if (filterCondition == null || filterCondition.size() == 0) {
            return filterStr.toString();
        }

        Iterator<String> iter = filterCondition.keySet().iterator();
        while (iter.hasNext()) {
            String columnName = iter.next();
            List<String> values = filterCondition.get(columnName);
            StringBuffer strBuffer = new StringBuffer("(1=2");

            Iterator<String> iter2 = values.iterator();
            while (iter2.hasNext()) {
                String wildCardStr = getConditionWildCardStr(ratetable,
                        columnName, iter2.next());
                strBuffer.append(" or column_value like '").append(wildCardStr).append(
                        "'");
            }
            strBuffer.append(")");
            filterStr.append(" and ").append(strBuffer);
        }

        return filterStr.toString();
    }

    /**
     * Scope values are written as "min..max", split at the first ".." and trimmed. Scope text
     * without ".." or a value with no matching ColumnValue is logged and yields an empty pattern,
     * which the caller still adds as an OR term.
     */
    private String getConditionWildCardStr(Ratetable ratetable,
            String columnName, String columnValue) {

        Column column = ratetable.getColumnByName(columnName);

        ColumnValue columnValueObj = null;
        if (column.isScope()) {
            int splitIdx = columnValue.indexOf("..");
            if (splitIdx >= 0) {
                String min = columnValue.substring(0, splitIdx).trim();
                String max = columnValue.substring(splitIdx + 2).trim();
                columnValueObj = column.getMatchingValue(min, max);
            }
        } else {
            columnValueObj = column.getMatchingValue(columnValue);
        }

        if (columnValueObj == null) {
            if (RatetableLog.isDebugEnabled(RateDataDAOImpl.class)) {
                RatetableLog.debug(RateDataDAOImpl.class,
                        "column value cannot be found, so be ingored: "
                                + columnValue);
            }
            return "";
        }

        String columnValueId = columnValueObj.getColumnValueID();
        int colNum = ratetable.getColumns().size();

        return composeWildCardStr(column, columnValueId, colNum);
    }

    /**
     * Builds a LIKE pattern that anchors the ID at its position. With three columns and ID 42 it
     * gives "42-%" for position 0, "%-42-%" for position 1 and "%-42" for position 2; a
     * single-column table uses the ID with no wildcard.
     */
    private String composeWildCardStr(Column column, String columnValueId, int colNum) {
        String wildCardStr;
        if (colNum <= 1) {
            wildCardStr =  columnValueId;
        } else if (column.getOrderStartWithZero() == 0) {
            wildCardStr = columnValueId + "-%";
        } else if (column.getOrderStartWithZero() == colNum - 1) {
            wildCardStr = "%-" + columnValueId;
        } else {
            wildCardStr = "%-" + columnValueId + "-%";
        }
        return wildCardStr;
    }

    /**
     * Builds one LIKE pattern from per-position IDs, where null means any value, and deletes
     * matching rows of the table. With three columns, [5, null, 7] gives "5-%-7" and [null, null,
     * 9] gives "%-9". sortedCvIds is expected to hold one entry per column in order.
     */
    public int deleteRateData(Ratetable ratetable, Long[] sortedCvIds)
            throws Exception {

        RatetableDBean db = null;
        PreparedStatement pst = null;
        int result = 0;

        try {
            StringBuffer wildCardStr = new StringBuffer(100);
            int colNum = ratetable.getColumns().size();

            for (int i = 0; i < sortedCvIds.length; i++) {
                if (sortedCvIds[i] == null) {
                    // A run of consecutive nulls collapses into a single "%", which already spans
                    // the hyphens between the skipped IDs.
                    if (i == 0 || sortedCvIds[i - 1] != null)
                        wildCardStr.append('%');
                } else {
                    if (i > 0) {
                        wildCardStr.append('-');
                    }
                    wildCardStr.append(sortedCvIds[i].longValue());
                    // An ID followed by a null gets its trailing hyphen here; the "%" that follows
                    // then covers the rest.
                    if (i < colNum - 1 && sortedCvIds[i + 1] == null) {
                        wildCardStr.append('-');
                    }
                }
            }

            db = new RatetableDBean();
            db.connect();
            Connection conn = db.getConnection();
            String sql = SqlContainer.genDeleteRateDataSql();

            if (RatetableLog.isDebugEnabled(getClass())) {
                RatetableLog.debug(getClass(), "Delete RateData, sql: " + sql
                        + "; param:" + ratetable.getRatetableID() + ", "
                        + wildCardStr);
            }

            pst = conn.prepareStatement(sql);
            pst.setString(1, ratetable.getRatetableID());
            pst.setString(2, wildCardStr.toString());
            result = pst.executeUpdate();

            removeLogicRateFromCache(ratetable.getRatetableID());
        } finally {
            RatetableDBean.closeAll(null, pst, db);
        }

        return result;
    }

    /**
     * Expands the per-column lists into every criteria combination and runs one DELETE per
     * combination, adding up the update counts. The cache entry is removed only after all
     * deletions succeed.
     */
    public int deleteRateData(Ratetable ratetable,
            List<ColumnValue>[] sortedCvList) throws Exception {

        List<String> criterias = getCriteriaList(ratetable, sortedCvList);
        RatetableDBean db = null;
        PreparedStatement pst = null;
        int result = 0;

        try {
            db = new RatetableDBean();
            db.connect();
            Connection conn = db.getConnection();
            String sql = SqlContainer.genDeleteRateDataSql();

            Iterator<String> iter = criterias.iterator();

            while (iter.hasNext()) {
                // genDataCriteria writes "*" for null slots; replacing it with "%" turns those
                // slots into LIKE wildcards.
                String criteria = iter.next().replace('*', '%');

                if (RatetableLog.isDebugEnabled(getClass())) {
                    RatetableLog.debug(getClass(), "Delete RateData, sql: "
                            + sql + "; param:" + ratetable.getRatetableID()
                            + ", " + criteria);
                }

                pst = conn.prepareStatement(sql);
                pst.setString(1, ratetable.getRatetableID());
                pst.setString(2, criteria);
                result += pst.executeUpdate();
            }

            removeLogicRateFromCache(ratetable.getRatetableID());
        } finally {
            RatetableDBean.closeAll(null, pst, db);
        }

        return result;
    }

    private List<String> getCriteriaList(Ratetable ratetable,
            List<ColumnValue>[] sortedCvList) {
        List<String> criterias = new LinkedList<String>();
        ColumnValue[] clnVals = new ColumnValue[ratetable.getColumns().size()];

        multiplicate(criterias, sortedCvList, clnVals, 0);

        return criterias;
    }

    /**
     * Binds the ratetable code rather than its ID; returns 0 when the count query yields no row.
     */
    public int countRateData(String ratetableCode) throws Exception {

        RatetableDBean db = null;
        PreparedStatement pst = null;
        ResultSet rs = null;

        try {
            db = new RatetableDBean();
            db.connect();
            Connection conn = db.getConnection();

            pst = conn.prepareStatement(SqlContainer.countRatedataSql());
            pst.setString(1, ratetableCode);
            rs = pst.executeQuery();
            if (!rs.next())
                return 0;
            return rs.getInt(1);
        } finally {
            RatetableDBean.closeAll(rs, pst, db);
        }
    }

    /**
     * Returns the values factorName can take given the supplied leading factors, which must name
     * the first factors.size() columns by order. With columns A, B and C and factors {A, C}, it
     * checks A and B, finds B missing, and throws with "B;". The uncached path reports display
     * text for the column at index factors.size(), using "other" or "unrelated" for the special
     * values and following the column's own value order. The cached path asks the Tree using
     * factorName.
     */
    public List<Object> queryLogicRateFactor(Ratetable ratetable,
            Map<String, Object> factors, String factorName) throws Exception {

        List<Column> columns = ratetable.getColumns();
        Collections.sort(columns, new Comparator<Column>() {

            public int compare(Column o1, Column o2) {
                return o1.getOrderStartWithZero() - o2.getOrderStartWithZero();
            }
        });

        StringBuilder sb = new StringBuilder();
        int count = factors.size();
        int index = 0;
        for (Column column : columns) {
            // Post-increment compares before counting, so exactly count columns are checked; with
            // more factors than columns the loop simply ends.
            if (index++ == count)
                break;
            String name = column.getName();
            if (!factors.containsKey(name)) {
                sb.append(name).append(';');
            }
        }
        if (sb.length() != 0)
            throw new RatetableException(
                    "Factors must be continuous, ["
                            + sb.toString()
                            + "] are missed.");

        if (!cached) {
            // Holds one slot per supplied factor, in column order, for the leading-column
            // conditions.
            List<ColumnValue>[] criteriaConditions = new List[factors.size()];
            this.getHalfDescartesList(ratetable, factors, criteriaConditions);
            List<String> criterias = this.getLikeCrieteriaList(ratetable,
                    criteriaConditions);
            List<String> possibleValues = this.loadALogicRateFactor(ratetable,
                    criterias, factors.size() + 1);
            int findFactorIndex = factors.size();
            String[] cvIds;
            List<String> cvIdList = new ArrayList<String>();
            for (String item : possibleValues) {
                // Takes the ID at the next column's position, so with one factor given, "12-5-30"
                // yields "5".
                cvIds = item.split("[-]");
                cvIdList.add(cvIds[findFactorIndex]);
            }

            List<Object> objects = new ArrayList<Object>();
            Column column = columns.get(findFactorIndex);
            List<ColumnValue> allValues = column.getColumnValues();
            if (allValues != null) {
                String text;
                for (ColumnValue cv : allValues) {
                    // A column value is kept if any matching row uses its ID, so duplicate rows
                    // still give it only once.
                    if (cvIdList.contains(cv.getColumnValueID())) {
                        if (cv.isOther())
                            text = "other";
                        else if (cv.isUnrelated())
                            text = "unrelated";
                        else
                            text = cv.getDisplayValue(column.isScope());
                        objects.add(text);
                    }
                }
            }
            return objects;
        }
        Tree tree = loadLogicRateDataTree(ratetable);
        Object[] factorValuesArray = getFactorValueArray(ratetable, factors);
        return tree.lookupFactors(factorValuesArray, factorName);
    }

    /**
     * Returns the raw COLUMN_VALUE of every matching row, duplicates included; the caller extracts
     * the needed position from each.
     */
    private List<String> loadALogicRateFactor(Ratetable ratetable,
            List<String> criterias, int factorIndex)
            throws SQLException, ClassNotFoundException {
        RatetableDBean db = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            db = new RatetableDBean();
            db.connect();
            Connection conn = db.getConnection();
            String sql = SqlContainer.queryALogicRateFactorSql(ratetable,
                    criterias);
            RatetableLog.debug(RateDataDAOImpl.class,
                    "Query a rate of a logic ratetable, sql:" + sql
                            + "; param:" + ratetable.getRatetableID());
            pst = conn.prepareStatement(sql);
            pst.setString(1, ratetable.getRatetableID());
            rs = pst.executeQuery();
            List<String> results = new ArrayList<String>();
            while (rs.next()) {
                results.add(rs.getString("COLUMN_VALUE"));
            }
            return results;
        } finally {
            RatetableDBean.closeAll(rs, pst, db);
        }
    }

    /**
     * Produces one string per condition slot, each joining the IDs of all candidate values for
     * that column, with "*" for a null entry. How these strings become SQL is up to
     * SqlContainer.queryALogicRateFactorSql.
     */
    private List<String> getLikeCrieteriaList(Ratetable ratetable,
            List<ColumnValue>[] conditions) {
        List<String> criterias = new LinkedList<String>();

        int count = conditions.length;

        for (int index = 0; index < count; index++) {
            List<ColumnValue> list = conditions[index];
            List<String> ids = new ArrayList<String>();
            for (ColumnValue cv : list) {
                ids.add(cv == null ? "*" : cv.getColumnValueID());
            }
            criterias.add(RatetableUtil.genDataCriteria(ids));
        }

        return criterias;
    }

    /**
     * Works like genDescartesList but covers only the first factorValues.size() columns and stores
     * each result at the loop index. On a mismatch it calls queryLogicRateFactor with a strictly
     * shorter run of factors, and the first column throws instead of recursing, so the recursion
     * ends.
     */
    private boolean getHalfDescartesList(Ratetable table,
            Map<String, Object> factorValues, List<ColumnValue>[] conditions)
            throws Exception {
        List<Column> columns = table.getColumns();
        Collections.sort(columns, new Comparator<Column>() {
            public int compare(Column o1, Column o2) {
                return o1.getOrderStartWithZero() - o2.getOrderStartWithZero();
            }
        });

        Column column;
        List<ColumnValue> cvs;
        Object val;
        int count = factorValues.size();
        for (int index = 0; index < count; index++) {
            column = columns.get(index);
            val = factorValues.get(column.getName());
            if (val == null) {
                conditions[index] = column.getColumnValues();
            } else {
                cvs = new ArrayList<ColumnValue>();
                if (column.isScope())
                    cvs = column.getMatchingScopeValues(val);
                else
                    cvs.add(column.getMatchingValue(val));
                if (cvs == null || cvs.size() == 0 || cvs.get(0) == null) {

                    if (index == 0) {
                        throw new RatetableException(
                                "Cannot match the first column value.");
                    }
                    Map<String, Object> newValues = new HashMap<String, Object>();
                    for (int newIndex = 0; newIndex < index; newIndex++) {
                        Column col = columns.get(newIndex);
                        newValues.put(col.getName(), factorValues.get(col
                                .getName()));
                    }
                    String nextFactorName = column.getName();
                    List<Object> possibleValues = this.queryLogicRateFactor(
                            table, newValues, nextFactorName);
                    RatetablePossibleValuesException rpve = new RatetablePossibleValuesException(
                            table.getRatetableCode(), table.getName(), val
                                    + " doesn't find in factor ["
                                    + nextFactorName + "]", possibleValues);
                    rpve.setCriterias(factorValues);
                    throw rpve;
                }
                conditions[index] = cvs;
            }
        }
        return true;

    }

    /**
     * Returns the factor values of the first factors.size() columns in order; this relies on the
     * caller having checked that the factors form such a leading run.
     */
    private Object[] getFactorValueArray(Ratetable ratetable,
            Map<String, Object> factors) {

        List<Column> columns = ratetable.getColumns();
        Collections.sort(columns, new Comparator<Column>() {

            public int compare(Column o1, Column o2) {
                return o1.getOrderStartWithZero() - o2.getOrderStartWithZero();
            }
        });

        Object[] results = new Object[factors.size()];

        int count = results.length;
        for (int index = 0; index < count; index++) {
            results[index] = factors.get(columns.get(index).getName());
        }
        return results;
    }

    /**
     * Returns the distinct values of nextColumn among the rows the SQL yields, in first-seen
     * order. A scope column yields text "from ... to", such as "0 ... 18", and an equal column
     * yields the value's text; a null becomes an empty string in either case.
     */
    @SuppressWarnings("unchecked")
    public List<Object> queryRealRateFactor(Ratetable ratetable, String sql,
            List<Integer> paramTypes, List<Object> paramValues, Column nextColumn)
            throws SQLException, ClassNotFoundException {
        RatetableDBean db = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        if (RatetableLog.isDebugEnabled(RateDataDAOImpl.class)) {
            StringBuffer sb = new StringBuffer(
                    "Query rate from real ratetable, sql:").append(sql);
            genSqlParamLogInfo(paramValues, paramTypes, sb);
            RatetableLog.debug(RateDataDAO.class, sb.toString());
        }
        try {
            db = new RatetableDBean();
            db.connect();
            Connection conn = db.getConnection();
            pst = conn.prepareStatement(sql);
            setSqlParameter(paramValues, paramTypes, pst);
            rs = pst.executeQuery();
            List list = new ArrayList();
            Object v;
            String s;
            Object from, to;
            while (rs.next()) {
                if (nextColumn.isScope()) {
                    from = rs.getObject(nextColumn.getBeginColumn());
                    to = rs.getObject(nextColumn.getEndColumn());
                    v = ((from == null) ? "" : from.toString()) + " ... "
                            + ((to == null) ? "" : to.toString());
                    // list.contains scans the list on every row, which keeps duplicates out at a
                    // cost that grows with the number of distinct values.
                    if (!list.contains(v))
                        list.add(v);
                } else {
                    v = rs.getObject(nextColumn.getRealColumnName());
                    s = (v == null) ? "" : v.toString();
                    if (!list.contains(s))
                        list.add(s);
                }
            }
            return list;
        } finally {
            RatetableDBean.closeAll(rs, pst, db);
        }
    }

}
