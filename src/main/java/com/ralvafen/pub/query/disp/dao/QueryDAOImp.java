/*
 * Loads query rows for the display styles. Styles 1 and 4 use the table definition's display
 * columns and style 2 its list columns, and each hands them with the SQL to getResult. getResult
 * opens its own connection through DBean and runs the SQL. It turns each row into a Hashtable
 * keyed by configured column name, with each value formatted by that column's data type.
 */
package com.ralvafen.pub.query.disp.dao;

import com.ralvafen.pub.query.config.ColumnDefinition;
import com.ralvafen.pub.query.config.TableDefinition;
import com.ralvafen.pub.query.disp.util.Tools;
import com.ralvafen.pub.util.DBean;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

public class QueryDAOImp implements QueryDAO {


    @Override
    public Collection getStyle1Result(TableDefinition tableDef, String sql)
            throws Exception {
        ColumnDefinition[] displayColumns = tableDef.getDisplayColumns();
        // A null or zero-length column array throws here, so getResult never runs with nothing to
        // read.
        if ((displayColumns != null) && (displayColumns.length != 0)) {
            return getResult(displayColumns, sql);
        } else
            throw new Exception("it does not define display columns");
    }

    @Override
    public Collection getStyle2Result(TableDefinition tableDef, String sql)
            throws Exception {
        ColumnDefinition[] listColumns = tableDef.getListColumns();
        if ((listColumns != null) && (listColumns.length != 0)) {
            return getResult(listColumns, sql);
        } else
            throw new Exception("it does not define list columns");
    }

    @Override
    public Collection getStyle3NewResult(TableDefinition tableDef, String sql)
            throws Exception {
        throw new Exception("need to implement");
    }

    @Override
    public Collection getStyle3OldResult(TableDefinition tableDef, String sql)
            throws Exception {
        throw new Exception("need to implement");
    }

    @Override
    public Collection getStyle4Result(TableDefinition tableDef, String sql)
            throws Exception {
        ColumnDefinition[] displayColumns = tableDef.getDisplayColumns();
        if ((displayColumns != null) && (displayColumns.length != 0)) {
            return getResult(displayColumns, sql);
        } else
            throw new Exception("it does not define display columns");
    }

    /**
     * Returns a Vector of Hashtables, one per row in result-set order. Columns are read by name,
     * so each configured columnName must match a label the SQL selects, or the JDBC read throws.
     */
    public Collection getResult(ColumnDefinition[] cols, String sql)
            throws Exception {
        Connection conn = null;
        Statement stm = null;
        ResultSet resultSet = null;
        Vector result = new Vector();

        DBean bean = new DBean();

        try {
            bean.connect();

            conn = bean.getConnection();

            stm = conn.createStatement();
            // Asks the driver to fetch 50 rows per round trip; this is a hint and does not cap how
            // many rows are returned.
            stm.setFetchSize(50);
            resultSet = stm.executeQuery(sql);

            int count = cols.length;

            ResultSetMetaData rsmd = resultSet.getMetaData();
            // Read once before the loop; uppercasing lets a lowercase rowid label still match the
            // check below.
            String colName = rsmd.getColumnName(1).toUpperCase();

            while (resultSet.next()) {
                Hashtable record = new Hashtable();
                for (int i = 1; i < count + 1; i++) {

                    String sDataType = cols[i - 1].dataType;
                    String data = null;
                    // NUMBER, CHAR, VARCHAR2 and DATE all come back as the driver's string form,
                    // with no extra formatting.
                    if (("NUMBER".equals(sDataType)) || ("CHAR".equals(sDataType)) || ("VARCHAR2".equals(sDataType))) {
                        data = resultSet.getString(cols[i - 1].columnName);
                    } else if ("DATE".equals(sDataType)) {
                        data = resultSet.getString(cols[i - 1].columnName);
                    } else if ("CURRENCY".equals(sDataType)) {
                        data = Tools.toDecimalCurrency(resultSet.getDouble(cols[i - 1].columnName));
                    } else if ("PERCENT".equals(sDataType)) {
                        // A stored 0.125 becomes 12.5 here, is formatted by Tools.doubleToStr and
                        // then gets a % suffix; a SQL NULL reads as 0.0 from getDouble.
                        double per = resultSet.getDouble(cols[i - 1].columnName) * 100;
                        data = Tools.doubleToStr(per) + "%";
                    } else {
                        // Any other type yields placeholder text such as "BLOB DATA" without
                        // reading the column at all.
                        data = sDataType + " DATA";
                    }
                    // Hashtable rejects null values, so a SQL NULL returned by getString is stored
                    // as an empty string instead.
                    record.put(cols[i - 1].columnName, data == null ? "" : data);
                }
                // keep the row id when the query selects it as its first column
                if (colName.equals("ROWID")) {
                    record.put("ROWID", resultSet.getString("ROWID"));
                }
                result.add(record);
            }
        } catch (Exception ex) {
            throw ex;

        } finally {
            // Runs on success and on failure, so the result set, statement and DBean connection
            // are released before the rows return or the exception propagates.
            DBean.closeAll(resultSet, stm, bean);
        }

        return result;
    }
}
