/*
 * Builds SQL insert scripts from database rows. The public methods turn comma-separated ids, a
 * from/to range, an origin table or a caller's where clause into where clauses with ? marks and
 * matching parameter lists. They pass these to write, which runs one select per table on a single
 * DBean connection and prints each row as an insert statement into a UTF-8 temporary file. Module
 * exports first widen the ids through withSubModules, then exportModules adds URL rows and name
 * strings. Each where clause and its parameter list must hold the same count of values in the same
 * order.
 */
package com.ralvafen.foundation.common.export;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.db.DBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Exports rows as SQL: each export writes one insert statement per chosen row into a temporary
 * file and returns the file's path. "Module" exports T_MODULE rows (with their URLs, their names
 * in T_STRING_RESOURCE and, unless told otherwise, their sub modules); "StringResource" exports
 * T_STRING_RESOURCE rows.
 */
public class ExportUtils {

    /**
     * Compared with equals, so case matters; any other dataName, null included, takes the string
     * resource path.
     */
    private static final String MODULE = "Module";

    /**
     * ids such as "10, 11,,12" become [10, 11, 12]; for modules every descendant is added before
     * export.
     */
    public static String export(String dataName, String ids) throws Exception {
        List idList = toList(ids);
        if (MODULE.equals(dataName)) {
            return exportModules(withSubModules(idList));
        }
        // An empty id list gives "STR_ID in (null)", so the file is still created but holds no
        // statements.
        return write(new String[] {"T_STRING_RESOURCE"}, new String[] {"STR_ID in " + marks(idList)},
                new List[] {idList});
    }

    public static String export(String dataName, String from, String to) throws Exception {
        List range = Arrays.asList(new Object[] {from, to});
        if (MODULE.equals(dataName)) {
            // The cast makes module ids compare as numbers, so "9" lies between "1" and "10"; the
            // string resource branch compares STR_ID without a cast.
            return exportModules(withSubModules(select("select MODULE_ID from T_MODULE where cast(MODULE_ID as number) between ? and ?", range)));
        }
        return write(new String[] {"T_STRING_RESOURCE"}, new String[] {"STR_ID between ? and ?"},
                new List[] {range});
    }

    /**
     * Only the listed modules, with no sub module walk.
     */
    public static String exportModuleWithoutSub(String ids) throws Exception {
        return exportModules(toList(ids));
    }

    public static String exportSRByOrgTable(String orgTable) throws Exception {
        return exportSRByOrgTableWithLang(orgTable, null);
    }

    public static String exportSRByOrgTableWithLang(String orgTable, String[] langs) throws Exception {
        // A growable list, because exportSR may append language codes to it.
        List params = new ArrayList();
        params.add(orgTable);
        return exportSR("ORG_TABLE = ?", params, langs);
    }

    /**
     * The where clause is taken as it is, with the values of its parameters.
     */
    public static String exportSRByWhereClause(String whereClause, List params) throws Exception {
        // whereClause follows "where" directly, and params must fill its ? marks in order.
        return write(new String[] {"T_STRING_RESOURCE"}, new String[] {whereClause},
                new List[] {params});
    }

    public static String exportSRWithLang(String ids, String[] langs) throws Exception {
        List idList = toList(ids);
        // exportSR appends the language codes after the ids, matching the order of the marks in
        // the clause.
        return exportSR("STR_ID in " + marks(idList), new ArrayList(idList), langs);
    }

    public static String exportSRWithLang(String from, String to, String[] langs) throws Exception {
        List params = new ArrayList();
        params.add(from);
        params.add(to);
        return exportSR("STR_ID between ? and ?", params, langs);
    }

    private static String exportSR(String where, List params, String[] langs) throws Exception {
        if (langs != null && langs.length > 0) {
            // E.g. ids "A,B" with langs {"en"} give "STR_ID in (?,?) and LANG_ID in (?)" with
            // parameters [A, B, en]; an empty or null langs array leaves the language open.
            List langList = Arrays.asList(langs);
            where = where + " and LANG_ID in " + marks(langList);
            params.addAll(langList);
        }
        return write(new String[] {"T_STRING_RESOURCE"}, new String[] {where}, new List[] {params});
    }

    private static String exportModules(List moduleIds) throws Exception {
        List strIds = new ArrayList();
        for (int i = 0; i < moduleIds.size(); i++) {
            // Module names are string resources keyed COD_T_MODULE_ plus the id, e.g. module 12
            // gives COD_T_MODULE_12.
            strIds.add("COD_T_MODULE_" + moduleIds.get(i));
        }
        // Three tables go into one file in this order; the first two share the id list and its
        // marks.
        return write(new String[] {"T_MODULE", "T_MODULE_URL", "T_STRING_RESOURCE"},
                new String[] {"MODULE_ID in " + marks(moduleIds), "MODULE_ID in " + marks(moduleIds),
                    "STR_ID in " + marks(strIds)},
                new List[] {moduleIds, moduleIds, strIds});
    }

