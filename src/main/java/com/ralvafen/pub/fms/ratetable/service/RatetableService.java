/*
 * Static entry point for rate table work: most methods delegate to one shared RatetableEngine, and
 * the rest to DAOs that RatetableDAOFactory creates on each call. Array-based lookups are turned
 * into maps keyed by column name, using each column's position. Record deletion and rate-data
 * duplication first work out column value IDs from the Ratetable model, then hand those IDs to the
 * DAOs. Duplication adds any new column values through the engine, then loads the rate table again
 * before reading their IDs. Changing a value description evicts two caches after the database
 * update.
 */
package com.ralvafen.pub.fms.ratetable.service;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.fms.ratetable.Column;
import com.ralvafen.pub.fms.ratetable.ColumnValue;
import com.ralvafen.pub.fms.ratetable.Constants;
import com.ralvafen.pub.fms.ratetable.RateData;
import com.ralvafen.pub.fms.ratetable.RateDataVO;
import com.ralvafen.pub.fms.ratetable.Ratetable;
import com.ralvafen.pub.fms.ratetable.RatetableEngine;
import com.ralvafen.pub.fms.ratetable.RatetableException;
import com.ralvafen.pub.fms.ratetable.ResultValue;
import com.ralvafen.pub.fms.ratetable.dao.RateDataDAO;
import com.ralvafen.pub.fms.ratetable.dao.RateDataDAOImpl;
import com.ralvafen.pub.fms.ratetable.dao.RatetableDAO;
import com.ralvafen.pub.fms.ratetable.dao.RatetableDAOFactory;
import com.ralvafen.pub.fms.ratetable.dao.RatetableDAOImpl;
import com.ralvafen.pub.fms.ratetable.dao.RatetableLogDAO;
import com.ralvafen.pub.fms.ratetable.dao.RelTableDAO;
import com.ralvafen.pub.fms.ratetable.exception.RatetableRTException;
import com.ralvafen.pub.fms.util.RatetableLog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RatetableService {
  /**
   * Used only when evicting a cache in updateColumnValueDesc fails; those failures are logged at
   * debug level and not rethrown.
   */
  private static final Log log = Log.getLogger(RatetableService.class);

  /**
   * One engine instance shared by every static method; each lookup by code or by name goes through
   * it.
   */
  private static RatetableEngine ratetableEngine = new RatetableEngine();

  public static String nextColumnID() throws Exception {
    return ratetableEngine.nextColumnID();
  }

  public static String nextColumnValueID() throws Exception {
    return ratetableEngine.nextColumnValueID();
  }

  /**
   *
   * @param ratetableCode
   * @param parameter
   * @param whereCondition
   * @return map
   */
  public static Map<String, Object> lookupRatetable(String ratetableCode,
      Map<String, Object> parameter, String whereCondition) throws Exception {
    // Resolves the table by code before the lookup; whereCondition is passed to the engine
    // unchanged.
    Ratetable ratetable = ratetableEngine.queryRatetable(ratetableCode);
    return ratetableEngine.lookupRatetable(ratetable, parameter, whereCondition);
  }

  /**
   *
   * @param ratetableName
   * @param parameter
   * @return
   * @throws Exception
   */
  public static Map<String, Object> lookupRatetableByName(String ratetableName,
      Map<String, Object> parameter) throws Exception {
    Ratetable ratetable = ratetableEngine.queryRatetableByName(ratetableName);
    // The name-based map lookup passes a null where condition to the engine.
    return ratetableEngine.lookupRatetable(ratetable, parameter, null);
  }

  public static Map<String, Object> lookupRatetableByName(String ratetableName,
      String[] values) throws Exception {
    Ratetable ratetable = ratetableEngine.queryRatetableByName(ratetableName);
    // matchSize is true, so the array must hold exactly one value per column, in column order.
    Map<String, Object> parameters = convertToMap(ratetable, values, true);
    return ratetableEngine.lookupRatetable(ratetable, parameters, null);
  }

  /**
   * Maps values[i] to the name of the column whose order is i. A null or empty array throws, and
   * so does an array longer than the column list. With matchSize set, an array of a different
   * length throws too. Example: columns A (order 0) and B (order 1) with values {"x"} give {A="x"}
   * when matchSize is false, and throw when it is true.
   */
  private static Map<String, Object> convertToMap(Ratetable ratetable,
      Object[] values, boolean matchSize) throws RatetableException {
    // change array values to parameters' map
    List<Column> columns = ratetable.getColumns();
    // A null array counts as length 0, so one check rejects both null and empty input, and the
    // loop below never sees null.
    int length = (null == values) ? 0 : values.length;
    if (length == 0) {
      throw new RatetableRTException(
          "Values of parameter cannot be null: " + ratetable.getName()
              + ", values: " + arrayInfo(values));
    }
    if (length > columns.size()) {
      throw new RatetableRTException(
          "Count of parameters are more than rate table columns: "
              + ratetable.getName() + ", values: " + arrayInfo(values));
    }
    if (matchSize && length != columns.size()) {
      throw new RatetableRTException(
          "The count of parameters do not match the count of "
              + "columns of rate table. rate table: " + ratetable.getName()
              + ", values: " + arrayInfo(values));
    }

    Map<String, Object> parameters = new HashMap<String, Object>();
    // The checks above keep i below the column count, so getColumnByOrder is only asked for
    // existing positions.
    for (int i = 0; i < values.length; i++) {
      Column column = ratetable.getColumnByOrder(i);
      parameters.put(column.getName(), values[i]);
    }
    return parameters;
  }

  /**
   * Builds a readable list for error messages: {1,2} gives "[1,2]", an empty array gives "[]", and
   * null gives an empty string.
   */
  private static String arrayInfo(Object[] values) {
    StringBuffer strBuffer = new StringBuffer();
    if (values != null) {
      strBuffer.append("[");
      for (int i = 0; i < values.length; i++) {
        strBuffer.append(values[i]);
        // The comma is appended only when another element follows, so there is no trailing
        // separator.
        if (i + 1 < values.length) {
          strBuffer.append(",");
        }
      }
      strBuffer.append("]");
    }
    return strBuffer.toString();
  }

  /**
   * pre-load the rate table
   * 
   * @param ratetableCode
   * @throws Exception
   */
  public static void preLoadRatetable(String ratetableCode) throws Exception {
    Ratetable ratetable = ratetableEngine.queryRatetable(ratetableCode);
    // Real tables are not preloaded: the call logs an error and returns without throwing.
    if (ratetable.isRealTable()) {
      RatetableLog.error(
          RatetableService.class, "rate table "
              + ratetableCode + " is real table, can not be preloaded");
      return;
    }
    ratetableEngine.loadRateData(ratetable);
  }

  /**
   * define a new rate table
   * 
   * @param aRatetable
   * @return
   * @throws Exception
   */
  public static Ratetable defineRatetable(Ratetable aRatetable)
      throws Exception {
    return ratetableEngine.defineRatetable(aRatetable);
  }

  /**
   * define a new rate table in the duplicate data function.
   * 
   * @param aRatetable
   * @return
   * @throws Exception
   */
  public static Ratetable defineRatetable4SaveAs(Ratetable aRatetable)
      throws Exception {
    return ratetableEngine.defineRatetable4SaveAs(aRatetable);
  }

  public static Ratetable updateRatetable(Ratetable aRatetable)
      throws Exception {
    return ratetableEngine.updateRatetable(aRatetable);
  }

  /**
   * Paging arguments go to the engine as given.
   */
  public static Collection<Ratetable> getRatetableByCategory(
      String categoryName, int begin, int length) throws Exception {
    return ratetableEngine.getRatetableByCategory(categoryName, begin, length);
  }

  public static int countRatetableByCategory(String categoryName)
      throws Exception {
    return ratetableEngine.countAllRatetablesByCategory(categoryName);
  }

  public static List<Ratetable> queryRatetable(String whereClause, int begin,
      int length) throws Exception {
    // A new DAO is created for each call, and the where clause is passed through unchanged.
    return RatetableDAOFactory.createRatetableDAO().queryRatetable(whereClause,
        begin, length);
  }

  public static int countRatetable(String whereClause) throws Exception {
    return RatetableDAOFactory.createRatetableDAO().countRatetable(whereClause);
  }

  public static void initRatetableData(Ratetable ratetable,
      List<RateDataVO> initData, List<RateData> deleted) throws Exception {
    ratetableEngine.initRatetableData(ratetable, initData, deleted);
  }

  public static Ratetable queryRatetable(String ratetableCode) throws Exception {
    return ratetableEngine.queryRatetable(ratetableCode);
  }

  public static List<Map<String, String>> queryAllRatetableNames(
      String categoryName, boolean isAllTables) throws Exception {
    return ratetableEngine.listRatetableNames(categoryName, isAllTables);
  }

  /**
   * delete a rate table
   * 
   * @param ratetableCode
   * @return
   * @throws Exception
   */
  public static boolean deleteRatetable(String ratetableCode) throws Exception {
    // Result values are removed only after the engine reports that the table was deleted. If
    // deleteAllResultValues throws, the table is already gone and the exception reaches the
    // caller.
    boolean success = ratetableEngine.deleteRatetable(ratetableCode);
    if (success) {
      deleteAllResultValues(ratetableCode);
    }
    return success;
  }

  /**
   * @param oldRatetable
   * @param newRatetableName
   * @return the new rate table
   * @throws Exception
   */
  public static Ratetable duplicateRatetable(Ratetable oldRatetable,
      String newRatetableName) throws Exception {
    return ratetableEngine.duplicateRatetable(oldRatetable, newRatetableName);
  }

  public static List<RateData> queryLogicRateData(Ratetable ratetable)
      throws Exception {
    return RatetableDAOFactory.createRateDataDAO()
        .queryAllLogicRateDatas(ratetable);
  }

  public static List<Map<String, String>> queryColumnOfDBTable(
      String dbTableName) throws Exception {
    return RatetableDAOFactory.createRatetableDAO()
        .getTableColumns(dbTableName);
  }

  /**
   * list all code tables.
   * 
   * @return list code tables
   * @throws Exception
   */
  public static List<Map<String, String>> listCodeTables() throws Exception {
    return RatetableDAOFactory.createCodeTableDAO().listAllCodeTables();
  }

  public static Collection<String[]> queryAllCodes(DataType dt,
      String tableName, String codeColumn, String descColumn,
      String filterClause, String orderColumn) throws Exception {
    return RatetableDAOFactory.createCodeTableDAO().queryAllCodes(dt, tableName,
        codeColumn, descColumn, filterClause, orderColumn);
  }

  public static List<RateDataVO> queryRecord(String sRatetableCode,
      Map<String, Object> aParamater) throws Exception {
    return ratetableEngine.queryRecord(sRatetableCode, aParamater);
  }

  /**
   * check has used rate table or not
   * 
   * @param ratetableCode
   * @return boolean
   * @throws Exception
   */
  public static boolean isUsedRatetable(String ratetableCode) throws Exception {
    RatetableDAO ratetableDao = RatetableDAOFactory.createRatetableDAO();
    return ratetableDao.checkUsedRatetable(ratetableCode);
  }

  /**
   * check rate table name has exists or not
   * 
   * @param ratetableName
   * @param ratetableCode
   * @return boolean
   * @throws Exception
   */
  public static boolean isRatetableNameUsed(String ratetableName,
      String ratetableCode) throws Exception {
    return RatetableDAOFactory.createRatetableDAO().isDuplicateName(
        ratetableName, ratetableCode);
  }

  /**
   * delete record
   * 
   * @param sRatetableCode
   * @param aParameter
   * @return count of deleted rate data
   */
  public static int deleteRecord(String sRatetableCode,
      Map<String, Object> aParameter) throws Exception {
    // Each parameter key that names a column is matched against that column's values. A scope
    // column may match several ranges; other columns match at most one value. Keys that name no
    // column are ignored, and real tables return 0 without any deletion.
    Ratetable ratetable = ratetableEngine.queryRatetable(sRatetableCode);
    if (ratetable.isRealTable()) {
      return 0;
    }
    int result = 0;
    // Becomes false as soon as a named column has no matching value; rate data rows are then left
    // in place.
    boolean deleteRateData = true;
    List<String> colIds = new ArrayList<String>();
    Map<String, List<String>> columnAndValues = new HashMap<String, List<String>>();
    // Indexed by the column's zero-based order, so the rate data DAO gets values by position.
    // Slots for columns absent from the parameters stay null.
    List<ColumnValue>[] sortedCvList = new List[ratetable.getColumns().size()];

    Iterator<String> it = aParameter.keySet().iterator();
    while (it.hasNext()) {
      String columnName = it.next();
      Column column = ratetable.getColumnByName(columnName);
      if (column != null) {
        List<ColumnValue> columnValues = new LinkedList<ColumnValue>();
        if (column.isScope()) {
          columnValues = column.getMatchingScopeValues(aParameter
              .get(columnName));
        } else {
          ColumnValue cv = column
              .getMatchingValue(aParameter.get(columnName));
          if (cv != null) {
            columnValues.add(cv);
          }
        }
        // A column with no match adds no ID and no slot, but it still blocks rate-data deletion
        // through the flag.
        if (columnValues.size() == 0) {
          deleteRateData = false;
          continue;
        }

        colIds.add(column.getColumnID());
        List<String> cvIds = new ArrayList<String>(columnValues.size());
        List<ColumnValue> cvs = new ArrayList<ColumnValue>(columnValues.size());
        for (Iterator<ColumnValue> iter = columnValues.iterator(); iter
            .hasNext();) {
          ColumnValue cv = iter.next();
          cvIds.add(cv.getColumnValueID());
          cvs.add(cv);
        }
        columnAndValues.put(column.getColumnID(), cvIds);
        sortedCvList[column.getOrderStartWithZero()] = cvs;
      }
    }
    // Exactly one matched column: delete its column values, and also the rate data if every named
    // column matched. Several matched columns: delete only rate data, and only if all matched.
    // None: nothing happens. Example: {A=1} matching gives both deletions; {A=1, B=no match} gives
    // only the column-value deletion; {A=1, B=2} both matching gives only rate data.
    if (colIds.size() == 1) {
      RatetableDAO ratetableDao = RatetableDAOFactory.createRatetableDAO();
      result += ratetableDao.deleteColumnValue(sRatetableCode, colIds,
          columnAndValues);
      if (deleteRateData) {
        RateDataDAO rateDataDao = RatetableDAOFactory.createRateDataDAO();
        result += rateDataDao.deleteRateData(ratetable, sortedCvList);
      }
    } else if (colIds.size() > 1 && deleteRateData) {
      RateDataDAO rateDataDao = RatetableDAOFactory.createRateDataDAO();
      result += rateDataDao.deleteRateData(ratetable, sortedCvList);
    }
    // The total adds up the counts returned by both DAO calls.
    return result;
  }

  /**
   * delete record
   * 
   * @param ratetableName
   * @param parameters
   * @return count of deleted rate data
   * @throws Exception
   */
  public static int deleteRecordByName(String ratetableName,
      Map<String, Object> parameters) throws Exception {
    Ratetable ratetable = ratetableEngine.queryRatetableByName(ratetableName);
    // The name is resolved only to get the code; deleteRecord loads the table again by that code.
    return deleteRecord(ratetable.getRatetableCode(), parameters);
  }

  /**
   * duplicate the rate data of the column value which you define
   * 
   * @param ratetableCode
   * @param columnName
   * @param oldValue
   * @param newValue
   * @throws Exception
   */
  public static void duplicateRateData(String ratetableCode, String columnName,
      String oldValue, String newValue) throws Exception {
    // The cast selects the overload taking a String description, since a bare null would be
    // ambiguous with the Map overload.
    duplicateRateData(ratetableCode, columnName, oldValue, newValue,
        (String) null);
  }

  /**
   * duplicate rate data with filter condition
   * 
   * @param ratetableCode
   * @param columnName
   * @param oldValue
   * @param newValue
   * @param filterCondition
   * @throws Exception
   */
  public static void duplicateRateData(String ratetableCode, String columnName,
      String oldValue, String newValue, Map<String, List<String>> filterCondition)
      throws Exception {
    // Duplicates with a filter but no custom description and no upgrade pairs.
    duplicateRateDataWithFilter(ratetableCode, columnName, oldValue, newValue,
        null, filterCondition, null);
  }

  /**
   * upgrade rate data with filter condition
   * 
   * @param ratetableCode
   * @param columnName
   * @param oldValue
   * @param newValue
   * @param filterCondition
   * @param upgradeValues
   * @throws Exception
   */
  public static void upgradeRateData(String ratetableCode, String columnName,
      String oldValue, String newValue,
      Map<String, List<String>> filterCondition,
      Map<String, Map<String, String>> upgradeValues) throws Exception {
    // upgradeValues maps a column name to old-value/new-value pairs. After validation, they reach
    // the DAO as pairs of column value IDs.
    duplicateRateDataWithFilter(ratetableCode, columnName, oldValue, newValue,
        null, filterCondition, upgradeValues);
  }

  /**
   * Copies the rate data of oldValue in columnName to a new value newValue. Relevance tables are
   * handled entirely by RelTableDAO. Other tables check the values, add the new column value, add
   * any upgrade values, load the table again to read IDs, and then call the rate data DAO.
   */
  private static void duplicateRateDataWithFilter(String ratetableCode,
      String columnName, String oldValue, String newValue,
      String newValueDesc, Map<String, List<String>> filterCondition,
      Map<String, Map<String, String>> upgradeValues) throws Exception {
    Ratetable ratetable = ratetableEngine.queryRatetable(ratetableCode);
    // For relevance tables, SQL error codes 20021 and 20022 become exceptions with the messages
    // shown, 20023 is only logged, and any other SQL error is rethrown.
    if (ratetable.getRatetableType() == Constants.RATETABLE_TYPE_RELEVANCE) {
      RelTableDAO relDao = RatetableDAOFactory.createRelTableDAO();
      try {
        relDao.duplicateColumn(ratetable.getRatetableID(), columnName,
            oldValue, newValue, newValueDesc);
      } catch (SQLException e) {
        int errCode = e.getErrorCode();
        if (errCode == 20021) {
          throw new RatetableRTException("Column does not exist. "
              + "rate table code: " + ratetableCode + ", "
              + "column: " + columnName);
        } else if (errCode == 20022) {
          throw new RatetableRTException("New value has existed. "
              + "rate table code: " + ratetableCode + ", "
              + "column: " + columnName + ", " + "new value: " + newValue);
        } else if (errCode == 20023) {
          // Like a missing old value on the other path, this returns normally, so the caller
          // cannot tell it from success.
          RatetableLog.error(
              RatetableService.class, "Column value does not exist. "
                  + "rate table code: " + ratetableCode + ", "
                  + "column: " + columnName + ", " + "old value: " + oldValue);
        } else {
          throw e;
        }
      }
    } else {
      Column column = ratetable.getColumnByName(columnName);
      // Both checks run before anything is written.
      if (ratetable.isRealTable() || column == null) {
        throw new RatetableRTException(
            "Rate table is real table, or column does " + "not exist. "
                + "rate table code: " + ratetableCode + ", " + "column: "
                + columnName);
      }
      // A missing old value is logged and the method returns with nothing changed.
      ColumnValue oldValueObj = getColumnValue(column, oldValue);
      if (oldValueObj == null) {
        RatetableLog.error(
            RatetableService.class, "Column value does not exist. "
                + "rate table code: " + ratetableCode + ", " + "column: "
                + columnName + ", " + "old value: " + oldValue);
        return;
      }
      // The new value must not exist yet; if it does, the method throws before any write.
      ColumnValue newValueObj = getColumnValue(column, newValue);
      if (newValueObj != null) {
        throw new RatetableRTException("New value has existed. "
            + "rate table code: " + ratetableCode + ", " + "column: "
            + columnName + ", " + "new value: " + newValue);
      }
      // A null or blank description falls back to a generated one: old value "10" gives "duplicate
      // data, old value:10".
      String valueDesc = (newValueDesc != null && newValueDesc.trim().length() > 0)
          ? newValueDesc
          : "duplicate data, old value:" + oldValue;
      // createColumnValue returns null only for a scope column whose text has no "..", so "5" on a
      // scope column fails here.
      newValueObj = createColumnValue(column, newValue, valueDesc);
      if (newValueObj == null) {
        throw new RatetableRTException(
            "The format of new value is incorrect. " + "rate table code: "
                + ratetableCode + ", " + "column: " + columnName + ", "
                + "new value: " + newValue);
      }
      List<ColumnValue> values = new ArrayList<ColumnValue>();
      values.add(newValueObj);
      // The new value is stored before the upgrade values and the rate data copy; nothing in this
      // method removes it if a later step throws.
      ratetableEngine.addColumnValue(ratetableCode, columnName, values);

      Map<String, Map<String, String>> filteredUpgradeValues = new HashMap<String, Map<String, String>>();
      // handleUpgradeValues fills newValues with the values to create per column. It fills
      // filteredUpgradeValues with the pairs that passed validation.
      if (upgradeValues != null && upgradeValues.size() > 0) {
        Map<String, Set<ColumnValue>> newValues = new HashMap<String, Set<ColumnValue>>();
        handleUpgradeValues(ratetable, upgradeValues, newValues,
            filteredUpgradeValues);
        // Each column's set is copied into a list because addColumnValue takes a List. A column
        // with no new values still gets a call, with an empty list.
        for (Iterator<String> iter = newValues.keySet().iterator(); iter
            .hasNext();) {
          String colName = iter.next();
          Set<ColumnValue> addedValues = newValues.get(colName);
          List<ColumnValue> addedValuesList = new ArrayList<ColumnValue>(
              addedValues.size());
          for (Iterator<ColumnValue> iter2 = addedValues.iterator(); iter2
              .hasNext();) {
            addedValuesList.add(iter2.next());
          }
          ratetableEngine.addColumnValue(ratetableCode, colName,
              addedValuesList);
        }
      }

      // The table and column are fetched again before reading IDs, so the values added above are
      // looked up in freshly loaded data rather than the earlier objects.
      ratetable = ratetableEngine.queryRatetable(ratetableCode);
      column = ratetable.getColumnByName(columnName);
      // Both lookups assume a match: the old value was checked above and the new value was just
      // added.
      String oldCvId = getColumnValue(column, oldValue).getColumnValueID();
      String newCvId = getColumnValue(column, newValue).getColumnValueID();
      Map<String, Map<String, String>> upgradeIds = new HashMap<String, Map<String, String>>(
          filteredUpgradeValues.size());
      // Turns each column's value pairs into ID pairs. Example: {TIER={A=B}} becomes {TIER={id of
      // A=id of B}}.
      for (Iterator<String> iter = filteredUpgradeValues.keySet().iterator(); iter
          .hasNext();) {
        String colName = iter.next();
        Column col = ratetable.getColumnByName(colName);
        Map<String, String> valuePairMap = filteredUpgradeValues.get(colName);
        Map<String, String> idPairMap = new HashMap<String, String>(
            valuePairMap.size());
        for (Iterator<String> iter2 = valuePairMap.keySet().iterator(); iter2
            .hasNext();) {
          String oldVal = iter2.next();
          String newVal = valuePairMap.get(oldVal);
          // Every pair in the filtered map has an old value that exists and a new value that
          // either existed or was added above, so these lookups are expected to match.
          String oldId = getColumnValue(col, oldVal).getColumnValueID();
          String newId = getColumnValue(col, newVal).getColumnValueID();
          idPairMap.put(oldId, newId);
        }
        upgradeIds.put(colName, idPairMap);
      }

      RateDataDAO dao = RatetableDAOFactory.createRateDataDAO();
      // filterCondition may be null here when called through the overloads that pass none.
      dao.duplicateRateData(ratetable, column, oldCvId, newCvId, filterCondition, upgradeIds);
    }
  }

  /**
   * Skips column names not in the table, and null pair maps. For each pair, a missing old value
   * drops the pair. An existing new value is reused, and a missing one is created if its text
   * parses. A pair whose new value cannot be created is logged and dropped.
   */
  private static void handleUpgradeValues(Ratetable ratetable,
      Map<String, Map<String, String>> upgradeValues,
      Map<String, Set<ColumnValue>> newValues,
      Map<String, Map<String, String>> filteredUpgradeValues) {
    for (Iterator<String> iter = upgradeValues.keySet().iterator(); iter
        .hasNext();) {
      String columnName = iter.next();
      Column column = ratetable.getColumnByName(columnName);
      if (column == null) {
        RatetableLog.error(
            RatetableService.class, "Column does not exist, this upgrade is "
                + "ignored. " + "rate table code: "
                + ratetable.getRatetableCode() + ", " + "column: " + columnName);
        continue;
      }
      Map<String, String> valuePairMap = upgradeValues.get(columnName);
      if (valuePairMap == null) {
        continue;
      }
      Set<ColumnValue> addedValues = new HashSet<ColumnValue>();
      Map<String, String> filteredValuePairMap = new HashMap<String, String>();
      for (Iterator<String> iter2 = valuePairMap.keySet().iterator(); iter2
          .hasNext();) {
        String oldValue = iter2.next();
        ColumnValue oldValueObj = getColumnValue(column, oldValue);
        if (oldValueObj == null) {
          RatetableLog.error(
              RatetableService.class, "Column value does not exist, "
                  + "this upgrade is ignored. " + "rate table code: "
                  + ratetable.getRatetableCode() + ", " + "column: "
                  + columnName + ", " + "old value: " + oldValue);
          continue;
        }
        String newValue = valuePairMap.get(oldValue);
        ColumnValue newValueObj = getColumnValue(column, newValue);
        if (newValueObj == null) {
          // This only builds the object; the caller adds it to the table later through the engine.
          newValueObj = createColumnValue(column, newValue,
              "duplicate data, old value:" + oldValue);
          if (newValueObj == null) {
            RatetableLog.error(
                RatetableService.class, "The format of new value is "
                    + "incorrect, this upgrade is ignored. "
                    + "rate table code: " + ratetable.getRatetableCode() + ", "
                    + "column: " + columnName + ", " + "new value: " + newValue);
          } else {
            addedValues.add(newValueObj);
          }
        }
        // newValueObj is null only when creation failed. Example on a scope column: "1..5" to
        // "6..9" is kept, with the new range queued if absent; "1..5" to "6" is dropped.
        if (newValueObj != null) {
          // if fails when add new column value, filter this pair of upgrade id
          filteredValuePairMap.put(oldValue, newValue);
        }
      }
      // A column with every pair dropped still gets an empty set and an empty pair map.
      newValues.put(columnName, addedValues);
      filteredUpgradeValues.put(columnName, filteredValuePairMap);
    }
  }

  /**
   * Scope columns need "min..max", split at the first ".." and trimmed: " 1 .. 5" gives min "1"
   * and max "5", and "1..5..9" gives max "5..9". Scope text without ".." gives null. Non-scope
   * columns always get an object holding the text as the equated value. No ID is set here.
   */
  private static ColumnValue createColumnValue(Column column,
      String columnValue, String valueDesc) {
    ColumnValue cv = null;
    if (column.isScope()) {
      int splitIdx = columnValue.indexOf("..");
      if (splitIdx >= 0) {
        String min = columnValue.substring(0, splitIdx).trim();
        String max = columnValue.substring(splitIdx + 2).trim();
        cv = new ColumnValue();
        cv.setMinValue(min);
        cv.setMaxValue(max);
        cv.setValueDesc(valueDesc);
      }
    } else {
      cv = new ColumnValue();
      cv.setEquatedValue(columnValue);
      cv.setValueDesc(valueDesc);
    }
    return cv;
  }

  /**
   * Parses the text the same way as createColumnValue, then finds an existing value by min and
   * max, or by equated value. Scope text without ".." returns null, and the text must not be null
   * because indexOf is called on it.
   */
  private static ColumnValue getColumnValue(Column column, String columnValue) {
    if (column.isScope()) {
      int splitIdx = columnValue.indexOf("..");
      if (splitIdx >= 0) {
        String min = columnValue.substring(0, splitIdx).trim();
        String max = columnValue.substring(splitIdx + 2).trim();
        return column.getMatchingValue(min, max);
      }
    } else {
      return column.getMatchingValue(columnValue);
    }
    return null;
  }

  /**
   * 
   * @param ratetableName
   * @param columnName
   * @param oldValue
   * @param newValue
   * @param newValueDesc
   * @throws Exception
   */
  public static void duplicateRateDataByName(String ratetableName,
      String columnName, String oldValue, String newValue, String newValueDesc)
      throws Exception {
    Ratetable ratetable = ratetableEngine.queryRatetableByName(ratetableName);
    // The name is resolved to a code, then the description overload runs with no filter.
    duplicateRateData(ratetable.getRatetableCode(), columnName, oldValue,
        newValue, newValueDesc);
  }

  /**
   * 
   * @param ratetableCode
   * @param columnName
   * @param oldValue
   * @param newValue
   * @param newValueDesc
   * @throws Exception
   */
  public static void duplicateRateData(String ratetableCode, String columnName,
      String oldValue, String newValue, String newValueDesc) throws Exception {
    // Passes the description, with no filter and no upgrade pairs.
    duplicateRateDataWithFilter(ratetableCode, columnName, oldValue, newValue,
        newValueDesc, null, null);
  }

  /**
   * roll back the rate table to the given step
   * 
   * @param ratetableID
   * @param ratetableCode
   * @param currStep
   * @throws Exception
   */
  public static void rollbackRatetable(String ratetableID, String ratetableCode,
      int currStep) throws Exception {
    // Rollback to the given step is done entirely by the log DAO.
    RatetableDAOFactory.createRatetableLogDAO().rollback(ratetableID,
        ratetableCode, currStep);
  }

  /**
   * check new version ratetable is whether Compatible with old version
   * 
   * @param ratetable
   * @param oldVersion
   * @return true is Compatible,false old
   * @throws Exception
   */
  public static boolean isCompatible(Ratetable ratetable, String oldVersion)
      throws Exception {
    // The log DAO decides compatibility against the given old version.
    RatetableLogDAO ratetableLogDao = RatetableDAOFactory
        .createRatetableLogDAO();
    return ratetableLogDao.isCompatible(ratetable, oldVersion);
  }

  /**
   * check column value has exits or not
   * 
   * @param ratetableCode
   * @param columnName
   * @param columnValue
   * @return true if column value has exits, otherwise false
   * @throws Exception
   */
  public static boolean isExistColumnValue(String ratetableCode,
      String columnName, String columnValue) throws Exception {
    // Returns false for an unknown column or an unmatched value. Scope values must be given as
    // "min..max" to be found.
    Ratetable ratetable = ratetableEngine.queryRatetable(ratetableCode);
    Column column = ratetable.getColumnByName(columnName);
    if (column == null) {
      return false;
    }
    ColumnValue columnValueObj = getColumnValue(column, columnValue);
    return columnValueObj != null;
  }

  /**
   * get ratetable name by ratetableCode and version
   * 
   * @param ratetableCode
   * @param version
   * @return
   * @throws Exception
   */
  public static String getRatetableName(String ratetableCode, String version)
      throws Exception {
    RatetableLogDAO ratetableLogDao = RatetableDAOFactory
        .createRatetableLogDAO();
    // The name is looked up in the log DAO first; the rate table DAO is asked only when the log
    // DAO returns null.
    String ratetableName = ratetableLogDao
        .getRatetableName(ratetableCode, version);
    if (ratetableName == null) {
      RatetableDAO ratetableDao = RatetableDAOFactory.createRatetableDAO();
      ratetableName = ratetableDao.getRatetableName(ratetableCode, version);
    }
    return ratetableName;
  }

  /**
   * get the max version code
   * 
   * @param ratetableCode
   * @return
   * @throws Exception
   */
  public static String lastVersionCode(String ratetableCode) throws Exception {
    RatetableDAO ratetableDao = RatetableDAOFactory.createRatetableDAO();
    // The rate table DAO returns the highest version code for this table.
    return ratetableDao.getLastVersionCode(ratetableCode);
  }

  public static List<List<ResultValue>> queryAllResultValues(
      String ratetableCode) throws Exception {
    RatetableDAO ratetableDao = RatetableDAOFactory.createRatetableDAO();
    return ratetableDao.queryAllResultDatas(ratetableCode);
  }

  public static void insertResultValue(ResultValue resultValue)
      throws Exception {
    RatetableDAO ratetableDao = RatetableDAOFactory.createRatetableDAO();
    ratetableDao.insertResultValue(resultValue);
  }

  public static void deleteResultValue(ResultValue resultValue)
      throws Exception {
    RatetableDAO ratetableDao = RatetableDAOFactory.createRatetableDAO();
    ratetableDao.deleteResultValue(resultValue);
  }

  public static ResultValue queryOneResultValue(String ratetableCode,
      int resultNo, String value) throws Exception {
    RatetableDAO ratetableDao = RatetableDAOFactory.createRatetableDAO();
    return ratetableDao.queryOneResultValue(ratetableCode, resultNo, value);
  }

  public static boolean isResultValueUsed(ResultValue value) throws Exception {
    RatetableDAO ratetableDao = RatetableDAOFactory.createRatetableDAO();
    // A value counts as used when the DAO reports at least one use.
    return ratetableDao.countResultValueUsed(value) > 0;
  }

  public static boolean hasRateData(String ratetableCode) throws Exception {
    RateDataDAO dao = RatetableDAOFactory.createRateDataDAO();
    // True when the DAO counts at least one rate data row for the code.
    return dao.countRateData(ratetableCode) > 0;
  }

  public static String queryRatetableCodeByName(String ratetableName)
      throws Exception {
    // Throws if the engine cannot resolve the name; otherwise only the code is returned.
    return ratetableEngine.queryRatetableByName(ratetableName)
        .getRatetableCode();
  }

  public static void updateResultValue(String ratetableCode, int resultNo,
      String value, ResultValue newValue) throws Exception {
    RatetableDAO ratetableDao = RatetableDAOFactory.createRatetableDAO();
    ratetableDao.updateResultValue(ratetableCode, resultNo, value, newValue);
  }

  public static void deleteAllResultValues(String ratetableCode)
      throws Exception {
    RatetableDAOFactory.createRatetableDAO().deleteAllResultValues(ratetableCode);
  }

  public static void copyResultValues(String oldCode, String newCode) throws Exception {
    RatetableDAOFactory.createRatetableDAO().copyResultValues(oldCode, newCode);
  }

  public static List<Object> lookupPossibleFactors(String ratetableCode,
      Map<String, Object> factors, String factorName)
      throws RatetableException {
    // Resolves by code, then shares the private overload with the name-based variant.
    Ratetable table = ratetableEngine.queryRatetable(ratetableCode);

    return lookupPossibleFactors(table, factors, factorName);

  }

  public static List<Object> lookupPossibleFactorsByName(String ratetableName,
      Map<String, Object> factors, String factorName)
      throws RatetableException {
    Ratetable table = ratetableEngine.queryRatetableByName(ratetableName);
    return lookupPossibleFactors(table, factors, factorName);
  }

  private static List<Object> lookupPossibleFactors(Ratetable table,
      Map<String, Object> factors, String factorName)
      throws RatetableException {
    return ratetableEngine.lookupPossibleFactors(table, factors,
        factorName);
  }

  public static List<Object> lookupPossibleFactorsByName(String ratetableName,
      Object[] factorValues, String factorName) throws RatetableException {
    Ratetable ratetable = ratetableEngine.queryRatetableByName(ratetableName);
    // matchSize is false, so fewer values than columns are allowed and fill the leading columns in
    // order. The table is resolved once to convert the values, and again by name inside the
    // overload.
    return lookupPossibleFactorsByName(ratetableName,
        convertToMap(ratetable, factorValues, false), factorName);
  }

  public static List<Object> lookupPossibleFactors(String ratetableCode,
      Object[] factorValues, String factorName) throws RatetableException {
    Ratetable ratetable = ratetableEngine.queryRatetable(ratetableCode);
    // Same conversion as above, with the table resolved once by code.
    return lookupPossibleFactors(ratetable,
        convertToMap(ratetable, factorValues, false), factorName);
  }

  public static Map<String, Object> lookupRatetableByRatetable(
      Ratetable ratetable, String[] values) throws Exception {
    // Like the name-based array lookup, but the caller supplies the table, so every column must
    // receive a value.
    Map<String, Object> parameters = convertToMap(ratetable, values, true);
    return ratetableEngine.lookupRatetable(ratetable, parameters, null);
  }

  public static void updateColumnValueDesc(String rateTableCode,
      String columnName, String columnValue, String valueDesc)
      throws Exception {
    // Validates the table and column the same way as duplication, then throws if the value is
    // missing. After updating the description by value ID, it evicts the rate table cache and the
    // logic rate cache.
    RatetableDAO ratetableDao = RatetableDAOFactory.createRatetableDAO();
    Ratetable ratetable = ratetableEngine.queryRatetable(rateTableCode);
    Column column = ratetable.getColumnByName(columnName);
    if (ratetable.isRealTable() || column == null) {
      throw new RatetableRTException(
          "Rate table is real table, or column does " + "not exist. "
              + "rate table code: " + rateTableCode + ", " + "column: "
              + columnName);
    }
    ColumnValue valueObj = getColumnValue(column, columnValue);
    if (valueObj == null) {
      throw new RatetableRTException(
          "Column value does not exist, this "
              + "upgrade is ignored. " + "rate table code: "
              + ratetable.getRatetableCode() + ", " + "column: " + columnName
              + ", " + "columnValue: " + columnValue);
    }
    ratetableDao
        .updateColumnValueDesc(valueObj.getColumnValueID(), valueDesc);
    // Eviction runs after the database update. A failure is logged at debug level and swallowed,
    // so the update stands even if a stale cache entry remains.
    try {
      RatetableDAOImpl.removeRatetableFromCache(rateTableCode);
    } catch (Exception e) {
      log.debug("Error while clear cahce. ratetable code is " + rateTableCode,
          e);
    }
    try {
      // The logic rate cache is keyed by table ID rather than code, hence the ID from the loaded
      // table.
      RateDataDAOImpl.removeLogicRateFromCache(ratetable.getRatetableID());
    } catch (Exception e) {
      log.debug("Error while clear cahce. ratetable code is " + rateTableCode,
          e);
    }
  }

  public static void importRelTableData(String ratetableId) {
    RelTableDAO dao = RatetableDAOFactory.createRelTableDAO();
    // Import runs before the swap data backup, in that fixed order.
    dao.importRelTableData(ratetableId);
    dao.backupSwapData();
  }

  public static void clearRelTableData(String ratetableId) {
    RelTableDAO dao = RatetableDAOFactory.createRelTableDAO();
    // Clears the relevance table's rate data through the DAO, by table ID.
    dao.clearRatedata(ratetableId);
  }

  public static void clearCache() {
    RelTableDAO dao = RatetableDAOFactory.createRelTableDAO();
    dao.clearCache();
  }

  public static List<Ratetable> findRatetablesNotInCodes(List<String> codes)
      throws Exception {
    RatetableDAO ratetableDao = RatetableDAOFactory.createRatetableDAO();
    // Removes the excluded codes from the full code list the DAO returns, then loads tables for
    // the remaining codes.
    List<String> retCodes = ratetableDao.getAllRatetableCodes();
    retCodes.removeAll(codes);
    return ratetableDao.findRatetableByCodes(retCodes);
  }

  public static List<Ratetable> findRatetablesNotInCodes(List<String> codes,
      int pageSize, int pageNo) throws Exception {
    RatetableDAO ratetableDao = RatetableDAOFactory.createRatetableDAO();
    List<String> retCodes = ratetableDao.getAllRatetableCodes();
    retCodes.removeAll(codes);
    int bIdx, eIdx;
    // pageNo starts at 1. Example with 25 codes and pageSize 10: pageNo 3 gives eIdx 30, capped to
    // 25, and bIdx 20, so subList(20,25). pageNo 4 gives bIdx 30 and eIdx 25, so both reset to 0.
    // Non-positive arguments also give an empty code list.
    if (pageSize > 0 && pageNo > 0) {
      eIdx = pageSize * pageNo;
      bIdx = eIdx - pageSize;
      eIdx = eIdx > retCodes.size() ? retCodes.size() : eIdx;
      if (eIdx < bIdx) {
        bIdx = eIdx = 0;
      }
    } else {
      bIdx = eIdx = 0;
    }
    return ratetableDao.findRatetableByCodes(retCodes.subList(bIdx, eIdx));
  }
}
