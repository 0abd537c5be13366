/*
 * Saves the edited rows carried by the request through DataMaintainDSImp.saveData, then redirects
 * to the "data.maintain" forward path. The redirect passes back table_name, table_id, a checked
 * return uri and, when present, a message. On success the message is a localized text. A
 * SQLException becomes a message chosen by the Oracle error code in its text, and any other
 * failure becomes the message of a generic AppException, escaped for JavaScript. The message is
 * URL-encoded before it goes into the query string.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.datamt.ctrl;

import com.ralvafen.foundation.app.sys.commdatamgr.datamt.ds.DataMaintainDS;
import com.ralvafen.foundation.app.sys.commdatamgr.datamt.ds.DataMaintainDSImp;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.AppException;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.sql.SQLException;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.httpclient.util.URIUtil;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UpdateDataAction extends GenericAction {
	/**
	 * Whole-string match of slashes, dots and word characters: "/sys/x.do" passes, while
	 * "/x.do?a=1" fails on "?" and "=".
	 */
	private static final Pattern _URI = Pattern.compile("(/|\\.|\\w)+");
	public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {

		String table_name = null;
		String info = null;
		DataMaintainDS dataDS = new DataMaintainDSImp();
		table_name = request.getParameter("table_name");
		String table_id = request.getParameter("table_id");
		
		String uri = ( request.getParameter("uri") == null ? "/sys/commdatamgr.datamaintain.tableDataMaintainEntryAction.do" : request.getParameter("uri") ) ;
		// A missing uri, or one with any other character, falls back to the entry action path.
		if( !_URI.matcher(uri).matches() ) uri = "/sys/commdatamgr.datamaintain.tableDataMaintainEntryAction.do" ;
		
		try {
			dataDS.saveData(request);
			info = StringResource.getStringData("MSG_901120018", request);
		} catch (Exception ex) {
			ex.printStackTrace();
			// info is set only after saveData and the message lookup both succeed, so it is still
			// null whenever this handler runs.
			if (info == null) {
				if (ex instanceof java.sql.SQLException) {
					info = processSQLException(ex, request);
				}else{
					GenericException ge = new AppException(10010010001l, ex);
					if (info == null) info = ge.getMessage();
				}
				info = StringUtils.escapeJavaScript(info);
			}
		}
		// The redirect without an info parameter is used only when no message was produced.
		if (info == null){
			return new ActionForward("", WebUtil.addRequestToken(mapping.findForward("data.maintain").getPath() + "?table_name=" + table_name + "&table_id=" + table_id + "&uri=" + uri, request), true, true);
		}else{
			try {
				// An encoding failure is rethrown unchecked as RTException, since process declares
				// no checked exceptions.
				info =  URIUtil.encodeAll(info);
			} catch (Exception e) {
				throw new RTException(e) ;
			}
			return new ActionForward("", WebUtil.addRequestToken(
					mapping.findForward("data.maintain").getPath() + "?table_name=" + table_name + "&table_id=" + table_id + "&info=" + info + "&uri=" + uri,
							request), true, true);
		}
	}

	/**
	 * Only called with a SQLException, so the cast holds. The message text is searched for the
	 * listed codes in order, and the first hit picks the message key. Unknown codes get the same
	 * generic AppException message used for non-SQL failures.
	 */
	private String processSQLException(Exception e, HttpServletRequest request) {
		String info = null;
		SQLException se = (SQLException) e;
		String sMsg = se.getMessage();
		if (sMsg.indexOf("ORA-00001") != -1) {
			info = StringResource.getStringData("MSG_990110639", request);
		} else if (sMsg.indexOf("ORA-01400") != -1) {
			info = StringResource.getStringData("MSG_990110640", request);
		} else if (sMsg.indexOf("ORA-01722") != -1) {
			info = StringResource.getStringData("MSG_990111733", request);
		} else if (sMsg.indexOf("ORA-02292") != -1) {
			info = StringResource.getStringData("MSG_990111753", request);
		} else if (sMsg.indexOf("ORA-00904") != -1) {
			info = StringResource.getStringData("MSG_990111773", request);
		} else {
			info = new AppException(10010010001l).getMessage();
		}
		return info;
	}
}
