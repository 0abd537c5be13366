/*
 * Serves edit requests for one relevance rate table, choosing a handler from the form's action
 * type after a per-action authority check. Each handler gets the table through a single-entry
 * session cache under "KEY_RATETABLE" and builds column filters from request parameters named
 * "COLUMN_" plus a column id. Handlers that change data call the relevance-table service inside a
 * user transaction, which is rolled back and rethrown as a parsed exception on failure. Most
 * handlers end on the "openEditPage" forward, often after reloading the table and rerunning the
 * search so the page shows current rows. Export instead streams a spreadsheet into the response.
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.fms.ratetable.Column;
import com.ralvafen.pub.fms.ratetable.Ratetable;
import com.ralvafen.pub.fms.ratetable.RatetableUtil;
import com.ralvafen.pub.fms.ratetable.model.RateDataModel;
import com.ralvafen.pub.fms.ratetable.service.RatetableService;
import com.ralvafen.pub.fms.ratetable.service.RelTableService;
import com.ralvafen.pub.fms.ratetable.service.RelTableServiceImpl;
import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericAction;
import com.ralvafen.pub.util.Trans;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Description: The controller for relevance ratetable editing</p>
 */
public class RelTableAction extends GenericAction {

    /**
     * One service instance per action object, used by every handler and by the search and reload
     * helpers.
     */
    private RelTableService service = new RelTableServiceImpl();

    private Log log = Log.getLogger(RelTableAction.class);
    
    /**
     * A null action type, a failed authority check and an unrecognised type all lead back to the
     * edit page, so a user without permission just sees the page again. Any exception raised by a
     * handler is converted through ExceptionFactory.parse before leaving.
     */
    public ActionForward process(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request, HttpServletResponse response) throws Exception {
        RelTableForm rForm = (RelTableForm)form;
        String actionType = rForm.getActionType();

        try {
            if(log.isDebugEnabled())
                log.debug("Action Type : [" + actionType + "]");

            if(actionType == null)
                return openEditPage(mapping, rForm,request);

            // checkAuthority dereferences the type, so the null check above must run first; types
            // it does not list, such as "search", always pass.
            if(!checkAuthority(actionType))
                return openEditPage(mapping, rForm,request);
                
            if(actionType.equals("search")) {
                return searchRateData(mapping, rForm,request);
            }
            else
            if(actionType.equals("deleteAll")) {
                return deleteAllRateData(mapping, rForm,request);
            }
            else
            if(actionType.equals("import")) {
                return importRateData(mapping, rForm,request);
            }
            else
            if(actionType.equals("syncRateData")) {
                return syncRateData(mapping, rForm,request);
            }
            else
            if(actionType.equals("export")) {
                return exportRateData(mapping, rForm, request, response);
            }
            else
            if(actionType.equals("updateRatedata")) {
                return updateRatedata(mapping, rForm, request);
            }
            else
            if(actionType.equals("deleteRatedata")) {
                return deleteRatedata(mapping, rForm, request);
            }
        }
        catch(Exception e) {
            throw ExceptionFactory.parse(e);
        }

        // Reached only for unmatched types, for example "foo", which simply reopen the page.
        return openEditPage(mapping, rForm,request);
    }

    /**
     * Uses reloadRatetable rather than loadRatetable, so the session copy is dropped and the
     * service reloads the table before the page is shown.
     */
    private ActionForward openEditPage(ActionMapping mapping, RelTableForm rForm, HttpServletRequest request)
                                throws Exception {
        String ratetableCode = rForm.getRatetableCode();
        reloadRatetable(request, ratetableCode);
        return mapping.findForward("openEditPage");
    }

    private ActionForward searchRateData(ActionMapping mapping, RelTableForm rForm, HttpServletRequest request)
                                throws Exception {
        String ratetableCode = rForm.getRatetableCode();
        // Reuses the session copy when its code matches, so a search does not query the table
        // definition again.
        Ratetable ratetable = loadRatetable(request, ratetableCode);

        doSearch(rForm, request, ratetable);

        return mapping.findForward("openEditPage");
    }
    
