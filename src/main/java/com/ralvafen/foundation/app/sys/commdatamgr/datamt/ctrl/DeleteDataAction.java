/*
 * Deletes records through DataMaintainDSImp using the request's parameters, then redirects back to
 * the data-maintenance page with the table name, id, return uri and, when present, a URL-encoded
 * result message.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.datamt.ctrl;

import com.ralvafen.foundation.app.sys.commdatamgr.config.ds.TabDefDSImp;
import com.ralvafen.foundation.app.sys.commdatamgr.datamt.ds.DataMaintainDS;
import com.ralvafen.foundation.app.sys.commdatamgr.datamt.ds.DataMaintainDSImp;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.AppException;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.httpclient.util.URIUtil;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DeleteDataAction extends GenericAction{
	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response){

		String table_name = null;
		String info =null;
		new TabDefDSImp();
		DataMaintainDS dataDS = new DataMaintainDSImp();
		table_name = request.getParameter("table_name");
		String table_id = request.getParameter("table_id");
		// The return uri defaults to the maintenance entry action and is reset to that default
		// unless it holds only slashes, dots and word characters, e.g. a value containing '?' or
		// ':' is dropped.
		String uri = null==request.getParameter("uri")? "/sys/commdatamgr.datamaintain.tableDataMaintainEntryAction.do" : request.getParameter("uri");
		if (!_URI.matcher(uri).matches()) uri = "/sys/commdatamgr.datamaintain.tableDataMaintainEntryAction.do";
		try{
			dataDS.deleteData(request);
			info = StringResource.getStringData("MSG_901120358", request);
			}catch(Exception ex)
			{
				ex.printStackTrace();
				// The failure message is escaped for JavaScript here and URL-encoded below for the
				// query string.
				info = StringUtils.escapeJavaScript((new AppException(10010010001L)).getMessage());
			}
			// A null info sends the redirect without an info parameter.
			if(info == null)
				return new ActionForward("",WebUtil.addRequestToken(mapping.findForward("data.maintain").getPath()+ "?table_name=" + table_name+ 
				"&table_id=" + table_id + "&uri=" + uri,request),true,true);
			// encodeAll escapes every reserved character so the message cannot break the query
			// string; an encoding failure is rethrown unchecked as RTException.
			try {
				info = URIUtil.encodeAll(info);
			} catch (Exception e) {
				throw new RTException(e);
			}
			return new ActionForward("",WebUtil.addRequestToken(mapping.findForward("data.maintain").getPath()+ 
					"?table_name=" + table_name+ "&table_id=" + table_id + "&info=" + info+ "&uri=" + uri,request),true,true);
	}

	private static final Pattern _URI = Pattern.compile("(/|\\.|\\w)+");
}
