package com.ralvafen.foundation.app.sys.commdatamgr.locker.ctrl;

import com.ralvafen.foundation.app.sys.commdatamgr.locker.ds.LockerDS;
import com.ralvafen.foundation.app.sys.commdatamgr.locker.ds.LockerDSImp;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Releases a table lock and then forwards back to the page named by the parent parameter.
 */
public class ExitEntryAction extends GenericAction {
    public ActionForward process(ActionMapping actionMapping,
                                    ActionForm actioForm,
                                    HttpServletRequest request,
                                    HttpServletResponse response) {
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
        // false makes this a forward rather than a redirect, so the info attribute reaches the
        // parent page.
        return new ActionForward(parent, false);
    }
}