    private ActionForward deleteAllRateData(ActionMapping mapping, RelTableForm rForm, HttpServletRequest request)
                                    throws Exception {
        String ratetableCode = rForm.getRatetableCode();
        Ratetable ratetable = loadRatetable(request, ratetableCode);

        // Filters are read before the transaction starts, so the deletion covers only rows
        // matching the filled-in filter fields. An empty filter form gives an empty map.
        Map<String , String> condition = generateConditions(request, ratetable);

        UserTransaction tr = null;
        try {
            tr = Trans.getUserTransaction();
            // Every service change happens between begin and commit, so a failure undoes the whole
            // bulk delete.
            tr.begin();

            service.deleteAll(ratetable, condition);

            tr.commit();
        }
        catch(Exception e) {
            log.error(e);
            tr.rollback();
            throw ExceptionFactory.parse(e);
        }

        // Reloading after the commit refreshes the cached table, and the search that follows
        // reuses the same filters so the page shows what is left.
        ratetable = reloadRatetable(request, ratetable.getRatetableCode());
        doSearch(rForm, request, ratetable);

        return mapping.findForward("openEditPage");
    }
    
    private ActionForward importRateData(ActionMapping mapping, RelTableForm rForm, HttpServletRequest request)
                                    throws Exception {
        String ratetableCode = rForm.getRatetableCode();
        Ratetable ratetable = loadRatetable(request, ratetableCode);

        // The uploaded file's stream is opened before the transaction, and the service reads the
        // rows from it inside the transaction.
        InputStream in = rForm.getExcelFile().getInputStream();

        UserTransaction tr = null;
        try {
            tr = Trans.getUserTransaction();
            tr.begin();

            service.importRateData(ratetable, in);

            tr.commit();
        }
        catch(Exception e) {
            log.error(e);
            tr.rollback();
            throw ExceptionFactory.parse(e);
        }

        // openEditPage reloads the table, so the imported rows are visible on return.
        return openEditPage(mapping, rForm, request);
    }

    private ActionForward syncRateData(ActionMapping mapping, RelTableForm rForm, HttpServletRequest request)
                                    throws Exception {
        String ratetableCode = rForm.getRatetableCode();
        Ratetable ratetable = loadRatetable(request, ratetableCode);

        UserTransaction tr = null;
        try {
            tr = Trans.getUserTransaction();
            tr.begin();

            service.syncRateData(ratetable);

            tr.commit();
        }
        catch(Exception e) {
            log.error(e);
            tr.rollback();
            throw ExceptionFactory.parse(e);
        }

        return openEditPage(mapping, rForm, request);
    }

    private ActionForward exportRateData(ActionMapping mapping, RelTableForm rForm,
                                 HttpServletRequest request, HttpServletResponse response)
                                    throws Exception {
        String ratetableCode = rForm.getRatetableCode();
        Ratetable ratetable = loadRatetable(request, ratetableCode);

        response.setCharacterEncoding("utf-8");
        response.setHeader("Pragma", "");
        response.setHeader("Expires", "");
        response.setHeader("cache-control", "");
        response.setContentType("application/object-stream;charset=utf-8");
        response.setHeader("Content-Disposition", "attachment;filename=" +
            URLEncoder.encode(ratetable.getName(), "utf-8") + ".xls");

        if(log.isDebugEnabled())
            log.debug("Begin to download ratetable [" + URLEncoder.encode(ratetable.getName(), "utf-8") + "]");

        Map<String , String> condition = generateConditions(request, ratetable);
        // The batch number picks which slice to export; the batch count offered to the user comes
        // from doSearch.
        service.exportRatetable(ratetable, condition, rForm.getBatchNumber(), response.getOutputStream());

        response.getOutputStream().flush();
        // Returning null keeps Struts from forwarding after the file body has been written.
        return null;
    }

