/*
 * Shifts the application date on request. The posted date becomes a whole-day offset from the
 * current date in the user's organ time zone, and that offset is stored as a parameter value
 * inside a user transaction. Only after the save commits does process clear the COMMON_PARA cache
 * and, when configured, run a shell command whose result is handed to the page.
 */
package com.ralvafen.foundation.app.sys.sysdate;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.shellutils.ExeShellCmd;
import com.ralvafen.foundation.common.shellutils.ExeShellResult;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.para.Para;
import com.ralvafen.foundation.module.util.context.DateContext;
import com.ralvafen.foundation.module.util.format.DateFormat;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SaveSysdateAction extends GenericAction  {
	/**
	 * Same forward name as SetSysdateAction, so both showing and saving the date return to one
	 * view.
	 */
	private static String FORWARD_URL = "SetSysdate";
	
	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		SysdateForm sysdateForm = (SysdateForm)form;
		save(sysdateForm.getConSysdate());
		Cache.clear("COMMON_PARA");
		String shell = Env.getValue("AFTER_CHANGE_SYSDATE_SHELL");
		// A null or empty config value skips the shell, and the request then carries no
		// shellResult attribute.
		if(shell != null && ! "".equals(shell)){
			ExeShellResult shellResult = execShell(shell);
			request.setAttribute("shellResult", shellResult);
		}
		return mapping.findForward(FORWARD_URL);
	}
	
	private void save(String sysdate) throws Exception {
		UserTransaction trans = Trans.getUserTransaction();
		try {
			trans.begin();
			Date date = DateFormat.toDate(sysdate);
			AppUser appUser = AppUserContext.getCurrentUser();
			Date timeZoneDate = DateContext.getCurrTimeByTimeZone(appUser.getOrganId());
	
			// Both dates are rebuilt at midnight with the same calendar settings, so the time of
			// day drops out of the difference. For example, a request for two days after the
			// current date gives two days of milliseconds divided by 86400000, stored as "2". An
			// earlier date gives a negative value.
			Calendar c1 = new GregorianCalendar(date.getYear(),date.getMonth(),date.getDate(),0,0,0);
			c1.setTimeZone(TimeZone.getTimeZone("GMT"));
			Calendar c2 = new GregorianCalendar(timeZoneDate.getYear(),timeZoneDate.getMonth(),timeZoneDate.getDate(),0,0,0);
			c2.setTimeZone(TimeZone.getTimeZone("GMT"));
			// offset in whole days between the requested date and the current date
			String value = String.valueOf((c1.getTime().getTime() - c2.getTime().getTime()) / 86400000L);
			// The parameter is written per organ when it is organ-related, otherwise per
			// department. If it is neither, nothing is written but the transaction still commits.
			if (Para.isOrgRel(1001000002L)) {
				Para.updateOrgRelaValue(1001000002L, appUser.getOrganId(), value);
			} else if (Para.isDeptRel(1001000002L)) {
				Para.updateDeptRelaValue(1001000002L, appUser.getDeptId(), value);
			}
			trans.commit();
		} catch (Exception e) {
			// An exception is passed on after the rollback, so the caller does not clear the
			// cache or run the shell when the save failed.
			try {
				trans.rollback();
			} catch (Exception ex) {
			}
			throw e;
		}
	}
	
	private ExeShellResult execShell(String shell) throws Exception{
		return ExeShellCmd.exec(shell);
	}
}
