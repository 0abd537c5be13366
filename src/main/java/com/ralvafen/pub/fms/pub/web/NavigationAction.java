package com.ralvafen.pub.fms.pub.web;

import com.ralvafen.pub.ccp.service.ratetable.web.EditRateTableVO;
import com.ralvafen.pub.fms.ratetable.service.RatetableService;
import com.ralvafen.pub.framework.GenericAction;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Dispatches to rate data editing, rate data upgrade or rate table editing
 * depending on the "actionType" request parameter.
 */
public class NavigationAction extends GenericAction {
	
	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws Exception {
		
		/**
		 * Jump to RateDataEdit Action
		 */
		if( "1".equals(request.getParameter("actionType"))) {
						
			EditRateTableVO rateTableVO = new EditRateTableVO();
			
			/**
			 * 
			 * What ratetable will be edit?
			 * 
			 */
			rateTableVO.setRatetableCode(request.getParameter("ratetableCode"));
			
			/**
			 * Filter for reducing rate table row set.
			 * 
			 */
			rateTableVO.setBackUrl("/insurance/fms/page_navigation.do?a=b&c=d");
			// The filter name and value come straight from the request and may be null when the
			// parameters are missing.
			rateTableVO.addFilter(request.getParameter("columnName"), request.getParameter("columnValue"));
			
			/**
			 * Edit rate table jsp page title.
			 *
			 */
			rateTableVO.setTitle("This is my title");
			
			/**
			 * Disable rate data import function in edit rate data jsp page.
			 *
			 */
			rateTableVO.setEnableImport(false);
			
			/**
			 * whether show the title in the edit rate table jsp page.
			 *
			 */
			rateTableVO.setHasPageTitle(false);
						
			request.setAttribute("com.ralvafen.pub.ccp.ratetable.web.EditRateTableVO", rateTableVO);
			
			// The editor reads its settings from the request attribute stored above, so that
			// attribute has to be set before this forward.
			request.getRequestDispatcher("/fms/RateDataEdit.do").forward(request, response);
			// Returning null tells Struts the response was already handled by the forward, so it
			// must not forward again.
			return null;
		}
				
		/**
		 * Jump to upgrade Rate Function
		 */
		if ("2".equals(request.getParameter("actionType"))) {
			
			/**
			 * Optional replacement of old values by new values for one column.
			 */
			Map<String, Map<String, String>> replaceMap = new HashMap<String, Map<String, String>>();
			String replaceColumnName = request.getParameter("replaceColumnName");
			
			// A replacement is only registered for a non-blank column name. A missing old or new
			// value still goes in as a null key or value.
			if(replaceColumnName != null && replaceColumnName.trim().length() > 0){
				Map<String, String> replace = new HashMap<String, String>();
				replace.put(request.getParameter("replaceOldValue"), request.getParameter("replaceNewValue"));
				replaceMap.put(replaceColumnName, replace);
			}
			
			// The upgrade runs even when no replacement column was given, in which case it gets an
			// empty map. Afterwards control falls through to the "main" forward.
			RatetableService.upgradeRateData(request.getParameter("dupRatetableCode"), 
					request.getParameter("dupColumnName"), request.getParameter("oldValue"),
					request.getParameter("newValue"), null, replaceMap);
		}
		
		if("3".equals(request.getParameter("actionType"))) {
			
			// This builds a read-only rate table editor: every edit, add, delete and rollback
			// switch is turned off.
			EditRateTableVO rt = new EditRateTableVO();
			rt.setRatetableCode(request.getParameter("editRTCode"));
			rt.setBackUrl("/insurance/fms/page_navigation.do?X=Y&u=v");
			rt.setEnableRatetableName(false);
			rt.setEnableColAdd(false);
			rt.setEnableColDelete(false);
			rt.setEnableColEdit(false);
			rt.setEnableResultAdd(false);
			rt.setEnableResultEdit(false);
			rt.setEnableResultDelete(false);		
			rt.setEnableRollback(false);
			
			request.setAttribute("com.ralvafen.pub.ccp.ratetable.web.EditRateTableVO", rt);
			
			request.getRequestDispatcher("/fms/RatetableEdit.do").forward(request, response);
			return null;
		}
		
		// An absent or unknown actionType, and type "2" once its upgrade is done, end up on the
		// main page.
		return mapping.findForward("main");
	}
}
