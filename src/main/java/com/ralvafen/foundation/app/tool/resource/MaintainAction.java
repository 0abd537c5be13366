/*
 * Struts action for the string resource maintenance screens. It wraps the request in a
 * MaintainEvent, hands that to a MaintainDisposal, and dispatches on the event action to prepare,
 * insert, query, update, modify or delete. It then forwards to the page MaintainPageMap gives for
 * the event's next URL. A query asking for download is exported through the inherited export
 * machinery instead. It writes straight to the response, and the action returns null.
 */
package com.ralvafen.foundation.app.tool.resource;

import com.ralvafen.foundation.app.sys.export.ActionType;
import com.ralvafen.foundation.app.sys.export.ExportForm;
import com.ralvafen.foundation.app.sys.export.ExportType;
import com.ralvafen.foundation.app.sys.export.stringresource.SRExportForm;
import com.ralvafen.foundation.app.sys.export.stringresource.StringResourceExportAction;
import com.ralvafen.foundation.common.export.ExportUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.cache.api.Cache;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class MaintainAction extends StringResourceExportAction   {
  private static Log logger = Log.getLogger(MaintainAction.class);

  public ActionForward process(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
          throws Exception {
    // Read before dispatch but used only by the UPDATE branch to decide on clearing the cache.
    String type = request.getParameter("clearCache");
    MaintainEvent event = new MaintainEvent(request);
    MaintainDisposal maintain = new MaintainDisposal(event);
    if (logger.isDebugEnabled()) {
      logger.debug("MaintainAction event.getEventAction(): "
          + event.getEventAction());
    }

    switch (event.getEventAction()) {
    // Any event action that matches no case, including unknown values, falls to prepare(); placing
    // default first does not change matching.
    default: {
      maintain.prepare();
      break;
    }
    case MaintainEventType.SELECT_TYPE: {
      maintain.prepareNew();
      break;
    }
    case MaintainEventType.INSERT: {
      maintain.disposeInsert(true);
      break;
    }
    case MaintainEventType.QUERY: {
      String actionType = request.getParameter("actionType");
      if (actionType != null) {
        // A non-numeric actionType throws NumberFormatException here; other numeric types fall
        // through to the normal query.
        int aType = Integer.parseInt(actionType);
        if (aType == ActionType.DOWNLOAD_TYPE) {
          // export the query result instead of showing it
          List<Object> params = new ArrayList<Object>();
          // disposeQuerySql fills params with the bind values, and they must travel with the SQL
          // on the export form so placeholders are filled at export time.
          String sql = maintain.disposeQuerySql(params);
          SRExportForm srForm = new SRExportForm();
          srForm.setExportType(ExportType.EXPORT_BY_WHERECLAUSE);
          srForm.setWhereClause(wrapSql(sql));
          srForm.setParams(params);
          export(srForm, "StringResource", response);
          // The export has already written to the response, so no forward is returned.
          return null;
        }
      }
      maintain.disposeQuery();
      break;
    }
    case MaintainEventType.UPDATE: {
      maintain.disposeAdd();
      // clear the string resource cache when requested
      if ("autoClearCache".equalsIgnoreCase(type)) {
        // Both the cache info and the cache contents for STRING_RESOURCE are cleared, and only
        // after disposeAdd has returned.
        Cache.clearCacheInfo("STRING_RESOURCE");
        Cache.clear("STRING_RESOURCE");
      }
      break;
    }
    case MaintainEventType.MODIFY: {
      maintain.disposeModify();
      break;
    }

    case MaintainEventType.DELETE: {
      maintain.disposeDelete();
      break;
    }

    case MaintainEventType.REINSERT: {
      // Same handler as INSERT but with false instead of true.
      maintain.disposeInsert(false);
      break;
    }

    }
    return mapping.findForward(MaintainPageMap.getPage(event.getNextURL()));
  }

  private String wrapSql(String sql) {
    logger.debug("sql: " + sql);
    StringBuffer buf = new StringBuffer();
    // Turns the query into a where clause keyed on STR_ID: "select ..." becomes "STR_ID in (select
    // STR_ID from (select ...))", so the inner query must return a STR_ID column.
    buf.append("STR_ID in (select STR_ID from (");
    buf.append(sql);
    buf.append("))");
    return buf.toString();
  }

  protected String exportSql(ExportForm form, String dataName)
      throws Exception {
    String epTemp = null;
    // Where-clause exports use the clause and params stored by process; every other export type
    // uses the parent's SQL.
    if (form.getExportType() == ExportType.EXPORT_BY_WHERECLAUSE) {
      SRExportForm srForm = (SRExportForm) form;
      logger.debug("export by whereClause, whereClause: "
          + srForm.getWhereClause());
      epTemp = ExportUtils.exportSRByWhereClause(srForm.getWhereClause(), srForm.getParams());
    } else {
      epTemp = super.exportSql(form, dataName);
    }
    return epTemp;
  }

}