    /**
     *  update ratedata from ui
     */
    private ActionForward updateRatedata(ActionMapping mapping, RelTableForm rForm,
                                                 HttpServletRequest request)
                                                 throws Exception {
        // ratetable
        String ratetableCode = rForm.getRatetableCode();
        Ratetable ratetable = loadRatetable(request,  ratetableCode);

        // The update list is built from request parameters before the transaction opens, so a
        // malformed request fails without touching the database.
        List<RateDataModel> updateList = buildUpdateList(request,  ratetable);
        
        UserTransaction tr = null;
        try {
            tr = Trans.getUserTransaction();
            tr.begin();

            service.updateRateDatas(updateList, ratetable);

            tr.commit();
        }
        catch(Exception e) {
            log.error(e);
            tr.rollback();
            throw ExceptionFactory.parse(e);
        }

        // searchRateData reads the table from the session cache without reloading it, then reruns
        // the search with the current filters.
        return searchRateData(mapping, rForm, request);
    }

    /**
     * delete ratedata from ui
     */
    private ActionForward deleteRatedata(ActionMapping mapping, RelTableForm rForm, HttpServletRequest request)
                                                            throws Exception {
        String ratetableCode = rForm.getRatetableCode();
        Ratetable ratetable = loadRatetable(request, ratetableCode);

        // The selected row is identified by its column value. When the parameter is absent,
        // nothing is deleted, but the table is still reloaded and searched.
        String columnValue = request.getParameter("selectedRateData");
        if(log.isDebugEnabled())
            log.debug("Begin to delete rate data [" + columnValue + "]");
        
        if(columnValue != null) {
            RateDataModel model = new RateDataModel();
            model.setColumnValue(columnValue);

            UserTransaction tr = null;
            try {
                tr = Trans.getUserTransaction();
                tr.begin();

                // Passing true limits the condition to master columns, so the row is located by
                // its master key values rather than by every filter field.
                Map<String , String> condition = generateConditions(request, ratetable, true);
                service.deleteRateData(ratetable, condition, model);

                tr.commit();
            }
            catch(Exception e) {
                log.error(e);
                tr.rollback();
                throw ExceptionFactory.parse(e);
            }
        }

        // After the reload, searchRateData finds the fresh copy in the session under the same
        // code.
        reloadRatetable(request, ratetable.getRatetableCode());
        return searchRateData(mapping, rForm, request);
    }

    /**
     * Builds one model per posted "columnValue". Each model's results are read from parameters
     * named value + "#" + index, for every result index of the table. Example: value "A" with a
     * result count of 2 reads "A#0" and "A#1". A missing parameter passes null as that result.
     */
    private List<RateDataModel> buildUpdateList(HttpServletRequest request, Ratetable ratetable) {
        List<RateDataModel> updateList = new ArrayList<RateDataModel>();
        String[] columnValues = request.getParameterValues("columnValue");
        for(String columnValue : columnValues) {
            RateDataModel model = new RateDataModel();

            model.setColumnValue(columnValue);
            for(int i=0; i<ratetable.getResultCount(); i++) {
                model.addResultValue(request.getParameter(columnValue + "#" + i));
            }

            updateList.add(model);
        }

        return updateList;
    }

    // private helper methods
    private Ratetable loadRatetable(HttpServletRequest request, String ratetableCode)
                                                    throws CloneNotSupportedException, Exception {
        if(log.isDebugEnabled())
            log.debug("Begin to load ratetable [" + ratetableCode + "]");

        // The session holds at most one table; asking for a different code replaces it.
        Ratetable ratetable = (Ratetable)request.getSession().getAttribute("KEY_RATETABLE");

        if(ratetable == null || !ratetable.getRatetableCode().equals(ratetableCode)) {
            if(log.isDebugEnabled())
                log.debug("Can not found ratetable in cache, reload. [" + ratetableCode + "]");

            // The session stores a clone rather than the object returned by the query.
            ratetable  = (Ratetable)RatetableService.queryRatetable(ratetableCode).clone();
        }

        // Written back even on a cache hit, so the attribute is always set to the table being
        // returned.
        request.getSession().setAttribute("KEY_RATETABLE", ratetable);
        return ratetable;
    }

