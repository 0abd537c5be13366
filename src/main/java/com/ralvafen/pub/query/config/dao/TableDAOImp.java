/*
 * Reads and changes the set of tables defined for querying, which are read back from
 * t_query_table, and lists the owner's tables that could still be added. Each read opens a fresh
 * DBean, runs plain SQL, maps every row to a TableDefinition and hands the resources to
 * DBean.closeAll in finally. Both writes call PKG_PUB_QUERY.P_SYNCH_DEF, with a mode flag choosing
 * add or remove and the table names packed into one quoted, comma-separated string. The candidate
 * list and its count share one WHERE clause, and so do the paged and unpaged table lists, so edit
 * each pair together.
 */
package com.ralvafen.pub.query.config.dao;

import com.ralvafen.pub.framework.SysException;
import com.ralvafen.pub.query.config.TableDefinition;
import com.ralvafen.pub.util.DBean;
import com.ralvafen.pub.util.Env;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;

public class TableDAOImp implements TableDAO {
    /**
     * save defined table
     */
    public void insert(String[] table_name, String[] is_log_tables)
            throws Exception {
        DBean db = null;
        CallableStatement cstmt = null;
        Connection conn = null;

        // A null or empty name array skips the whole method, so no connection is opened and
        // nothing is sent.
        if (table_name != null && table_name.length > 0) {

            // Starts as the number of log flags given, zero when is_log_tables is null, and is
            // then reused as the number of table names.
            int count = 0;

            if (is_log_tables != null) {
                count = is_log_tables.length;
            }

            // The flags are copied into a Vector only so contains() can test membership by equals.
            // Their order and any duplicates do not matter, and flags naming tables absent from
            // table_name are ignored.
            Vector log = new Vector();

            for (int i = 0; i < count; i++) {
                log.add(is_log_tables[i]);
            }

            count = table_name.length;

            String table_names = "";
            String is_logs = "";

            // Both strings grow in step, one entry per name in array order, so the nth flag
            // belongs to the nth table. Example: names {T_A, T_B} with log flags {T_B} give
            // 'T_A','T_B' and N,Y.
            for (int i = 0; i < count; i++) {

                table_names += "'" + table_name[i] + "',";

                if (log.contains(table_name[i])) {
                    is_logs += "Y,";
                }
                else {
                    is_logs += "N,";
                }
            }

            // Cuts the trailing comma left by the loop. The array is non-empty here, so
            // lastIndexOf always finds one.
            table_names = table_names.substring(0, table_names.lastIndexOf(","));
            is_logs = is_logs.substring(0, is_logs.lastIndexOf(","));

            db = new DBean();

            try {
                db.connect();

                conn = db.getConnection();

                cstmt = conn
                        .prepareCall("{call PKG_PUB_QUERY.P_SYNCH_DEF(?,?,?,?)}");

                // Parameters are set by position through the incrementing p, so their order must
                // match the procedure's: mode, owner, names, flags.
                int p = 1;

                // "1" adds the definitions
                cstmt.setString(p++, "1");
                cstmt.setString(p++, Env.DB_OWNER);
                cstmt.setString(p++, table_names);
                cstmt.setString(p++, is_logs);

                cstmt.executeUpdate();

            }
            catch (Exception ex) {

                // The catch only rethrows the same exception, and the finally block still runs.
                throw ex;

            }
            finally {

                // Null goes in the result-set slot because a procedure call opens none. conn came
                // from db and is not passed on its own.
                DBean.closeAll(null, cstmt, db);

            }

        }
    }

