/*
 * Loads every row of T_CUST_CODE_TABLE once, groups the rows by table code into lists of [organ
 * id, custom code table] pairs, and keeps the resulting map in a cache region under one fixed key.
 * getCustomTables is the entry point: it calls prepareCustTable to fill the cache if needed, then
 * looks up the list for one table code. Any load failure is rethrown as a RuntimeException.
 */
package com.ralvafen.foundation.module.util.i18n;

import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.db.DBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public abstract class CustomTable {

  /**
   * The single cache key under which the whole grouped map is stored, so the table is loaded and
   * cached as one unit.
   */
  private static final String CAHCE_KEY_ALL = "_ALL";

  private static final String CACHE_REGION_CUST_TABLES =
      "foundation.module.util.i18n.Table.cust_tables";

  /**
   * Returns the cached list itself when the table code is present, so callers must not modify it;
   * a blank name or an unknown code gives a new empty list instead.
   */
  static List<String[]> getCustomTables(String tableName) {
    if (StringUtils.isBlank(tableName)) {
      return new ArrayList<String[]>();
    }
    prepareCustTable();
    Map<String, List<String[]>> custTables = (Map<String, List<String[]>>) Cache.get(
        CACHE_REGION_CUST_TABLES, CAHCE_KEY_ALL);
    List<String[]> l = custTables.get(tableName);
    if (l == null) {
      return new ArrayList<String[]>();
    }
    return l;
  }

  private static void prepareCustTable() {
    if (Cache.containsKey(CACHE_REGION_CUST_TABLES, CAHCE_KEY_ALL)) {
      return;
    }
    // Double-checked locking: the second containsKey inside the lock stops two threads that both
    // missed the first check from loading the table twice.
    synchronized (Table.class) {
      if (Cache.containsKey(CACHE_REGION_CUST_TABLES, CAHCE_KEY_ALL)) {
        return;
      }
      Cache.put(CACHE_REGION_CUST_TABLES, CAHCE_KEY_ALL, loadCustomTables());
    }
  }

  private static Map<String, List<String[]>> loadCustomTables() {
    DBean db = new DBean(false, false);
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Map<String, List<String[]>> custTable = new HashMap<String, List<String[]>>();
    try {
      db.connect();
      conn = db.getConnection();
      // The ORDER BY is required because the loop below only starts a new list when the table code
      // changes; unordered rows with a repeated code would replace the earlier list in the map.
      pstmt = conn
          .prepareStatement(
              "select TABLE_CODE, ORGAN_ID, CUST_CODE_TABLE from T_CUST_CODE_TABLE order by TABLE_CODE");
      rs = pstmt.executeQuery();
      String curTableCode = null;
      List<String[]> orgTable = null;
      while (rs.next()) {
        String tableName = rs.getString(1);
        // Example: rows (A,o1,c1), (A,o2,c2), (B,o3,c3) give {A: [[o1,c1],[o2,c2]], B: [[o3,c3]]}.
        if (!tableName.equals(curTableCode)) {
          orgTable = new ArrayList<String[]>();
          custTable.put(tableName, orgTable);
          curTableCode = tableName;
        }
        orgTable.add(new String[] { rs.getString(2), rs.getString(3) });
      }
      return custTable;
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
    finally {
      // Runs on success and failure alike, so the result set, statement and connection are always
      // released.
      DBean.closeAll(rs, pstmt, db);
    }
  }
}
