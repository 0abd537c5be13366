/*
 * Tries a rate table with user-entered criteria and puts the resulting rows, or an error message,
 * into the request for the "main" page. It needs the try permission and the edit form kept in the
 * session under "editRatetableForm"; without that form it marks a timeout. A real table is looked
 * up by name through RatetableService. A logical table has its criteria converted by column type
 * into a name-keyed map and looked up in the ratetable tree held in the session. Helpers that
 * build parameterized count and page SQL for a real table are also defined here.
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.ccp.service.ratetable.exception.NoRateDataQueriedException;
import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.ccp.service.ratetable.pub.ScopeType;
import com.ralvafen.pub.fms.ratetable.Column;
import com.ralvafen.pub.fms.ratetable.RateData;
import com.ralvafen.pub.fms.ratetable.RatetablePossibleValuesException;
import com.ralvafen.pub.fms.ratetable.dao.RateDataDAO;
import com.ralvafen.pub.fms.ratetable.dao.RatetableDAOFactory;
import com.ralvafen.pub.fms.ratetable.service.RatetableService;
import com.ralvafen.pub.fms.ratetable.tree.Tree;
import com.ralvafen.pub.framework.GenericAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Test rate table action
 */
public class TestRatetableAction extends GenericAction {

  public ActionForward process(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) throws Exception {
    // The permission check runs before the session is read. On failure the message key is set and
    // the "close" forward is returned.
    if (!EditRatetableAction.aph.isAccessActionById(ClickAndOperateType2ActionTypeCommutator.CLICK_TYPE_TRY)) {
                    request.setAttribute("RATETABLE_ERR_MESSAGE", "MSG_RATE_2");
                    return actionMapping.findForward("close");
                }
    HttpSession session = request.getSession();

    //get ratetable from session
    EditRatetableForm ratetableData = (EditRatetableForm) session.getAttribute("editRatetableForm");
    // No edit form in the session means the edit flow was never opened or has expired, so the
    // timeout flag is set instead of testing.
    if (ratetableData == null) {
        TimeOutProcessor.setTimeOutFlag(request);
        return actionMapping.findForward("main");
    }

    TestRatetableForm criteriaForm = (TestRatetableForm) actionForm;

    //test for ratetable
    if (criteriaForm.isQueryRatetable()) {
      // The criteria array is aligned by index with the table's columns; slots without a usable
      // value stay null.
      Object[] criterias = getCriteria(ratetableData.getColumns(), criteriaForm.getCriteriaValues());

      try {
          // A relevance table clears the service cache first, so the lookup sees the latest saved
          // data.
          if(ratetableData.isRelevanceTable()) {
              RatetableService.clearCache();
          }
          
        if (ratetableData.isRealTable()) {
          request.setAttribute("queryRateResult", queryRealTableResult(criteriaForm, criterias));
        } else {//Logical Table
          Map criMap = getCriteriaMap(ratetableData.getColumns(), criteriaForm.getCriteriaValues());
          request.setAttribute("queryRateResult", queryLogicRate(criteriaForm, criMap, EditRateDataAction.getRatetableTree(session)));
        }
      } catch (RatetablePossibleValuesException e) {
        request.setAttribute("exception", e.getDisplayMessage());
      } catch (NoRateDataQueriedException e) {
        request.setAttribute("exception", e.getMessage());
      }
    }

    return actionMapping.findForward("main");
  }

  /**
   * Slot i becomes null when its value is missing, empty, past the end of the array or fails
   * conversion. Example: three columns and values ["5", ""] give [converted 5, null, null].
   */
  private Object[] getCriteria(List<Column> columns, String[] criteriaValues) {
    Object[] result = new Object[columns.size()];
    for (int i = 0; i < columns.size(); i++) {
      String criteriaValue = (criteriaValues != null && i < criteriaValues.length) ? criteriaValues[i] : null;
      if (criteriaValue != null && criteriaValue.length() != 0) {
        Column column = columns.get(i);
        DataType dt = DataType.getDataType(column.getDataTypeID());
        try {
          result[i] = dt.string2Object(criteriaValue);
        }
        catch (Exception ex) {
          //   ignore error data  and return value as null
        }
      }
    }
    return result;
  }

  /**
   * Follows the same rules as getCriteria, but keys by column name. Unusable values are left out
   * of the map rather than stored as null.
   */
  private Map getCriteriaMap(List<Column> columns, String[] criteriaValues) {
    Map result = new HashMap();
    for (int i = 0; i < columns.size(); i++) {
      String criteriaValue = (criteriaValues != null && i < criteriaValues.length) ? criteriaValues[i] : null;
      if (criteriaValue != null && criteriaValue.length() != 0) {
        Column column = columns.get(i);
        DataType dt = DataType.getDataType(column.getDataTypeID());
        try {
          result.put(column.getName(), dt.string2Object(criteriaValue));
        }
        catch (Exception ex) {
          //   ignore error data  and return value as null
        }
      }
    }
    return result;
  }

