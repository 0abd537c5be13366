package com.ralvafen.foundation.app.sys.commdatamgr.locker.ctrl;

import com.ralvafen.foundation.app.sys.commdatamgr.locker.ds.LockerDS;
import com.ralvafen.foundation.app.sys.commdatamgr.locker.ds.LockerDSImp;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.security.UrlPermission;
import com.ralvafen.foundation.module.security.auth.AuthUtils;
import com.ralvafen.foundation.module.security.authorization.CheckAccessManager;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Releases a table lock and then forwards back to the page named by the parent parameter, when
 * the user may open it.
 */
public class ExitEntryAction extends GenericAction {
    public ActionForward process(ActionMapping actionMapping,
                                    ActionForm actioForm,
                                    HttpServletRequest request,
                                    HttpServletResponse response) throws IOException {
        String parent = request.getParameter("parent");
        String table_name = request.getParameter("table_name");
        String table_id = request.getParameter("table_id");
        LockerDS loclker_ds = new LockerDSImp();
        try{
            // table_name wins when both parameters are sent. If neither is sent, nothing is
            // unlocked and the forward still happens.
            if(table_name != null){
                loclker_ds.unlockByTabName(table_name);
            }else if(table_id != null){
                // A non-numeric table_id throws NumberFormatException, which is caught below and
                // shown as the info message.
                loclker_ds.unlockByTabId(Long.parseLong(table_id));
            }
        }catch(Exception e){
            // Errors do not stop the forward; the message is only exposed to the target page.
            request.setAttribute("info",e.getMessage());
        }
        // Without a parent, the entry page that the data maintenance page names by default. A
        // forward passes no filter, so the parent opens only as the permission filter would let
        // it: a url of the module the user works in, else the filter's answer.
        if(parent == null){
            parent = "/sys/commdatamgr.datamaintain.tableDataMaintainEntryAction.do";
        }
        int checkResult = AuthUtils.checkPermission(AppUserContext.getCurrentUser(), new UrlPermission(null,
                parent, (String) request.getSession().getAttribute("current_module_id")));
        if(checkResult != CheckAccessManager.CHECK_STATUS_SUCCESS){
            response.sendError(HttpServletResponse.SC_FORBIDDEN, StringResource.getStringData(
                    checkResult == CheckAccessManager.CHECK_STATUS_ILLEGAL_URL_ACCESS ? "MSG_901117838"
                            : "MSG_990106222", request) + "[" + parent + "]");
            return null;
        }
        // false makes this a forward rather than a redirect, so the info attribute reaches the
        // parent page.
        return new ActionForward(parent, false);
    }
}
