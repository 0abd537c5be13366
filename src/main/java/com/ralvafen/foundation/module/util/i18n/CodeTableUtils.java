/*
 * Helpers for code-table queries: they derive message IDs from table names, split a sort field
 * from its asc/desc suffix, merge WHERE clauses into a TableSQLContext, join query inputs into one
 * key string, and run a prepared query that returns each row as a String array. runSQL opens a new
 * connection on each call and closes it before returning.
 */
package com.ralvafen.foundation.module.util.i18n;

import com.ralvafen.foundation.module.db.DBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

abstract class CodeTableUtils {
  /**
   * Example: "SQL_ABC_X" with key "K" gives "COD_ABC_K", dropping the prefix and the last
   * underscore segment; "T_ERROR_TYPE" gives "ERR_K", and any other name "T" gives "COD_T_K". A
   * SQL_ name needs an underscore after the prefix, or substring throws.
   */
  static String getMultiMsgId(String tableName, String key) {
    String codeType = null;
    if (tableName != null && tableName.startsWith("SQL_")) {
      codeType = "COD_" + tableName.substring("SQL_".length(), tableName.lastIndexOf("_")) + "_";
    } else if ("T_ERROR_TYPE".equals(tableName)) {
      codeType = "ERR_";
    } else {
      codeType = "COD_" + tableName + "_";
    }
    return codeType + key;
  }
  
  static String getOnlyFieldName(String field) {
    if (StringUtils.isBlank(field)) {
      return field;
    }
    return Pattern.compile("(\\s+)(desc|asc)$", Pattern.CASE_INSENSITIVE)
                  .matcher(field.trim())
                  .replaceAll("");
  }
  
  /**
   * The suffix is found by stripping it and cutting at the stripped length, so "name desc" strips
   * to 4 characters and returns "desc", while a field without a suffix returns an empty string.
   */
  static String getOrderType(String field) {
    if (StringUtils.isBlank(field)) {
      return field;
    }
    return field.substring(Pattern.compile("(\\s+)(desc|asc)$", Pattern.CASE_INSENSITIVE)
                  .matcher(field)
                  .replaceAll("").length()).trim();
  }
  
  private static class CodeArrayListHandler {

    public List<String[]> handle(ResultSet rs, int resultColumnCount) throws SQLException {
      // A count below 1 means all columns in the result set, and every value is read as a String.
      int cc = (resultColumnCount<1)? rs.getMetaData().getColumnCount() : resultColumnCount;
      List<String[]> result = new ArrayList<String[]>();
      while (rs.next()) {
        String[] sa = new String[cc];
        for (int i=0; i<cc; i++) {
          sa[i] = rs.getString(i+1);
        }
        result.add(sa);
      }
      return result;
    }
    
  }
  
  /**
   * params must not be null because its list is always bound; any failure is rethrown as
   * RuntimeException.
   */
  static List<String[]> runSQL(String sql, TableClauseParams params, int resultColumnCount) {
    DBean db = new DBean(false);
    Connection con = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      db.connect();
      con = db.getConnection();
      pstmt = con.prepareStatement(sql);
      bindSQLParams(pstmt, params);
      rs = pstmt.executeQuery();
      return new CodeArrayListHandler().handle(rs, resultColumnCount);
    } catch (Exception e) {
      throw new RuntimeException(e);
    } finally {
      DBean.closeAll(rs, pstmt, db);
    }
  }
  
  private static void bindSQLParams(PreparedStatement pstmt, TableClauseParams params) throws SQLException {
    DBean.setParameters(pstmt, params.getParams());
  }
  
  static void appendWhereClause(String whereClause, TableSQLContext sqlCtx) {
    if (StringUtils.isBlank(whereClause)) {
      return;
    }
    if (StringUtils.isBlank(sqlCtx.getWhereClause())) {
      sqlCtx.setWhereClause(whereClause);
      return;
    }
    // hierarchical "start with ... connect by" clauses are not wrapped in parentheses
    String w1 = sqlCtx.getWhereClause(), w2 = whereClause;
    // The match is case-sensitive, so an uppercase START WITH clause is still wrapped. Example:
    // existing "a=1" plus "b=2 or c=3" gives "(a=1) and (b=2 or c=3)".
    if (!w1.matches(".*start\\s+with.*connect\\s+by.+")) {
      w1 = "("+w1+")";
    }
    if (!w2.matches(".*start\\s+with.*connect\\s+by.+")) {
      w2 = "("+w2+")";
    }
    sqlCtx.setWhereClause(w1+" and "+w2);
  }
  
  /**
   * Each of the six parts is followed by "!" and blank parts stay empty, so positions stay
   * distinct and all-blank input gives "!!!!!!"; clauseParams contributes its toString.
   */
  static String generateKey(String whereClause, String orderBy, String langId, TableClauseParams clauseParams, String orgId, String searchColumns) {
    StringBuilder sb = new StringBuilder(128);
    if (StringUtils.isNotBlank(whereClause)) {
      sb.append(whereClause);
    }
    sb.append("!");
    if (StringUtils.isNotBlank(orderBy)) {
      sb.append(orderBy);
    }
    sb.append("!");
    if (StringUtils.isNotBlank(langId)) {
      sb.append(langId);
    }
    sb.append("!");
    if (clauseParams != null) {
      sb.append(clauseParams);
    }
    sb.append("!");
    if (StringUtils.isNotBlank(orgId)) {
      sb.append(orgId);
    }
    sb.append("!");
    if (StringUtils.isNotBlank(searchColumns)) {
      sb.append(searchColumns);
    }
    sb.append("!");
    return sb.toString();
  }
  
  static String getLangId(String langId) {
    return StringUtils.isBlank(langId)? MultiLangUtils.getLanguageId():langId;
  }
  
}
