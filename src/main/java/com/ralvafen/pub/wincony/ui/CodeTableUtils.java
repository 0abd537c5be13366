package com.ralvafen.pub.wincony.ui;

import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.foundation.module.util.i18n.Table;
import com.ralvafen.pub.wincony.utils.CommonUtils;

public class CodeTableUtils {

  /**
   * Get code table data
   * @param tableName Code table name
   * @param whereClause Where clause
   * @param orderBy Order by clause
   * @param langId Language ID, during runtime, use CommonUtils.getLangId() to get it.
   */

  public static String[][] getCodeData(String tableName, String whereClause, String orderBy, String langId) throws Exception {
    // The two nulls passed after whereClause and after langId are left unset here.
    return CodeTable.getData(tableName, whereClause, null, orderBy, langId, null, null);
  }

  /**
   * Get code table data in the current language
   * @param tableName Code table name
   * @param whereClause Where clause
   * @param orderBy Order by clause
   */
  public static String[][] getCodeData(String tableName, String whereClause, String orderBy) throws
      Exception {
    // Uses the language of the current context through CommonUtils.getLangId().
    return getCodeData(tableName, whereClause, orderBy, CommonUtils.getLangId());
  }

  /**
   * Returns null when the table cannot be loaded.
   */
  public static String getIdColumn(String tableName) throws Exception {
    Table table = CodeTable.checkReload(tableName);
    if (table == null) {
      return null;
    }
    else {
      return table.getIdColumn();
    }
  }

  /**
   * Returns null when the table is unknown; an unknown id is left to Table.getCodeDesc.
   */
  public static String getDesc(String tableName, String id) throws Exception{
    Table table = CodeTable.checkReload(tableName);
    if (table == null) {
      return null;
    }
    else {
      return table.getCodeDesc(id);
    }
  }

  /**
   * Unlike the methods above there is no null check, so an unknown table throws a
   * NullPointerException.
   */
  public static boolean isNoCache(String tableName)  {
    Table table = CodeTable.checkReload(tableName);
    return table.isNoCache();
  }
}
