/*
 * Backs a generic table-maintenance screen: it reads form parameters from an HttpServletRequest,
 * builds SQL text to query, insert, update and delete rows of a configured table, and writes
 * history and audit entries alongside each change. Reads go through queryDataImp, which checks the
 * table's "R" right and its lock before DataMaintainDAO fetches one page. Writes go through
 * deleteData and saveData. These sort request parameters by name prefix into hashtables and turn
 * them into four statement vectors: data change, audit text, T_TAB_MT_HISTORY and
 * T_TAB_MT_HISTORY_DETAIL. They run them on one connection with auto-commit off, commit once and
 * then clear the Cache. The table's display-column definitions set the column order for history
 * and are what checkTable and checkColumns validate names against.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.datamt.ds;

import com.ralvafen.foundation.app.sys.commdatamgr.config.dao.TTabMtColumnDAOImp;
import com.ralvafen.foundation.app.sys.commdatamgr.config.dao.TTabMtTableDefDAO;
import com.ralvafen.foundation.app.sys.commdatamgr.config.dao.TTabMtTableDef_DAOImp;
import com.ralvafen.foundation.app.sys.commdatamgr.config.dao.T_Tab_Mt_Column_DAO;
import com.ralvafen.foundation.app.sys.commdatamgr.config.data.T_Tab_Mt_Column;
import com.ralvafen.foundation.app.sys.commdatamgr.config.data.T_Tab_Mt_Table_Def;
import com.ralvafen.foundation.app.sys.commdatamgr.datamt.bo.DataMaintainBO;
import com.ralvafen.foundation.app.sys.commdatamgr.datamt.bo.Record;
import com.ralvafen.foundation.app.sys.commdatamgr.datamt.dao.DataMaintainDAO;
import com.ralvafen.foundation.app.sys.commdatamgr.datamt.dao.DataMaintainDAOImp;
import com.ralvafen.foundation.app.sys.commdatamgr.locker.dao.LockerDAO;
import com.ralvafen.foundation.app.sys.commdatamgr.locker.dao.LockerDAOImp;
import com.ralvafen.foundation.app.sys.commdatamgr.right.bo.RightAsignBO;
import com.ralvafen.foundation.app.sys.commdatamgr.right.ds.RightSettingDS;
import com.ralvafen.foundation.app.sys.commdatamgr.right.ds.RightSettingDSI;
import com.ralvafen.foundation.app.sys.commdatamgr.utils.Tools;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.audit.Audit;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.foundation.module.web.action.AppException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public class DataMaintainDSImp implements DataMaintainDS {

  private static Log logger = Log.getLogger(DataMaintainDSImp.class);
  private DataMaintainDAO dataDAO = new DataMaintainDAOImp();
  private T_Tab_Mt_Column_DAO colDAO = new TTabMtColumnDAOImp();

  private LockerDAO lockerDAO = new LockerDAOImp();
  private RightSettingDS rightDS = new RightSettingDSI();
  private TTabMtTableDefDAO tabDAO = new TTabMtTableDef_DAOImp();
  /**
   * Codes written into the OPERATE column of T_TAB_MT_HISTORY: D for a delete, A for an insert, U
   * for an update.
   */
  private final String DELETE = "D";
  private final String ADD = "A";
  private final String UPDATE = "U";

  public ArrayList getHostoryDetailList(Long historyId) throws Exception {
    return dataDAO.getHostoryDetailList(historyId);
  }

  /**
   * Builds WHERE fragments from parameters whose name contains ".query.con.col.". The text after
   * that marker is the column name, and the column's data type is looked up among the definitions
   * of the table_id request attribute. For example, "f.query.con.col.NAME" with value O'Neil gives
   * NAME='O''Neil'. Returns null, not an empty array, when no condition is built.
   */
  public String[] getQueryConditions(HttpServletRequest request) {
    Enumeration enu = request.getParameterNames();
    Vector conditions = new Vector();
    String flgStr = ".query.con.col.";
    String tableId = (String) request.getAttribute("table_id");
    Collection colList = colDAO.findColDefsByTabId(tableId);
    Iterator iter = colList.iterator();
    T_Tab_Mt_Column tabColumn = null;
    Map columnType = new HashMap();
    while (iter.hasNext()) {
      tabColumn = (T_Tab_Mt_Column) iter.next();
      columnType.put(tabColumn.getColumn_Name(), tabColumn.getData_Type());
    }

    while (enu.hasMoreElements()) {
      String name = (String) enu.nextElement();

      // Names ending in _text never become conditions, even when they also carry the query marker.
      if (name.endsWith("_text")) {
        continue;
      }

      int index = name.indexOf(flgStr);
      if (index != -1) {
        String value = request.getParameter(name);

        if (value != null && value.length() > 0) {
          name = name.substring(index + flgStr.length(), name.length());
          // A column missing from the table's definitions is dropped, so only configured column
          // names reach the SQL text.
          if (!columnType.containsKey(name)) {
            continue;
          }
          value = quote(value);
          String con = null;
          // Type "5" columns are compared as dates through To_date with the yyyy-MM-dd mask. A
          // type text that is not a number makes Integer.valueOf throw NumberFormatException.
          if (columnType.containsKey(name) && !StringUtils.isNullOrEmpty((String) columnType.get(name)) && Integer.valueOf((String) columnType.get(name)).intValue() == 5) {
            con = name + "=To_date('" + value + "','yyyy-MM-dd')";
          }
          else
            con = name + "='" + value + "'";
          conditions.add(con);
        }
      }
    }

    int size = conditions.size();
    if (size == 0)
      return null;

    String[] cons = new String[size];
    conditions.toArray(cons);

    return cons;
  }

  /**
   * Steps run in a fixed order: load the table definition, check that the right settings contain
   * "R", take the table lock, load the query and display columns, count, then fetch the page. A
   * missing right throws AppException before the lock is tried.
   */
  public DataMaintainBO queryDataImp(String table_name, String[] condition, int pageNo, int pageSize) throws Exception {
    //first to check right access
    String tableId = tabDAO.getIdByName(table_name);
    T_Tab_Mt_Table_Def table_def = tabDAO.findTabDefById(tableId);
    DataMaintainBO bo = new DataMaintainBO();
    bo.setTable(table_def);

    RightAsignBO rightBO = rightDS.findRightSettingByTabName(table_name);
    if (!rightBO.getTabSettings().contains("R")){
      throw new AppException(10010010001L, "no right access the '"+table_name+"' table,please contract with system manager");
	}
    bo.setRightBO(rightBO);

    long current = Tools.getUserId();
    // lockByTabName returns the id of the user holding the lock. Any id other than the caller's
    // aborts the query.
    long locker = lockerDAO.lockByTabName(table_name, current);
    if (current != locker)
      throw new Exception("table '" + table_name + "' has been locked by '" + locker + "' user");

    // The same variable is reused. Query columns go to the BO, then the display columns replace
    // them, and those display columns drive the data query below.
    Collection collection = colDAO.getTableQueryColDef(table_name);
    bo.setQueryCol(collection);
	   collection = colDAO.getTableDisplayColDef(table_name);
    bo.setDispalyCol(collection);
	   if (collection.size() == 0)
			throw new Exception(
			"'" + table_name + "' does not asigned any column to display," +
				"please contract with system manager");

    // The total uses the same conditions but ignores paging, so it counts every matching row, not
    // just this page.
    bo.setTotal(dataDAO.getDataTotal(table_name, condition));
    collection = dataDAO.queryDataImp(table_name, collection, condition, pageNo, pageSize, colDAO.getTablePKColumnDefByTabName(table_name), table_def.getRead_Only_Record_Condition());
    // When the page is empty, setDatas is never called and the BO keeps whatever its default is.
    if (collection.size() > 0) {
      Record[] datas = new Record[collection.size()];
      collection.toArray(datas);
      bo.setDatas(datas);
    }

    return bo;
  }

  /**
   * Deletes the single row named by the "row" parameter. Column types come from
   * "display.col.type." names (non-empty values only). Key columns come from "display.col.pk."
   * names whose value is "Y". Row values come from "<row>.row.display.col." names, skipping _text,
   * .hidden and empty values.
   */
  public void deleteData(HttpServletRequest request) throws Exception {
    int count = 0;
    String table_name = request.getParameter("table_name");
    Long table_id = new Long(request.getParameter("table_id"));
    String has_pk = request.getParameter("has_pk");
    String row = request.getParameter("row");
    String delRowFlg = row + ".row.display.col.";
    String bakFlg = row + ".row.display.col.bak.";
    String pkFlg = "display.col.pk.";
    String typeFlg = "display.col.type.";

    Enumeration enu = request.getParameterNames();
    Hashtable type = new Hashtable();
    Hashtable pk = new Hashtable();
    Hashtable delRow = new Hashtable();

    Connection conn = null;
    while (enu.hasMoreElements()) {
      String name = (String) enu.nextElement();
      String v = request.getParameter(name);
      if (name.indexOf(typeFlg) == 0) {
        if (v != null && v.length() > 0)
          type.put(name.substring(typeFlg.length()), v);
        continue;
      }
      else if (name.indexOf(pkFlg) == 0) {
        if (v.equals("Y"))
          pk.put(name.substring(pkFlg.length()), v);
        continue;
      }
      else if (name.indexOf(bakFlg) == 0) {
        continue;
      }
      else if (name.indexOf(delRowFlg) == 0) {
        if (!name.endsWith("_text") && v != null && v.length() > 0 && name.indexOf(".hidden") == -1)
          delRow.put(name.substring(delRowFlg.length()), v);
        continue;
      }
    }

    // The delete, the history insert and the detail inserts run in that order, followed by one
    // audit entry, all on one connection. Nothing becomes visible until the single commit.
    DBean dBean = new DBean(false, false);
    try {
      dBean.connect();
      conn = dBean.getConnection();
      conn.setAutoCommit(false);

      Vector[] sql = getDeleteSQL(table_name, table_id, has_pk, type, pk, delRow);
      Tools.excute(conn, sql[0]);
      Tools.excute(conn, sql[2]);
      Tools.excute(conn, sql[3]);
      // The audit object id is the configured table id, parsed from its string form; a non-numeric
      // id throws and rolls the work back.
      int objID = Integer.parseInt(tabDAO.getIdByName(table_name));
      Vector auditSql = sql[1];
      String transaction_info = (String) auditSql.get(0);
      Audit.doAudit(conn, 15, objID, 99002, transaction_info);
      conn.commit();

      // The cache is cleared only after a successful commit, so a rolled-back delete leaves cached
      // data as it was.
      Cache.clearAll();
    }
    catch (Exception ex) {
      ex.printStackTrace();
      conn.rollback();
      throw ex;
    }
    finally
    {
      // Auto-commit is restored with any error swallowed, so dBean.close still runs.
      try {
        conn.setAutoCommit(true);
      }
      catch (Exception ex) {
      }
      dBean.close();
    }
  }

  /**
   * Returns four vectors in the order {delete, audit, history, historyDetail}, each holding one
   * statement here. When has_pk is "Y", the key columns are the pk entries; otherwise every
   * submitted row column becomes part of the key.
   */
  private Vector[] getDeleteSQL(String table_name, Long table_id, String has_pk, Hashtable type, Hashtable pk, Hashtable rowData) throws Exception
  {
    //对要删除的表格字段进行排序
    Collection sortedColumn = colDAO.getTableDisplayColDef(table_name);
    // The table id and every key column name are checked against the configuration before any SQL
    // text is built.
    checkTable(table_name, table_id);
    String[] pk_col = null;
    int size = 0;
    String delSQL = "delete from " + table_name + " where ";
    String auditSQL = "delete " + table_name + " ";
    if (has_pk.equals("Y")) {
      size = pk.size();
      pk_col = new String[size];
      pk.keySet().toArray(pk_col);
    }
    else {
      size = rowData.size();
      pk_col = new String[size];
      rowData.keySet().toArray(pk_col);
    }
    checkColumns(sortedColumn, pk_col);

    Vector delete = new Vector();
    Vector audit = new Vector();
    Vector history = new Vector();
    Vector historyDetail = new Vector();
    //用于存CODE值的字符串
    String subHistorySQL = "";
    //用于存原来主键值的字符串
    String pk_v ="";
    // Joins the key values with commas for RECORD_CODE; keys ID=7 and CODE=A give "7,A".
    for (int s=0; s<pk_col.length; s++)
    {
      pk_v = pk_v + (String)rowData.get(pk_col[s]);
      if (s<pk_col.length-1)
        pk_v = pk_v + ",";
    }
    for (int i = 0; i < size; i++) {
      String v = (String) rowData.get(pk_col[i]);
      auditSQL = auditSQL + pk_col[i] + ":" + v +";";
      subHistorySQL = subHistorySQL + v +",";
      // Each key column adds one condition ending in " and ". Type "5" uses To_date. A null value,
      // or the text "null", gives "is null". Any other value is quoted. With ID=7 the result is
      // "delete from T where ID='7' and ", and the trailing " and " is cut off later.
      if (type.get(pk_col[i]).equals("5")) {
        v = "To_date('" + quote(v) + "','yyyy-MM-dd') and ";
        delSQL = delSQL + pk_col[i] + "=" + v;
      } else if (v == null || v.equals("null")) {
        delSQL = delSQL + pk_col[i] + " is null and ";
      } else
        delSQL = delSQL + pk_col[i] + "='" + quote(v) + "' and ";
    }
    //把rowData存的值过滤掉，把需要存到history detail表中对应column中的值提取出来
    Hashtable historyTable = extractHistoryValue(rowData,
        subHistorySQL,
        sortedColumn);
    //把hashtabel中的值按column的顺序排序，然后返回
    Long historyId = dataDAO.getTableMtHistoryId();

    subHistorySQL = sortHistory(historyTable,table_id,sortedColumn);

    logger.info("dev.tester subHistorySQL is  " + subHistorySQL);

    String historySQL = "insert into T_TAB_MT_HISTORY (HISTORY_ID,TABLE_ID,OPERATOR_ID,OPERATE,OPERATE_DATE,RECORD_CODE) values (" + historyId + "," + table_id + "," +
                        AppUserContext.getCurrentUser().getUserId() + ",'" + DELETE + "',sysdate,'" +
                        quote(pk_v) + "')";
    history.add(historySQL);

    //存储HISTORY_DETAIL
    Iterator it = sortedColumn.iterator();
    // Writes one detail row per display column with VALUE_BEFORE taken from the submitted row. A
    // column absent from the row gets the text null inside the quotes, because Java string
    // concatenation turns a null String into "null".
    while(it.hasNext()) {
       T_Tab_Mt_Column column = (T_Tab_Mt_Column)it.next();
       String columnName = column.getColumn_Name();
       String columnValue = (String)rowData.get(columnName);
       String historyDetailSQL = "insert into T_TAB_MT_HISTORY_DETAIL(LIST_ID ,HISTORY_ID,COLUMN_NAME,VALUE_BEFORE,INSERT_TIME) "
                               + " values (S_TAB_MT_HISTORY_DTIL__LIST_ID.Nextval," + historyId +",'"+columnName+"','"+quote(columnValue)+"',"+
                               "sysdate)";
       historyDetail.add(historyDetailSQL);
       logger.info("detail SQL ++++++++++++" + historyDetailSQL);
    }

    // Removes the trailing " and ". With no key columns there is no " and ", lastIndexOf returns
    // -1 and substring throws, so no keyless delete statement is produced.
    delSQL = delSQL.substring(0, delSQL.lastIndexOf(" and "));
    logger.info("delSQL ++++++++++++" + delSQL);
    // The audit text is built the same way as "delete T ID:7;" and loses its last semicolon here.
    auditSQL = auditSQL.substring(0, auditSQL.lastIndexOf(";"));
    delete.add(delSQL);
    audit.add(auditSQL);
    Vector[] sql = {delete, audit, history, historyDetail};
    return sql;

  }

  /**
   * Inserts and updates are saved in one transaction: inserts with their history, detail and audit
   * entries first, then updates. Any failure rolls back both. The parsed arrays are indexed 0
   * types, 1 pk, 2 new rows, 3 edited rows, 4 backup rows and 5 hidden flags.
   */
  public void saveData(HttpServletRequest request) throws Exception {
    String table_name = request.getParameter("table_name");
    Long table_id = new Long(request.getParameter("table_id"));

    String has_pk = request.getParameter("has_pk");
    Hashtable[] datas = getStoreData(request);
    Connection conn = null;
    DBean dBean = new DBean(false, false);

    try {
      dBean.connect();
      conn = dBean.getConnection();
      conn.setAutoCommit(false);
      Vector[] newDataSQL = getNewDataSQLList(table_name, table_id, datas[0], datas[1], datas[2]);

      Tools.excute(conn, newDataSQL[0]);
      Tools.excute(conn, newDataSQL[2]);
      Tools.excute(conn, newDataSQL[3]);

      Vector audit = newDataSQL[1];
      int objID = Integer.parseInt(tabDAO.getIdByName(table_name));
      // Each audit string gets its own Audit.doAudit call, so an insert of three rows writes three
      // audit entries.
      for (int i = 0; i < audit.size(); i++) {
         String transaction_info = (String) audit.get(i);
         Audit.doAudit(conn, 15, objID, 99002, transaction_info);
      }

      Vector[] updateDataSQL = getUpdateDataSQLList(table_name, table_id, datas[0], datas[1], datas[3], datas[4], datas[5]);

      Tools.excute(conn, updateDataSQL[0]);
      Tools.excute(conn, updateDataSQL[2]);
      Tools.excute(conn, updateDataSQL[3]);

      audit = updateDataSQL[1];
      for (int i = 0; i < audit.size(); i++) {
        String transaction_info = (String) audit.get(i);
        Audit.doAudit(conn, 15, objID, 99002, transaction_info);
      }
      conn.commit();
      Cache.clearAll();
    }
    catch (Exception ex) {
      ex.printStackTrace();
      conn.rollback();
      throw ex;
    }
    finally
    {
      try {
        conn.setAutoCommit(true);
      }
      catch (Exception ex) {
      }
      dBean.close();
    }
  }

  /**
   * Groups request parameters by name pattern. Type and pk names must start with their prefix; row
   * names carry a row key before the marker. For example, "3.row.display.col.NAME" goes to
   * updateRows["3"]["NAME"] and "3.row.display.col.hidden" goes to hideRows["3"]. The branch order
   * matters: the new-row, backup and hidden markers all contain ".row.display.col.", so they must
   * be tested before the edited-row branch, or be excluded from it.
   */
  private Hashtable[] getStoreData(HttpServletRequest request) {
    String typeFlg = "display.col.type.";
    String pkFlg = "display.col.pk.";

    String newRowFlg = ".new.row.display.col.";
    String updateRowFlg = ".row.display.col.";
    String bakFlg = ".row.display.col.bak.";
    String hideFlg = ".row.display.col.hidden";

    Hashtable type = new Hashtable();
    Hashtable pk = new Hashtable();
    Hashtable newRows = new Hashtable();
    Hashtable updateRows = new Hashtable();
    Hashtable bakRows = new Hashtable();
    Hashtable hideRows = new Hashtable();

    Enumeration enu = request.getParameterNames();
    while (enu.hasMoreElements()) {
      String row = null;
      int index = 0;
      String n = null;
      Hashtable n_v = null;

      String name = (String) enu.nextElement();
      String v = request.getParameter(name);

      if ((index = name.indexOf(typeFlg)) == 0) {
        n = name.substring(typeFlg.length());
        type.put(n, v);
      } else if ((index = name.indexOf(pkFlg)) == 0 && v.equals("Y")) {
        n = name.substring(pkFlg.length());
        pk.put(n, v);
      } else if ((index = name.indexOf(newRowFlg)) != -1 && !name.endsWith("_text")) {
        row = name.substring(0, index);
        n = name.substring(index + newRowFlg.length());

        if (!newRows.containsKey(row)) {
          n_v = new Hashtable();
        }
        else
          n_v = (Hashtable) newRows.get(row);

        // Empty new-row values are not stored, and a new row whose fields are all empty never
        // enters newRows, so it is not inserted.
        if (v != null && v.length() > 0) {
          n_v.put(n, v);
          newRows.put(row, n_v);
        }
      } else if ((index = name.indexOf(bakFlg)) != -1) {
        row = name.substring(0, index);
        n = name.substring(index + bakFlg.length());
        if (!bakRows.containsKey(row)) {
          n_v = new Hashtable();
        }
        else
          n_v = (Hashtable) bakRows.get(row);

        // Backup values are stored even when empty, so a blank old value is still available for
        // comparison and for "is null" matching.
        n_v.put(n, v);
        bakRows.put(row, n_v);
      } else if ((index = name.indexOf(updateRowFlg)) != -1 && name.indexOf("hidden") == -1 && !name.endsWith("_text")) {
        row = name.substring(0, index);
        n = name.substring(index + updateRowFlg.length());
        if (!updateRows.containsKey(row)) {
          n_v = new Hashtable();
        }
        else
          n_v = (Hashtable) updateRows.get(row);

        n_v.put(n, v);
        updateRows.put(row, n_v);
      } else if ((index = name.indexOf(hideFlg)) != -1) {
        row = name.substring(0, index);
        hideRows.put(row, v);
      }
    }

    Hashtable[] storeData = {type, pk, newRows, updateRows, bakRows, hideRows};
    return storeData;
  }

  /**
   * Builds one insert per new row using the non-null values of the columns listed in types. Types
   * {ID:1}, row {ID:7} gives "insert into T(ID)values('7')" and the audit text "insert T ID:7".
   * Column order follows the Hashtable's key order. A row with no typed value has no comma to cut,
   * and substring throws.
   */
  private Vector[] getNewDataSQLList(String table_name, Long table_id, Hashtable types, Hashtable pk, Hashtable newData)
              throws Exception {
    //对要增加的表格字段进行排序
    Collection sortedColumn = colDAO.getTableDisplayColDef(table_name);
    int row = newData.size();
    String[] pk_col = null;

    Vector command = new Vector(row);
    Vector audit = new Vector();
    //存储记录最新的数据
    Vector history = new Vector();
    //存储History_detail 表数据
    Vector historyDetail = new Vector();

    String[] rowNum = new String[row];
    newData.keySet().toArray(rowNum);

    int size = types.size();
    String[] df = new String[size];
    types.keySet().toArray(df);
    int pkSize = pk.size();
    pk_col = new String[pkSize];
    pk.keySet().toArray(pk_col);
    // The table and every typed and key column name are validated before any statement is built,
    // so one unknown name aborts the whole save.
    checkTable(table_name, table_id);
    checkColumns(sortedColumn, df);
    checkColumns(sortedColumn, pk_col);

    for (int r = 0; r < row; r++) {
      String historyValue = "";
      Hashtable rowData = (Hashtable)newData.get(rowNum[r]);
      String pk_v = "";
      for (int s=0; s<pk_col.length; s++)
      {
        pk_v = pk_v + (String)rowData.get(pk_col[s]);
        // historyValue starts with the key values. With no key columns, every non-null value is
        // appended instead, so RECORD_CODE describes the whole row.
        historyValue = historyValue + (String)rowData.get(pk_col[s]) +",";
        if (s<pk_col.length-1)
          pk_v = pk_v + ",";
      }

      String insertSQL = "insert into " + table_name;
      String auditSQL = "insert " + table_name + " ";

      String dfList = "";
      String valueList = "";
      for (int c = 0; c < size; c++) {
        String v = (String) rowData.get(df[c]);
        if (v != null) {
          auditSQL = auditSQL + df[c] + ":" + v + ",";
          if (pk_col.length == 0)
            historyValue = historyValue + v + ",";
          if (types.get(df[c]).equals("5")) {
            v = "To_date('" + quote(v) + "','yyyy-MM-dd'),";
          }
          else {
            v = "'" + quote(v) + "',";
          }
          dfList = dfList + df[c] + ",";
          valueList = valueList + v;
        }
      }
      //把rowData存的值过滤掉，把需要存到history detail表中对应column中的值提取出来
      Hashtable historyTable = extractHistoryValue(rowData,
          historyValue,
          sortedColumn);
      // historyValue is replaced by the display form, with code values translated by sortHistory,
      // and becomes RECORD_CODE for this row.
      historyValue = sortHistory(historyTable,table_id,sortedColumn);
      
//  存储一条记录的最新的一些数据
     Long historyId  = dataDAO.getTableMtHistoryId();
     String historySQL =  "insert into T_TAB_MT_HISTORY (HISTORY_ID,TABLE_ID,OPERATOR_ID,OPERATE,OPERATE_DATE,RECORD_CODE) values (" + historyId + "," + table_id + ","
                    + AppUserContext.getCurrentUser().getUserId() + ",'" + ADD + "',sysdate,'"
                    + quote(historyValue) + "')";
     insertSQL = insertSQL + "(" + dfList.substring(0, dfList.lastIndexOf(",")) + ")"
          + "values(" + valueList.substring(0, valueList.lastIndexOf(",")) + ")";
      auditSQL = auditSQL.substring(0, auditSQL.lastIndexOf(","));
      logger.info("insertSQL ++++++++++++"+insertSQL);
      command.add(insertSQL);
      audit.add(auditSQL);
      history.add(historySQL);
      //保存记录的历史Detail 数据
      Iterator it = sortedColumn.iterator();
      // Writes one detail row per display column with VALUE_AFTER from the new row, so the same
      // statements record both the insert and its history.
      while(it.hasNext())
      { T_Tab_Mt_Column column = (T_Tab_Mt_Column)it.next();
        String columnName = column.getColumn_Name();
        String columnValueAfter = (String)rowData.get(columnName);
        String historyDetailSQL = "insert into T_TAB_MT_HISTORY_DETAIL(LIST_ID ,HISTORY_ID,COLUMN_NAME,VALUE_AFTER,INSERT_TIME) "
                               + " values (S_TAB_MT_HISTORY_DTIL__LIST_ID.Nextval," + historyId +",'"+columnName+"','"+quote(columnValueAfter)+"',"+
                               "sysdate)";
        historyDetail.add(historyDetailSQL);
        logger.info("detail SQL ++++++++++++" + historyDetailSQL);
      }

    }
    Vector[] commands = {command, audit, history, historyDetail};
    return commands;
  }

  /**
   * Builds updates only for rows whose hidden flag parses as true; new Boolean treats null or any
   * other text as false. Only columns with a backup value take part. A changed column goes into
   * SET. Without key columns, every backup column goes into WHERE; with key columns, only those
   * do. Example with key ID, old {ID:7,NAME:a} and new {ID:7,NAME:b}: "update T set NAME='b' where
   * ID='7'", audited as "update T ID:7 NAME:a;b".
   */
  private Vector[] getUpdateDataSQLList(String table_name, Long table_id, Hashtable types, Hashtable pk, Hashtable updateData, Hashtable bakData, Hashtable hideRow) throws Exception {
    
    //对要修改的表格字段进行排序
    Collection sortedColumn = colDAO.getTableDisplayColDef(table_name);
    String[] pk_col = null;

    Vector command = new Vector();
    Vector audit = new Vector();
    //存储history 表数据
    Vector history = new Vector();
    Vector historyDetail = new Vector();

    int size = types.size();
    String[] df = new String[size];
    types.keySet().toArray(df);
    int pkSize =pk.size();
    pk_col = new String[pkSize];
    pk.keySet().toArray(pk_col);
    checkTable(table_name, table_id);
    checkColumns(sortedColumn, df);
    checkColumns(sortedColumn, pk_col);

    int row = updateData.size();
    String[] rowNum = new String[row];
    updateData.keySet().toArray(rowNum);
    if (logger.isDebugEnabled())
      logger.debug(pk);
    for (int r = 0; r < row; r++) {
      String isUpdated = (String) hideRow.get(rowNum[r]);
      if(new Boolean(isUpdated)){
        Hashtable newRowData = (Hashtable)updateData.get(rowNum[r]);
        Hashtable bakRowData = (Hashtable)bakData.get(rowNum[r]);
        String historyValue = "";
        String pk_v ="";
        for (int s=0; s<pk_col.length; s++)
        {
          pk_v = pk_v + (String)newRowData.get(pk_col[s]);
          if (pk_v.length() != 0)
            historyValue = historyValue + (String)bakRowData.get(pk_col[s]) +",";
          if (s<pk_col.length-1)
            pk_v = pk_v + ",";
        }
        String updateSQL = "update " + table_name + " set ";
        String auditSQL = "update " + table_name + " ";

        String whereClase = " where ";
        String auditV = " ";
        for (int c = 0; c < size; c++) {
          String tempNewV = "";
          String tempBakV = "";
          boolean modified = false;
          // Raw values are kept in tempNewV and tempBakV because newV and bakV get wrapped in
          // quotes or To_date below, while the audit text needs the unwrapped values.
          String newV =  tempNewV = (String) newRowData.get(df[c]);
          String bakV =  tempBakV = (String) bakRowData.get(df[c]);
          if (bakV != null) {
            if (!newV.equals(bakV)) {
              modified = true;
              if (types.get(df[c]).equals("5")) {
                newV = "To_date('" + quote(newV) + "','yyyy-MM-dd')";
              }
              else {
                newV = "'" + quote(newV) + "'";
              }
              updateSQL = updateSQL + df[c] + "=" + newV + ",";
            }

            if (types.get(df[c]).equals("5")) {
              bakV = "To_date('" + quote(bakV) + "','yyyy-MM-dd')";
            }
            else {
              bakV = "'" + quote(bakV) + "'";
            }

            if(pk.size()==0)
            {
              // Stripping the quotes shows whether the old value was empty. An empty old value
              // becomes an "is null" condition, so a blank field in the form matches a database
              // NULL.
              if(bakV.replaceAll("'","").length() != 0)
              {
                whereClase = whereClase + df[c] + "=" + bakV + " and ";
                historyValue = historyValue + bakV + ",";
              }
              else
                whereClase = whereClase + df[c] + " is null and ";

              auditSQL = auditSQL + df[c] + ":" + tempBakV + ";";
            }else if(pk.containsKey(df[c])){
              if(bakV.length()!= 0)
                whereClase = whereClase + df[c] + "=" + bakV + " and ";
              else
                whereClase = whereClase + df[c] + "is null and ";
                
              auditSQL = auditSQL + df[c] + ":" + tempBakV + ";";
            }
            if (modified)
              auditV = auditV + df[c] + ":" + tempBakV + ";" + tempNewV + ",";
          }
        }
        Hashtable historyTable = extractHistoryValue(bakRowData,
              historyValue.replaceAll("'",""),
              sortedColumn);
        historyValue = sortHistory(historyTable,table_id,sortedColumn);
        Long historyId = dataDAO.getTableMtHistoryId();
        String historySQL =  "insert into T_TAB_MT_HISTORY (HISTORY_ID,TABLE_ID,OPERATOR_ID,OPERATE,OPERATE_DATE,RECORD_CODE) values (" + historyId + "," + table_id + ","
                             + AppUserContext.getCurrentUser().getUserId() + ",'" + UPDATE + "',sysdate,'"
                             + quote(pk_v) + "')";
         
        // An empty WHERE means no key column had a backup value. The exception stops the whole
        // save instead of allowing an update without conditions.
        if (whereClase.equals(" where ")) {
          throw new RTException("The primary key of the DB table has been changed, please redefine it from UI");
        }
        else {
          // A comma in the SET text means at least one column changed. Rows with no changes add no
          // update statement but still get history rows below.
          if (updateSQL.indexOf(",") != -1) {
            updateSQL = updateSQL.substring(0, updateSQL.lastIndexOf(","));
            whereClase = whereClase.substring(0, whereClase.lastIndexOf(" and "));
            command.add(updateSQL + whereClase);
          }

          logger.info("update sql ++++++++++++"+updateSQL+whereClase);
        }
        // Audit text is written only for rows where something changed: the key part loses its last
        // semicolon, and the changes are appended as column:old;new pairs.
        if (auditV.indexOf(",") != -1) {
          auditV = auditV.substring(0, auditV.lastIndexOf(","));
          auditSQL = auditSQL.substring(0, auditSQL.lastIndexOf(";"));
          auditSQL = auditSQL + auditV;
          audit.add(auditSQL);
        }
        history.add(historySQL);

        //把修改前后的值存入 HISTORY_DETAIL 表
         Iterator it = sortedColumn.iterator();
         while(it.hasNext())
         { T_Tab_Mt_Column column = (T_Tab_Mt_Column)it.next();
           String columnName = column.getColumn_Name();
           String columnValue = (String)bakRowData.get(columnName);
           String columnValueAfter = (String)newRowData.get(columnName);
           String historyDetailSQL = "insert into T_TAB_MT_HISTORY_DETAIL(LIST_ID ,HISTORY_ID,COLUMN_NAME,VALUE_BEFORE,VALUE_AFTER,INSERT_TIME) "
                                  + " values (S_TAB_MT_HISTORY_DTIL__LIST_ID.Nextval," + historyId +",'"+columnName+"','"+quote(columnValue)+"','"+quote(columnValueAfter)+"',"+
                                  "sysdate)";
       historyDetail.add(historyDetailSQL);
       logger.info("detail SQL ++++++++++++" + historyDetailSQL);
         }
      }
    }

    Vector[] commands = {command, audit, history, historyDetail};
    return commands;
  }

  /**
   * Doubles each single quote so the value can sit inside a SQL string literal; O'Neil becomes
   * O''Neil. Null is returned as null.
   */
  private static String quote(String v) {
    return v == null ? null : v.replaceAll("'", "''");
  }

  /**
   * The configured id for the table name must equal the submitted table_id. A missing id on either
   * side throws RTException, and a non-numeric configured id makes parseLong throw. The trim
   * allows padding around the stored id.
   */
  private void checkTable(String table_name, Long table_id) throws Exception {
    String id = tabDAO.getIdByName(table_name);
    if (id == null || table_id == null || Long.parseLong(id.trim()) != table_id.longValue())
      throw new RTException("Unknown table: " + table_name);
  }

  /**
   * Every name must be one of the given column definitions; an empty names array passes. The first
   * unknown name throws RTException.
   */
  private static void checkColumns(Collection columns, String[] names) {
    List known = new ArrayList();
    Iterator it = columns.iterator();
    while (it.hasNext()) {
      known.add(((T_Tab_Mt_Column) it.next()).getColumn_Name());
    }
    Iterator nameIt = Arrays.asList(names).iterator();
    while (nameIt.hasNext()) {
      Object name = nameIt.next();
      if (!known.contains(name))
        throw new RTException("Unknown column: " + name);
    }
  }

  /**
   * Splits historyValue on commas (StringTokenizer skips empty tokens) and keeps each column whose
   * value in Data equals one of the tokens. It matches by value, not by name: with "7," and Data
   * {ID:7, QTY:7}, both ID and QTY are kept. A value that itself contains a comma never matches.
   */
  public Hashtable extractHistoryValue(Hashtable Data,String historyValue,Collection sortedColumn){

   StringTokenizer token = new StringTokenizer(historyValue,",");
   List historyList = new ArrayList();
   Hashtable sortedValue = new Hashtable();
   while(token.hasMoreElements())
   {
     historyList.add(token.nextToken());
   }
   Iterator it = sortedColumn.iterator();
   while(it.hasNext())
   {
     T_Tab_Mt_Column column = (T_Tab_Mt_Column)it.next();
     String columnName = column.getColumn_Name();
     String columnValue = (String) Data.get(columnName);
      if(historyList.contains(columnValue))
        sortedValue.put(columnName,columnValue);
   }
   return sortedValue;
  }

  /**
   * Joins the kept values in display-column order. For a column that has a reference table, the
   * code is replaced by CodeTable.getCodeDesc. The trailing comma is removed, and an empty string
   * is returned when nothing was kept. For example, ID=7 and STATUS=A with a reference table give
   * "7," followed by STATUS's description.
   */
  public String sortHistory(Hashtable sortedHistoryValue,Long tableId,Collection sortedColumn) throws Exception {
    String historyValue = "";
    Iterator it = sortedColumn.iterator();
    while(it.hasNext())
     {
       T_Tab_Mt_Column column = (T_Tab_Mt_Column)it.next();
       String columnName = column.getColumn_Name();
       if(sortedHistoryValue.containsKey(columnName))
       {
         String refTable = dataDAO.getColumnRefTable(tableId,columnName);
         if(refTable != null)
         {
           historyValue = historyValue
            + CodeTable.getCodeDesc(refTable, (String) sortedHistoryValue.get(columnName)) + ",";
         }else
         {
           historyValue = historyValue
            + (String) sortedHistoryValue.get(columnName) + ",";
         }
       }
     }
    if(historyValue.length()!= 0)
      return historyValue.substring(0,historyValue.lastIndexOf(","));
    else
      return historyValue;
  }


}
