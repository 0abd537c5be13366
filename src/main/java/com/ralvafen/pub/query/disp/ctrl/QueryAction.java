/*
 * Struts action for the query display page: it wraps the request in a QueryEvent with the current
 * user, hands it to a QueryDisposal, and runs the handler chosen by the request's sAction value.
 * Only table display and query execution are dispatched here.
 */
package com.ralvafen.pub.query.disp.ctrl;

import com.ralvafen.pub.framework.AppContext;
import com.ralvafen.pub.framework.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class QueryAction extends GenericAction {

    public QueryAction() {
        
    }
    
    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        QueryEvent event = new QueryEvent(request, response, AppContext.getCurrentUser());
        QueryDisposal disposal = new QueryDisposal(event);
        // Every other event type, including INIT_PAGE for a missing sAction, reaches the default
        // branch and fails.
        switch (event.getEventType()){
            case QueryEventType.DISPLAY_TABLE:
                disposal.disposeDisplayTable();
                break;
            case QueryEventType.DO_QUERY:
                disposal.disposeDoQuery();
                break;
            default :
                throw new Exception("Unknown EventType: " + event.getEventType());
        }
        // A handler that wrote the answer itself needs no view; otherwise the page it chose
        // (a special table page, the search page) is shown, else the common one.
        if (!event.isNeedForwarder()) {
            return null;
        }
        if (event.getNextPage() != null) {
            return new ActionForward(event.getNextPage());
        }
        return  mapping.findForward("test.query");
    }

}
