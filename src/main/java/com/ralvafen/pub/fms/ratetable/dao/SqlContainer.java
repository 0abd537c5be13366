/*
 * Builds SQL statements as plain strings for a rate-table store that uses Oracle features (rownum,
 * sequences read from dual, SYSDATE, ALL_TAB_COLUMNS and package procedure calls). Definitions
 * live in T_FMS_RATETABLE_DEF, columns in T_FMS_RT_COLUMN_DEF, column values in
 * T_FMS_RT_COL_VALUE, rate rows in T_FMS_RATETABLE and result values in t_fms_rt_result_value. All
 * methods are static and only return text; callers execute it, binding any ? placeholders in the
 * order each statement lists them, while other statements carry escaped literals between single
 * quotes. Each data table has a *_LOG twin: the backup methods copy rows into it tagged with a
 * step number and update type, and the select, rollback and log-delete methods read that step
 * back, so a step's backup has to run before its rollback.
 */
package com.ralvafen.pub.fms.ratetable.dao;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.pub.fms.ratetable.Column;
import com.ralvafen.pub.fms.ratetable.ColumnValue;
import com.ralvafen.pub.fms.ratetable.Constants;
import com.ralvafen.pub.fms.ratetable.RateDataVO;
import com.ralvafen.pub.fms.ratetable.Ratetable;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Container of rate table manipulating SQL strings.
 * 
 */
public class SqlContainer {

    public static String S_FMS_RATETABLE_ID = "S_FMS_RATETABLE_ID";

    /**
     * SUPPORT_OTHERS, OTHERS_TOKEN and IS_MASTER_COLUMN are spliced into the column-definition
     * statements below, so their values must stay equal to the real column names or those
     * statements name unknown columns.
     */
    public static final String SUPPORT_OTHERS = "SUPPORT_OTHERS";
    public static final String OTHERS_TOKEN = "OTHERS_TOKEN";

    public static final String IS_MASTER_COLUMN = "IS_MASTER_COLUMN";

    /**
     * COLUMN_VALUE is the key column of T_FMS_RATETABLE; the rate-data select methods start their
     * select lists with this constant, so its text must match the real column name.
     */
    public static final String COLUMN_VALUE = "COLUMN_VALUE";

    public static final String RATETABLE_ID = "RATETABLE_ID";

    public static final String RATETABLE_CODE = "RATETABLE_CODE";

    public static final String RATETABLE_NAME = "RATETABLE_NAME";

    public static final String RATETABLE_DESC = "RATETABLE_DESC";

    public static final String IS_REAL_TABLE = "IS_REAL_TABLE";

    public static final String REAL_TABLE_NAME = "REAL_TABLE_NAME";

    public static final String UPDATE_OPEATOR = "UPDATE_OPEATOR";

    public static final String VERSION_CODE = "VERSION_CODE";

    public static final String OLD_VERSION_CODE = "OLD_VERSION_CODE";

    public static final String RT_STATUS_ID = "RT_STATUS_ID";

    public static final String RESULT_NUMBER = "RESULT_NUMBER";

    public static final String CATEGORY_NAME = "CATEGORY_NAME";

    // CURR_STEP column supports the undo/redo action.
    public static final String CURR_STEP = "CURR_STEP";
    
    public static final String RATETABLE_TYPE = "RATETABLE_TYPE";

    // subelements of Ratetable
    public static final String RT_COLUMN_ID = "RT_COLUMN_ID";

    public static final String DATA_TYPE_ID = "DATA_TYPE_ID";

    public static final String RT_COLUMN_NAME = "RT_COLUMN_NAME";

    public static final String RT_COLUMN_DESC = "RT_COLUMN_DESC";

    public static final String COLUMN_ORDER = "COLUMN_ORDER";

    public static final String MAP_COLUMN = "MAP_COLUMN";

    public static final String IS_SCOPE = "IS_SCOPE";

    public static final String BEGIN_COLUMN = "BEGIN_COLUMN";

    public static final String END_COLUMN = "END_COLUMN";

    public static final String IS_CODE = "IS_CODE";

    public static final String CODE_TABLE = "CODE_TABLE";

    public static final String FILTER_CLAUSE = "FILTER_CLAUSE";

    public static final String SCOPE_TYPE_ID = "SCOPE_TYPE_ID";

    public static final String COL_VALUE_ID = "COL_VALUE_ID";

    public static final String COL_VALUE = "COL_VALUE";

    public static final String MIN_VALUE = "MIN_VALUE";

    public static final String MAX_VALUE = "MAX_VALUE";

    public static final String COL_VALUE_DESC = "COL_VALUE_DESC";

    /**
     * Splices the 1-based slot number into a fixed pattern, so RESULT_NAME(3) gives RESULT3_NAME;
     * there is no range check, and any int, including 0 or a negative number, produces a name.
     */
    public static String RESULT_NAME(int resultIdx) {
        return "RESULT" + resultIdx + "_NAME";
    }
    
    /**
     * RESULT_DATE_TYPE(2) gives RESULT2_DATE_TYPE, the per-slot type column of
     * T_FMS_RATETABLE_DEF; the definition loops below emit it alongside RESULT_NAME and
     * RESULT_NOTNULL.
     */
    public static String RESULT_DATE_TYPE(int resultIdx) {
        return "RESULT" + resultIdx + "_DATE_TYPE";
    }
    
    /**
     * The produced suffix is longer than the method name suggests: RESULT_NOTNULL(1) gives
     * RESULT1_NOTNULL_FLAG.
     */
    public static String RESULT_NOTNULL(int resultIdx) {
        return "RESULT" + resultIdx + "_NOTNULL_FLAG";
    }
    
    /**
     * RESULT_CODE_TABLE(4) gives RESULT4_CODETABLE, with no underscore inside CODETABLE, matching
     * the literal column names in the backup and rollback statements.
     */
    public static String RESULT_CODE_TABLE(int resultIdx) {
        return "RESULT" + resultIdx + "_CODETABLE";
    }
    
    /**
     * Rate-data columns use a different pattern from the definition columns: RESULT_VALUE(2) gives
     * RESULT_VALUE_2 in T_FMS_RATETABLE, while definition columns start with RESULTn_.
     */
    public static String RESULT_VALUE(int resultIdx) {
        return "RESULT_VALUE_" + resultIdx;
    }

    /**
     * The SQL used to query logic rate data.
     * <p>
     * The SQL is "select {columns} from T_FMS_RATETABLE where RATETABLE_ID=?"
     * </p>
     * 
     * @param ratetable
     * @return
     */
    public static String queryLogicRateDataSql(Ratetable ratetable) {
        // The select list is sized by getResultCount, so only the result columns the table defines
        // are read; a count of 2 gives select COLUMN_VALUE, RESULT_VALUE_1, RESULT_VALUE_2 from
        // T_FMS_RATETABLE where RATETABLE_ID=?, and a count of 0 selects COLUMN_VALUE alone.
        StringBuffer sql = new StringBuffer(300).append("select ").append(COLUMN_VALUE);

        for (int resultIdx = 1; resultIdx <= ratetable.getResultCount(); resultIdx++) {
            sql.append(", ").append(RESULT_VALUE(resultIdx));
        }

        // The single placeholder is the rate table ID, which the caller binds.
        sql.append(" from T_FMS_RATETABLE where RATETABLE_ID=?");
        return sql.toString();
    }
    
    /**
     * The SQL used to query a logic rate data.
     * The SQL is "select ... from T_FMS_RATETABLE where RATETABLE_ID=? AND COLUMN_VALUE=?"
     * @param ratetable
     * @return
     */
    public static String queryALogicRateDataSql(Ratetable ratetable) {
      // Same select list as queryLogicRateDataSql; the extra COLUMN_VALUE=? narrows the rows to
      // one key, so callers bind the table ID first and the key second.
      StringBuffer sql = new StringBuffer(300).append("select ").append(COLUMN_VALUE);
      for (int resultIdx = 1; resultIdx <= ratetable.getResultCount(); resultIdx++) {
        sql.append(", ").append(RESULT_VALUE(resultIdx));
      }
      sql.append(" from T_FMS_RATETABLE where RATETABLE_ID=? AND COLUMN_VALUE=?");
      return sql.toString();
    }

    public static String queryALogicRateDataSql(Ratetable ratetable,List<String> criterias) {
        StringBuffer sql = new StringBuffer(300).append("select ").append(COLUMN_VALUE);
        for (int resultIdx = 1; resultIdx <= ratetable.getResultCount(); resultIdx++) {
            sql.append(", ").append(RESULT_VALUE(resultIdx));
        }
        // Opening the IN list with the literal '-1' lets every criterion be appended with a
        // leading comma and keeps the list non-empty when criterias has no entries; for criterias
        // [A, B] the tail reads COLUMN_VALUE in ('-1', 'A', 'B'), and only the table ID remains a
        // placeholder.
        sql.append(" from T_FMS_RATETABLE where RATETABLE_ID=? AND COLUMN_VALUE in ('-1'");
        
        Iterator<String> iter=criterias.iterator();
        while(iter.hasNext())
          sql.append(", '").append(StringUtils.escapeSql(iter.next())).append("'");
        sql.append(")");
        return sql.toString();
    }
    
    /**
     * The SQL used to query a logic rate data .
     * The SQL is "select ... from T_FMS_RATETABLE where RATETABLE_ID=? AND (COLUMN_VALUE like "B%"or COLUMN_VALUE like 
     * @param ratetable
     * @param criterias
     * @return
     */
    public static String queryALogicRateFactorSql(Ratetable ratetable,List<String> criterias){
        // Selects only the key column; each criterion becomes a prefix match, and the matches are
        // joined by OR inside one parenthesised group, so [A, B] gives (COLUMN_VALUE like 'A%' or
        // COLUMN_VALUE like 'B%').
        StringBuffer sql = new StringBuffer(300).append("select ").append(COLUMN_VALUE);
        sql.append(" from T_FMS_RATETABLE where RATETABLE_ID=? AND (");
        
        int count = criterias.size();
        
        for(int index = 0;index<count;index++){
            String criteria = criterias.get(index);
            sql.append("COLUMN_VALUE like '").append(StringUtils.escapeSql(criteria)).append("%'");
            // The separator follows every criterion except the one at index count - 1, so the
            // group has no dangling or before its closing parenthesis.
            if(index != count -1){
                sql.append(" or ");
            }
        }
        
        sql.append(")");
        return sql.toString();
    }

    /**
     * The SQL used to query all logic rate data.
     * <p>
     * The SQL is "select {columns} from T_FMS_RATETABLE where RATETABLE_ID=?"
     * </p>
     * 
     * @param ratetable
     * @return
     */
    public static String queryAllLogicRateDatasSql(Ratetable ratetable) {
        // Differs from queryLogicRateDataSql only in keyword case and a space after COLUMN_VALUE;
        // a result count of 1 gives SELECT COLUMN_VALUE , RESULT_VALUE_1 FROM T_FMS_RATETABLE
        // WHERE RATETABLE_ID=?.
        StringBuffer sql = new StringBuffer(300).append("SELECT ").append(COLUMN_VALUE).append(" ");

        for (int resultIdx = 1; resultIdx <= ratetable.getResultCount(); resultIdx++) {
            sql.append(", ").append(RESULT_VALUE(resultIdx));
        }

        sql.append(" FROM T_FMS_RATETABLE WHERE RATETABLE_ID=?");
        return sql.toString();
    }

    /**
     * The SQL used to backup logic rate data.
     * <p>
     * The SQL is insert into T_FMS_RATETABLE_LOG values(....)
     * </p>
     * 
     * @param ratetableID
     * @param columnValue
     * @param currStep
     * @param updtType
     * @return
     */
    public static String logicRateDataBackupSql(String ratetableID, String columnValue,
            int currStep, int updtType) {

        // Copies one live rate row into T_FMS_RATETABLE_LOG with an insert-select that names all
        // ten result columns whatever the table's result count; the row is chosen by table ID and
        // key, so when no row matches nothing is inserted.
        StringBuffer sql = new StringBuffer(300);
        sql.append("insert into T_FMS_RATETABLE_LOG t1");
        sql.append("  (t1.RATETABLE_ID,");
        sql.append("   t1.COLUMN_VALUE,");
        sql.append("   t1.RESULT_VALUE_1,");
        sql.append("   t1.RESULT_VALUE_2,");
        sql.append("   t1.RESULT_VALUE_3,");
        sql.append("   t1.RESULT_VALUE_4,");
        sql.append("   t1.RESULT_VALUE_5,");
        sql.append("   t1.RESULT_VALUE_6,");
        sql.append("   t1.RESULT_VALUE_7,");
        sql.append("   t1.RESULT_VALUE_8,");
        sql.append("   t1.RESULT_VALUE_9,");
        sql.append("   t1.RESULT_VALUE_10,");
        sql.append("   t1.CURR_STEP,");
        sql.append("   t1.UPDT_TYPE)");
        sql.append("  select t2.RATETABLE_ID,");
        sql.append("         t2.COLUMN_VALUE,");
        sql.append("         t2.RESULT_VALUE_1,");
        sql.append("         t2.RESULT_VALUE_2,");
        sql.append("         t2.RESULT_VALUE_3,");
        sql.append("         t2.RESULT_VALUE_4,");
        sql.append("         t2.RESULT_VALUE_5,");
        sql.append("         t2.RESULT_VALUE_6,");
        sql.append("         t2.RESULT_VALUE_7,");
        sql.append("         t2.RESULT_VALUE_8,");
        sql.append("         t2.RESULT_VALUE_9,");
        sql.append("         t2.RESULT_VALUE_10,");
        // currStep and updtType are appended as numeric literals in the select list, tagging the
        // copied row so logicRateDataLogSelectSql and logicRateDataLogRollBackSql can find it by
        // step; with currStep 3 the list ends t2.RESULT_VALUE_10,3, followed by the update type.
        sql.append(currStep).append(",");
        sql.append(updtType);
        // The update-type literal is appended with nothing after it, so the leading spaces of this
        // fragment are what keep the number apart from the from keyword.
        sql.append("    from T_FMS_RATETABLE t2");
        // The ID and key are spliced as quoted literals after StringUtils.escapeSql, so the
        // finished statement has no placeholders to bind.
        sql.append("   where t2.RATETABLE_ID = '").append(StringUtils.escapeSql(ratetableID)).append("'");
        sql.append("     and t2.COLUMN_VALUE = '").append(StringUtils.escapeSql(columnValue)).append("'");
        return sql.toString();
    }

    /**
     * The SQL used to delete a logic rate data.
     * <p>
     * The SQL is "delete from T_FMS_RATETABLE where RATETABLE_ID = {0} and
     * COLUMN_VALUE = {1}"
     * </p>
     * 
     * @param ratetableID
     * @param columnValue
     * @return
     */
    public static String logicRateDataDeleteSql(String ratetableID, String columnValue) {
        // Removes the single rate row identified by table ID and key; the overload below drops the
        // key test.
        StringBuffer sql = new StringBuffer(300);
        sql.append("delete from T_FMS_RATETABLE");
        sql.append(" where RATETABLE_ID = '").append(StringUtils.escapeSql(ratetableID)).append("'");
        sql.append("   and COLUMN_VALUE = '").append(StringUtils.escapeSql(columnValue)).append("'");
        return sql.toString();
    }

