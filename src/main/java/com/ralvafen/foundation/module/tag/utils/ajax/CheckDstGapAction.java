/*
 * Answers an Ajax request with the plain text "true" or "false", telling whether the "time"
 * parameter falls in a daylight-saving gap of the chosen time zone. The zone is the JVM default
 * when USE_SYSTEM_TIMEZONE is "true"; otherwise it is the current user's organization zone, or the
 * default when that has none. The text goes straight into the response body, and process returns
 * null so Struts forwards nowhere.
 */
package com.ralvafen.foundation.module.tag.utils.ajax;

import com.ralvafen.foundation.app.sys.locale.format.ds.TimezoneSetService;
import com.ralvafen.foundation.app.sys.locale.format.ds.TimezoneSetServiceImpl;
import com.ralvafen.foundation.app.sys.locale.format.util.LocalFormatUtils;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.lang.DateUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.io.IOException;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CheckDstGapAction extends GenericAction {
	private static Log logger = Log.getLogger(CheckDstGapAction.class);
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException {
		response.setHeader("Pragma", "Pragma");
		response.setHeader("Cache-Control", "public");
		
		String dateString = request.getParameter("time");
		logger.debug("input time's : " + dateString);
		// Without a time there is nothing to check, so the response body stays empty.
		if(dateString==null || "".equalsIgnoreCase(dateString))
			return null;
		
		String defaultFormatString = LocalFormatUtils.getDateTimeFormat().getFullDateFormatString();
		String formatString= request.getParameter("format");
		// An absent or empty format falls back to the locale's full date-time pattern.
		if(formatString==null || "".equals(formatString))
			formatString = defaultFormatString;
		logger.debug("format string is : " + formatString);
		
		TimeZone tz = null;
		if ("true".equalsIgnoreCase(Env.getValue("USE_SYSTEM_TIMEZONE"))) {
			tz = TimeZone.getDefault();
			logger.debug("Use system time zone, and it's : " + tz.getID());
		}
		else {
			try{
				String orgId = AppUserContext.getCurrentUser().getOrganId();
				TimezoneSetService timezoneSetService = new TimezoneSetServiceImpl();
				String timezoneCode = timezoneSetService.getTimeZoneIDByOrg(Long.parseLong(orgId));
				if (orgId != null && timezoneCode != null && !"".equals(timezoneCode)){
					// An unrecognized zone ID makes TimeZone.getTimeZone return GMT rather than
					// fail.
					tz = TimeZone.getTimeZone(timezoneCode);
					logger.debug("Organization specified timezone found, and it's : " + tz.getID());
				}
				else{
					tz = TimeZone.getDefault();
					logger.debug("Organization specified timezone not found, use system time zone, and it's : " + tz.getID());
				} 
			}catch(Exception e){
				return null;
			}
		}
		String result = "";
		
		try {
			// The boolean becomes text by concatenation; if the check throws, result stays "" and
			// an empty body is written.
			result = DateUtils.isInDSTGap(dateString,formatString,tz)+"";
			logger.debug("inDstGap? --" + result);
		} catch (Exception ee) {
		}
		response.getWriter().print(result);
		response.getWriter().flush();
		return null;
	}
}