    /**
     * The given modules and, level by level, every module below them.
     */
    private static List withSubModules(List moduleIds) throws Exception {
        // all collects every id found so far; level holds the ids whose children are queried next.
        List all = new ArrayList(moduleIds);
        List level = moduleIds;
        // One query per level, ending when a level finds no new id. E.g. [1] with children 2 and
        // 3, and 4 under 2, gives [1, 2, 3, 4] after three queries.
        while (!level.isEmpty()) {
            List children = select("select MODULE_ID from T_MODULE where PARENT_ID in " + marks(level), level);
            // Dropping ids already collected keeps a module that is reached twice from being
            // queried again, so the loop still ends.
            children.removeAll(all);
            all.addAll(children);
            level = children;
        }
        return all;
    }

    private static List toList(String ids) {
        List list = new ArrayList();
        // split keeps empty pieces, so blank ones are dropped below; null ids give an empty list.
        String[] parts = ids == null ? new String[0] : StringUtils.split(ids, ",");
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].trim().length() > 0) {
                list.add(parts[i].trim());
            }
        }
        return list;
    }

    /**
     * "(?,?,?)" for three values; "(null)" for none, which matches no row.
     */
    private static String marks(List values) {
        StringBuffer buf = new StringBuffer("(");
        for (int i = 0; i < values.size(); i++) {
            buf.append(i == 0 ? "?" : ",?");
        }
        return buf.append(values.isEmpty() ? "null)" : ")").toString();
    }

    private static List select(String sql, List params) throws Exception {
        List result = new ArrayList();
        // A connection of its own, released in the finally block even when the query fails.
        DBean db = new DBean(false, false);
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            db.connect();
            ps = db.getConnection().prepareStatement(sql);
            DBean.setParameters(ps, params);
            rs = ps.executeQuery();
            while (rs.next()) {
                // Only the first column is read, as text.
                result.add(rs.getString(1));
            }
        } finally {
            DBean.closeAll(rs, ps, db);
        }
        return result;
    }

    /**
     * Writes the rows of each table that match its where clause, as insert statements.
     */
    private static String write(String[] tables, String[] wheres, List[] params) throws Exception {
        // The file is created before the connection opens and is not deleted here; the caller gets
        // its path.
        File file = File.createTempFile("export_", ".sql");
        PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
        DBean db = new DBean(false, false);
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            db.connect();
            Connection con = db.getConnection();
            for (int t = 0; t < tables.length; t++) {
                // Table and where clause are joined into the SQL text; only the values are bound
                // as parameters.
                ps = con.prepareStatement("select * from " + tables[t] + " where " + wheres[t]);
                DBean.setParameters(ps, params[t]);
                rs = ps.executeQuery();
                ResultSetMetaData meta = rs.getMetaData();
                while (rs.next()) {
                    StringBuffer cols = new StringBuffer();
                    StringBuffer values = new StringBuffer();
                    for (int c = 1; c <= meta.getColumnCount(); c++) {
                        cols.append(c == 1 ? "" : ",").append(meta.getColumnName(c));
                        Object value = rs.getObject(c);
                        // A Clob is read through getString, so its text is quoted rather than the
                        // object's toString.
                        values.append(c == 1 ? "" : ",").append(
                                literal(value instanceof java.sql.Clob ? rs.getString(c) : value));
                    }
                    out.println("insert into " + tables[t] + " (" + cols + ") values (" + values + ");");
                }
                // Each table's statement is closed before the next; clearing rs and ps keeps the
                // finally block from closing them again.
                DBean.closeAll(rs, ps, null);
                rs = null;
                ps = null;
            }
        } finally {
            // The writer is closed even on failure, so whatever was printed is flushed to the
            // file.
            out.close();
            DBean.closeAll(rs, ps, db);
        }
        return file.getAbsolutePath();
    }

    /**
     * null, bare numbers, to_date for dates (java.sql.Date and Timestamp are java.util.Date too),
     * otherwise quoted text with each quote doubled, e.g. it's becomes 'it''s'.
     */
    private static String literal(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof Number) {
            return value.toString();
        }
        if (value instanceof java.util.Date) {
            // Formatted in the default time zone to whole seconds; fractions of a second are
            // dropped.
            return "to_date('" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((java.util.Date) value)
                    + "','yyyy-mm-dd hh24:mi:ss')";
        }
        return "'" + value.toString().replaceAll("'", "''") + "'";
    }
}