    public static String logicRateDataDeleteSql(String ratetableID) {
        // Without the COLUMN_VALUE test this removes all rate rows of the given table ID in one
        // statement.
        StringBuffer sql = new StringBuffer(300);
        sql.append("delete from T_FMS_RATETABLE");
        sql.append(" where RATETABLE_ID = '").append(StringUtils.escapeSql(ratetableID)).append("'");
        return sql.toString();
    }

    /**
     * The SQL used to insert a logic rate data.
     * <p>
     * The SQL is "insert into T_FMS_RATETABLE values (....)"
     * </p>
     * 
     * @param ratetableId
     * @param columnValue
     * @param dataVo
     * @return
     */
    public static String logicRateDataInsertSql(String ratetableId,String columnValue,RateDataVO dataVo){
      // The column list and the value list are both driven by getResultValues, so the nth value
      // lands in RESULT_VALUE_n; two values give the columns RATETABLE_ID, COLUMN_VALUE,
      // RESULT_VALUE_1, RESULT_VALUE_2 and four values in the same order.
      StringBuffer sql = new StringBuffer(300);
      sql.append("insert into T_FMS_RATETABLE");
      sql.append("  (RATETABLE_ID,");
      sql.append("   COLUMN_VALUE");

      for(int i=1;i<=dataVo.getResultValues().size();i++){
        sql.append(", ").append(RESULT_VALUE(i));
      }

      sql.append(") values");
      sql.append("  ('").append(StringUtils.escapeSql(ratetableId)).append("',");
      sql.append("   '").append(StringUtils.escapeSql(columnValue)).append("'");

      for(Iterator<String> it=dataVo.getResultValues().iterator();it.hasNext();){
        // Each entry is held as Object so a null can be detected; a null entry is written as the
        // SQL keyword null instead of a quoted string.
        Object val = (Object) it.next();
        if (val == null) {
          sql.append(", null");
          continue;
        }
        // Non-null values go through commons-lang StringEscapeUtils.escapeSql, which doubles
        // single quotes, so the text it's is written as 'it''s'.
        sql.append(", '").append(StringEscapeUtils.escapeSql(val.toString())).append("'");
      }
        
      sql.append(")");
      
      return sql.toString();
    }
    /**
     * The SQL used to update a logic rate data.
     * 
     * @param ratetableID
     * @param columnValue
     * @param dataVo
     * @return
     */
    public static String logicRateDataUpdateSql(String ratetableID, String columnValue,
            RateDataVO dataVo) {
        // Only result columns are assigned; the two key columns are used in the where clause to
        // find the row.
        StringBuffer sql = new StringBuffer(300);
        sql.append("update T_FMS_RATETABLE set");
        Object val;
        int i=1;
        for (Iterator<String> it = dataVo.getResultValues().iterator(); it.hasNext();) {
          // The post-increment numbers columns in iteration order, so the list must hold results
          // in slot order; a null in position 2 writes RESULT_VALUE_2=null and the numbering still
          // advances.
          sql.append(" RESULT_VALUE_").append(i++);
          val = (Object) it.next();
          if (val == null) {
            sql.append("=null,");
            continue;
          }
          sql.append("='").append(StringEscapeUtils.escapeSql(val.toString())).append("',");
        }

        // Every assignment in the loop ends with a comma, so the last comma is removed before the
        // where clause; values [a, null] leave the set list as RESULT_VALUE_1='a',
        // RESULT_VALUE_2=null.
        if(sql.charAt(sql.length()-1)==',') sql.deleteCharAt(sql.length()-1);
        
        sql.append(" where RATETABLE_ID='").append(StringUtils.escapeSql(ratetableID)).append("'");
        sql.append("   and COLUMN_VALUE='").append(StringUtils.escapeSql(columnValue)).append("'");
        return sql.toString();
    }

    /**
     * The SQL used to rollback the rate data to the specified step of undo/redo.
     * <p>
     * The SQL restores the rate data from T_FMS_RATETABLE_LOG according to the update type.
     * </p>
     * 
     * @param ratetableID
     * @param valueID
     * @param currStep
     * @param updtType
     * @return
     */
    public static String logicRateDataLogRollBackSql(String ratetableID, String valueID,
            int currStep, int updtType) {
        StringBuffer sb = new StringBuffer();
        // The branch follows the update type recorded with the log row, and each branch applies
        // the inverse of that change to T_FMS_RATETABLE: an updated row is overwritten from the
        // log, an inserted row is deleted, a deleted row is re-inserted. An update type matching
        // none of the three constants leaves the buffer empty, so the returned string holds no
        // statement.
        switch (updtType) {
        case Constants.UPDT_TYPE_UPDATE: // restore an updated record
            sb.append("update T_FMS_RATETABLE t1");
            sb.append("   set (t1.RATETABLE_ID,");
            sb.append("        t1.COLUMN_VALUE,");
            sb.append("        t1.RESULT_VALUE_1,");
            sb.append("        t1.RESULT_VALUE_2,");
            sb.append("        t1.RESULT_VALUE_3,");
            sb.append("        t1.RESULT_VALUE_4,");
            sb.append("        t1.RESULT_VALUE_5,");
            sb.append("        t1.RESULT_VALUE_6,");
            sb.append("        t1.RESULT_VALUE_7,");
            sb.append("        t1.RESULT_VALUE_8,");
            sb.append("        t1.RESULT_VALUE_9,");
            sb.append("        t1.RESULT_VALUE_10)");
            // The scalar subquery has to find exactly one log row for the key at currStep, and the
            // outer where clause limits the overwrite to that same key, so other rate rows of the
            // table keep their values.
            sb.append("     = (select t2.RATETABLE_ID,");
            sb.append("               t2.COLUMN_VALUE,");
            sb.append("               t2.RESULT_VALUE_1,");
            sb.append("               t2.RESULT_VALUE_2,");
            sb.append("               t2.RESULT_VALUE_3,");
            sb.append("               t2.RESULT_VALUE_4,");
            sb.append("               t2.RESULT_VALUE_5,");
            sb.append("               t2.RESULT_VALUE_6,");
            sb.append("               t2.RESULT_VALUE_7,");
            sb.append("               t2.RESULT_VALUE_8,");
            sb.append("               t2.RESULT_VALUE_9,");
            sb.append("               t2.RESULT_VALUE_10");
            sb.append("          from T_FMS_RATETABLE_LOG t2");
            sb.append("         where t2.RATETABLE_ID = '").append(StringUtils.escapeSql(ratetableID));
            sb.append("'");
            sb.append("           and t2.COLUMN_VALUE = '").append(StringUtils.escapeSql(valueID));
            sb.append("'");
            sb.append("           and t2.CURR_STEP = ").append(currStep).append(")");
            sb.append(" where t1.RATETABLE_ID = '").append(StringUtils.escapeSql(ratetableID));
            sb.append("'");
            sb.append("   and t1.COLUMN_VALUE = '").append(StringUtils.escapeSql(valueID));
            sb.append("'");
            break;
        case Constants.UPDT_TYPE_INSERT: // remove an inserted record
            // Undoing an insert needs no logged data, so currStep plays no part in this branch.
            sb.append("delete from T_FMS_RATETABLE t");
            sb.append(" where t.RATETABLE_ID = '").append(StringUtils.escapeSql(ratetableID));
            sb.append("'");
            sb.append("   and t.COLUMN_VALUE = '").append(StringUtils.escapeSql(valueID));
            sb.append("'");
            break;
        case Constants.UPDT_TYPE_DELETE: // restore a deleted record
            // Re-creates the deleted row from its log copy at currStep with all ten result
            // columns; when no log row matches, nothing is inserted.
            sb.append("insert into T_FMS_RATETABLE t1");
            sb.append("  (t1.RATETABLE_ID,");
            sb.append("   t1.COLUMN_VALUE,");
            sb.append("   t1.RESULT_VALUE_1,");
            sb.append("   t1.RESULT_VALUE_2,");
            sb.append("   t1.RESULT_VALUE_3,");
            sb.append("   t1.RESULT_VALUE_4,");
            sb.append("   t1.RESULT_VALUE_5,");
            sb.append("   t1.RESULT_VALUE_6,");
            sb.append("   t1.RESULT_VALUE_7,");
            sb.append("   t1.RESULT_VALUE_8,");
            sb.append("   t1.RESULT_VALUE_9,");
            sb.append("   t1.RESULT_VALUE_10)");
            sb.append("  select t2.RATETABLE_ID,");
            sb.append("         t2.COLUMN_VALUE,");
            sb.append("         t2.RESULT_VALUE_1,");
            sb.append("         t2.RESULT_VALUE_2,");
            sb.append("         t2.RESULT_VALUE_3,");
            sb.append("         t2.RESULT_VALUE_4,");
            sb.append("         t2.RESULT_VALUE_5,");
            sb.append("         t2.RESULT_VALUE_6,");
            sb.append("         t2.RESULT_VALUE_7,");
            sb.append("         t2.RESULT_VALUE_8,");
            sb.append("         t2.RESULT_VALUE_9,");
            sb.append("         t2.RESULT_VALUE_10");
            sb.append("    from T_FMS_RATETABLE_LOG t2");
            sb.append("   where t2.ratetable_id = '").append(StringUtils.escapeSql(ratetableID));
            sb.append("'");
            sb.append("     and t2.column_value = '").append(StringUtils.escapeSql(valueID));
            sb.append("'");
            sb.append("     and t2.curr_step = ").append(currStep);
            break;
        default:
        }

        return sb.toString();
    }

    /**
     * The SQL used to delete step data for a rate table in the undo/redo logic rate data log.
     * <p>
     * The SQL is delete from T_FMS_RATETABLE_LOG where RATETABLE_ID = {0} and CURR_STEP = {1}
     * </p>
     * 
     * @param ratetableID
     * @param currStep
     * @return
     */
    public static String logicRateDataLogDeleteSql(String ratetableID, int currStep) {
        // Removes the log rows of one step for a table; the single-argument overload below removes
        // every step.
        StringBuffer sb = new StringBuffer();
        sb.append("delete from T_FMS_RATETABLE_LOG t");
        sb.append(" where t.RATETABLE_ID = '").append(StringUtils.escapeSql(ratetableID)).append("'");
        sb.append("   and t.CURR_STEP = ").append(currStep);
        return sb.toString();
    }

    public static String logicRateDataLogDeleteSql(String ratetableID) {
        StringBuffer sb = new StringBuffer();
        sb.append("delete from T_FMS_RATETABLE_LOG t");
        sb.append(" where t.RATETABLE_ID = '").append(StringUtils.escapeSql(ratetableID)).append("'");
        return sb.toString();
    }

    /**
     * The SQL used to find the deleted records for a step of undo/redo. Those records
     * need to restore in the T_FMS_RATETABLE.
     * <p>
     * The SQL is select COLUMN_VALUE, UPDT_TYPE from T_FMS_RATETABLE_LOG where
     * RATETABLE_ID = {0} and CURR_STEP = {1}
     * </p>
     * 
     * @param ratetableID
     * @param currStep
     * @return
     */
    public static String logicRateDataLogSelectSql(String ratetableID, int currStep) {
        // Returns each logged key with its update type for one step, the same key and type that
        // logicRateDataLogRollBackSql takes to choose the inverse action for each row.
        StringBuffer sql = new StringBuffer();
        sql.append("select t.COLUMN_VALUE, t.UPDT_TYPE");
        sql.append("  from T_FMS_RATETABLE_LOG t");
        sql.append(" where t.RATETABLE_ID = '").append(StringUtils.escapeSql(ratetableID)).append("'");
        sql.append("   and t.CURR_STEP = ").append(currStep);
        return sql.toString();
    }

    /**
     * The SQL used to query the latest versions of all rate tables of the specified domain.
     * <p>
     * The SQL is "SELECT RATETABLE_ID, RATETABLE_CODE, RATETABLE_NAME FROM T_FMS_RATETABLE_DEF A
     * WHERE (?=1 OR CATEGORY_NAME = ?) AND A.VERSION_CODE = (latest version)"
     * </p>
     * <p>
     * Two parameters are needed: <br>
     * 1. Boolean value to indicate whether all categories should be query;<br>
     * 2. category name;
     * </p>
     * 
     * @return
     */
    public static String queryAllRatetableNamesSql() {
        // Takes two placeholders: binding 1 to the first makes ?=1 true so every category is
        // listed, while any other value leaves CATEGORY_NAME = ? to decide. The correlated
        // subquery keeps only the row whose VERSION_CODE is the highest for its RATETABLE_CODE, so
        // each code is listed by its latest version.
        return "SELECT RATETABLE_ID, "+
               "       RATETABLE_CODE, " +
               "    RATETABLE_NAME " +
               "  FROM T_FMS_RATETABLE_DEF A " +
               " WHERE (?=1 OR CATEGORY_NAME = ?) " +
               " AND A.VERSION_CODE=(SELECT MAX(VERSION_CODE) VERSION_CODE "
               + "          FROM T_FMS_RATETABLE_DEF B WHERE B.RATETABLE_CODE=A.RATETABLE_CODE)";
    }

    /**
     * The SQL used to query a Ratetable object.
     * <p>
     * The SQL is "SELECT ... FROM T_FMS_RATETABLE_DEF A WHERE A.RATETABLE_CODE = ? AND
     * A.VERSION_CODE = (latest version)"
     * </p>
     * 
     * @return
     */
    public static String queryRatetableSql(int maxResultColumnCount) {
        // The result-slot columns are grouped by kind, not by slot: every date type, then every
        // name, every not-null flag and every code table. With maxResultColumnCount 2 the tail
        // reads CURR_STEP, RESULT1_DATE_TYPE, RESULT2_DATE_TYPE, RESULT1_NAME, RESULT2_NAME,
        // RESULT1_NOTNULL_FLAG, RESULT2_NOTNULL_FLAG, RESULT1_CODETABLE, RESULT2_CODETABLE, and a
        // reader fetching by position must follow that order.
        StringBuffer sb = new StringBuffer(1024)
            .append("SELECT RATETABLE_ID, ")
      .append("      RATETABLE_CODE, ")
      .append("   RATETABLE_NAME, ")
      .append("       RATETABLE_DESC, ")
      .append("    IS_REAL_TABLE, ")
      .append("    REAL_TABLE_NAME, ")
      .append("       UPDATE_OPEATOR, ")
      .append("    VERSION_CODE, ")
      .append("     OLD_VERSION_CODE, ")
      .append("       RT_STATUS_ID, ")
      .append("      RESULT_NUMBER, ").append("    CATEGORY_NAME, RATETABLE_TYPE,").append("CURR_STEP");

        // deal with all result date types
        for (int i = 1; i <= maxResultColumnCount; i++) {
            sb.append(", ").append(RESULT_DATE_TYPE(i));
        }
        // deal with all result names
        for (int i = 1; i <= maxResultColumnCount; i++) {
            sb.append(", ").append(RESULT_NAME(i));
        }
        // deal with all result notnull flags
        for (int i = 1; i <= maxResultColumnCount; i++) {
            sb.append(", ").append(RESULT_NOTNULL(i));
        }
        // deal with all result code tables
        for (int i = 1; i <= maxResultColumnCount; i++) {
            sb.append(", ").append(RESULT_CODE_TABLE(i));
        }

        // One placeholder, the rate table code; the subquery picks the largest VERSION_CODE
        // recorded for that code, so only the latest version's row is returned.
        sb.append("  FROM T_FMS_RATETABLE_DEF A ")
      .append(" WHERE A.RATETABLE_CODE=? ")
      .append("   AND A.VERSION_CODE=(SELECT MAX(VERSION_CODE) VERSION_CODE "
                + "          FROM T_FMS_RATETABLE_DEF B WHERE B.RATETABLE_CODE=A.RATETABLE_CODE)");

        return sb.toString();
    }