    /**
     * Removing the attribute first forces loadRatetable to query again after the service has
     * reloaded the table.
     */
    private Ratetable reloadRatetable(HttpServletRequest request, String ratetableCode) throws Exception{
        if(log.isDebugEnabled())
            log.debug("Reload ratetable [" + ratetableCode + "]");

        request.getSession().removeAttribute("KEY_RATETABLE");
        service.reloadRatetable(ratetableCode);

        return loadRatetable(request, ratetableCode);
    }
    
    private void doSearch(RelTableForm rForm, HttpServletRequest request,
                                Ratetable ratetable) {
        // Paging comes from the form's page number and size. The service returns a map with the
        // total under "KEY_COUNT" and the page rows under "KEY_RATEDATA".
        Map<String , String> condition = generateConditions(request, ratetable);

        // search for rate data
        Map<String , Object> ret = service.searchRateData(ratetable, condition,
                                                            rForm.getPageNo(), rForm.getPageSize());

        // The count is unboxed from an Integer, so the service must always put it in the map.
        int totalCount = (Integer)ret.get("KEY_COUNT");
        if(log.isDebugEnabled())
            log.debug("Total found " + totalCount + " rate data");
        
        rForm.setTotalCount(totalCount);

        // The export batch count is derived from the total, so the export choices match the
        // current filter.
        int exportBatchCount = service.countExportBatch(totalCount);
        rForm.setBatchSize(exportBatchCount);

        request.setAttribute("KEY_RATEDATA", ret.get("KEY_RATEDATA"));
    }

    /**
     * Returns a map from column id to the posted filter value. Null or empty parameters are
     * skipped, as StringUtils.isEmpty is true for both. Example: COLUMN_C1=abc and an empty
     * COLUMN_C2 give {C1=abc}. With onlyMasterColumn true, non-master columns are ignored even if
     * posted.
     */
    private Map<String , String> generateConditions(HttpServletRequest request,
                                Ratetable ratetable, boolean onlyMasterColumn) {
        Map<String , String> condition = new HashMap<String, String>();
        List<Column> columns = ratetable.getColumns();

        for(Column column : columns) {
            if(onlyMasterColumn && !column.isMasterColumn())
                continue;

            String name = "COLUMN_" + column.getColumnID();
            String value = request.getParameter(name);

            if(!StringUtils.isEmpty(value)) {
                if(log.isDebugEnabled())
                    log.debug("Add Condition: Column[" +
                                column.getColumnID() + "]=" + value);

                condition.put(column.getColumnID(), value);
            }
        }

        return condition;
    }

    private Map<String , String> generateConditions(HttpServletRequest request,
                                                    Ratetable ratetable) {
       // The default form uses every column.
       return generateConditions(request, ratetable, false);
    }

    /**
     * Static and public, so it can be called without an action instance. Each listed action type
     * is tied to its own authority code, and any other non-null type returns true.
     */
    public static boolean checkAuthority(String actionType) {
        if(actionType.equals("deleteAll")) {
            return RatetableUtil.hasAuthority(125);
        }
        else
        if(actionType.equals("import")) {
            return RatetableUtil.hasAuthority(129);
        }
        else
        if(actionType.equals("syncRateData")) {
            return RatetableUtil.hasAuthority(127);
        }
        else
        if(actionType.equals("export")) {
            return RatetableUtil.hasAuthority(130);
        }
        else
        if(actionType.equals("updateRatedata")) {
            return RatetableUtil.hasAuthority(128);
        }
        else
        if(actionType.equals("deleteRatedata")) {
            return RatetableUtil.hasAuthority(126);
        }
          
        return true;
    }
}