    /**
     * get tables that are not yet defined
     * 
     * @return
     * @throws java.lang.Exception
     */
    public Collection getNeedAddTables(int pageNo, int pageSize)
            throws Exception {
        DBean db = null;
        ResultSet rs = null;
        Statement stmt = null;
        Vector tableVec = new Vector();

        try {
            String sql = "";
            // Candidates are tables of Env.DB_OWNER whose names start with a literal T_, and which
            // have no row yet in t_query_table. The '/' escape keeps the underscore from acting as
            // the LIKE single-character wildcard.
            sql = " select table_name,comments from all_tab_comments ";
            sql += " where table_type='TABLE' and OWNER='" + Env.DB_OWNER
                    + "' and table_name like 'T/_%' escape '/' ";
            sql += " and table_name not in ";
            sql += " (select table_name from t_query_table) ";
            db = new DBean();
            db.connect();
            // pageSQL rewrites the finished query to return one page, so the whole WHERE clause
            // must be built before this call.
            sql = db.pageSQL(sql, pageNo, pageSize);
            stmt = db.getConnection().createStatement();

            rs = stmt.executeQuery(sql);

            TableDefinition table;

            while (rs.next()) {
                table = new TableDefinition();
                table.setTableName(rs.getString("table_name"));

                // A table without a comment gives null here and is stored with an empty
                // description.
                table
                        .setTableDesc(null == rs.getString("comments") ? ""
                                : rs.getString("comments"));
                tableVec.add(table);
            }
        }
        catch (Exception ex) {
            throw ex;
        }
        finally {
            DBean.closeAll(rs, stmt, db);
        }

        return (tableVec);
    }

    /**
     * Counts the same candidate set as getNeedAddTables without paging. Its WHERE clause must stay
     * identical for page totals to match.
     */
    public int getNeedAddTablesCount() throws Exception {
        DBean db = null;
        ResultSet rs = null;
        Statement stmt = null;

        try {
            String sql = "";
            sql = " select count(*) as count from all_tab_comments ";
            sql += " where table_type='TABLE' and OWNER='" + Env.DB_OWNER
                    + "' and table_name like 'T/_%' escape '/' ";
            sql += " and table_name not in ";
            sql += " (select table_name from t_query_table) ";

            db = new DBean();
            db.connect();

            Connection con = db.getConnection();
            stmt = con.createStatement();

            rs = stmt.executeQuery(sql);

            if (rs.next()) {
                return (rs.getInt("count"));
            }

        }
        catch (Exception ex) {
            throw ex;
        }
        finally {
            DBean.closeAll(rs, stmt, db);
        }

        return (0);
    }

    /**
     * get defined table collection
     * 
     * @return
     * @throws java.lang.Exception
     */
    public Collection getTables() throws Exception {
        DBean db = null;
        ResultSet rs = null;
        Statement stmt = null;
        Vector tableVec = new Vector();

        try {
            String sql = "";
            // Returns every defined table in one list, with no paging and no ORDER BY, so rows
            // come in whatever order the database gives.
            sql = " select table_name,table_desc,is_log_table from t_query_table ";

            db = new DBean();
            db.connect();
            stmt = db.getConnection().createStatement();

            rs = stmt.executeQuery(sql);

            TableDefinition table;

            while (rs.next()) {
                table = new TableDefinition();
                table.setTableName(rs.getString("table_name"));
                table
                        .setTableDesc(null == rs.getString("table_desc") ? "" : rs
                                .getString("table_desc"));
                // Only an exact Y marks a log table. N, null or any other value maps to false.
                table.setLogTable("Y".equals(rs.getString("is_log_table")));
                tableVec.add(table);
            }
        }
        catch (Exception ex) {
            throw ex;
        }
        finally {
            DBean.closeAll(rs, stmt, db);
        }

        return (tableVec);
    }

    /**
     * get defined table collection
     * 
     * @return
     * @throws java.lang.Exception
     */
    public Collection getTables(int pageNo, int pageSize) throws Exception {
        DBean db = null;
        ResultSet rs = null;
        Statement stmt = null;
        Vector tableVec = new Vector();

        try {
            String sql = "";
            sql = " select table_name,table_desc,is_log_table from t_query_table ";

            db = new DBean();
            db.connect();

            // Same query and row mapping as getTables() but cut to one page, so change both
            // together.
            sql = db.pageSQL(sql, pageNo, pageSize);
            stmt = db.getConnection().createStatement();

            rs = stmt.executeQuery(sql);

            TableDefinition table;

            while (rs.next()) {
                table = new TableDefinition();
                table.setTableName(rs.getString("table_name"));
                table
                        .setTableDesc(null == rs.getString("table_desc") ? "" : rs
                                .getString("table_desc"));
                table.setLogTable("Y".equals(rs.getString("is_log_table")));
                tableVec.add(table);
            }
        }
        catch (Exception ex) {
            throw ex;
        }
        finally {
            DBean.closeAll(rs, stmt, db);
        }

        return (tableVec);
    }