    public static String queryRatetableByNameSql() {
        // Versions of a table share one code, so DISTINCT returns each code matching the name
        // once.
        return "SELECT DISTINCT RATETABLE_CODE FROM T_FMS_RATETABLE_DEF WHERE RATETABLE_NAME=?";
    }

    /**
     * The SQL used to query all Column objects of a given rate table.
     * <p>
     * The SQL is "SELECT RATETABLE_ID, RT_COLUMN_ID, DATA_TYPE_ID, RT_COLUMN_NAME, RT_COLUMN_DESC,
     * COLUMN_ORDER, MAP_COLUMN, IS_SCOPE, BEGIN_COLUMN, END_COLUMN, IS_CODE, CODE_TABLE,
     * FILTER_CLAUSE, SCOPE_TYPE_ID, SUPPORT_OTHERS, OTHERS_TOKEN, IS_MASTER_COLUMN
     * FROM T_FMS_RT_COLUMN_DEF WHERE RATETABLE_ID = ? ORDER BY COLUMN_ORDER"
     * </p>
     * 
     * @return
     */
    public static String queryColumnSql() {
        // Rows come back ordered by COLUMN_ORDER, so callers receive the columns in their defined
        // sequence; the last three names come from the constants above.
        StringBuffer sql = new StringBuffer(300)
    .append("SELECT RATETABLE_ID,    RT_COLUMN_ID,   DATA_TYPE_ID,")
    .append("       RT_COLUMN_NAME,  RT_COLUMN_DESC, COLUMN_ORDER, ")
    .append("       MAP_COLUMN,      IS_SCOPE,       BEGIN_COLUMN, ")
    .append("       END_COLUMN,      IS_CODE,        CODE_TABLE, ")
    .append("       FILTER_CLAUSE,   SCOPE_TYPE_ID ,")
    .append(" "+SUPPORT_OTHERS+"   ,"+OTHERS_TOKEN+" ,"+IS_MASTER_COLUMN + " ")
    .append("  FROM ")
    .append("       T_FMS_RT_COLUMN_DEF")
    .append(" WHERE RATETABLE_ID=?")
    .append(" ORDER BY COLUMN_ORDER");
        return sql.toString();
    }

    /**
     * The SQL used to query all ColumnValue objects of a given column;
     * <p>
     * The SQL is "SELECT COL_VALUE_ID, RT_COLUMN_ID, COL_VALUE, MIN_VALUE, MAX_VALUE,
     * COL_VALUE_DESC FROM T_FMS_RT_COL_VALUE WHERE RT_COLUMN_ID = ?"
     * </p>
     * 
     * @return
     */
    public static String queryColumnValueSql() {
        // One placeholder, the column ID; values come back in COL_VALUE_ID order.
        return "SELECT COL_VALUE_ID, RT_COLUMN_ID, COL_VALUE, MIN_VALUE, MAX_VALUE, COL_VALUE_DESC "
                + "  FROM T_FMS_RT_COL_VALUE " + " WHERE RT_COLUMN_ID=? " + " ORDER BY COL_VALUE_ID";
    }

    /**
     * The SQL used to query all rate table codes of the given domain.
     * <p>
     * The SQL is "SELECT DISTINCT RATETABLE_CODE FROM T_FMS_RATETABLE_DEF WHERE CATEGORY_NAME = ?"
     * </p>
     * 
     * @return
     */
    public static String queryRatetablesByCategorySql() {
        // DISTINCT lists each code of the category once even when several versions of it exist.
        StringBuffer sql = new StringBuffer(300)
            .append("SELECT DISTINCT RATETABLE_CODE ")
            .append("  FROM T_FMS_RATETABLE_DEF ")
            .append(" WHERE CATEGORY_NAME = ?");
        return sql.toString();
    }

    /**
     * The SQL used to query the rate table number of the given domain.
     * <p>
     * The SQL is "SELECT COUNT(DISTINCT RATETABLE_CODE) FROM T_FMS_RATETABLE_DEF WHERE CATEGORY_NAME = ?"
     * </p>
     * 
     * @return
     */
    public static String countRatetablesByDomainSql() {
        // Counts codes rather than rows, so three versions of one table count as one.
        StringBuffer sql = new StringBuffer(300)
            .append("SELECT COUNT(DISTINCT RATETABLE_CODE) ")
            .append("  FROM T_FMS_RATETABLE_DEF ")
            .append(" WHERE CATEGORY_NAME = ?");
        return sql.toString();
    }

    /**
     * The SQL used to query a page of rate table codes ordered by name.
     * <p>
     * The SQL selects RATETABLE_CODE from T_FMS_RATETABLE_DEF with the given where clause
     * </p>
     * 
     * @param whereClause
     * @return
     */
    public static String queryRatetableSql(String whereClause) {
        // Pages with nested Oracle rownum filters: the innermost query sorts by upper-cased name,
        // the middle one keeps rows while rownum is at most the first placeholder and saves that
        // position as rn, and the outer one keeps rows whose rn exceeds the second placeholder.
        // Binding 20 and 10 returns positions 11 to 20.
        StringBuffer sql = new StringBuffer(300)
      .append("select RATETABLE_CODE from (select RATETABLE_CODE ,rownum rn from (SELECT RATETABLE_CODE,RATETABLE_NAME ")
      .append("  FROM T_FMS_RATETABLE_DEF");
        // The clause is inserted verbatim after WHERE; null or empty text leaves the query
        // unfiltered.
        if (whereClause != null && whereClause.length() > 0) {
            sql.append(" WHERE ").append(whereClause);
        }
        sql.append(" order by upper(RATETABLE_NAME)) where rownum <=?) where rn>?");
        return sql.toString();
    }

    /**
     * The SQL used to count the rate tables matching the given where clause.
     * <p>
     * The SQL is "SELECT COUNT(DISTINCT RATETABLE_CODE) FROM T_FMS_RATETABLE_DEF"
     * </p>
     * 
     * @param whereClause
     * @return
     */
    public static String countRatetableSql(String whereClause) {
        // Takes the same optional where clause as the paging query above and counts distinct codes
        // under it.
        StringBuffer sql = new StringBuffer(300)
            .append("SELECT COUNT(DISTINCT RATETABLE_CODE) ")
            .append("  FROM T_FMS_RATETABLE_DEF ");

        if (whereClause != null && whereClause.length() > 0) {
            sql.append(" WHERE ").append(whereClause);
        }
        return sql.toString();
    }

    /**
     * The SQL used to backup rate table information from T_FMS_RATETABLE_DEF to
     * T_FMS_RATETABLE_DEF_LOG.
     * <p>
     * The SQL is "insert into T_FMS_RATETABLE_DEF_LOG ... as select ...
     * from T_FMS_RATETABLE_DEF ...";
     * </p>
     * 
     * @param ratetableID
     * @param currStep
     * @param updtType
     * @return
     */
    public static String ratetableDefinitionBackupSql(String ratetableID, int currStep, int updtType) {

        // Copies the whole definition row, including all ten result slots, into
        // T_FMS_RATETABLE_DEF_LOG; in place of the live CURR_STEP the select supplies currStep and
        // updtType as literals, so the log row records the step and kind of change.
        StringBuffer sql = new StringBuffer(1024);
        sql.append("insert into T_FMS_RATETABLE_DEF_LOG t1");

        sql.append("  (t1.RATETABLE_ID,");
        sql.append("   t1.RATETABLE_CODE,");
        sql.append("   t1.RATETABLE_NAME,");
        sql.append("   t1.RATETABLE_DESC,");
        sql.append("   t1.IS_REAL_TABLE,");
        sql.append("   t1.REAL_TABLE_NAME,");
        sql.append("   t1.UPDATE_DATE,");
        sql.append("   t1.UPDATE_OPEATOR,");
        sql.append("   t1.VERSION_CODE,");
        sql.append("   t1.OLD_VERSION_CODE,");
        sql.append("   t1.RT_STATUS_ID,");
        sql.append("   t1.RESULT_NUMBER,");
        sql.append("   t1.RESULT1_NAME,");
        sql.append("   t1.RESULT1_DATE_TYPE,");
        sql.append("   t1.RESULT1_NOTNULL_FLAG,");
        sql.append("   t1.RESULT1_CODETABLE,");
        sql.append("   t1.RESULT2_NAME,");
        sql.append("   t1.RESULT2_DATE_TYPE,");
        sql.append("   t1.RESULT2_NOTNULL_FLAG,");
        sql.append("   t1.RESULT2_CODETABLE,");
        sql.append("   t1.RESULT3_NAME,");
        sql.append("   t1.RESULT3_DATE_TYPE,");
        sql.append("   t1.RESULT3_NOTNULL_FLAG,");
        sql.append("   t1.RESULT3_CODETABLE,");
        sql.append("   t1.RESULT4_NAME,");
        sql.append("   t1.RESULT4_DATE_TYPE,");
        sql.append("   t1.RESULT4_NOTNULL_FLAG,");
        sql.append("   t1.RESULT4_CODETABLE,");
        sql.append("   t1.RESULT5_NAME,");
        sql.append("   t1.RESULT5_DATE_TYPE,");
        sql.append("   t1.RESULT5_NOTNULL_FLAG,");
        sql.append("   t1.RESULT5_CODETABLE,");
        sql.append("   t1.RESULT6_NAME,");
        sql.append("   t1.RESULT6_DATE_TYPE,");
        sql.append("   t1.RESULT6_NOTNULL_FLAG,");
        sql.append("   t1.RESULT6_CODETABLE,");
        sql.append("   t1.RESULT7_NAME,");
        sql.append("   t1.RESULT7_DATE_TYPE,");
        sql.append("   t1.RESULT7_NOTNULL_FLAG,");
        sql.append("   t1.RESULT7_CODETABLE,");
        sql.append("   t1.RESULT8_NAME,");
        sql.append("   t1.RESULT8_DATE_TYPE,");
        sql.append("   t1.RESULT8_NOTNULL_FLAG,");
        sql.append("   t1.RESULT8_CODETABLE,");
        sql.append("   t1.RESULT9_NAME,");
        sql.append("   t1.RESULT9_DATE_TYPE,");
        sql.append("   t1.RESULT9_NOTNULL_FLAG,");
        sql.append("   t1.RESULT9_CODETABLE,");
        sql.append("   t1.RESULT10_NAME,");
        sql.append("   t1.RESULT10_DATE_TYPE,");
        sql.append("   t1.RESULT10_NOTNULL_FLAG,");
        sql.append("   t1.RESULT10_CODETABLE,");
        sql.append("   t1.CATEGORY_NAME,");
        sql.append("   t1.RATETABLE_TYPE,");
        sql.append("   t1.CURR_STEP,");
        sql.append("   t1.UPDT_TYPE)");

        sql.append("  select t2.RATETABLE_ID,");
        sql.append("         t2.RATETABLE_CODE,");
        sql.append("         t2.RATETABLE_NAME,");
        sql.append("         t2.RATETABLE_DESC,");
        sql.append("         t2.IS_REAL_TABLE,");
        sql.append("         t2.REAL_TABLE_NAME,");
        sql.append("         t2.UPDATE_DATE,");
        sql.append("         t2.UPDATE_OPEATOR,");
        sql.append("         t2.VERSION_CODE,");
        sql.append("         t2.OLD_VERSION_CODE,");
        sql.append("         t2.RT_STATUS_ID,");
        sql.append("         t2.RESULT_NUMBER,");
        sql.append("         t2.RESULT1_NAME,");
        sql.append("         t2.RESULT1_DATE_TYPE,");
        sql.append("         t2.RESULT1_NOTNULL_FLAG,");
        sql.append("         t2.RESULT1_CODETABLE,");
        sql.append("         t2.RESULT2_NAME,");
        sql.append("         t2.RESULT2_DATE_TYPE,");
        sql.append("         t2.RESULT2_NOTNULL_FLAG,");
        sql.append("         t2.RESULT2_CODETABLE,");
        sql.append("         t2.RESULT3_NAME,");
        sql.append("         t2.RESULT3_DATE_TYPE,");
        sql.append("         t2.RESULT3_NOTNULL_FLAG,");
        sql.append("         t2.RESULT3_CODETABLE,");
        sql.append("         t2.RESULT4_NAME,");
        sql.append("         t2.RESULT4_DATE_TYPE,");
        sql.append("         t2.RESULT4_NOTNULL_FLAG,");
        sql.append("         t2.RESULT4_CODETABLE,");
        sql.append("         t2.RESULT5_NAME,");
        sql.append("         t2.RESULT5_DATE_TYPE,");
        sql.append("         t2.RESULT5_NOTNULL_FLAG,");
        sql.append("         t2.RESULT5_CODETABLE,");
        sql.append("         t2.RESULT6_NAME,");
        sql.append("         t2.RESULT6_DATE_TYPE,");
        sql.append("         t2.RESULT6_NOTNULL_FLAG,");
        sql.append("         t2.RESULT6_CODETABLE,");
        sql.append("         t2.RESULT7_NAME,");
        sql.append("         t2.RESULT7_DATE_TYPE,");
        sql.append("         t2.RESULT7_NOTNULL_FLAG,");
        sql.append("         t2.RESULT7_CODETABLE,");
        sql.append("         t2.RESULT8_NAME,");
        sql.append("         t2.RESULT8_DATE_TYPE,");
        sql.append("         t2.RESULT8_NOTNULL_FLAG,");
        sql.append("         t2.RESULT8_CODETABLE,");
        sql.append("         t2.RESULT9_NAME,");
        sql.append("         t2.RESULT9_DATE_TYPE,");
        sql.append("         t2.RESULT9_NOTNULL_FLAG,");
        sql.append("         t2.RESULT9_CODETABLE,");
        sql.append("         t2.RESULT10_NAME,");
        sql.append("         t2.RESULT10_DATE_TYPE,");
        sql.append("         t2.RESULT10_NOTNULL_FLAG,");
        sql.append("         t2.RESULT10_CODETABLE,");
        sql.append("         t2.CATEGORY_NAME,");
        sql.append("         t2.RATETABLE_TYPE,");
        sql.append(currStep).append(",");
        sql.append(updtType);
        sql.append("    from T_FMS_RATETABLE_DEF t2");
        sql.append("   where t2.RATETABLE_ID = '").append(StringUtils.escapeSql(ratetableID)).append("'");
        return sql.toString();

    }

