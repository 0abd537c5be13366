/*
 * Validates and stores a new business processing date from the form, then shows the date page
 * again. The submitted date is checked against the stored value and today's date in the user's
 * local time. Then the parameter row is updated through JDBC, the reload flag is raised and the
 * COMMON_PARA cache is cleared. getBusiProcDate and save read and write the same parameter id.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl;

import com.ralvafen.foundation.app.bizdate.BizDateUtil;
import com.ralvafen.foundation.app.sys.sysmgmt.helper.SysMaintainCst;
import com.ralvafen.foundation.common.lang.DateUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.para.Para;
import com.ralvafen.foundation.module.util.context.DateContext;
import com.ralvafen.foundation.module.util.format.DateFormat;
import com.ralvafen.foundation.module.web.action.AppException;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Calendar;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SaveBusiDateAction extends GenericAction {
    private static Log logger = Log.getLogger(SaveBusiDateAction.class);

    private static String FORWARD_URL = "SetBusiDate";
    public SaveBusiDateAction() {

    }

    @Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        BusiDateForm busiDateForm = (BusiDateForm) form;

        // When the form date converts to null it can still pass validation, and save then writes
        // SQL null.
        Date date = DateFormat.toDate(busiDateForm.getBusiDate());
        Date oldDate = DateFormat.toDate(this.getBusiProcDate());
        Date nowDate = DateUtils.truncateDay(
                DateContext.getCurrentUserLocalTimeNoBusiDate());

        if (logger.isDebugEnabled()) {
            logger.debug("date : " + date);
            logger.debug("oldDate : " + oldDate);
            logger.debug("nowDate : " + nowDate);
        }

        // With no stored date, only null or a date equal to nowDate passes.
        if (oldDate == null) { // if old Date is null.
            if (date != null && date.compareTo(nowDate) != 0) {
                throw new AppException(SysMaintainCst.ERROR_INVALID_BPD);
            }
        }
        else { // if old Date isn't null.
            // When the stored date is before today, the new date must be strictly after it and not
            // after today. With the stored date three days back, yesterday or today passes, while
            // three days back or tomorrow throws ERROR_INVALID_BPD.
            if (oldDate.compareTo(nowDate) < 0) {
                if (date != null && (oldDate.compareTo(date) >= 0
                                     || nowDate.compareTo(date) < 0)) {
                    throw new AppException(SysMaintainCst.ERROR_INVALID_BPD);
                }
            }
            else {
                // When the stored date is today or later, only a null date passes.
                if (date != null) {
                    throw new AppException(SysMaintainCst.ERROR_INVALID_BPD);
                }
            }
        }

        // Every validation failure throws before this point, so a rejected date writes nothing.
        // The reload flag and the cache clear run only after the update returns without throwing.
        this.save(date);
        BizDateUtil.setNeedReload(true);
        Cache.clear("COMMON_PARA");

        request.setAttribute("BusiProcDate", busiDateForm.getBusiDate());

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        // From 23:00 onward in the JVM's default time zone, setBPDDisabled is true; before that it
        // is false.
        if (hour < 23) {
            request.setAttribute("setBPDDisabled", Boolean.FALSE);
        }
        else {
            request.setAttribute("setBPDDisabled", Boolean.TRUE);
        }

        return mapping.findForward(FORWARD_URL);
    }

    private void save(Date date) throws Exception {
        DBean db = new DBean(true, false);
        Connection conn = null;
        PreparedStatement pst = null;
        try {
        	if(logger.isDebugEnabled()){
        		logger.debug("update");
        	}
        	db.connect();
        	conn = db.getConnection();
            String sql = "update T_PARA_DEF set SINGLE_PARA_VALUE=? where para_id=1001000013";
            pst = conn.prepareStatement(sql);
            // A null date is written as SQL null rather than a formatted string.
            pst.setString(1,
                          date != null ? DateFormat.format(date) : null);
            pst.executeUpdate();
        }
        catch (Exception e) {
            throw e;
        }
        finally {
            // The statement and the DBean are closed in every case; the connection comes from the
            // DBean and is not passed separately.
            DBean.closeAll(null, pst, db);
        }
    }

    private String getBusiProcDate() {
        String busiDate = null;
        try {
            // Any failure reading the parameter yields null, which process treats the same as
            // having no stored date.
            busiDate = Para.getParaValue(1001000013L);
        }
        catch (Exception ex) {
            busiDate = null;
        }

        return busiDate;
    }

}
