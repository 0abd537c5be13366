/*
 * Shows the entries of one code table. It reads "tableName" and loads all table names and that
 * table's items through CodeDefineDS. It sets "codeTables", "codeTableItems" and "dataSrc", then
 * forwards to the same "codeDefine" page that the entry action uses.
 */
package com.ralvafen.foundation.app.tool.codedefine.ctrl;

import com.ralvafen.foundation.app.tool.codedefine.ds.CodeDefineDS;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class QueryCodeDefineAction extends GenericAction {

    private static Log logger = Log.getLogger(QueryCodeDefineAction.class);

    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        String tableName = request.getParameter("tableName");
        if(logger.isDebugEnabled())
        logger.debug("table name is : " + tableName);
        CodeDefineDS codeDefineDS = new CodeDefineDS();
        Collection codeTables = codeDefineDS.getCodeTables();
        request.setAttribute("codeTables", codeTables);
        // A missing tableName binds SQL NULL, and TABLE_NAME=NULL matches no row, so the page gets
        // an empty item list.
        Collection codeTableItems = codeDefineDS.getCodeTableItems(tableName);
        request.setAttribute("codeTableItems", codeTableItems);
        List dataSrc = new ArrayList();
        // The value/text list is rebuilt the same way as on entry, so the page gets the same list
        // of table names after a query.
        Iterator itr = codeTables.iterator();
        while (itr.hasNext()) {
            String tName = (String) itr.next();
            Hashtable h = new Hashtable();
            h.put("value", tName);
            h.put("text", tName);
            dataSrc.add(h);
        }
        request.setAttribute("dataSrc", dataSrc);
        return mapping.findForward("codeDefine");
    }
}