    /**
     * The SQL used to delete rate table.
     * <p>
     * The SQL is "delete from T_FMS_RATETABLE_DEF t where t.RATETABLE_ID = ?"
     * </p>
     * 
     * @param ratetableID
     * @return
     */
    public static String ratetableDefinitionDeleteSql(String ratetableID) {
        StringBuffer sql = new StringBuffer();
        // Touches only T_FMS_RATETABLE_DEF; the table's columns and rate rows are removed by
        // columnDefinitionDeleteSql and logicRateDataDeleteSql.
        sql.append("delete from T_FMS_RATETABLE_DEF t");
        sql.append(" where t.RATETABLE_ID = '").append(StringUtils.escapeSql(ratetableID)).append("'");
        return sql.toString();
    }

    /**
     * The SQL used to insert a Ratetable object.
     * <p>
     * The SQL is "INSERT INTO T_FMS_RATETABLE_DEF ( RATETABLE_ID, RATETABLE_CODE, RATETABLE_NAME,
     * RATETABLE_DESC, IS_REAL_TABLE, RT_STATUS_ID, VERSION_CODE, OLD_VERSION_CODE, REAL_TABLE_NAME,
     * UPDATE_OPEATOR, UPDATE_DATE, RESULT_NUMBER, CATEGORY_NAME, RATETABLE_TYPE, RESULTn_DATE_TYPE ......,
     * RESULTn_NAME ......, RESULTn_NOTNULL_FLAG ......, RESULTn_CODETABLE ...... ) VALUES (....)"
     * 
     * @return
     */
    public static String ratetableDefinitionInsertSql(int maxResultColumnCount) {
        // Fixed columns are bound through ? except UPDATE_DATE, which takes SYSDATE. The bind
        // order follows this column list, where RT_STATUS_ID comes before VERSION_CODE and
        // REAL_TABLE_NAME after OLD_VERSION_CODE, unlike the select order in queryRatetableSql.
        StringBuffer sb = new StringBuffer(1024)
      .append("INSERT INTO T_FMS_RATETABLE_DEF (")
      .append("RATETABLE_ID, ")
      .append("  RATETABLE_CODE, RATETABLE_NAME, ")
      .append("RATETABLE_DESC, IS_REAL_TABLE, ")
      .append("  RT_STATUS_ID, ")
      .append("  VERSION_CODE, ")
      .append("  OLD_VERSION_CODE, ")
      .append("   REAL_TABLE_NAME,")
      .append("UPDATE_OPEATOR, UPDATE_DATE, ")
      .append("   RESULT_NUMBER, ")
      .append("  CATEGORY_NAME,").append("RATETABLE_TYPE");

        // The result columns follow the same grouping as queryRatetableSql: every date type, then
        // every name, every not-null flag and every code table.
        for (int i = 1; i <= maxResultColumnCount; i++) {
            sb.append(", ").append(RESULT_DATE_TYPE(i));
        }

        // deal with all result names
        for (int i = 1; i <= maxResultColumnCount; i++) {
            sb.append(", ").append(RESULT_NAME(i));
        }

        for (int i = 1; i <= maxResultColumnCount; i++) {
            sb.append(", ").append(RESULT_NOTNULL(i));
        }

        for (int i = 1; i <= maxResultColumnCount; i++) {
            sb.append(", ").append(RESULT_CODE_TABLE(i));
        }

        // Thirteen placeholders cover the fixed columns (ten before SYSDATE, then RESULT_NUMBER,
        // CATEGORY_NAME and, through the appended ,?, RATETABLE_TYPE); the loops add 4 *
        // maxResultColumnCount more, so with 10 slots the caller binds 53 values.
        sb.append(" ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, SYSDATE, ?, ?").append(",?");
        // results data type id
        for (int i = 1; i <= maxResultColumnCount; i++) {
            sb.append(", ?");
        }
        //result name
        for (int i = 1; i <= maxResultColumnCount; i++) {
            sb.append(", ?");
        }
        //result notnull
        for (int i = 1; i <= maxResultColumnCount; i++) {
            sb.append(", ?");
        }
        //result code tables
        for (int i = 1; i <= maxResultColumnCount; i++) {
            sb.append(", ?");
        }

        sb.append(")");

        return sb.toString();
    }

    /**
     * The SQL used to update the specified Ratetable object.
     * 
     * @param ratetable
     * @return
     */
    public static String ratetableDefinitionUpdateSql(Ratetable ratetable, String newVersion) {

        // Unlike the insert, every value here is spliced as a literal taken from the Ratetable
        // object, except VERSION_CODE, which comes from newVersion, and UPDATE_DATE, which is set
        // to SYSDATE.
        StringBuffer sql = new StringBuffer(1024);
        sql.append("update T_FMS_RATETABLE_DEF");
        sql.append("   set RATETABLE_CODE        = '").append(StringUtils.escapeSql(ratetable.getRatetableCode())).append("',");
        sql.append("       RATETABLE_NAME        = '").append(StringUtils.escapeSql(ratetable.getName())).append("',");
        // A null description or real-table name is written as an empty string rather than SQL
        // null.
        sql.append("       RATETABLE_DESC        = '").append(StringUtils.escapeSql(ratetable.getDesc() != null ? ratetable.getDesc() : "")).append("',");
        // Booleans are stored as the quoted characters 1 and 0.
        sql.append("       IS_REAL_TABLE         = '").append(ratetable.isRealTable() ? "1" : "0").append("',");
        sql.append("       REAL_TABLE_NAME       = '").append(StringUtils.escapeSql(ratetable.getRealTableName() != null ? ratetable.getRealTableName() : ""))
                .append("',");
        sql.append("       UPDATE_DATE           = SYSDATE,");
        // Whatever type getUpdateOperator returns is converted with String.valueOf before
        // commons-lang escaping.
        sql.append("       UPDATE_OPEATOR        = '").append(StringEscapeUtils.escapeSql(String.valueOf(ratetable.getUpdateOperator()))).append("',");
        sql.append("       VERSION_CODE          = '").append(StringUtils.escapeSql(newVersion)).append("',");
        sql.append("       OLD_VERSION_CODE      = '").append(StringUtils.escapeSql(ratetable.getOldVersion())).append("',");
        // RT_STATUS_ID is derived from isRealTable alone: 1 when true, 2 when false.
        sql.append("       RT_STATUS_ID          = '").append(ratetable.isRealTable() ? 1 : 2).append("',");
        // RESULT_NUMBER records getResultCount, the same count that bounds the slot loop below.
        sql.append("       RESULT_NUMBER         = '").append(ratetable.getResultCount()).append("',");

        int i;
        //result count
        int resultCount = ratetable.getResultCount();
        //result name's iterator
        Iterator<String> rtNames = ratetable.getAllResultNames().iterator();
        // The four result lists are walked in step, so each must hold at least resultCount
        // entries; next() on a shorter list throws NoSuchElementException.
        Iterator<Integer> rtTypes = ratetable.getAllResultDataTypes().iterator();
        Iterator<Boolean> rtNotNulls = ratetable.getAllResultNotNulls().iterator();
        Iterator<String> rtCodeTables = ratetable.getAllResultCodeTables().iterator();

        // Slot i takes the ith entry of each list, so the lists must be aligned by slot. A null
        // data type or not-null flag throws NullPointerException on unboxing, while a null code
        // table is written as empty text and other code tables are trimmed.
        for (i = 1; i <= resultCount; i++) {
            sql.append("       RESULT").append(i).append("_NAME          = '").append(StringEscapeUtils.escapeSql(rtNames.next())).append("',");
            sql.append("       RESULT").append(i).append("_DATE_TYPE     = '").append(
                    rtTypes.next().intValue()).append("',");
            sql.append("       RESULT").append(i).append("_NOTNULL_FLAG  = '").append(
                    rtNotNulls.next().booleanValue() ? 1 : 0).append("',");
            String rtCodeTable = rtCodeTables.next();
            sql.append("       RESULT").append(i).append("_CODETABLE = '").append(
                    StringUtils.escapeSql(rtCodeTable == null ? "" : rtCodeTable.trim())).append("',");
        }

        // Clear the unused result slots up to the maximum result count.
        for (; i <= Ratetable.MAX_RESULT_COUNT; i++) {    
            // i continues from resultCount + 1, so with a result count of 3 the slots from 4 up to
            // Ratetable.MAX_RESULT_COUNT get an empty name and date type and a not-null flag of 0.
            sql.append("       RESULT").append(i).append("_NAME          = '").append("',");
            sql.append("       RESULT").append(i).append("_DATE_TYPE     = '").append("',");
            sql.append("       RESULT").append(i).append("_NOTNULL_FLAG  = '0").append("',");
        }

        // CATEGORY_NAME takes the text returned by enCodeCategory.
        sql.append("       CATEGORY_NAME         = '").append(StringUtils.escapeSql(ratetable.enCodeCategory())).append("',");
        // Assigning CURR_STEP to itself leaves it unchanged and ends the set list with an entry
        // that has no trailing comma, since every earlier assignment ends with one.
        sql.append("       CURR_STEP             = CURR_STEP");

        // The row is found by getRatetableID, while RATETABLE_CODE is among the columns
        // overwritten above.
        sql.append(" where RATETABLE_ID = '").append(StringUtils.escapeSql(ratetable.getRatetableID())).append("'");

        return sql.toString();

    }

    /**
     * The SQL used to rollback a rate table to specified step.
     * <p>
     * UPDATE T_FMS_RATETABLE_DEF
     * </p>
     * 
     * @param ratetableID
     * @param currStep
     * @param updtType
     * @return
     */
    public static String ratetableDefinitionLogRollBackSql(String ratetableID, int currStep, int updtType) {
        // Overwrites the live definition row with its log copy at currStep, column for column, in
        // one multi-column update keyed by the table ID.
        StringBuffer sql = new StringBuffer(1024);
        sql.append("update T_FMS_RATETABLE_DEF t1");
        sql.append("   set (t1.RATETABLE_ID,");
        sql.append("        t1.RATETABLE_CODE,");
        sql.append("        t1.RATETABLE_NAME,");
        sql.append("        t1.RATETABLE_DESC,");
        sql.append("        t1.IS_REAL_TABLE,");
        sql.append("        t1.REAL_TABLE_NAME,");
        sql.append("        t1.UPDATE_DATE,");
        sql.append("        t1.UPDATE_OPEATOR,");
        sql.append("        t1.VERSION_CODE,");
        sql.append("        t1.OLD_VERSION_CODE,");
        sql.append("        t1.RT_STATUS_ID,");
        sql.append("        t1.RESULT_NUMBER,");
        sql.append("        t1.RESULT1_NAME,");
        sql.append("        t1.RESULT2_NAME,");
        sql.append("        t1.RESULT3_NAME,");
        sql.append("        t1.RESULT4_NAME,");
        sql.append("        t1.RESULT5_NAME,");
        sql.append("        t1.RESULT6_NAME,");
        sql.append("        t1.RESULT7_NAME,");
        sql.append("        t1.RESULT8_NAME,");
        sql.append("        t1.RESULT9_NAME,");
        sql.append("        t1.RESULT10_NAME,");
        sql.append("        t1.RESULT1_DATE_TYPE,");
        sql.append("        t1.RESULT2_DATE_TYPE,");
        sql.append("        t1.RESULT3_DATE_TYPE,");
        sql.append("        t1.RESULT4_DATE_TYPE,");
        sql.append("        t1.RESULT5_DATE_TYPE,");
        sql.append("        t1.RESULT6_DATE_TYPE,");
        sql.append("        t1.RESULT7_DATE_TYPE,");
        sql.append("        t1.RESULT8_DATE_TYPE,");
        sql.append("        t1.RESULT9_DATE_TYPE,");
        sql.append("        t1.RESULT10_DATE_TYPE,");
        sql.append("        t1.RESULT1_NOTNULL_FLAG,");
        sql.append("        t1.RESULT2_NOTNULL_FLAG,");
        sql.append("        t1.RESULT3_NOTNULL_FLAG,");
        sql.append("        t1.RESULT4_NOTNULL_FLAG,");
        sql.append("        t1.RESULT5_NOTNULL_FLAG,");
        sql.append("        t1.RESULT6_NOTNULL_FLAG,");
        sql.append("        t1.RESULT7_NOTNULL_FLAG,");
        sql.append("        t1.RESULT8_NOTNULL_FLAG,");
        sql.append("        t1.RESULT9_NOTNULL_FLAG,");
        sql.append("        t1.RESULT10_NOTNULL_FLAG,");
        sql.append("        t1.RESULT1_CODETABLE,");
        sql.append("        t1.RESULT2_CODETABLE,");
        sql.append("        t1.RESULT3_CODETABLE,");
        sql.append("        t1.RESULT4_CODETABLE,");
        sql.append("        t1.RESULT5_CODETABLE,");
        sql.append("        t1.RESULT6_CODETABLE,");
        sql.append("        t1.RESULT7_CODETABLE,");
        sql.append("        t1.RESULT8_CODETABLE,");
        sql.append("        t1.RESULT9_CODETABLE,");
        sql.append("        t1.RESULT10_CODETABLE,");
        sql.append("        t1.CATEGORY_NAME,");
        sql.append("        t1.RATETABLE_TYPE,");
        sql.append("        t1.CURR_STEP)");
        sql.append("     = (select t2.RATETABLE_ID,");
        sql.append("               t2.RATETABLE_CODE,");
        sql.append("               t2.RATETABLE_NAME,");
        sql.append("               t2.RATETABLE_DESC,");
        sql.append("               t2.IS_REAL_TABLE,");
        sql.append("               t2.REAL_TABLE_NAME,");
        sql.append("               t2.UPDATE_DATE,");
        sql.append("               t2.UPDATE_OPEATOR,");
        sql.append("               t2.VERSION_CODE,");
        sql.append("               t2.OLD_VERSION_CODE,");
        sql.append("               t2.RT_STATUS_ID,");
        sql.append("               t2.RESULT_NUMBER,");
        sql.append("               t2.RESULT1_NAME,");
        sql.append("               t2.RESULT2_NAME,");
        sql.append("               t2.RESULT3_NAME,");
        sql.append("               t2.RESULT4_NAME,");
        sql.append("               t2.RESULT5_NAME,");
        sql.append("               t2.RESULT6_NAME,");
        sql.append("               t2.RESULT7_NAME,");
        sql.append("               t2.RESULT8_NAME,");
        sql.append("               t2.RESULT9_NAME,");
        sql.append("               t2.RESULT10_NAME,");
        sql.append("               t2.RESULT1_DATE_TYPE,");
        sql.append("               t2.RESULT2_DATE_TYPE,");
        sql.append("               t2.RESULT3_DATE_TYPE,");
        sql.append("               t2.RESULT4_DATE_TYPE,");
        sql.append("               t2.RESULT5_DATE_TYPE,");
        sql.append("               t2.RESULT6_DATE_TYPE,");
        sql.append("               t2.RESULT7_DATE_TYPE,");
        sql.append("               t2.RESULT8_DATE_TYPE,");
        sql.append("               t2.RESULT9_DATE_TYPE,");
        sql.append("               t2.RESULT10_DATE_TYPE,");
        sql.append("               t2.RESULT1_NOTNULL_FLAG,");
        sql.append("               t2.RESULT2_NOTNULL_FLAG,");
        sql.append("               t2.RESULT3_NOTNULL_FLAG,");
        sql.append("               t2.RESULT4_NOTNULL_FLAG,");
        sql.append("               t2.RESULT5_NOTNULL_FLAG,");
        sql.append("               t2.RESULT6_NOTNULL_FLAG,");
        sql.append("               t2.RESULT7_NOTNULL_FLAG,");
        sql.append("               t2.RESULT8_NOTNULL_FLAG,");
        sql.append("               t2.RESULT9_NOTNULL_FLAG,");
        sql.append("               t2.RESULT10_NOTNULL_FLAG,");
        sql.append("               t2.RESULT1_CODETABLE,");
        sql.append("               t2.RESULT2_CODETABLE,");
        sql.append("               t2.RESULT3_CODETABLE,");
        sql.append("               t2.RESULT4_CODETABLE,");
        sql.append("               t2.RESULT5_CODETABLE,");
        sql.append("               t2.RESULT6_CODETABLE,");
        sql.append("               t2.RESULT7_CODETABLE,");
        sql.append("               t2.RESULT8_CODETABLE,");
        sql.append("               t2.RESULT9_CODETABLE,");
        sql.append("               t2.RESULT10_CODETABLE,");
        sql.append("               t2.CATEGORY_NAME,");
        sql.append("               t2.RATETABLE_TYPE,");
        // The restored CURR_STEP is currStep - 1, so restoring step 5 leaves the row at step 4;
        // the log row's own step serves only to find it.
        sql.append("               ").append(currStep - 1);
        sql.append("          from T_FMS_RATETABLE_DEF_LOG t2");
        sql.append("         where t2.RATETABLE_ID = '").append(StringUtils.escapeSql(ratetableID)).append("'");
        // The subquery has to match one log row; its closing parenthesis is followed directly by
        // the outer where, which picks the live row by the same ID.
        sql.append("           and t2.CURR_STEP = ").append(currStep).append(")");
        sql.append("where t1.RATETABLE_ID = '").append(StringUtils.escapeSql(ratetableID)).append("'");
        return sql.toString();
    }

