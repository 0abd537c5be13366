/*
 * Shows the business processing date page. It puts the stored date into the request attribute
 * BusiProcDate, sets setBPDDisabled by the current hour, then forwards to SetBusiDate.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.module.para.Para;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SetBusiDateAction extends GenericAction {

    private static String FORWARD_URL = "SetBusiDate";

    public SetBusiDateAction() {

    }

    @Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        request.setAttribute("BusiProcDate", this.getBusiProcDate());

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        // From 23:00 onward in the JVM's default time zone, setBPDDisabled is true, the same rule
        // SaveBusiDateAction applies after saving.
        if (hour < 23) {
            request.setAttribute("setBPDDisabled", Boolean.FALSE);
        }
        else {
            request.setAttribute("setBPDDisabled", Boolean.TRUE);
        }

        return mapping.findForward(FORWARD_URL);
    }

    private String getBusiProcDate() {
        String busiDate = null;
        try {
            // Read failures are swallowed and give null, so the page gets no date rather than an
            // error.
            busiDate = Para.getParaValue(1001000013L);
        }
        catch (Exception ex) {
            busiDate = null;
        }

        return busiDate;
    }
}
