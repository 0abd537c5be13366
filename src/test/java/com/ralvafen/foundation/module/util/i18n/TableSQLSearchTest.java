package com.ralvafen.foundation.module.util.i18n;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The code-table search SQL (sql_all_data_from_src_table, sql_order_no_conv, sql_search_clause and
 * the count) keeps the asked columns after desc_, the where clause, sorts by the order column and filters on code_/desc_.
 */
public class TableSQLSearchTest {

    private TableSQLContext context(String searchClause) {
        TableSQLContext ctx = new TableSQLContext();
        ctx.setTableName("T_GENDER");
        ctx.setIdColumn("GENDER_CODE");
        ctx.setCodeColumn("GENDER_CODE");
        ctx.setDescColumn("GENDER_DESC");
        ctx.setOrderColumn("LIST_ORDER");
        ctx.setWhereClause("GENDER_CODE <> 'X'");
        ctx.setSearchClause(searchClause);
        return ctx;
    }

    private List<String> run(Statement st, String sql, int column) throws Exception {
        List<String> out = new ArrayList<String>();
        ResultSet rs = st.executeQuery(sql);
        while (rs.next()) {
            out.add(rs.getString(column));
        }
        return out;
    }

    @Test
    public void searchesSortsAndCounts() throws Exception {
        Connection con = DriverManager.getConnection("jdbc:h2:mem:tablesql;MODE=Oracle");
        try {
            Statement st = con.createStatement();
            st.execute("CREATE TABLE T_GENDER (GENDER_CODE VARCHAR2(2), GENDER_DESC VARCHAR2(50), LIST_ORDER NUMBER(5))");
            st.execute("INSERT INTO T_GENDER VALUES ('U', 'Unknown', 3), ('F', 'Female', 2), ('M', 'Male', 1), ('X', 'Hidden', 0)");

            assertEquals("[M, F, U]", run(st, TableSQL.getQueryNoMultiSQL(context(""), false), 1).toString());
            assertEquals("[Male, Female]",
                run(st, TableSQL.getQueryNoMultiSQL(context(" upper(desc_) like '%ALE%' "), false), 3).toString());
            assertEquals("[2]",
                run(st, TableSQL.getQueryCountNoMultiSQL(context(" upper(desc_) like '%ALE%' "), false), 1).toString());
            // a remote table's count of nothing found comes back as 0
            assertEquals(0, TablePeerConverter.unmarshalCount(TablePeerConverter.marshalCount(0)));
            // the asked columns (UnitedTable's parent key) follow id_, code_, desc_
            TableSQLContext withColumns = context("");
            withColumns.setSearchColumnList(Arrays.asList("LIST_ORDER"));
            assertEquals("[1, 2, 3]", run(st, TableSQL.getAllTableDataSQL(withColumns, false), 4).toString());
            // a table defined by SQL content in upper case reads it as a subquery
            TablePeer peer = new TablePeer();
            peer.setTableName("SQL_GENDER");
            peer.setIdColumn("GENDER_CODE");
            peer.setCodeColumn("GENDER_CODE");
            peer.setDescColumn("GENDER_DESC");
            peer.setOrderColumn("LIST_ORDER");
            peer.setSqlContent("SELECT GENDER_CODE, GENDER_DESC, LIST_ORDER FROM T_GENDER");
            peer.generateSqlCtx();
            assertEquals("[Hidden, Male, Female, Unknown]", run(st, TableSQL.getAllTableDataSQL(peer.getSqlCtx(), false), 3).toString());
        } finally {
            con.close();
        }
    }
}
