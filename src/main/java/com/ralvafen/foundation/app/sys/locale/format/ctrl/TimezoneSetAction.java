/*
 * Handles a timezone settings request for a region or an organization: process may first save the
 * submitted timezone, then always reads the current one back and forwards to "success". The
 * category parameter picks the target, "1" for a region and "2" for an organization, and id names
 * it; getTimezone and saveTimezone both branch on that code. Each save runs in a user transaction
 * that is committed on success, or rolled back and rethrown on any exception.
 */
package com.ralvafen.foundation.app.sys.locale.format.ctrl;

import com.ralvafen.foundation.app.sys.locale.format.ds.TimezoneSetService;
import com.ralvafen.foundation.app.sys.locale.format.ds.TimezoneSetServiceImpl;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class TimezoneSetAction extends GenericAction {

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest req, HttpServletResponse response)
			throws Exception {
	
		TimezoneSetService timezoneSetService = new TimezoneSetServiceImpl();
		Long id = getLongPara("id",req);
		String category = getStringPara("category",req);
		String actionType = req.getParameter("actionType");
		
		// The save comes before the lookup below, so the forwarded page shows a timezone that was
		// just stored.
		if(!StringUtils.isNullOrEmpty(actionType)){
			if("save".equals(actionType)){
				//save			
				Long timezoneId = getLongPara("timezoneId",req);
				// The save only happens when timezoneId is present; parsing it as a Long here also
				// makes non-numeric text throw, while saveTimezone passes the trimmed string on.
				if(timezoneId != null){
					saveTimezone(req,timezoneSetService,category,id);
				}
			}
		}
			
		/*get timezone*/
		String defTimezoneId = getTimezone(req,timezoneSetService,category,id);		
		req.setAttribute("defTimezoneId", defTimezoneId);
		req.setAttribute("id", id);
		req.setAttribute("category", category);
		
		return mapping.findForward("success");
	}
	
	private String getTimezone(HttpServletRequest req,
			TimezoneSetService timezoneSetService,String category,Long id) throws Exception {		
		String timezoneId = null;
		// Any category other than "1" or "2" leaves the result null.
		if("1".equals(category)){
			timezoneId = timezoneSetService.getTimeZonePKByRegion(id);
		}else if("2".equals(category)){
			timezoneId = timezoneSetService.getTimeZonePKByOrg(id);
		}
		return timezoneId;
				
	}
	private void saveTimezone(HttpServletRequest req,
			TimezoneSetService timezoneSetService,String category,Long id) throws Exception {		
		
		String timezoneId = getStringPara("timezoneId",req);
		if("1".equals(category)){
			UserTransaction trans = Trans.getUserTransaction();
			try{
				trans.begin();
				timezoneSetService.saveRegionTimezone(id,timezoneId);
				trans.commit();
			}catch (Exception ex) {
				// Rolling back before rethrowing keeps a failed save from being left half applied.
				trans.rollback(); 
				throw ex; 
			}		 
		}else if("2".equals(category)){
			UserTransaction trans = Trans.getUserTransaction();
			try{
				trans.begin();
				timezoneSetService.saveOrgTimezone(id,timezoneId);
				trans.commit();
			}catch (Exception ex) {
				trans.rollback(); 
				throw ex; 
			}	
		}				
	}
	
	/**
	 * Returns null only when the parameter is absent; " 42 " becomes 42, while an empty or
	 * non-numeric value throws NumberFormatException.
	 */
	private Long getLongPara(String para,HttpServletRequest req){
		para = req.getParameter(para);
		if(para != null){
			return new Long(para.trim());
		}else{
			return null;
		}
	}
	
	private String getStringPara(String para,HttpServletRequest req){
		para = req.getParameter(para);
		if(para != null){
			return para.trim();
		}else{
			return null;
		}
	}

}