    /**
     * The SQL used to delete a step of undo/redo logs form T_FMS_RATETABLE_DEF_LOG.
     * <p>
     * The SQL is "delete from T_FMS_RATETABLE_DEF_LOG where RATETABLE_ID = {0} and CURR_STEP = {1}"
     * </p>
     * 
     * @param ratetableID
     * @param currStep
     * @return
     */
    public static String ratetableDefinitionLogDeleteSql(String ratetableID, int currStep) {
        // Removes one step's definition log rows; the overload below removes all of them for the
        // table.
        StringBuffer sql = new StringBuffer();
        sql.append("delete from T_FMS_RATETABLE_DEF_LOG");
        sql.append(" where RATETABLE_ID = '").append(StringUtils.escapeSql(ratetableID)).append("'");
        sql.append("   and CURR_STEP = ").append(currStep);
        return sql.toString();
    }

    public static String ratetableDefinitionLogDeleteSql(String ratetableID) {
        StringBuffer sql = new StringBuffer();
        sql.append("delete from T_FMS_RATETABLE_DEF_LOG t");
        sql.append(" where t.RATETABLE_ID = '").append(StringUtils.escapeSql(ratetableID)).append("'");
        return sql.toString();
    }

    /**
     * The SQL used to restore logic rate data of t_fms_ratetable from t_fms_ratetable_log.
     * 
     * @param ratetableID
     * @param currStep
     * @return
     */
    public static String logicRatetableRollbackSql(String ratetableID, int currStep) {
        // Restores every rate row of the table that has a log copy at currStep in one correlated
        // update: t2.column_value = t1.column_value pairs each live row with its own log row, and
        // the IN subquery limits the update to keys logged in that step, so rows without a log
        // copy keep their values instead of receiving nulls from an empty subquery.
        StringBuffer sql = new StringBuffer();
        sql.append("update t_fms_ratetable t1");
        sql.append("   set (t1.RATETABLE_ID,");
        sql.append("        t1.COLUMN_VALUE,");
        sql.append("        t1.RESULT_VALUE_1,");
        sql.append("        t1.RESULT_VALUE_2,");
        sql.append("        t1.RESULT_VALUE_3,");
        sql.append("        t1.RESULT_VALUE_4,");
        sql.append("        t1.RESULT_VALUE_5,");
        sql.append("        t1.RESULT_VALUE_6,");
        sql.append("        t1.RESULT_VALUE_7,");
        sql.append("        t1.RESULT_VALUE_8,");
        sql.append("        t1.RESULT_VALUE_9,");
        sql.append("        t1.RESULT_VALUE_10)");
        sql.append("     = (select t2.RATETABLE_ID,");
        sql.append("               t2.COLUMN_VALUE,");
        sql.append("               t2.RESULT_VALUE_1,");
        sql.append("               t2.RESULT_VALUE_2,");
        sql.append("               t2.RESULT_VALUE_3,");
        sql.append("               t2.RESULT_VALUE_4,");
        sql.append("               t2.RESULT_VALUE_5,");
        sql.append("               t2.RESULT_VALUE_6,");
        sql.append("               t2.RESULT_VALUE_7,");
        sql.append("               t2.RESULT_VALUE_8,");
        sql.append("               t2.RESULT_VALUE_9,");
        sql.append("               t2.RESULT_VALUE_10");
        sql.append("          from t_fms_ratetable_log t2");
        sql.append("         where t2.ratetable_id = '").append(StringUtils.escapeSql(ratetableID)).append("'");
        sql.append("           and t2.column_value = t1.column_value");
        sql.append("           and t2.curr_step = ").append(currStep).append(")");
        sql.append(" where t1.ratetable_id = '").append(StringUtils.escapeSql(ratetableID)).append("'");
        sql.append("   and t1.column_value in (select t3.column_value from t_fms_ratetable_log t3");
        sql.append("                            where t3.ratetable_id = '").append(StringUtils.escapeSql(ratetableID)).append("'");
        sql.append("                              and t3.curr_step = ").append(currStep).append(")");
        return sql.toString();
    }

    /**
     * The SQL used to get a new value for a new column in a rate table.
     * <p>
     * The SQL is "select S_FMS_RT_COLUMN_ID.Nextval from dual"
     * </p>
     * 
     * @return
     */
    public static String queryColumnSeqSql() {
        // Reads the next value of the S_FMS_RT_COLUMN_ID sequence through Oracle's dual table;
        // each execution yields a new number.
        return "select S_FMS_RT_COLUMN_ID.Nextval from dual";
    }

    /**
     * The SQL used to backup Column informations to T_FMS_RT_COLUMN_DEF_LOG table.
     * <p>
     * The SQL is "insert into T_FMS_RT_COLUMN_DEF_LOG as select ... from
     * T_FMS_RT_COLUMN_DEF ...."
     * </p>
     * 
     * @param columnID
     * @param currStep
     * @param updtType
     * @return
     */
    public static String columnDefinitionBackupSql(String columnID, int currStep, int updtType) {

        // Copies one column definition, including the three flag columns, into the column log with
        // the step and update type as literals; the row is chosen by RT_COLUMN_ID alone.
        StringBuffer sql = new StringBuffer(1024);
        sql.append("insert into T_FMS_RT_COLUMN_DEF_LOG t1");
        sql.append("  (t1.RATETABLE_ID,");
        sql.append("   t1.RT_COLUMN_ID,");
        sql.append("   t1.DATA_TYPE_ID,");
        sql.append("   t1.RT_COLUMN_NAME,");
        sql.append("   t1.RT_COLUMN_DESC,");
        sql.append("   t1.COLUMN_ORDER,");
        sql.append("   t1.MAP_COLUMN,");
        sql.append("   t1.IS_SCOPE,");
        sql.append("   t1.BEGIN_COLUMN,");
        sql.append("   t1.END_COLUMN,");
        sql.append("   t1.IS_CODE,");
        sql.append("   t1.CODE_TABLE,");
        sql.append("   t1.SCOPE_TYPE_ID,");
        sql.append("   t1.FILTER_CLAUSE,t1.SUPPORT_OTHERS   ,t1.OTHERS_TOKEN,t1.IS_MASTER_COLUMN,");
        sql.append("   t1.CURR_STEP,");
        sql.append("   t1.UPDT_TYPE)");

        sql.append("  select t2.RATETABLE_ID,");
        sql.append("         t2.RT_COLUMN_ID,");
        sql.append("         t2.DATA_TYPE_ID,");
        sql.append("         t2.RT_COLUMN_NAME,");
        sql.append("         t2.RT_COLUMN_DESC,");
        sql.append("         t2.COLUMN_ORDER,");
        sql.append("         t2.MAP_COLUMN,");
        sql.append("         t2.IS_SCOPE,");
        sql.append("         t2.BEGIN_COLUMN,");
        sql.append("         t2.END_COLUMN,");
        sql.append("         t2.IS_CODE,");
        sql.append("         t2.CODE_TABLE,");
        sql.append("         t2.SCOPE_TYPE_ID,");
        sql.append("         t2.FILTER_CLAUSE,t2.SUPPORT_OTHERS   ,t2.OTHERS_TOKEN,t2.IS_MASTER_COLUMN,");
        sql.append(currStep).append(",");
        sql.append(updtType);
        sql.append("    from T_FMS_RT_COLUMN_DEF t2");
        sql.append("   where t2.RT_COLUMN_ID = '").append(StringUtils.escapeSql(columnID)).append("'");

        return sql.toString();
    }

    /**
     * Both the table ID and the column's ID must match, so a column ID belonging to another table
     * is left alone.
     */
    public static String columnDefinitionDeleteSql(String ratetableID, Column column) {
        StringBuffer sql = new StringBuffer(100);
        sql.append("delete from T_FMS_RT_COLUMN_DEF");
        sql.append(" where RATETABLE_ID = '").append(StringUtils.escapeSql(ratetableID)).append("'");
        sql.append("   and RT_COLUMN_ID = '").append(StringUtils.escapeSql(column.getColumnID())).append("'");
        return sql.toString();
    }

    /**
     * Removes every column definition of the table.
     */
    public static String columnDefinitionDeleteSql(String ratetableID) {
        StringBuffer sql = new StringBuffer(100);
        sql.append("delete from T_FMS_RT_COLUMN_DEF");
        sql.append(" where RATETABLE_ID = '").append(StringUtils.escapeSql(ratetableID)).append("'");
        return sql.toString();
    }

    /**
     * Builds a literal insert whose values follow the column list, which puts IS_MASTER_COLUMN
     * before SUPPORT_OTHERS and OTHERS_TOKEN, unlike the order in queryColumnSql.
     */
    public static String columnDefinitionInsertSql(String ratetableID, Column column) {
        StringBuffer sql = new StringBuffer(1024);
        sql.append("insert into T_FMS_RT_COLUMN_DEF");
        sql.append("  (RATETABLE_ID,");
        sql.append("   RT_COLUMN_ID,");
        sql.append("   DATA_TYPE_ID,");
        sql.append("   RT_COLUMN_NAME,");
        sql.append("   RT_COLUMN_DESC,");
        sql.append("   COLUMN_ORDER,");
        sql.append("   MAP_COLUMN,");
        sql.append("   IS_SCOPE,");
        sql.append("   BEGIN_COLUMN,");
        sql.append("   END_COLUMN,");
        sql.append("   IS_CODE,");
        sql.append("   CODE_TABLE,");
        sql.append("   SCOPE_TYPE_ID,");
        sql.append("   FILTER_CLAUSE, "+IS_MASTER_COLUMN+","+SUPPORT_OTHERS+"   ,"+OTHERS_TOKEN+")");

        sql.append("values");

        sql.append("  ('").append(StringUtils.escapeSql(ratetableID)).append("',");
        sql.append("   '").append(StringUtils.escapeSql(column.getColumnID())).append("',");
        // Numeric fields such as the data type ID and the order are written as quoted text, for
        // example '3'.
        sql.append("   '").append(column.getDataTypeID()).append("',");
        // Null text fields become empty strings; name, description, filter clause and others token
        // go through commons-lang StringEscapeUtils, the other text fields through
        // StringUtils.escapeSql.
        sql.append("   '").append((column.getName() != null ? StringEscapeUtils.escapeSql(column.getName()) : "")).append("',");
        sql.append("   '").append((column.getDesc() != null ? StringEscapeUtils.escapeSql(column.getDesc()) : "")).append("',");
        sql.append("   '").append(column.getOrder()).append("',");
        sql.append("   '").append(StringUtils.escapeSql(column.getRealColumnName() != null ? column.getRealColumnName() : "")).append("',");
        sql.append("   '").append(column.isScope() ? "1" : "0").append("',");
        sql.append("   '").append(StringUtils.escapeSql(column.getBeginColumn() != null ? column.getBeginColumn() : "")).append("',");
        sql.append("   '").append(StringUtils.escapeSql(column.getEndColumn() != null ? column.getEndColumn() : "")).append("',");
        sql.append("   '").append(column.isCode() ? "1" : "0").append("',");
        sql.append("   '").append(StringUtils.escapeSql(column.getCodeTable() != null ? column.getCodeTable() : "")).append("',");
        // The scope type is written as getValue of the object returned by getScopeType.
        sql.append("   '").append(column.getScopeType().getValue()).append("',");
        sql.append("   '").append((column.getFilterClause() != null ? StringEscapeUtils.escapeSql(column.getFilterClause()) : "")).append("',");
        sql.append("   '").append(column.isMasterColumn() ? "1" : "0").append("',");
        sql.append("   '").append(column.isSupportOthers() ? "1" : "0").append("',");
        sql.append("   '").append((column.getOthersToken() != null ? StringEscapeUtils.escapeSql(column.getOthersToken()) : "")).append("')");

        return sql.toString();
    }

