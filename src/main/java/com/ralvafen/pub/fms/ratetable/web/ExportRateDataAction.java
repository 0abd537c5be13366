/*
 * Handles the Struts requests of the rate data export page. It needs the EditRatetableForm stored
 * in the session under "editRatetableForm" and treats its absence as a timed-out session. Exit and
 * the two export submit types only forward elsewhere. Any other request, such as a condition
 * change, copies result settings into the session form. It then counts matching records and
 * batches and sets the request attributes the page uses: the only-existing-data flag, pass-through
 * parameters and one filter per column.
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.ccp.service.ratetable.web.EditRateTableVO;
import com.ralvafen.pub.fms.pub.RatetableConfig;
import com.ralvafen.pub.fms.ratetable.Column;
import com.ralvafen.pub.fms.ratetable.ColumnValue;
import com.ralvafen.pub.fms.ratetable.tree.Tree;
import com.ralvafen.pub.framework.GenericAction;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ExportRateDataAction extends GenericAction
{
    public static final String SUBMIT_TYPE_CONDITION_CHANGE = "condition_change";
    public static final String SUBMIT_TYPE_EXIT = "exit";
    public static final String SUBMIT_TYPE_EXPORT = "export";
    public static final String SUBMIT_TYPE_EXPORT_TEMPLATE = "exportTemplate";
    
    /**
     * Request parameter and request attribute name that chooses between stored rows only and rows
     * built from column values.
     */
    private static final String ONLY_EXISTING_DATA = "onlyExistingData";

    @Override
    public ActionForward process(ActionMapping actionMapping,
                                 ActionForm actionForm,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws Exception
    {
        HttpSession session = request.getSession();
        EditRatetableForm ratetableData = (EditRatetableForm)session.getAttribute("editRatetableForm");
        if (ratetableData == null) {
            // Without the session form nothing can be exported, so the request is flagged as timed
            // out and sent to the main page.
            TimeOutProcessor.setTimeOutFlag(request);
            return actionMapping.findForward("main");
        }
        String submitType = request.getParameter("submitType");
        
        if (SUBMIT_TYPE_EXIT.equals(submitType)) {
            return actionMapping.findForward("editRateData");
        }
    
        if (SUBMIT_TYPE_EXPORT.equals(submitType)) {
            return actionMapping.findForward("exportPage");
        }
        
        if (SUBMIT_TYPE_EXPORT_TEMPLATE.equals(submitType)) {
            return actionMapping.findForward("exportPage");
        }
    
        // The result settings posted with the page replace those in the session form before
        // counting.
        RateDataForm rateDataForm = (RateDataForm) actionForm;
        if (rateDataForm != null)
        {
        	ratetableData.setResultCount(rateDataForm.getResultCount());
            ratetableData.setResultName(rateDataForm.getResultName());
            ratetableData.setResultDataTypeID(rateDataForm.getResultType());
            ratetableData.setResultNotNull(rateDataForm.getResultNotNull());
        }
        calculateRecords(request, rateDataForm);
    
        setAttributes(request, ratetableData);
    
        return actionMapping.findForward("main");
    }
    
    private void setAttributes(HttpServletRequest request, EditRatetableForm ratetableData)
    {
        // Any value other than "false" in any case, including a missing parameter, means only
        // existing data.
        String onlyExistingData = request.getParameter(ONLY_EXISTING_DATA);
        if ("false".equalsIgnoreCase(onlyExistingData))
        {
            request.setAttribute(ONLY_EXISTING_DATA, "false");
        }
        else
        {
            request.setAttribute(ONLY_EXISTING_DATA, "true");
        }
        
        setAttriFromParam(request, "hasBackUrl");
        setAttriFromParam(request, "directEditRate");
        
        EditRateTableVO ratetableVO = null;
        // The edit filter in the session is used only when directEditRate was passed as exactly
        // "true".
        if ("true".equals(request.getAttribute("directEditRate")))
        {
            ratetableVO = (EditRateTableVO)request
                            .getSession()
                            .getAttribute(
                                    "com.ralvafen.pub.fms.ratetable.web.EditRateDataAction.Edit_filter");
        }
        request.setAttribute("filters", constructColumnValueFilters(ratetableData, ratetableVO));
    }
    private void setAttriFromParam(HttpServletRequest request, String name)
    {
        String value = request.getParameter(name);
        if (value != null && value.trim().length() > 0)
        {
            request.setAttribute(name, value);
        }
    }
    
    /**
     * Stores recordsCount and batchesCount for the page. The count uses the same two modes as the
     * export: descartesCalculate over the filtered values with offset 0 and length 0, or the count
     * of stored rows matching the filter.
     */
    private void calculateRecords(HttpServletRequest request, RateDataForm rateDataForm)
    {
        HttpSession session = request.getSession();
        Tree tree = EditRateDataAction.getRatetableTree(session);
        
        int count;
        String onlyExistingData = request.getParameter(ONLY_EXISTING_DATA);
        if ("false".equalsIgnoreCase(onlyExistingData))
        {
            EditRatetableForm ratetableData = (EditRatetableForm)session.getAttribute("editRatetableForm");
            RatetableCalculator rtCalculator = new RatetableCalculator(tree.getAllRateDatas(), rateDataForm.getFilterValue());
            rtCalculator.setOffset(0);
            rtCalculator.setLength(0);
            count = rtCalculator.descartesCalculate(ratetableData);
        }
        else
        {
            count = new RatetableCalculator(tree.getAllRateDatas(), rateDataForm.getFilterValue())
                .getFilteredRateDatasCount();
        }
        
        request.setAttribute("recordsCount", new Integer(count));
        request.setAttribute("batchesCount", new Integer(getBatchesCount(count)));
        
    }
    
    /**
     * Rounds the record count up to whole batches, e.g. with a batch size of 1000, 2500 records
     * give 3 batches, 2000 give 2 and 0 give 0.
     */
    private int getBatchesCount(int count)
    {
        int batchSize = RatetableConfig.getRTExportBatchSize();
        if (count % batchSize == 0)
        {
            return count / batchSize;
        }
        else
        {
            return count / batchSize + 1;
        }
    }
    
    /**
     * Builds one filter per column in column order. If the edit filter names the column and its
     * value matches a column value, the filter holds just that value and is read-only. Otherwise
     * it offers every value of the column. Each filter then gets the extra value from
     * addUnrealtedFilterValue.
     */
    private List<ColumnValueFilter> constructColumnValueFilters(EditRatetableForm ratetableData, EditRateTableVO filterVO)
    {
        List<ColumnValueFilter> result = new ArrayList<ColumnValueFilter>();
        List<Column> columns = ratetableData.getColumns();
        for (int i = 0; i < columns.size(); i++)
        {
            Column column = columns.get(i);
            ColumnValueFilter filter = new ColumnValueFilter();
            filter.setName(column.getName());
    
            if (filterVO != null && filterVO.isExistColumnName(column.getName()))
            {
                String columnValue = filterVO.getColumnValue(column.getName()).toString();
                ColumnValue columnValueObj = null;
                
                if (column.isScope())
                {
                    // Scope values are given as "min..max", e.g. "10..20" is looked up as min "10"
                    // and max "20". A scope value without ".." finds no match and falls back to
                    // all values.
                    int splitIdx = columnValue.indexOf("..");
                    if (splitIdx >= 0) 
                    {
                        String min = columnValue.substring(0, splitIdx).trim();
                        String max = columnValue.substring(splitIdx + 2).trim();
                        columnValueObj = column.getMatchingValue(min, max);
                    }
                } 
                else 
                {
                    columnValueObj = column.getMatchingValue(columnValue);
                }
            
                if (columnValueObj != null)
                {
                    filter.addFilterValue(columnValueObj.getColumnValueID(), 
                                          columnValueObj.getDisplayValue(column.isScope()), 
                                          columnValueObj.getValueDesc());
                    filter.setReadOnly(true);
                }
                else
                {
                    selectAllValues(column, filter);
                }
            }
            else
            {
                selectAllValues(column, filter);
            }
            filter.addUnrealtedFilterValue();
            result.add(filter);
        }
        return result;
    }
    /**
     * Adds every value of the column to the filter in the column's list order, with its ID,
     * scope-aware display text and description.
     */
    private void selectAllValues(Column column, ColumnValueFilter filter)
    {
        List<ColumnValue> columnValues = column.getColumnValues();
        for (int j = 0; j < columnValues.size(); j++)
        {
            ColumnValue columnValue = columnValues.get(j);
            filter.addFilterValue(columnValue.getColumnValueID(), 
                                  columnValue.getDisplayValue(column.isScope()),
                                  columnValue.getValueDesc());
        }
    }
}
