/*
 * Builds a paged preview of one rate table's data for a Struts view. process takes the table
 * definition either freshly built from a ratetableCode request parameter or from the
 * "editRatetableForm" session attribute, copies result metadata into the RateDataForm, and then
 * fills request attributes for the header, the filter choices and the rows. Rows come from one of
 * two paths. For a real table, a SELECT is built from column and result names and the DAO returns
 * one page. Otherwise the rate data in the session's ratetable tree is sorted by criteria key,
 * filtered per column and cut to the current page. Each criteria key is a dash-joined list of
 * column value ids in column order, and both filtering and row building rely on that layout.
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.fms.ratetable.Column;
import com.ralvafen.pub.fms.ratetable.ColumnValue;
import com.ralvafen.pub.fms.ratetable.RateData;
import com.ralvafen.pub.fms.ratetable.dao.RateDataDAO;
import com.ralvafen.pub.fms.ratetable.dao.RatetableDAOFactory;
import com.ralvafen.pub.fms.ratetable.service.RatetableService;
import com.ralvafen.pub.framework.GenericAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PreviewRateDataAction extends GenericAction {
    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        RateDataForm rateDataForm = (RateDataForm) form;
        HttpSession session = request.getSession();
        // create form bean from parameters passed in
        EditRatetableForm ratetableData = null;
        // A non-blank code rebuilds the definition and resets the form through setRateDataForm,
        // which sets the record count to -1 so a real table is counted again. Without a code, the
        // definition already in the session is used as it is.
        String ratetableCode = request.getParameter("ratetableCode");
        if (ratetableCode != null && ratetableCode.trim().length() > 0) {
            ratetableData = EditRatetableAction.createFormBean(ratetableCode
                    .trim(), session);
            setRateDataForm(rateDataForm, ratetableData);
        } else {
            ratetableData = (EditRatetableForm) session
                    .getAttribute("editRatetableForm");
        }
        // When neither source gives a definition, the session is treated as timed out: a timeout
        // flag is set and the main view is shown with no data.
        if (ratetableData == null) {
            TimeOutProcessor.setTimeOutFlag(request);
            return mapping.findForward("main");
        }
        // These values are copied again because setRateDataForm runs only when a code parameter
        // was given. The session branch would otherwise leave them as the form last held them.
        if (ratetableData.isRealTable()) {
            // the real table query is built from the ratetable definition
            rateDataForm.setResultCount(ratetableData.getResultCount());
            rateDataForm.setResultName(ratetableData.getResultName());
            rateDataForm.setResultType(ratetableData.getResultDataTypeID());
            rateDataForm.setRealTableName(ratetableData.getRealTableName());
        }
        // When checkAmbiguousCode returns true, the view is shown at once without a header,
        // filters or rows.
        if (EditRatetableAction.checkAmbiguousCode(request, ratetableData
                .isRealTable(), ratetableData.getColumns(), rateDataForm
                .getResultName())) {
            return mapping.findForward("main");
        }
        // This is fetched on both paths but read only by the in-memory path below.
        Map<String, RateData> rateDatas = EditRateDataAction.getRatetableTree(session).getAllRateDatas();

        // put all data to request fields
        List<Column> columns = ratetableData.getColumns();
        // Result values are looked up only when a code is present and the operation type is 1.
        if (ratetableData.getRatetableCode() != null
                && ratetableData.getOperationType() == 1)
        	request.setAttribute("resultValues", getResultValues(ratetableData.getRatetableCode()));
        
        request.setAttribute("rateDataHeader", genRateDataHeader(columns,
                rateDataForm));
        request.setAttribute("filters", constructColumnValueFilters(ratetableData));
        if (ratetableData.isRealTable()) {
            request.setAttribute("rateDataRows", queryRealTableResult(
                    rateDataForm, columns));
        } else {
            int resultCount = rateDataForm.getResultCount();
            DataType[] dts = new DataType[resultCount];
            for (int idx = 0; idx < resultCount; idx++) {
                dts[idx] = DataType.getDataType(rateDataForm.getResultType()[idx]);
            }
            String[] filterStrs = rateDataForm.getFilterValue();
            // getPageNo and getPageSize turn 0 into 1 and 10. Example: page 3 with size 10 gives
            // begin 20 and length 10.
            int begin = (rateDataForm.getPageNo() - 1)
                    * rateDataForm.getPageSize();
            int length = rateDataForm.getPageSize();
            String[] filters = rateDataForm.getFilter();
            // Explicit filter strings replace filterValue. Each one is mapped to a column value id
            // so it can be compared directly with the parts of a criteria key.
            if(filters != null){
            	// map the specified column values to their column value ids
            	filterStrs = filterColumnValueIdBySpecifiedColumnValue(ratetableData.getColumns(), filters);
            }
            List<RateData> filteredRateDatas = getFilteredRateDatas(rateDatas,
                    filterStrs);
            List<RateData> eligibleRateDatas = getCurrentPageRateDatas(
                    filteredRateDatas, begin, length);
            request.setAttribute("rateDataRows", toRateDataRow(
                    eligibleRateDatas, columns));
            // The record count is the filtered total, not the page size. Setting pageCount to 0
            // makes getPageCount recompute it from the count: 25 records at size 10 gives 3 pages.
            rateDataForm.setRecordCount(filteredRateDatas.size());
            rateDataForm.setPageCount(0);
        }

        return mapping.findForward("main");
    }

    /**
     * For each filter string, this finds the first value of the column at the same index that
     * isMatch accepts, using that column's data type and scope settings, and returns that value's
     * id. A filter with no match leaves an empty string, and positions past filters.length stay
     * null; inFilter treats both as no restriction. The result has one slot per column, so filters
     * must not be longer than columns.
     */
    private String[] filterColumnValueIdBySpecifiedColumnValue(
			List<Column> columns, String[] filters) {
    	String[] columnValueIds = new String[columns.size()];
    	for (int i = 0; i < filters.length; i++) {
    		columnValueIds[i] = new String("");
			if (filters.length > 0) {
				Column column = columns.get(i);
				String criteriaValue = filters[i];
				List<ColumnValue> columnValues = column.getColumnValues();
				for (ColumnValue cv : columnValues) {
					Boolean isMatch = cv.isMatch(criteriaValue, column.getDataType(), column.isScope(), column.getScopeType());
					if(isMatch){
						columnValueIds[i] = cv.getColumnValueID();
						break;
					}
				}
			}
		}
		return columnValueIds;
	}

	private Object getResultValues(String ratetableCode) throws Exception {
		return RatetableService.queryAllResultValues(ratetableCode);
	}

	/**
	 * Each criteria key is split on "-" into one id per column, so a key needs at least as many
	 * parts as there are columns. "*" is shown as "unrelated" and "~" as "other", both with an
	 * empty description; any other id is resolved through its column to a display value and a
	 * description. Example: with three columns, key "12-*-7" gives the display of id 12, then
	 * "unrelated", then the display of id 7.
	 */
	private List<RateDataRow> toRateDataRow(List<RateData> eligibleRateDatas,
            List<Column> columns) {
        List<RateDataRow> rows = new ArrayList<RateDataRow>(eligibleRateDatas.size());
        Iterator<RateData> iter = eligibleRateDatas.iterator();
        while (iter.hasNext()) {
            RateData rateData = iter.next();
            RateDataRow row = new RateDataRow();
            row.setKey(rateData.getCriteria());
            String[] valueIds = row.getKey().split("-");
            for (int i = 0; i < columns.size(); i++) {
                String valueId = valueIds[i];
                if ("*".equals(valueId))
                {
                    row.addColumnValue("unrelated");
                    row.addValueDesc("");
                } else if ("~".equals(valueId)) {
                    row.addColumnValue("other");
                    row.addValueDesc("");
                }
                else {
                    Column column = columns.get(i);
                    ColumnValue columnValue = column.getColumnValue(valueId);
                    row.addColumnValue(columnValue
                            .getDisplayValue(column.isScope()));
                    row.addValueDesc(columnValue.getValueDesc());
                }
            }
            // A null result is turned into an empty string so every row keeps one cell per result.
            for (Iterator<Object> iter2 = rateData.getAllResult().iterator(); iter2
                    .hasNext();) {
                Object result = iter2.next();
                row.appendResultValue(result == null ? "" : result.toString());
            }
            rows.add(row);
        }
        return rows;
    }

    /**
     * Skips begin entries and then takes up to length entries. The pre-decrement stops when begin
     * reaches -1, so begin 0 skips nothing. Example: with 25 entries, begin 20 and length 10
     * return entries 20 to 24, which is five rows. A begin past the end returns an empty list.
     */
    private List<RateData> getCurrentPageRateDatas(
            List<RateData> filteredRateDatas, int begin, int length) {
        List<RateData> currentPage = new LinkedList<RateData>();
        Iterator<RateData> iter = filteredRateDatas.iterator();
        while (iter.hasNext() && (--begin) >= 0)
            iter.next(); // skip rate datas
        int count = 0;
        while (iter.hasNext() && count++ < length)
            currentPage.add(iter.next());
        return currentPage;
    }

    /**
     * Entries are sorted before filtering, so the same page number gives the same rows as long as
     * the data is unchanged.
     */
    private List<RateData> getFilteredRateDatas(Map<String, RateData> rateDatas,
            String[] filterStrs) {
        List<RateData> filteredRateDatas = new LinkedList<RateData>();
        List<RateData> sourceList = getSortedList(rateDatas);
        for (int i = 0; i < sourceList.size(); i++) {
            RateData rateData = sourceList.get(i);
            String[] keys = rateData.getCriteria().split("-");
            if (inFilter(keys, filterStrs))
                filteredRateDatas.add(rateData);
        }
        return filteredRateDatas;
    }

    /**
     * Copies the map's values into a new list and sorts it with RateDataComparator, so the
     * caller's map is not reordered.
     */
    private List<RateData> getSortedList(Map<String, RateData> rateDatas) {
        List<RateData> sourceList = new LinkedList<RateData>();
        sourceList.addAll(rateDatas.values());
        Collections.sort(sourceList, new RateDataComparator());
        return sourceList;
    }

    /**
     * A null or empty filter array lets every key through. Otherwise each key part must equal the
     * filter at the same index exactly, and null or empty filter entries are skipped. The filter
     * array needs at least one entry per key part.
     */
    private boolean inFilter(String[] keys, String[] filterStrs) {
        if (filterStrs == null || filterStrs.length == 0)
            return true;
        boolean isInFilter = true;
        for (int i = 0; i < keys.length; i++) {
        	if (filterStrs[i] != null && filterStrs[i].length() > 0 && filterStrs[i].compareTo(keys[i]) != 0) {
        		isInFilter = false;
        		break;
        	}
        }
        return isInFilter;
    }

    /**
     * Column names come first, then result names, in the same order as the cells of each row.
     */
    private List<String> genRateDataHeader(List<Column> columns,
            RateDataForm rateDataForm) {
        List<String> header = new ArrayList<String>();
        for (int i = 0; i < columns.size(); i++) {
            header.add(columns.get(i).getName());
        }
        for (int i = 0; i < rateDataForm.getResultCount(); i++) {
            header.add(rateDataForm.getResultName()[i]);
        }
        return header;
    }

    /**
     * Fills resultNames and dataTypes in select-list order, and newRateDataRow reads the returned
     * arrays by that order. A scope column gives two aliased columns, begin then end, both with
     * the column's type. Example: a scope column A, a plain column B and one result R over table T
     * give "SELECT begA col0,endA col1,B col2,R val0 FROM T".
     */
    private String genQueryRealTableSql(RateDataForm rateDataForm,
            List<Column> columns, List<String> resultNames,
            List<DataType> dataTypes) {
        StringBuffer sql = new StringBuffer(500).append("SELECT ");
        int tempIndex = 0;
        for (int i = 0; i < columns.size(); i++) {
            if (i > 0)
                sql.append(',');
            Column column = columns.get(i);
            DataType dt = DataType.getDataType(column.getDataTypeID());
            if (column.isScope()) {
                String tempName = "col" + (tempIndex++);
                sql.append(column.getBeginColumn());
                sql.append(" ").append(tempName);
                resultNames.add(tempName);
                dataTypes.add(dt);
                sql.append(',');
                tempName = "col" + (tempIndex++);
                sql.append(column.getEndColumn());
                sql.append(" ").append(tempName);
                resultNames.add(tempName);
                dataTypes.add(dt);
            } else {
                String tempName = "col" + (tempIndex++);
                sql.append(column.getRealColumnName());
                sql.append(" ").append(tempName);
                resultNames.add(tempName);
                dataTypes.add(dt);
            }
        }
        for (int idx = 0; idx < rateDataForm.getResultCount(); idx++) {
            DataType dt = DataType.getDataType(rateDataForm.getResultType()[idx]);
            String tempName = "val" + idx;
            sql.append(',').append(rateDataForm.getResultName()[idx]);
            sql.append(" ").append(tempName);
            resultNames.add(tempName);
            dataTypes.add(dt);
        }
        sql.append(" FROM ").append(rateDataForm.getRealTableName());
        return sql.toString();
    }

    /**
     * The count query runs only while the record count is still negative, as after setRateDataForm
     * or on a new form. Later page requests on the same form reuse the stored count.
     */
    private List<RateDataRow> queryRealTableResult(RateDataForm rateDataForm,
            List<Column> columns) throws Exception {
        try {
            RateDataDAO rataDataDao = RatetableDAOFactory.createRateDataDAO();
            if (rateDataForm.getRecordCount() < 0) {
                // count records
                String countSql = "select count(*) from "
                        + rateDataForm.getRealTableName();
                rateDataForm.setRecordCount(rataDataDao.countRealRateData(
                        countSql, new ArrayList<Object>(),new ArrayList<Integer>()));
            }
            List<String> resultNames = new ArrayList<String>();
            List<DataType> dataTypes = new ArrayList<DataType>();
            String sql = genQueryRealTableSql(rateDataForm, columns,
                    resultNames, dataTypes);
            // The same page offset arithmetic as the in-memory path. The paging window is handed
            // to the DAO together with empty parameter lists.
            int begin = (rateDataForm.getPageNo() - 1)
                    * rateDataForm.getPageSize();
            int length = rateDataForm.getPageSize();
            List<Object[]> queryResult = rataDataDao.queryRateData(sql,
                    resultNames, dataTypes, new ArrayList<Object>(), new ArrayList<Integer>(), begin, length);
            List<RateDataRow> resultRows = new ArrayList<RateDataRow>(queryResult.size());
            for (int i = 0; i < queryResult.size(); i++) {
                Object[] data = queryResult.get(i);
                resultRows.add(newRateDataRow(data, columns, dataTypes,
                        rateDataForm));
            }
            return resultRows;
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Walks the data array with one cursor in the same order genQueryRealTableSql built it. A
     * scope column uses two slots, joined as "begin .. end", a plain column uses one, and the
     * result values follow. Each value is formatted by the DataType stored for its slot.
     */
    private RateDataRow newRateDataRow(Object[] data, List<Column> columns,
            List<DataType> dataTypes, RateDataForm rateDataForm) {
        RateDataRow row = new RateDataRow();
        int columnIdx = 0;
        for (int k = 0; k < columns.size(); k++) {
            Column column = columns.get(k);
            DataType dt = dataTypes.get(columnIdx);
            if (column.isScope()) {
                StringBuilder builder = new StringBuilder().append(dt
                        .object2String(data[columnIdx])).append(" .. ");
                columnIdx++;
                row.addColumnValue(builder.append(
                        dt.object2String(data[columnIdx])).toString());
                columnIdx++;
            } else
                row.addColumnValue(dt.object2String(data[columnIdx++]));
        }
        for (int idx = 0; idx < rateDataForm.getResultCount(); idx++) {
            DataType dt = dataTypes.get(columnIdx);
            row.appendResultValue(dt.object2String(data[columnIdx++]));
        }
        return row;
    }

    /**
     * Setting the record count to -1 makes queryRealTableResult count the real table again for
     * this newly loaded definition.
     */
    private void setRateDataForm(RateDataForm destForm,
            EditRatetableForm srcForm) {
        int resultCount = srcForm.getResultCount();
        destForm.setRecordCount(-1);
        destForm.setResultCount(resultCount);
        destForm.setResultName(srcForm.getResultName());
        destForm.setResultType(srcForm.getResultDataTypeID());
        destForm.setResultNotNull(srcForm.getResultNotNull());
        destForm.setRealTableName(srcForm.getRealTableName());
        destForm.setRatetableName(srcForm.getRatetableName());
    }

    /**
     * Builds one filter per column. It lists every column value by id, display value and
     * description, then adds the extra "others" and "unrelated" entries.
     */
    private List<ColumnValueFilter> constructColumnValueFilters(
            EditRatetableForm ratetableData) {
        List<ColumnValueFilter> result = new ArrayList<ColumnValueFilter>();
        List<Column> columns = ratetableData.getColumns();
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            ColumnValueFilter filter = new ColumnValueFilter();
            filter.setName(column.getName());
            List<ColumnValue> columnValues = column.getColumnValues();
            for (int j = 0; j < columnValues.size(); j++) {
                ColumnValue columnValue = columnValues.get(j);
                filter.addFilterValue(columnValue.getColumnValueID(), columnValue
                        .getDisplayValue(column.isScope()), columnValue
                        .getValueDesc());
            }
            filter.addOthersFilterValue();
            filter.addUnrealtedFilterValue();
            result.add(filter);
        }
        return result;
    }
}