    public int getTablesCount() throws Exception {
        DBean db = null;
        ResultSet rs = null;
        Statement stmt = null;

        try {
            String sql = "";
            // This total matches the rows the paged getTables walks through.
            sql = " select count(*) as count from t_query_table ";

            db = new DBean();
            db.connect();

            Connection con = db.getConnection();
            stmt = con.createStatement();

            rs = stmt.executeQuery(sql);

            if (rs.next()) {
                return (rs.getInt("count"));
            }
            stmt.close();

        }
        catch (Exception ex) {
            throw ex;
        }
        finally {
            DBean.closeAll(rs, stmt, db);
        }

        return (0);

    }

    /**
     * remove defined table
     * 
     * @throws java.lang.Exception
     */
    public void remove(String[] table_name) throws Exception {
        DBean db = null;
        CallableStatement cstmt = null;
        Connection conn = null;

        if (table_name != null && table_name.length > 0) {
            int count = table_name.length;

            String table_names = "";

            for (int i = 0; i < count; i++) {
                // Quotes names the same way insert does: {T_A, T_B} becomes 'T_A','T_B' once the
                // trailing comma is cut.
                table_names += "'" + table_name[i] + "',";
            }

            table_names = table_names.substring(0, table_names.lastIndexOf(","));

            db = new DBean();

            try {
                db.connect();

                conn = db.getConnection();

                cstmt = conn.prepareCall("{call PKG_PUB_QUERY.P_SYNCH_DEF(?,?,?,?)}");

                int p = 1;

                // "0" removes the definitions
                cstmt.setString(p++, "0");
                cstmt.setString(p++, Env.DB_OWNER);
                cstmt.setString(p++, table_names);
                // The flag string is only built for adds, so removal sends SQL NULL in that slot.
                cstmt.setString(p++, null);

                cstmt.executeUpdate();
            }
            catch (Exception ex) {

                throw ex;

            }
            finally {

                DBean.closeAll(null, cstmt, db);

            }
        }

    }

    public TableDefinition loadDefinitionBy(String table_name)
            throws Exception {
        DBean db = null;
        ResultSet rs = null;
        Statement stmt = null;
        TableDefinition table = null;

        try {
            // Unlike the other reads, the name is bound as a parameter rather than joined into the
            // SQL text.
            String sql = "select table_name,table_desc,is_log_table from t_query_table where table_name=?";
            db = new DBean();
            db.connect();
            PreparedStatement pstmt = db.getConnection().prepareStatement(sql);
            // Keeping the prepared statement in stmt lets the finally block release it.
            stmt = pstmt;
            pstmt.setString(1, table_name);

            rs = pstmt.executeQuery();

            boolean has = false;

            // If several rows match, each one replaces table, so the last row is returned.
            while (rs.next()) {
                has = true;
                table = new TableDefinition();
                table.setTableName(rs.getString("table_name"));
                table
                        .setTableDesc(null == rs.getString("table_desc") ? "" : rs
                                .getString("table_desc"));
                table.setLogTable("Y".equals(rs.getString("is_log_table")));
            }

            // No match raises SysException with code 10000, which passes through the catch
            // unchanged, so a null is never returned.
            if (!has)
                throw new SysException(10000L,
                        "'" + table_name
                                + "' table does not define, please contact administrator!!");
        }
        catch (Exception ex) {
            throw ex;
        }
        finally {
            DBean.closeAll(rs, stmt, db);
        }

        return table;
    }

}