  /**
   * An empty tree skips the lookup, and no match leaves the list empty, so the record count is 0
   * or 1. A matched row gets one string per result type. If the rate data holds fewer results than
   * the form expects, the rest are null.
   */
  private List<RateDataRow> queryLogicRate(TestRatetableForm criteriaForm, Map criterias, Tree tree) throws Exception {
      List<RateDataRow> result = new ArrayList<RateDataRow>();
      if(tree.getSize() > 0) {
          RateData rateData = tree.lookup(criterias);
          if(rateData != null) {
              RateDataRow row = new RateDataRow();
              Iterator<Object> it = rateData.getAllResult().iterator();
              for(int idx=0; idx< criteriaForm.getResultCount(); ++idx) {
                  DataType dt = DataType.getDataType(criteriaForm.getResultType()[idx]);
                  row.appendResultValue(it.hasNext() ? dt.object2String(it.next()) : null);
              }
              result.add(row);
          }
      }
      criteriaForm.setRecordCount(result.size());
      return result;
  }

  /**
   * Sends the form's raw criterion strings to the lookup by name and picks each result by result
   * name. A name absent from the map gives null for that slot. newRateDataRow returns a new row
   * each time, so the list holds one row.
   */
  private List queryRealTableResult(TestRatetableForm criteriaForm,Object[] criterias) throws Exception{
      String ratetableName = criteriaForm.getRatetableName();
      RateDataRow  row=null;
      Map result = RatetableService.lookupRatetableByName(ratetableName,criteriaForm.getCriteriaValues());
      String[] resultNames = criteriaForm.getResultName();
      Object[] resultValues=new Object[criteriaForm.getResultCount()];
      for(int i=0;i<criteriaForm.getResultCount();i++){
          resultValues[i]=result.get(resultNames[i]);
      }
      row= newRateDataRow(resultValues,criteriaForm.getResultCount(),criteriaForm.getResultType());
      List resultRows=new ArrayList(1);
      if(row!=null){
          resultRows.add(row);
      }
      return resultRows;
  }

  /**
   * Converts data[idx] with the type code resultTypes[idx]. Both arrays must hold at least
   * resultCount entries.
   */
  private RateDataRow newRateDataRow(Object[] data, int resultCount, int[] resultTypes) throws Exception {
    RateDataRow row = new RateDataRow();
    for (int idx = 0; idx < resultCount; ++idx) {
      DataType dt = DataType.getDataType(resultTypes[idx]);
      row.appendResultValue(dt.object2String(data[idx]));
    }
    return row;
  }
  /**
   * The count query runs only while the record count is negative, so later pages reuse the stored
   * total. The page offset is (pageNo - 1) * pageSize; page 3 of size 20 starts at row 40 and
   * reads 20 rows.
   */
  private List<RateDataRow> queryRealTableResult1(TestRatetableForm criteriaForm, List<Column> columns,Object[]criterias) throws Exception {
    try {
      List<String> resultNames = new ArrayList<String>();
      List<DataType> resultTypes = new ArrayList<DataType>();
      List<Object> paramValues = new ArrayList<Object>();
      List<Integer> paramTypes = new ArrayList<Integer>();
      String[] sqls = genQueryRealTableSql(criteriaForm, columns, resultNames, resultTypes, paramValues, paramTypes, criterias);
      RateDataDAO rataDataDao = RatetableDAOFactory.createRateDataDAO();
      if (criteriaForm.getRecordCount() < 0) {
        criteriaForm.setRecordCount(rataDataDao.countRealRateData(sqls[0], paramValues, paramTypes));
      }
      int begin = ((criteriaForm.getPageNo() - 1) * criteriaForm.getPageSize());
      int length = criteriaForm.getPageSize();
      List<Object[]> queryResult = rataDataDao.queryRateData(sqls[1], resultNames, resultTypes, paramValues, paramTypes, begin, length);
      List<RateDataRow> resultRows = new ArrayList<RateDataRow>(queryResult.size());
      int resultCount = criteriaForm.getResultCount();
      for (int i = 0; i < queryResult.size(); ++i) {
        Object[] data = queryResult.get(i);
        resultRows.add(newRateDataRow(data, resultCount, resultTypes));
      }
      return resultRows;
    } catch (Exception ex) {
      throw ex;
    }
  }

  /**
   * Same as the other overload, but takes the DataType objects already resolved while building the
   * SQL.
   */
  private RateDataRow newRateDataRow(Object[] data, int resultCount, List<DataType> resultTypes) throws Exception {
    RateDataRow row = new RateDataRow();
    for (int idx = 0; idx < resultCount; ++idx) {
      row.appendResultValue((resultTypes.get(idx)).object2String(data[idx]));
    }
    return row;
  }

