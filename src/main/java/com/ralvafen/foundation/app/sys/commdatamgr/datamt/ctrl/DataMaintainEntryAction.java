/*
 * Opens a table's data-maintenance page. process resolves the table name from a table id or a name
 * parameter, reads paging parameters, asks DataMaintainDSImp for the page as a DataMaintainBO and
 * stores it under data.bo before forwarding to data.maintain; a failure becomes a localized info
 * message and the same forward is used. processWarning locks the table for the current user and,
 * when another user already holds it, returns a warning naming that user.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.datamt.ctrl;

import com.ralvafen.foundation.app.sys.commdatamgr.config.ds.TabDefDS;
import com.ralvafen.foundation.app.sys.commdatamgr.config.ds.TabDefDSImp;
import com.ralvafen.foundation.app.sys.commdatamgr.constant.CommonDataCst;
import com.ralvafen.foundation.app.sys.commdatamgr.datamt.bo.DataMaintainBO;
import com.ralvafen.foundation.app.sys.commdatamgr.datamt.ds.DataMaintainDS;
import com.ralvafen.foundation.app.sys.commdatamgr.datamt.ds.DataMaintainDSImp;
import com.ralvafen.foundation.app.sys.commdatamgr.locker.dao.LockerDAO;
import com.ralvafen.foundation.app.sys.commdatamgr.locker.dao.LockerDAOImp;
import com.ralvafen.foundation.app.sys.commdatamgr.utils.Tools;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.AppException;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.foundation.module.web.action.MultiWarning;

import java.sql.SQLException;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DataMaintainEntryAction extends GenericAction {
		
	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		
			String table_name = null;
			String info = null;
			String table_id = request.getParameter(CommonDataCst.TABLE_ID);
			TabDefDS tabDS= new TabDefDSImp();
			DataMaintainDS dataDS = new DataMaintainDSImp();
			try{
				// An id takes precedence: the table_name parameter is read only when no table_id
				// was sent, and the id is resolved to a name through TabDefDSImp.
				if(table_id==null)
				{
					table_name = request.getParameter("table_name");
				}
				else
				{
					table_name = tabDS.getTable_NameById(table_id);
				}
				request.setAttribute("table_name", table_name);
				request.setAttribute(CommonDataCst.TABLE_ID, table_id);
				// Paging parameters must be all digits or they fall back to 10 rows and page 1; a
				// digit string too large for an int still passes and makes parseInt throw into the
				// catch below.
				String pageSize = request.getParameter("pageSize");
				if(pageSize == null || !StringUtils.isNumeric(pageSize))
					pageSize = "10";
				String pageNo = request.getParameter("pageNo");
				if(pageNo == null || !StringUtils.isNumeric(pageNo))
					pageNo = "1";
				DataMaintainBO bo = dataDS.queryDataImp(table_name, dataDS.getQueryConditions(request), Integer.parseInt(pageNo),Integer.parseInt(pageSize));
				
				request.setAttribute("data.bo", bo );
					info = request.getParameter("info");
			}catch(Exception ex)
			{
				ex.printStackTrace();
				if(info==null)
				 {
					// SQL errors map to specific messages; anything else gets the general message
					// of AppException code 10010010001.
					if(ex instanceof SQLException)
						info = processSQLException(ex,request);
					else
					{
						GenericException ge = new AppException(10010010001L,ex);
						if (info == null)
						{
							info = ge.getMessage();
						}
					}
				 }
				
			}
		    // The forward is the same on success and failure, so the page shows either the data or
		    // the info text.
		    if(info!=null)
		    	request.setAttribute("info", info);
		    return mapping.findForward("data.maintain");
	}
	
	@Override
	public MultiWarning processWarning(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
				HttpServletResponse response) throws Exception {
 		String table_id = request.getParameter(CommonDataCst.TABLE_ID);
		MultiWarning mw = new MultiWarning();
		mw.setContinuable(false);
 		
		LockerDAO lockerDAO = new LockerDAOImp();
		long current = Tools.getUserId();
		// A request that names the table only is locked by that name, as process reads it.
		long locker = table_id == null ? lockerDAO.lockByTabName(request.getParameter("table_name"),current)
				: lockerDAO.lockByTabId(Long.parseLong(table_id),current);
 			//the current table is locked by another user;
		if(current!=locker)
		{
			// Builds the lock warning; the holder is looked up by id so the message can give that
			// user's name and id.
			AppException appEx = new AppException(10020120006L);
			Hashtable params = new Hashtable();
			
			UserVO user = SysMgmtDSLocator.getUserDS().getUserByUserID(new Long(locker));
			params.put("user_name",user.getUserName());
			params.put("user_id",user.getUserId());
			appEx.addMessageParameter(params);
			mw.addWarning(appEx);
		}
		return mw;
	}
	
	private String processSQLException(Exception e, HttpServletRequest request)
	{
		String info = null;
		SQLException se = (SQLException)e;
		 String sMsg = se.getMessage();
		 // Checks run in this order and the first code found wins, so a message carrying several
		 // codes gets the earliest one listed.
		 if (sMsg.indexOf(CommonDataCst.ORA_UNIQUE_CONSTRAINT)!= -1){
		 	 info = StringResource.getStringData("MSG_990110639", request);
		 }
		 else if(sMsg.indexOf("ORA-01400")!= -1){
		 	 // Appends the text from two characters after the last '.' to one before the first
		 	 // ')', e.g. a message ending in ."COL") yields COL.
		 	 info = StringResource.getStringData("MSG_990110640", request)+sMsg.substring(sMsg.lastIndexOf(".")+2,sMsg.indexOf(")")-1);
		 }
		 else if(sMsg.indexOf("ORA-01722")!= -1){
			 info = StringResource.getStringData("MSG_990111733", request);
		 }else if(sMsg.indexOf("ORA-02292")!= -1){
		 	 info = StringResource.getStringData("MSG_990111753", request);
		 }else if(sMsg.indexOf("ORA-00904")!= -1){
		 	 info = StringResource.getStringData("MSG_990111773", request);
		 }
		 else
		 {
			 // Unrecognised SQL errors fall back to the same general message used for non-SQL
			 // failures.
			 info = (new AppException(10010010001L)).getMessage();
		 }
		 return info;
	}
}
