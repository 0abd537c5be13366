/*
 * Restores rate tables from their log tables and compares a rate table with a logged version.
 * rollback replays one step in four phases (table definition, column definitions, column values,
 * rate data). Each phase reads log rows, adds one restore statement per row built by SqlContainer,
 * then a delete of that step's log rows, and runs the batch. After the last phase it evicts the
 * table from the DAO cache. isCompatible and getRatetableName read the same logged-definition
 * query, and each method opens and closes its own connection.
 */
package com.ralvafen.pub.fms.ratetable.dao;

import com.ralvafen.pub.fms.ratetable.Column;
import com.ralvafen.pub.fms.ratetable.Ratetable;
import com.ralvafen.pub.fms.util.RatetableDBUtil;
import com.ralvafen.pub.fms.util.RatetableDBean;
import com.ralvafen.pub.fms.util.RatetableLog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

class RatetableLogDAOImpl implements RatetableLogDAO {

    /**
     * Appends into caller-supplied lists: ratetable ids are deduplicated, while a column id is
     * added for every row, so repeats are kept.
     */
    private void readIDs(List<String> ratetableIDs, List<String> columnIDs,
            String ratetableCode) throws Exception {
        RatetableDBean db = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            db = new RatetableDBean();
            db.connect();
            Connection conn = db.getConnection();
            pst = conn.prepareStatement(SqlContainer.readIDSql());
            pst.setString(1, ratetableCode);
            rs = pst.executeQuery();
            while (rs.next()) {
                String ratetableID = rs.getString("RATETABLE_ID");
                // contains is a linear scan, so deduplication costs grow with the number of
                // distinct ids.
                if (!ratetableIDs.contains(ratetableID))
                    ratetableIDs.add(ratetableID);
                columnIDs.add(rs.getString("RT_COLUMN_ID"));
            }
        } finally {
            RatetableDBean.closeAll(rs, pst, db);
        }
    }

    public void deleteBackup(String ratetableCode) throws Exception {
    }

    /**
     * Same collection rules as readIDs, but restricted to one version; the version is bound to
     * both the second and third parameters.
     */
    private void readLogIDs(List<String> ratetableIDs, List<String> columnIDs,
            String ratetableCode, String version) throws Exception {
        RatetableDBean db = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            db = new RatetableDBean();
            db.connect();
            Connection conn = db.getConnection();
            pst = conn.prepareStatement(SqlContainer.readLogIDWithVersionSql());
            pst.setString(1, ratetableCode);
            RatetableDBUtil.setString(pst, 2, version);
            RatetableDBUtil.setString(pst, 3, version);
            rs = pst.executeQuery();
            while (rs.next()) {
                String ratetableID = rs.getString("RATETABLE_ID");
                if (!ratetableIDs.contains(ratetableID))
                    ratetableIDs.add(ratetableID);
                columnIDs.add(rs.getString("RT_COLUMN_ID"));
            }
        } finally {
            RatetableDBean.closeAll(rs, pst, db);
        }
    }

    public void rollback(String ratetableID, String ratetableCode, int currStep)
            throws Exception {

        RatetableLog.debug(RatetableLogDAOImpl.class,
                "restore ratetable from log, ratetable code=" + ratetableID
                        + ", version=" + currStep);

        // Two statements are used: qry runs each log read while pst accumulates the restore batch,
        // so reading results never disturbs the pending batch.
        RatetableDBean db = null;
        Statement pst = null;
        Statement qry = null;
        try {
            db = new RatetableDBean();
            db.connect();
            Connection conn = db.getConnection();
            pst = conn.createStatement();
            qry = conn.createStatement();

            // The definition restore always uses update type 1, then the step's definition log
            // rows are queued for deletion.
            pst.addBatch(SqlContainer.ratetableDefinitionLogRollBackSql(
                    ratetableID, currStep, 1));
            pst.addBatch(SqlContainer.ratetableDefinitionLogDeleteSql(
                    ratetableID, currStep));
            // Each logged column-definition row yields one restore statement chosen by its
            // UPDT_TYPE.
            ResultSet rs = qry.executeQuery(SqlContainer
                    .columnDefinitionSelectSql(ratetableID, currStep));
            while (rs.next()) {
                pst.addBatch(SqlContainer.columnDefinitionLogRollBackSql(rs
                        .getString("RT_COLUMN_ID"), currStep, rs
                        .getInt("UPDT_TYPE")));
            }
            rs.close();
            // The delete is queued after the restores, so the step's log rows are removed only
            // after the statements built from them.
            pst.addBatch(SqlContainer.columnDefinitionLogDeleteSql(ratetableID,
                    currStep));
            // Runs the definition and column-definition batch before column-value logs are read,
            // keeping the phases in order.
            pst.executeBatch();

            rs = qry.executeQuery(SqlContainer.columnValueLogSelectSql(
                    ratetableID, currStep));
            while (rs.next()) {
                // Column values are restored one statement per logged COL_VALUE_ID, using that
                // row's UPDT_TYPE.
                pst.addBatch(SqlContainer.columnValueRollBackSql(rs
                        .getString("COL_VALUE_ID"), currStep, rs
                        .getInt("UPDT_TYPE")));
            }
            rs.close();
            pst.addBatch(SqlContainer.columnValueLogDeleteSql(ratetableID,
                    currStep));
            pst.executeBatch();

            rs = qry.executeQuery(SqlContainer.logicRateDataLogSelectSql(
                    ratetableID, currStep));

            while (rs.next()) {
                // Rate data rows are identified by their COLUMN_VALUE string within the table id.
                pst.addBatch(SqlContainer.logicRateDataLogRollBackSql(
                        ratetableID, rs.getString("COLUMN_VALUE"), currStep,
                        rs.getInt("UPDT_TYPE")));
            }
            rs.close();
            pst.addBatch(SqlContainer.logicRateDataLogDeleteSql(ratetableID,
                    currStep));
            pst.executeBatch();
            // Reached only after all three batches succeed; if any batch throws, the cache entry
            // is left in place.
            RatetableDAOImpl.removeRatetableFromCache(ratetableCode);
        } finally {
            // Closes pst without the connection, then qry together with the connection, so the
            // connection is closed last.
            RatetableDBean.closeAll(null, pst, null);
            RatetableDBean.closeAll(null, qry, db);
        }

    }

    public boolean isCompatible(Ratetable ratetable, String oldVersion)
            throws Exception {
        RatetableDBean db = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            db = new RatetableDBean();
            db.connect();
            Connection conn = db.getConnection();
            pst = conn.prepareStatement(SqlContainer.queryRatetableFromLogSql());
            pst.setString(1, ratetable.getRatetableCode());
            pst.setString(2, oldVersion);
            rs = pst.executeQuery();
            // Starts true, so when no logged definition exists for this version the result check
            // passes and only the column check decides.
            boolean rtEqual = true;
            if (rs.next()) {
                int logResultCount = rs.getInt("RESULT_NUMBER");

                // Compares result counts first; the loop then checks 1-based result slots and
                // stops at the first mismatch. Example: two logged results, equal counts, slot 1
                // differs in type, so the loop ends with false after one pass.
                rtEqual = (logResultCount == ratetable.getResultCount());
                int resultIdx = 1;
                while (rtEqual && resultIdx <= logResultCount) {
                    rtEqual = testResultEquals(ratetable
                            .getResultName(resultIdx), ratetable
                            .getResultDataType(resultIdx), ratetable
                            .getResultNotNull(resultIdx), rs
                            .getString(SqlContainer.RESULT_NAME(resultIdx)), rs
                            .getInt(SqlContainer.RESULT_DATE_TYPE(resultIdx)),
                            rs.getInt(SqlContainer.RESULT_NOTNULL(resultIdx)) == 1);
                    resultIdx++;
                }
            }
            if (!rtEqual) {
                return false;
            }
            rs.close();
            rs = null;
            pst = conn.prepareStatement(SqlContainer.queryColumnFromLogSql());
            pst.setString(1, ratetable.getRatetableCode());
            pst.setString(2, oldVersion);
            rs = pst.executeQuery();
            // Counts logged columns that matched a ratetable column at the same order.
            int colCount = 0;
            while (rs.next()) {
                Column col1 = ResultUtil.toColumn(rs);
                Column col2 = ratetable.getColumnByOrder(col1.getOrder());
                if (!testColumnEquals(col1, col2))
                    return false;
                colCount++;
            }

            // The count check catches extra columns in the ratetable: three matching logged
            // columns against a four-column ratetable gives 3 != 4, so false.
            return (colCount == ratetable.getColumns().size());
        } finally {
            RatetableDBean.closeAll(rs, pst, db);
        }
    }

    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not.
     */
    private boolean testStringEquals(String val1, String val2) {
        return (val1 == null && val2 == null)
                || (val1 != null && val1.equals(val2));
    }

    private boolean testResultEquals(String result1, int type1,
            boolean notNull1, String result2, int type2, boolean notNull2) {
        // When both result names are null the slot is treated as equal, whatever the type and
        // not-null flags.
        if (result1 == null && result2 == null)
            return true;
        return (testStringEquals(result1, result2) && type1 == type2
                && notNull1 == notNull2);
    }

    private boolean testColumnEquals(Column col1, Column col2) {
        // A null second column means the ratetable has no column at the logged order, which counts
        // as incompatible.
        if (col1 == null || col2 == null) {
            return false;
        }
        return col1.getOrder() == col2.getOrder()
                && testStringEquals(col1.getName(), col2.getName())
                && col1.getDataTypeID() == col2.getDataTypeID();
    }

    /**
     * Reuses the logged-definition query from isCompatible; returns null if no row matches the
     * code and version, otherwise the name from the first row.
     */
    public String getRatetableName(String ratetableCode, String version)
            throws Exception {
        RatetableDBean db = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            db = new RatetableDBean();
            db.connect();
            Connection conn = db.getConnection();
            pst = conn.prepareStatement(SqlContainer.queryRatetableFromLogSql());
            pst.setString(1, ratetableCode);
            pst.setString(2, version);
            rs = pst.executeQuery();
            if (!rs.next())
                return null;
            return rs.getString("RATETABLE_NAME");
        } finally {
            RatetableDBean.closeAll(rs, pst, db);
        }
    }
}