    /**
     * Updates every attribute except the two key columns, which locate the row in the where
     * clause.
     */
    public static String columnDefinitionUpdateSql(String ratetableID, Column column) {

        StringBuffer sql = new StringBuffer(1024);
        sql.append("update T_FMS_RT_COLUMN_DEF");
        sql.append("   set DATA_TYPE_ID = '").append(column.getDataTypeID()).append("',");
        sql.append("       RT_COLUMN_NAME = '").append(column.getName() != null ? StringEscapeUtils.escapeSql(column.getName()) : "")
                .append("',");
        sql.append("       RT_COLUMN_DESC = '").append(column.getDesc() != null ? StringEscapeUtils.escapeSql(column.getDesc()) : "")
                .append("',");
        sql.append("       COLUMN_ORDER = '").append(column.getOrder()).append("',");
        sql.append("       MAP_COLUMN = '").append(StringUtils.escapeSql(column.getRealColumnName() != null ? column.getRealColumnName() : ""))
                .append("',");
        sql.append("       IS_SCOPE = '").append(column.isScope() ? "1" : "0").append("',");
        sql.append("       BEGIN_COLUMN = '").append(StringUtils.escapeSql(column.getBeginColumn() != null ? column.getBeginColumn() : ""))
                .append("',");
        sql.append("       END_COLUMN = '").append(StringUtils.escapeSql(column.getEndColumn() != null ? column.getEndColumn() : "")).append(
                "',");
        sql.append("       IS_CODE = '").append(column.isCode() ? "1" : "0").append("',");
        sql.append("       CODE_TABLE = '").append(StringUtils.escapeSql(column.getCodeTable() != null ? column.getCodeTable() : "")).append("',");
        sql.append("       SCOPE_TYPE_ID = '").append(column.getScopeType().getValue()).append("',");
        sql.append("       FILTER_CLAUSE = '").append(
                column.getFilterClause() != null ? StringEscapeUtils.escapeSql(column.getFilterClause()) : "").append("',");
        sql.append("       IS_MASTER_COLUMN = '").append(column.isMasterColumn() ? "1" : "0").append("',");
        sql.append("       SUPPORT_OTHERS = '").append(column.isSupportOthers() ? "1" : "0").append("',");
        // The final assignment has no trailing comma, so the where clause follows directly.
        sql.append("       OTHERS_TOKEN = '").append(
                column.getOthersToken() != null ? StringEscapeUtils.escapeSql(column.getOthersToken()) : "").append("'");
        sql.append(" where RATETABLE_ID = '").append(StringUtils.escapeSql(ratetableID)).append("'");
        sql.append("   and RT_COLUMN_ID = '").append(StringUtils.escapeSql(column.getColumnID())).append("'");

        return sql.toString();
    }

    public static String columnDefinitionLogRollBackSql(String columnID, int currStep, int updtType) {
        StringBuffer sb = new StringBuffer();
        // The same three-way undo as logicRateDataLogRollBackSql, keyed by RT_COLUMN_ID alone; an
        // update type outside the three constants returns an empty string.
        switch (updtType) {
        case Constants.UPDT_TYPE_UPDATE: // restore an updated column
            sb.append("update T_FMS_RT_COLUMN_DEF t1");
            sb.append("   set (t1.RATETABLE_ID,");
            sb.append("        t1.RT_COLUMN_ID,");
            sb.append("        t1.DATA_TYPE_ID,");
            sb.append("        t1.RT_COLUMN_NAME,");
            sb.append("        t1.RT_COLUMN_DESC,");
            sb.append("        t1.COLUMN_ORDER,");
            sb.append("        t1.MAP_COLUMN,");
            sb.append("        t1.IS_SCOPE,");
            sb.append("        t1.BEGIN_COLUMN,");
            sb.append("        t1.END_COLUMN,");
            sb.append("        t1.IS_CODE,");
            sb.append("        t1.CODE_TABLE,");
            sb.append("        t1.SCOPE_TYPE_ID,");
            sb.append("        t1.FILTER_CLAUSE,t1.SUPPORT_OTHERS   ,t1.OTHERS_TOKEN,t1.IS_MASTER_COLUMN)");
            sb.append("     = (select t2.RATETABLE_ID,");
            sb.append("               t2.RT_COLUMN_ID,");
            sb.append("               t2.DATA_TYPE_ID,");
            sb.append("               t2.RT_COLUMN_NAME,");
            sb.append("               t2.RT_COLUMN_DESC,");
            sb.append("               t2.COLUMN_ORDER,");
            sb.append("               t2.MAP_COLUMN,");
            sb.append("               t2.IS_SCOPE,");
            sb.append("               t2.BEGIN_COLUMN,");
            sb.append("               t2.END_COLUMN,");
            sb.append("               t2.IS_CODE,");
            sb.append("               t2.CODE_TABLE,");
            sb.append("               t2.SCOPE_TYPE_ID,");
            // IS_MASTER_COLUMN is spliced from the constant, so the subquery names the same 17
            // columns in the same order as the set list above.
            sb.append("               t2.FILTER_CLAUSE,t2.SUPPORT_OTHERS   ,t2.OTHERS_TOKEN ,t2."+IS_MASTER_COLUMN);
            sb.append("          from T_FMS_RT_COLUMN_DEF_LOG t2");
            sb.append("         where t2.RT_COLUMN_ID = '");
            sb.append(StringUtils.escapeSql(columnID)).append("'");
            sb.append("           and t2.CURR_STEP = ").append(currStep).append(")");
            sb.append(" where t1.RT_COLUMN_ID = '");
            sb.append(StringUtils.escapeSql(columnID)).append("'");
            break;
        case Constants.UPDT_TYPE_INSERT: // remove an inserted column
            // Undoing an inserted column removes its definition by ID; its values and rate data
            // are not touched by this statement.
            sb.append("delete from T_FMS_RT_COLUMN_DEF t");
            sb.append(" where t.RT_COLUMN_ID = '");
            sb.append(StringUtils.escapeSql(columnID)).append("'");
            break;
        case Constants.UPDT_TYPE_DELETE: // restore a deleted column
            // Re-inserts the logged column at currStep with the same 17 attributes in matching
            // order.
            sb.append("insert into T_FMS_RT_COLUMN_DEF t1");
            sb.append("  (t1.RATETABLE_ID,");
            sb.append("   t1.RT_COLUMN_ID,");
            sb.append("   t1.DATA_TYPE_ID,");
            sb.append("   t1.RT_COLUMN_NAME,");
            sb.append("   t1.RT_COLUMN_DESC,");
            sb.append("   t1.COLUMN_ORDER,");
            sb.append("   t1.MAP_COLUMN,");
            sb.append("   t1.IS_SCOPE,");
            sb.append("   t1.BEGIN_COLUMN,");
            sb.append("   t1.END_COLUMN,");
            sb.append("   t1.IS_CODE,");
            sb.append("   t1.CODE_TABLE,");
            sb.append("   t1.SCOPE_TYPE_ID,");
            sb.append("   t1.FILTER_CLAUSE,t1.SUPPORT_OTHERS   ,t1.OTHERS_TOKEN,t1.IS_MASTER_COLUMN)");
            sb.append("  select t2.RATETABLE_ID,");
            sb.append("         t2.RT_COLUMN_ID,");
            sb.append("         t2.DATA_TYPE_ID,");
            sb.append("         t2.RT_COLUMN_NAME,");
            sb.append("         t2.RT_COLUMN_DESC,");
            sb.append("         t2.COLUMN_ORDER,");
            sb.append("         t2.MAP_COLUMN,");
            sb.append("         t2.IS_SCOPE,");
            sb.append("         t2.BEGIN_COLUMN,");
            sb.append("         t2.END_COLUMN,");
            sb.append("         t2.IS_CODE,");
            sb.append("         t2.CODE_TABLE,");
            sb.append("         t2.SCOPE_TYPE_ID,");
            sb.append("         t2.FILTER_CLAUSE,t2.SUPPORT_OTHERS   ,t2.OTHERS_TOKEN,t2."+IS_MASTER_COLUMN);
            sb.append("    from T_FMS_RT_COLUMN_DEF_LOG t2");
            sb.append("   where t2.RT_COLUMN_ID = '");
            sb.append(StringUtils.escapeSql(columnID)).append("'");
            sb.append("     and t2.CURR_STEP = ").append(currStep);
            break;
        default:
        }

        return sb.toString();
    }

    /**
     * Selects log rows by the table ID stored with each logged column together with the step.
     */
    public static String columnDefinitionLogDeleteSql(String ratetableID, int currStep) {
        StringBuffer sb = new StringBuffer();
        sb.append("delete from T_FMS_RT_COLUMN_DEF_LOG t");
        sb.append(" where t.RATETABLE_ID = '").append(StringUtils.escapeSql(ratetableID)).append("'");
        sb.append("   and t.CURR_STEP = ").append(currStep);
        return sb.toString();
    }

    public static String columnDefinitionLogDeleteSql(String ratetableID) {
        StringBuffer sb = new StringBuffer();
        sb.append("delete from T_FMS_RT_COLUMN_DEF_LOG t");
        sb.append(" where t.RATETABLE_ID = '").append(StringUtils.escapeSql(ratetableID)).append("'");
        return sb.toString();
    }

    /**
     * Lists each logged column ID with its update type for a step, the inputs
     * columnDefinitionLogRollBackSql takes along with the step.
     */
    public static String columnDefinitionSelectSql(String ratetableID, int currStep) {
        StringBuffer sql = new StringBuffer();
        sql.append("select t.RT_COLUMN_ID, t.UPDT_TYPE");
        sql.append("  from T_FMS_RT_COLUMN_DEF_LOG t");
        sql.append(" where t.RATETABLE_ID = '").append(StringUtils.escapeSql(ratetableID)).append("'");
        sql.append("   and t.CURR_STEP = ").append(currStep);
        return sql.toString();
    }

    /**
     * The SQL used to get a new ID for a new column value in a rate table.
     * <p>
     * The SQL is "select S_FMS_RT_COL_VALUE_ID.Nextval from dual"
     * </p>
     * 
     * @return
     */
    public static String queryColumnValueSeqSql() {
        // Reads the next S_FMS_RT_COL_VALUE_ID sequence value through dual; each execution yields
        // a new number.
        return "select S_FMS_RT_COL_VALUE_ID.Nextval from dual";
    }

    /**
     * The SQL used to backup column value to T_FMS_RT_COL_VALUE_LOG table.
     * 
     * @param columnValueID
     * @param currStep
     * @param updtType
     * @return
     */
    public static String columnValueBackupSql(String columnValueID, int currStep, int updtType) {
        // Copies one column value row to its log with the step and update type as literals; the
        // key goes through commons-lang StringEscapeUtils.
        StringBuffer sql = new StringBuffer(1024);

        sql.append("insert into T_FMS_RT_COL_VALUE_LOG t1");
        sql.append("  (t1.RT_COLUMN_ID,");
        sql.append("   t1.COL_VALUE_ID,");
        sql.append("   t1.COL_VALUE,");
        sql.append("   t1.MIN_VALUE,");
        sql.append("   t1.MAX_VALUE,");
        sql.append("   t1.COL_VALUE_DESC,");
        sql.append("   t1.CURR_STEP,");
        sql.append("   t1.UPDT_TYPE)");
        sql.append("  select t2.RT_COLUMN_ID,");
        sql.append("         t2.COL_VALUE_ID,");
        sql.append("         t2.COL_VALUE,");
        sql.append("         t2.MIN_VALUE,");
        sql.append("         t2.MAX_VALUE,");
        sql.append("         t2.COL_VALUE_DESC,");
        sql.append(currStep).append(",");
        sql.append(updtType);
        sql.append("    from T_FMS_RT_COL_VALUE t2");
        sql.append("   where t2.COL_VALUE_ID = '").append(StringEscapeUtils.escapeSql(columnValueID)).append("'");

        return sql.toString();
    }

    /**
     * Deletes one value by getColumnValueID; the column it belongs to is not checked.
     */
    public static String columnValueDeleteSql(ColumnValue columnValue) {
        StringBuffer sql = new StringBuffer(1024);
        sql.append("delete from T_FMS_RT_COL_VALUE");
        sql.append(" where COL_VALUE_ID = '").append(StringEscapeUtils.escapeSql(columnValue.getColumnValueID())).append("'");
        return sql.toString();
    }

    /**
     * Removes every value of one column.
     */
    public static String columnValueDeleteSql(String columnID) {
        StringBuffer sql = new StringBuffer(1024);
        sql.append("delete from T_FMS_RT_COL_VALUE");
        sql.append(" where RT_COLUMN_ID = '").append(StringUtils.escapeSql(columnID)).append("'");
        return sql.toString();
    }

    /**
     * Literal insert whose first column is RT_COLUMN_ID; a null equated, minimum, maximum or
     * description value is stored as an empty string.
     */
    public static String columnValueInsertSql(String columnID, ColumnValue columnValue) {
        StringBuffer sql = new StringBuffer(1024);
        sql.append("insert into T_FMS_RT_COL_VALUE");
        sql.append("  (RT_COLUMN_ID,");
        sql.append("   COL_VALUE_ID,");
        sql.append("   COL_VALUE,");
        sql.append("   MIN_VALUE,");
        sql.append("   MAX_VALUE,");
        sql.append("   COL_VALUE_DESC)");
        sql.append("values");
        sql.append("  ('").append(StringEscapeUtils.escapeSql(columnID)).append("',");
        sql.append("   '").append(StringEscapeUtils.escapeSql(columnValue.getColumnValueID())).append("',");
        sql.append("   '").append(
                StringEscapeUtils.escapeSql(columnValue.getEquatedValue() != null ? columnValue.getEquatedValue() : "")).append("',");
        sql.append("   '").append(StringEscapeUtils.escapeSql(columnValue.getMinValue() != null ? columnValue.getMinValue() : "")).append("',");
        sql.append("   '").append(StringEscapeUtils.escapeSql(columnValue.getMaxValue() != null ? columnValue.getMaxValue() : "")).append("',");
        sql.append("   '").append(StringEscapeUtils.escapeSql(columnValue.getValueDesc() != null ? columnValue.getValueDesc() : "")).append("')");

        return sql.toString();
    }

    /**
     * Parameterized SQL used to insert a column value.
     * @return
     */
    public static String columnValueInsertSql() {
      // Six placeholders in the order COL_VALUE_ID, RT_COLUMN_ID, COL_VALUE, MIN_VALUE, MAX_VALUE,
      // COL_VALUE_DESC, with the value ID before the column ID, the reverse of the literal insert
      // above.
      return "insert into T_FMS_RT_COL_VALUE" +
          "(COL_VALUE_ID, RT_COLUMN_ID, COL_VALUE, MIN_VALUE, MAX_VALUE, COL_VALUE_DESC) values (?, ?, ?, ?, ?, ?)";
  }
    
    /**
     * Sets every attribute including RT_COLUMN_ID, so a value can be moved to another column; the
     * row is found by getColumnValueID.
     */
    public static String columnValueUpdateSql(String columnID, ColumnValue columnValue) {
        columnID = StringEscapeUtils.escapeSql(columnID);
        StringBuffer sql = new StringBuffer(1024);
        sql.append("update T_FMS_RT_COL_VALUE");
        sql.append("   set RT_COLUMN_ID   = '").append(StringUtils.escapeSql(columnID)).append("',");
        sql.append("       COL_VALUE      = '").append(
                columnValue.getEquatedValue() != null ? StringEscapeUtils.escapeSql(columnValue.getEquatedValue()) : "").append("',");
        sql.append("       MIN_VALUE      = '").append(
                columnValue.getMinValue() != null ? StringEscapeUtils.escapeSql(columnValue.getMinValue()) : "").append("',");
        sql.append("       MAX_VALUE      = '").append(
                columnValue.getMaxValue() != null ? StringEscapeUtils.escapeSql(columnValue.getMaxValue()) : "").append("',");
        sql.append("       COL_VALUE_DESC = '").append(
                columnValue.getValueDesc() != null ? StringEscapeUtils.escapeSql(columnValue.getValueDesc()) : "").append("'");
        sql.append(" where COL_VALUE_ID   = '").append(StringEscapeUtils.escapeSql(columnValue.getColumnValueID())).append("'");

        return sql.toString();
    }