  /**
   * Builds the count and the page query with the same FROM and WHERE parts. It fills the result
   * lists and the parameter lists in placeholder order. All four output lists must be empty on
   * entry.
   */
  private String[] genQueryRealTableSql(TestRatetableForm criteriaForm, List<Column> columns,
                                        List<String> resultNames, List<DataType> resultTypes, List<Object> paramValues, List<Integer> paramTypes,Object[]criterias) {
    StringBuffer countSql = new StringBuffer(300).append("SELECT COUNT(*) ");
    StringBuffer querySql = new StringBuffer(500).append("SELECT ");
    for (int idx = 0; idx < criteriaForm.getResultCount(); ++idx) {
      DataType dt = DataType.getDataType(criteriaForm.getResultType()[idx]);
      // A comma goes before every result name except the first, which relies on resultNames
      // starting empty.
      if (resultNames.size() > 0) {
        querySql.append(',');
      }
      querySql.append(criteriaForm.getResultName()[idx]);
      resultNames.add(criteriaForm.getResultName()[idx]);
      resultTypes.add(dt);
    }

    countSql.append(" FROM ").append(criteriaForm.getRealTableName());
    querySql.append(" FROM ").append(criteriaForm.getRealTableName());
    if (columns != null && columns.size() > 0) {
      countSql.append(" WHERE ");
      querySql.append(" WHERE ");
      for (int i = 0; i < columns.size(); ++i) {
        Column criteriaColumn = columns.get(i);
        if ( i > 0) {
          countSql.append(" AND ");
          querySql.append(" AND ");
        }
        DataType dt = DataType.getDataType( criteriaColumn.getDataTypeID());
        // A scope column adds two placeholders, both bound to the same criterion, and a NULL bound
        // counts as open. Example: INCLUDE_LOWER_EXCLUDE_UPPER with value 10 gives (B<=? OR B IS
        // NULL) AND (E>? OR E IS NULL). That matches a row with begin 5 and end 20, but not one
        // ending at 10.
        if (criteriaColumn.isScope()) {
          countSql.append("(").append(criteriaColumn.getBeginColumn());
          querySql.append("(").append(criteriaColumn.getBeginColumn());

          if (criteriaColumn.getScopeType() == ScopeType.INCLUDE_LOWER_EXCLUDE_UPPER ||
              criteriaColumn.getScopeType() == ScopeType.INCLUDE_LOWER_INCLUDE_UPPER) {
            countSql.append("<=");
            querySql.append("<=");
          } else {
            countSql.append("<");
            querySql.append("<");
          }
          countSql.append("? OR ").append(criteriaColumn.getBeginColumn()).append(" IS NULL)");
          querySql.append("? OR ").append(criteriaColumn.getBeginColumn()).append(" IS NULL)");
          setSqlParameter( paramTypes, paramValues, dt,criterias[i]);

          countSql.append(" AND (").append(criteriaColumn.getEndColumn());
          querySql.append(" AND (").append(criteriaColumn.getEndColumn());

          if (criteriaColumn.getScopeType() == ScopeType.INCLUDE_LOWER_INCLUDE_UPPER ||
              criteriaColumn.getScopeType() == ScopeType.EXCLUDE_LOWER_INCLUDE_UPPER) {
            countSql.append(">=");
            querySql.append(">=");
          } else {
            countSql.append(">");
            querySql.append(">");
          }
          countSql.append("? OR ").append(criteriaColumn.getEndColumn()).append(" IS NULL)");
          querySql.append("? OR ").append(criteriaColumn.getEndColumn()).append(" IS NULL)");
          setSqlParameter( paramTypes, paramValues, dt,criterias[i]);
        } else {//normal column
            // A null criterion becomes IS NULL with no placeholder and no parameter, keeping the
            // parameter count equal to the placeholders.
            if(criterias[i] == null) {
                countSql.append(criteriaColumn.getRealColumnName()).append(" IS NULL");
                querySql.append(criteriaColumn.getRealColumnName()).append(" IS NULL");
            }
            else {
                countSql.append(criteriaColumn.getRealColumnName()).append("=?");
                querySql.append(criteriaColumn.getRealColumnName()).append("=?");
                setSqlParameter(paramTypes, paramValues, dt,criterias[i]);
            }

        }
      }
    }
    // Callers rely on the order: index 0 is the count statement and index 1 the page query.
    return new String[] {
        countSql.toString(), querySql.toString()};
  }

  /**
   * The type and the value are appended together, so both lists stay aligned with the
   * placeholders.
   */
  private void setSqlParameter(List<Integer> sqlParamTypes, List<Object> sqlParamValues, DataType dt,Object val) {
    sqlParamTypes.add(new Integer(dt.getSqlType()));
    // string values are converted to the column's data type, others are used as they are
    if(val instanceof String) {
    sqlParamValues.add(dt.string2Object((String)val));
    }else {
    sqlParamValues.add(val);
    }
  }
}
