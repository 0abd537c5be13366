/*
 * Loads every stored row of the rate table identified by a code and wraps each row in an object
 * that can resolve its column values. findRateData runs two queries on one connection. The first
 * reads column definitions joined with their values, and builds a column-name-to-order map plus an
 * expression collection keyed by column value id. The second reads each row's packed column_value
 * string and pairs it with those shared structures in a RowData.
 */
package com.ralvafen.pub.fms.ratetable.dao;

import com.ralvafen.pub.ccp.service.ratetable.exp.IRowData;
import com.ralvafen.pub.fms.ratetable.exp.ColumnValueCollection;
import com.ralvafen.pub.fms.ratetable.exp.EqualsExpression;
import com.ralvafen.pub.fms.ratetable.exp.IExpression;
import com.ralvafen.pub.fms.ratetable.exp.RangeExpression;
import com.ralvafen.pub.fms.ratetable.exp.RowData;
import com.ralvafen.pub.fms.util.RatetableDBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * EXP DAO Implementation
 */
public class RatetableExportDAOImpl implements RatetableExportDAO {

    /**
     * {@inheritDoc}
     */
    public IRowData[] findRateData(String ratetableCode) throws Exception {
        RatetableDBean db = null;
        PreparedStatement pst = null;
        ResultSet rst = null;
        try {
            db = new RatetableDBean();
            db.connect();
            Connection conn = db.getConnection();
            // Filled entirely by the first query before any RowData is built, since every row
            // needs the complete set of expressions.
            ColumnValueCollection cvc = new ColumnValueCollection();
            Map<String, Integer> nameOrderMap = new HashMap<String, Integer>();
            String sql = buildColumnValueSQL();
            pst = conn.prepareStatement(sql);
            pst.setString(1, ratetableCode);
            rst = pst.executeQuery();
            while (rst.next()) {
                int dataTypeID = rst.getInt("data_type_id");
                String columnName = rst.getString("rt_column_name");
                int order = rst.getInt("column_order");
                // The join returns one row per column value, so a column with three values puts
                // the same name and order three times and the last write wins.
                nameOrderMap.put(columnName, order);
                int isScope = rst.getInt("is_scope");
                IExpression exp = null;
                // An is_scope of exactly 1 gives a range built from min_value, max_value and the
                // scope type; any other value, including 0, gives an equality test on col_value.
                if (isScope == 1) {
                    int scopeTypeID = rst.getInt("scope_type_id");
                    Object min = rst.getObject("min_value");
                    Object max = rst.getObject("max_value");
                    exp = new RangeExpression(min, max, scopeTypeID,
                            dataTypeID);
                } else {
                    Object value = rst.getObject("col_value");
                    exp = new EqualsExpression(value, dataTypeID);
                }
                String columnValueID = rst.getString("col_value_id");
                cvc.put(columnValueID, exp);
            }
            // The second query reuses the same connection and the same single code parameter as
            // the first.
            List<IRowData> rows = new ArrayList<IRowData>();
            sql = buildResultsSQL();
            pst = conn.prepareStatement(sql);
            pst.setString(1, ratetableCode);
            rst = pst.executeQuery();
            while (rst.next()) {
                String columnValue = rst.getString("column_value");
                // Every RowData receives the same map and collection instances rather than its own
                // copies.
                IRowData row = new RowData(columnValue, nameOrderMap, cvc);
                rows.add(row);
            }

            // If the table has no stored rows, a zero-length array is returned, not null.
            return rows.toArray(new IRowData[rows.size()]);
        } finally {
            // Releases only the most recently assigned result set and statement, together with the
            // connection.
            RatetableDBean.closeAll(rst, pst, db);
        }
    }

    /**
     * Joins the stored rows to the table definition on ratetable_id, filtered by the single code
     * parameter.
     */
    private String buildResultsSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("select r.column_value from t_fms_ratetable r, t_fms_ratetable_def rd ")
                .append("where rd.ratetable_code = ?")
                .append(" and rd.ratetable_id = r.ratetable_id");
        return sb.toString();
    }

    /**
     * Three-way join from definition to column definitions to column values, giving one row per
     * value of each column of the table.
     */
    private String buildColumnValueSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("select cd.data_type_id,")
                .append("cd.rt_column_name,")
                .append("cd.column_order,")
                .append("cd.is_scope,")
                .append("cd.scope_type_id,")
                .append("cv.col_value,")
                .append("cv.min_value,")
                .append("cv.max_value,")
                .append("cv.col_value_id ")
                .append("from t_fms_rt_column_def cd, t_fms_ratetable_def rd, t_fms_rt_col_value cv ")
                .append("where rd.ratetable_code = ? ")
                .append("and rd.ratetable_id = cd.ratetable_id ")
                .append("and cd.rt_column_id = cv.rt_column_id");
        return sb.toString();
    }

}