    /**
     * The SQL used to rollback a column value .
     * 
     * @param valueID
     * @param currStep
     * @param updtType
     * @return
     */
    public static String columnValueRollBackSql(String valueID, int currStep, int updtType) {
        StringBuffer sql = new StringBuffer();
        // Three-way undo for column values keyed by COL_VALUE_ID; the update branch overwrites all
        // six columns from the log row at currStep.
        switch (updtType) {
        case Constants.UPDT_TYPE_UPDATE: // restore an updated column value
            sql.append("update T_FMS_RT_COL_VALUE t1");
            sql.append("   set (t1. RT_COLUMN_ID,");
            sql.append("        t1.COL_VALUE_ID,");
            sql.append("        t1.COL_VALUE,");
            sql.append("        t1.MIN_VALUE,");
            sql.append("        t1.MAX_VALUE,");
            sql.append("        t1.COL_VALUE_DESC)");
            sql.append("     = (select t2.RT_COLUMN_ID,");
            sql.append("               t2.COL_VALUE_ID,");
            sql.append("               t2.COL_VALUE,");
            sql.append("               t2.MIN_VALUE,");
            sql.append("               t2.MAX_VALUE,");
            sql.append("               t2.COL_VALUE_DESC");
            sql.append("          from T_FMS_RT_COL_VALUE_LOG t2");
            sql.append("         where t2.COL_VALUE_ID = '");
            sql.append(StringUtils.escapeSql(valueID)).append("'");
            sql.append("           and t2.CURR_STEP = ").append(currStep).append(")");
            sql.append(" where t1.COL_VALUE_ID = '");
            sql.append(StringUtils.escapeSql(valueID)).append("'");
            break;
        case Constants.UPDT_TYPE_INSERT: // remove an inserted column value
            sql.append("delete from T_FMS_RT_COL_VALUE t");
            sql.append(" where t.COL_VALUE_ID = '");
            sql.append(StringUtils.escapeSql(valueID)).append("'");
            break;
        case Constants.UPDT_TYPE_DELETE: // restore a deleted column value
            sql.append("insert into T_FMS_RT_COL_VALUE t1");
            sql.append("  (t1. RT_COLUMN_ID,");
            sql.append("   t1.COL_VALUE_ID,");
            sql.append("   t1.COL_VALUE,");
            sql.append("   t1.MIN_VALUE,");
            sql.append("   t1.MAX_VALUE,");
            sql.append("   t1.COL_VALUE_DESC)");
            sql.append("  select t2.RT_COLUMN_ID,");
            sql.append("         t2.COL_VALUE_ID,");
            sql.append("         t2.COL_VALUE,");
            sql.append("         t2.MIN_VALUE,");
            sql.append("         t2.MAX_VALUE,");
            sql.append("         t2.COL_VALUE_DESC");
            sql.append("    from T_FMS_RT_COL_VALUE_LOG t2");
            sql.append("   where t2.COL_VALUE_ID = '");
            sql.append(StringUtils.escapeSql(valueID)).append("'");
            sql.append("     and t2.CURR_STEP = ").append(currStep);
            break;
        default:
        }

        return sql.toString();
    }

    /**
     * The SQL used to delete a step of undo/redo column log.
     * <p>
     * The SQL is "delete from T_FMS_RT_COL_VALUE_LOG where RT_COLUMN_ID in (select t2.RT_COLUMN_ID
     * from T_FMS_RT_COLUMN_DEF t2 where t2.RATETABLE_ID = {0}) and CURR_STEP = {1}";
     * </p>
     * 
     * @param ratetableID
     * @param currStep
     * @return
     */
    public static String columnValueLogDeleteSql(String ratetableID, int currStep) {
        // Log rows are tied to the table through a subquery on the live T_FMS_RT_COLUMN_DEF, so
        // only logged values of columns that currently exist for that table are removed.
        StringBuffer sql = new StringBuffer();
        sql.append("delete from T_FMS_RT_COL_VALUE_LOG t1");
        sql.append(" where t1.RT_COLUMN_ID in (select t2.RT_COLUMN_ID");
        sql.append("                             from T_FMS_RT_COLUMN_DEF t2");
        sql.append("                            where t2.RATETABLE_ID = '").append(StringUtils.escapeSql(ratetableID)).append("')");
        sql.append("   and t1.CURR_STEP = ").append(currStep);
        return sql.toString();
    }

    /**
     * This overload takes a column ID, not a table ID, and removes every logged step of that
     * column's values.
     */
    public static String columnValueLogDeleteSql(String columnID) {
        StringBuffer sql = new StringBuffer();
        sql.append("delete from T_FMS_RT_COL_VALUE_LOG t1");
        sql.append(" where t1.RT_COLUMN_ID = '").append(StringUtils.escapeSql(columnID)).append("'");
        return sql.toString();
    }

    /**
     * The SQL used to find deleted column values to restore in the T_FMS_RT_COL_VALUE for a step of
     * undo/redo.
     * <p>
     * The SQL is select t1.COL_VALUE_ID, t1.UPDT_TYPE from T_FMS_RT_COL_VALUE_LOG t1 where
     * t1.RT_COLUMN_ID in (select t2.RT_COLUMN_ID from T_FMS_RT_COLUMN_DEF t2 where t2.RATETABLE_ID =
     * {0}) and t1.CURR_STEP = {1}
     * </p>
     * 
     * @param ratetableID
     * @param currStep
     * @return
     */
    public static String columnValueLogSelectSql(String ratetableID, int currStep) {
        // Uses the same column subquery as columnValueLogDeleteSql; each row gives a COL_VALUE_ID
        // and update type for columnValueRollBackSql.
        StringBuffer sql = new StringBuffer();
        sql.append("select t1.COL_VALUE_ID, t1.UPDT_TYPE");
        sql.append("  from T_FMS_RT_COL_VALUE_LOG t1");
        sql.append(" where t1.RT_COLUMN_ID in (select t2.RT_COLUMN_ID");
        sql.append("                             from T_FMS_RT_COLUMN_DEF t2");
        sql.append("                            where t2.RATETABLE_ID = '").append(StringUtils.escapeSql(ratetableID)).append("')");
        sql.append("   and t1.CURR_STEP = ").append(currStep);
        return sql.toString();
    }

    public static String batchDeleteColumnValueSql() {
        // For each batched row, bind the value ID first and the column ID second; both must match.
        return "delete from T_FMS_RT_COL_VALUE where COL_VALUE_ID=? and RT_COLUMN_ID=?";
    }

    /**
     * the sql to update the ratetable status
     * 'update T_FMS_RATETABLE_DEF set RT_STATUS_ID=? where RATETABLE_ID=?'
     * 
     */
    public static String updateRatetableStatusSql() {
        // Binds the status first and the table ID second.
        return "update T_FMS_RATETABLE_DEF set RT_STATUS_ID=? where RATETABLE_ID=?";
    }

    /**
     * the sql to check whether the rateable name is duplicated
     * 
     */
    public static String isDuplicateNameSql() {
        // Three placeholders: the name, the code and the same code again. A null code makes ? IS
        // NULL true, so any row with the name counts; otherwise only rows of a different code
        // count, so a table's own versions do not clash with it. ROWNUM<=1 caps the answer at one
        // row, and an empty result means the name is unused.
        return "SELECT 1 FROM T_FMS_RATETABLE_DEF WHERE RATETABLE_NAME=? AND (RATETABLE_CODE<>? OR ? IS NULL) AND rowNum<=1";
    }

    /**
     * the sql to check whether the rateable is used by any factor
     * 
     */
    public static String checkUsedByFactorsSql() {
        // Returns one row when some factor references the code and no rows otherwise.
        return "SELECT 1 FROM T_FMS_FACTOR WHERE RATETABLE_CODE=? AND ROWNUM<=1";
    }

    public static String listAllCodeTablesSql() {
        // Reads the code-table catalogue from t_code ordered by description; nothing is bound.
        return "SELECT table_name, table_desc, id_column, desc_column, order_column FROM t_code order by table_desc";
    }

    /**
     * Query the max version of the given ratetable code.
     * 
     */
    public static String queryLastVersionSql() {
        // MAX over VERSION_CODE for one code; when the code has no rows the single result row
        // holds null.
        return "SELECT MAX(VERSION_CODE) FROM T_FMS_RATETABLE_DEF WHERE RATETABLE_CODE=?";
    }

    /**
     * Get table column names, data types of a given table.
     * 
     */
    public static String getTableColumnsSql() {
        // Reads Oracle's ALL_TAB_COLUMNS and compares the upper-cased TABLE_NAME, so the bound
        // name must be upper case to match.
        return "SELECT TABLE_NAME, COLUMN_NAME, DATA_TYPE FROM ALL_TAB_COLUMNS WHERE UPPER(TABLE_NAME)=? order by column_name";
    }

    /**
     * Generates a SQL for duplicate rate data by given replacement parameters
     * 
     */
    public static String genDuplicateRateDataSql(int maxResultColumnCount, int replaceCount) {
        // Copies matching rate rows within the same table with rewritten keys: RATETABLE_ID is
        // selected unchanged while COLUMN_VALUE passes through a chain of REPLACE calls.
        StringBuffer sb = new StringBuffer(1024)
            .append("INSERT INTO T_FMS_RATETABLE ( RATETABLE_ID, COLUMN_VALUE");
        for (int i = 1; i <= maxResultColumnCount; i++) {
            sb.append(", ")
              .append(RESULT_VALUE(i));
        }
        sb.append(" ) ")
      .append(" SELECT RATETABLE_ID, ");

        // Starts from a fixed base expression and wraps one REPLACE(..., ?, ?) per round, so
        // replaceCount 2 gives REPLACE(REPLACE(REPLACE(COLUMN_VALUE, '', ''), ?, ?), ?, ?). The
        // innermost pair comes first in the text and is applied first, so callers bind
        // search/replacement pairs in application order, then RATETABLE_ID and the LIKE pattern: 2
        // * replaceCount + 2 values.
        String replace = "REPLACE(COLUMN_VALUE, '', '')";
        for (int i = 0; i < replaceCount; i++) {
            replace = "REPLACE(" + replace + ", ?, ?)";
        }

        sb.append(replace);

        for (int i = 1; i <= maxResultColumnCount; i++) {
            sb.append(", ")
              .append(RESULT_VALUE(i));
        }
        sb.append(" FROM T_FMS_RATETABLE WHERE RATETABLE_ID=? AND COLUMN_VALUE LIKE ?");
        return sb.toString();
    }

    /**
     * Get sql for delete rate data
     * 
     */
    public static String genDeleteRateDataSql() {
        // Two placeholders, the table ID and a LIKE pattern, so one statement removes every key
        // matching the pattern.
        return "DELETE FROM T_FMS_RATETABLE "
                + " WHERE RATETABLE_ID=? " + " AND COLUMN_VALUE LIKE ?";
    }

    /**
     * Get sql for backup rate table definition
     * 
     */
    public static String backupRatetableDefSql(int maxResultColumnCount) {
        // Copies one definition row into t_fms_ratetable_def_log using a column list and a select
        // list built by identical loops, so each column lines up with its source. Per slot it
        // emits date type, name and not-null flag; with maxResultColumnCount 1 the middle reads
        // RESULT1_DATE_TYPE,  RESULT1_NAME     ,  RESULT1_NOTNULL_FLAG, and RESULT_NUMBER closes
        // the trailing comma.
        StringBuffer sb = new StringBuffer(2048).append(
                "insert into t_fms_ratetable_def_log (")
                .append(
                        "  RATETABLE_ID     ,  RATETABLE_CODE   ,  RATETABLE_NAME   ,  RATETABLE_DESC   ,")
                .append(
                        "  IS_REAL_TABLE    ,  REAL_TABLE_NAME  ,  UPDATE_DATE      ,  UPDATE_OPEATOR   ,")
                .append(
                        "  VERSION_CODE     ,  OLD_VERSION_CODE ,  RT_STATUS_ID     ,  CATEGORY_NAME, RATETABLE_TYPE,");
        for (int i = 1; i <= maxResultColumnCount; i++) {
            sb.append(RESULT_DATE_TYPE(i))
              .append(",  ")
              .append(RESULT_NAME(i))
              .append("     ,  ")
              .append(RESULT_NOTNULL(i))
              .append(",");
        }
        sb.append(
                        "  RESULT_NUMBER    ) select   RATETABLE_ID     ,  RATETABLE_CODE   ,  RATETABLE_NAME   ,")
                .append(
                        "  RATETABLE_DESC   ,  IS_REAL_TABLE    ,  REAL_TABLE_NAME  ,  UPDATE_DATE      ,")
                .append(
                        "  UPDATE_OPEATOR   ,  VERSION_CODE     ,  OLD_VERSION_CODE ,  RT_STATUS_ID     ,  CATEGORY_NAME, RATETABLE_TYPE,");
        for (int i = 1; i <= maxResultColumnCount; i++) {
            sb.append(RESULT_DATE_TYPE(i))
              .append(",  ")
              .append(RESULT_NAME(i))
              .append("     ,  ")
              .append(RESULT_NOTNULL(i))
              .append(",");
        }
        sb.append(
                "  RESULT_NUMBER     from t_fms_ratetable_def where ratetable_id=?");

        return sb.toString();
    }

    /**
     * get sql for backup column value table
     * 
     */
    public static String backupColumnValueSql() {
        // Bulk copy of every value of one column into the log; CURR_STEP and UPDT_TYPE are not
        // assigned by this statement.
        return "insert into t_fms_rt_col_value_log (" + "  COL_VALUE_ID    ,"
                + "  RT_COLUMN_ID    ," + "  COL_VALUE       ,"
                + "  MIN_VALUE       ," + "  MAX_VALUE       ,"
                + "  COL_VALUE_DESC  ) select " + "  COL_VALUE_ID    ,"
                + "  RT_COLUMN_ID    ," + "  COL_VALUE       ,"
                + "  MIN_VALUE       ," + "  MAX_VALUE       ,"
                + "  COL_VALUE_DESC  " + " from t_fms_rt_col_value where rt_column_id=?";
    }

    /**
     * get sql for backup rate data table
     * 
     */
    public static String backupRateDataSql(int maxResultColumnCount) {
        // Bulk copy of every rate row of a table into t_fms_ratetable_log; only
        // maxResultColumnCount result columns are copied, and both lists come from the same loop
        // shape so positions match.
        StringBuffer sb = new StringBuffer(1024).append(
                "insert into t_fms_ratetable_log (").append(
                "  RATETABLE_ID    ,  COLUMN_VALUE  ");
        for (int i = 1; i <= maxResultColumnCount; i++) {
            sb.append("  ,  ")
              .append(RESULT_VALUE(i));
        }
        sb.append(") select ").append(
                "  RATETABLE_ID    ,  COLUMN_VALUE  ");
        for (int i = 1; i <= maxResultColumnCount; i++) {
            sb.append("  ,  ")
              .append(RESULT_VALUE(i));
        }
        sb.append(" from t_fms_ratetable where ratetable_id=?");

        return sb.toString();
    }

    /**
     * get sql for read ratetable_id and rt_column_id
     * 
     */
    public static String readIDSql() {
        // Maps a code to the table IDs of all its versions together with their column IDs; one
        // placeholder.
        return "SELECT RATETABLE_ID, RT_COLUMN_ID " +
               "FROM T_FMS_RT_COLUMN_DEF " +
               "WHERE RATETABLE_ID IN " +
               " (SELECT RATETABLE_ID FROM T_FMS_RATETABLE_DEF " +
               "WHERE RATETABLE_CODE=?)";
    }

    /**
     * get sql for read ratetable_id and rt_column_id with specified version
     * 
     */
    public static String readIDWithVersionSql() {
        // Three placeholders: code, version and version again; a null version makes ? IS NULL true
        // and matches every version of the code, otherwise only that VERSION_CODE.
        return "SELECT RATETABLE_ID, RT_COLUMN_ID " +
               "FROM T_FMS_RT_COLUMN_DEF " +
               "WHERE RATETABLE_ID IN " +
               " (SELECT RATETABLE_ID FROM T_FMS_RATETABLE_DEF "+
               " WHERE RATETABLE_CODE=? AND (? IS NULL OR VERSION_CODE=?))";
    }
    
    /**
     * get sql for read ratetable_id and rt_column_id from log tables with specified version
     * 
     */
    public static String readLogIDWithVersionSql() {
        // The same pattern as readIDWithVersionSql, read from the column and definition log
        // tables.
        return "SELECT RATETABLE_ID, RT_COLUMN_ID " +
               "FROM T_FMS_RT_COLUMN_DEF_LOG " +
               "WHERE RATETABLE_ID IN " +
               " (SELECT RATETABLE_ID FROM T_FMS_RATETABLE_DEF_LOG "+
               "   WHERE RATETABLE_CODE=? AND (? IS NULL OR VERSION_CODE=?))";
    }
    
    /**
     * get sql for delete backup rate data
     * 
     */
    public static String deleteBackupRateDataSql() {
        // Each of the four deleteBackup statements takes one ID and clears every logged step for
        // it from a single log table.
        return "DELETE FROM T_FMS_RATETABLE_LOG WHERE RATETABLE_ID=? ";
    }

    /**
     * get sql for delete backup column value
     * 
     */
    public static String deleteBackupColumnValueSql() {
        return "DELETE FROM T_FMS_RT_COL_VALUE_LOG WHERE RT_COLUMN_ID=? ";
    }

    /**
     * get sql for delete backup column definition
     * 
     */
    public static String deleteBackupColumnSql() {
        return "DELETE FROM T_FMS_RT_COLUMN_DEF_LOG WHERE RATETABLE_ID=? ";
    }

    /**
     * get sql for delete backup rate table definition
     * 
     */
    public static String deleteBackupRatetableSql() {
        return "DELETE FROM T_FMS_RATETABLE_DEF_LOG WHERE RATETABLE_ID=? ";
    }

    /**
     * get sql for rollback column definition table
     * 
     */
    public static String rollbackColumnDefSql() {
        // Re-inserts every logged column definition of a table from t_fms_rt_column_def_log; the
        // column list and the select list name the same 16 columns in the same order.
        return "insert into t_fms_rt_column_def (" + "  RT_COLUMN_ID    ,"
                + "  RATETABLE_ID    ," + "  DATA_TYPE_ID    ,"
                + "  RT_COLUMN_NAME  ," + "  RT_COLUMN_DESC  ,"
                + "  COLUMN_ORDER    ," + "  MAP_COLUMN      ,"
                + "  IS_SCOPE        ," + "  BEGIN_COLUMN    ,"
                + "  END_COLUMN      ," + "  IS_CODE         ,"
                + "  CODE_TABLE      ," + "  SCOPE_TYPE_ID ,SUPPORT_OTHERS   ,OTHERS_TOKEN ,IS_MASTER_COLUMN) select "
                + "  RT_COLUMN_ID    ," + "  RATETABLE_ID    ,"
                + "  DATA_TYPE_ID    ," + "  RT_COLUMN_NAME  ,"
                + "  RT_COLUMN_DESC  ," + "  COLUMN_ORDER    ,"
                + "  MAP_COLUMN      ," + "  IS_SCOPE        ,"
                + "  BEGIN_COLUMN    ," + "  END_COLUMN      ,"
                + "  IS_CODE         ," + "  CODE_TABLE      ,"
                + "  SCOPE_TYPE_ID ,SUPPORT_OTHERS   ,OTHERS_TOKEN,IS_MASTER_COLUMN from t_fms_rt_column_def_log where ratetable_id=? ";
    }

    /**
     * get sql for rollback column value table
     * 
     */
    public static String rollbackColumnValueSql() {
        // The reverse of backupColumnValueSql: copies the logged values of one column back into
        // t_fms_rt_col_value.
        return "insert into t_fms_rt_col_value (" + "  COL_VALUE_ID    ,"
                + "  RT_COLUMN_ID    ," + "  COL_VALUE       ,"
                + "  MIN_VALUE       ," + "  MAX_VALUE       ,"
                + "  COL_VALUE_DESC  ) select " + "  COL_VALUE_ID    ,"
                + "  RT_COLUMN_ID    ," + "  COL_VALUE       ,"
                + "  MIN_VALUE       ," + "  MAX_VALUE       ,"
                + "  COL_VALUE_DESC  " + " from t_fms_rt_col_value_log where rt_column_id=? ";
    }

    /**
     * get sql for rollback rate data table
     * 
     */
    public static String rollbackRateDataSql(int maxResultColumnCount) {
        // The reverse of backupRateDataSql with the same loop-built lists; every logged rate row
        // of the table is inserted into t_fms_ratetable.
        StringBuffer sb = new StringBuffer(1024).append(
                "insert into t_fms_ratetable (").append(
                "  RATETABLE_ID    ,  COLUMN_VALUE  ");
        for (int i = 1; i <= maxResultColumnCount; i++) {
            sb.append("  ,  ")
              .append(RESULT_VALUE(i));
        }
        sb.append(") select ").append(
                "  RATETABLE_ID    ,  COLUMN_VALUE  ");
        for (int i = 1; i <= maxResultColumnCount; i++) {
            sb.append("  ,  ")
              .append(RESULT_VALUE(i));
        }
        sb.append(" from t_fms_ratetable_log where ratetable_id=? ");

        return sb.toString();
    }
    
    /**
     * get sql for query ratetable definition from backup table
     * 
     */
    public static String queryRatetableFromLogSql() {
        // select * returns the log table's own column layout; the placeholders are the code and
        // the version.
        return "select * from t_fms_ratetable_def_log where ratetable_code=? and version_code=?";
    }
    
    /**
     * get sql for query column definition from backup table
     * 
     */
    public static String queryColumnFromLogSql() {
        // Finds logged columns through the IDs of logged definitions with the given code and
        // version.
        return "select * from t_fms_rt_column_def_log where ratetable_id in " +
        " (select ratetable_id from t_fms_ratetable_def_log where ratetable_code=? and version_code=?)";
    }
    
    /**
     * get sql for query ratetable definition by version
     * 
     */
    public static String queryRatetableVersionSql() {
        // The same filter as queryRatetableFromLogSql against the live table, so any version, not
        // only the latest, can be read.
        return "select * from t_fms_ratetable_def where ratetable_code=? and version_code=?";
    }

    /**
     * get sql for query all result values of a result
     * 
     */
    public static String queryResultDatas() {
        // Result values are keyed by rate table code and result number, not by table ID, so every
        // version of a code shares them.
        return "select * from t_fms_rt_result_value where ratetable_code = ? and result_no = ?";
    }

    /**
     * get sql for query one result value
     * 
     */
    public static String queryOneResultData() {
        // Adds the value itself as a third placeholder to find a single entry.
        return "select * from t_fms_rt_result_value where ratetable_code = ? and result_no = ? and value = ?";
    }

    /**
     * get sql for delete one result value
     * 
     */
    public static String deleteResultValue() {
        return "delete from t_fms_rt_result_value where ratetable_code = ? and result_no = ? and value = ?";
    }

    /**
     * get sql for insert one result value
     * 
     */
    public static String insertResultValue() {
        return "insert into t_fms_rt_result_value(ratetable_code, result_no, value, description) values(?, ?, ?, ?)";
    }

    /**
     * get sql for update one result value
     * 
     */
    public static String updateResultValue() {
        // Seven placeholders: the four new values in column order, then the old code, result
        // number and value that locate the row.
        return "update t_fms_rt_result_value set ratetable_code = ?, result_no = ?, value = ?, description = ? "
                + "where ratetable_code = ? and result_no = ? and value = ?";
    }

    /**
     * get sql for delete all result values of a ratetable
     * 
     */
    public static String deleteAllResultValues() {
        return "delete from t_fms_rt_result_value where ratetable_code = ?";
    }

    /**
     * The literal form of the one-placeholder statement above, taking the code from the Ratetable.
     */
    public static String deleteAllResultValues(Ratetable table) {
        return "delete from t_fms_rt_result_value where ratetable_code = '"
                + StringUtils.escapeSql(table.getRatetableCode()) + "'";
    }

    /**
     * get sql for copy result data when create a duplicate rate table
     * 
     */
    public static String copyResultValues() {
        // Three placeholders: the text to find and its replacement inside the code, then the
        // source code; with no column list, the insert-select depends on t_fms_rt_result_value
        // having exactly these four columns in this order.
        return "insert into t_fms_rt_result_value "
                + "select replace(ratetable_code, ?, ?), result_no, value, description from t_fms_rt_result_value where ratetable_code = ?";
    }
    
    /**
     * get sql for count ratedata by ratetable_code
     * 
     */
    public static String countRatedataSql() {
      // The left join keeps definition rows that have no data, and count(b.column_value) counts
      // only joined, non-null keys, so a code without rate data yields 0 rather than one per
      // version.
      return "select count(b.column_value) from t_fms_ratetable_def a left join t_fms_ratetable b on a.ratetable_id = b.ratetable_id"+
      " where a.ratetable_code=?";
    }

    /**
     * Counts the rate data rows that reference the given result value.
     * @param resultNo
     * @return
     */
    public static String countResultValueUsed(int resultNo){
      // resultNo is spliced into the column name, so resultNo 3 joins on c.RESULT_VALUE_3; the
      // query counts rate rows whose value in that slot equals the given result value, with code,
      // result number and value bound as the three placeholders.
      return " select count(*) from t_fms_rt_result_value a "+
             " inner join t_fms_ratetable_def b on a.ratetable_code = b.ratetable_code "+
             " inner join t_fms_ratetable c on b.ratetable_id = c.ratetable_id " +
             " and a.value = c.RESULT_VALUE_" +resultNo+
             " where a.ratetable_code=? and a.result_no=? "+
             " and a.value=?";
    }
    
    public static String updateColumnValueDesc(){
    	// Two placeholders: the new description, then the COL_VALUE_ID.
    	return " update  t_fms_rt_col_value set col_value_desc=? where col_value_id=? ";
    }
    
    /*************************以下为机核表相关sql******************************/

    //调用PKG_PUB_CCP_RT_QUERY.LOOKUP查询机核值
    public static String relTableSql() {
      // JDBC call escape syntax for a stored procedure with eleven parameters, the form a
      // CallableStatement expects.
      return "{call PKG_PUB_CCP_RT_QUERY.LOOKUP(?,?,?,?,?,?,?,?,?,?,?)}";
    }
     
 	/*
     * 清理机核表
     * */
     public static String relTableClearSql(){
     	// Single-parameter procedure call in the same escape syntax.
     	return "{call PKG_PUB_CCP_RT_CREATE.P_CLEAR_REL_TABLES(?)}";
     }
     
     /*
     * 清空机核值查询缓存
     * */
     public static String clearCacheSql(){
     	// The call has no parameter list, so nothing is bound.
     	return "{call PKG_PUB_CCP_RT_QUERY.CLEAR_CACHE}";
     }
     
     //分页查询机核表的查询索引表中的数据
     public static String relTableSearchSql(){
     	// Rownum paging over one table's rate rows: bind the table ID, a LIKE pattern for the key,
     	// the upper position and the lower position; binding 20 and 10 yields positions 11 to 20
     	// in the order rows are read, as no ORDER BY is given.
     	return "select * from (select rownum rw ,t.* from t_fms_ratetable t where t.ratetable_id=? and t.column_value like ? and rownum <= ?) where rw > ?";
     }

     //查询机核表的查询索引表中的数据的总数
     public static String reltableCountSql(){
     	// Uses the same first two placeholders as the paging query above, giving its total row
     	// count.
     	return "select count(*) from t_fms_ratetable t where t.ratetable_id=? and t.column_value like ?";
     }
     
     //导入机核表数据
     public static String relTableImportSql(){
         return "{call PKG_PUB_CCP_RT_CREATE.P_CREATE_RATETABLE(?)}";
     }
     
     //清空机核表数据
     public static String relTableDeleteAllSql(){
     	return "{call PKG_PUB_CCP_RT_CREATE.P_REMOVE_RATEDATA(?)}";
     }
     
     //更新机核表数据
     public static String relTableUpdateSql(){
     	return "{call PKG_PUB_CCP_RT_CREATE.P_UPDATE_RATEDATA(?)}";
     }
     
     //复制列值
     public static String relTableDuplicateSql(){
         // Procedure call taking five parameters.
         return "{call PKG_PUB_CCP_RT_CREATE.P_DUPLICATE_COLUMN(?,?,?,?,?)}";
     }
     
     //将数据放入中间交换表
     public static String relTableInsertSwapDataSql(){
     	// Twenty placeholders: the ten key parts col_0 to col_9, then result_value_1 to
     	// result_value_10, in that order.
     	return 
     		"insert into t_fms_rt_imdata" +  
             " (col_0,col_1,col_2,col_3,col_4,col_5,col_6,col_7,col_8,col_9" +
             ",result_value_1,result_value_2,result_value_3,result_value_4,result_value_5," +
             "result_value_6,result_value_7,result_value_8,result_value_9,result_value_10)" +
             " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
     }
     
     //清理交换表
     public static String relTableClearSwapDataSql(){
     	// Deletes every row of t_fms_rt_imdata; there is no filter.
     	return "delete from t_fms_rt_imdata";
     }
         
 	//备份交换表数据 
     public static String relTableBackupSwapSql(){
     	// select * with no column list depends on t_fms_rt_imdata_log having the same columns in
     	// the same order as t_fms_rt_imdata.
     	return "insert into t_fms_rt_imdata_log  select * from t_fms_rt_imdata";
     }
     
 	//清理备份交换表数据 
     public static String relTableClearSwapBackSql(){
     	return "delete from t_fms_rt_imdata_log";
     }

     //更新机核值
     public static String updateRateData(){
    	 // Twelve placeholders: the ten result values in slot order, then ratetable_id and
    	 // column_value to pick the row.
    	 return "update t_fms_ratetable set RESULT_VALUE_1 =?,RESULT_VALUE_2 =?," +
 		"RESULT_VALUE_3 =?,RESULT_VALUE_4 =?,RESULT_VALUE_5 =?," +
 		"RESULT_VALUE_6 =?,RESULT_VALUE_7 =?,RESULT_VALUE_8 =?," +
 		"RESULT_VALUE_9 =?,RESULT_VALUE_10=? where ratetable_id=? and column_value=?";
     }
   
}
