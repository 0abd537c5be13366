/*
 * Handles the ratetable download page as a Struts action that branches on the form's operation
 * type. "search" counts and pages ratetables matching the form's criteria and puts the page and
 * paging values in the request. "download" forwards the codes selected on the page, and
 * "downloadAll" rebuilds the previous search from request parameters and forwards every matching
 * code. Both download branches forward to "download" with the codes and download type as request
 * attributes, and other operation types go to "main".
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.fms.ratetable.Ratetable;
import com.ralvafen.pub.fms.ratetable.service.RatetableService;
import com.ralvafen.pub.framework.GenericAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RatetableDownloadAction extends GenericAction {

	@Override
	public ActionForward process(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		RatetableDownloadForm form = (RatetableDownloadForm) actionForm;
		
		if ("search".equals(form.getOperationType())) 
        {
			// -1 means the page sent no count, so the table is counted once and the count is then
			// passed back for later pages.
			int totalSize = getInt(request, "totalSize", -1);
			int pageSize = getInt(request, "pageSize", 10);
			int pageNo = getInt(request, "pageNo", 1);
			
			String domainName = form.getQryDomainName();
			String moduleName = form.getQryModuleName();
			String categoryName = form.getQryCategoryName();
			String ratetableName = form.getQryRatetableName();
			String fuzzySearchName = form.getFuzzySearchName();
			String whereClause = getWhereClause(domainName, moduleName, categoryName, 
					ratetableName, fuzzySearchName);
			
	        if (totalSize == -1) {
	        	totalSize = RatetableService.countRatetable(whereClause);
	        }
	
	        // The offset is zero-based. For example, page 3 with size 10 starts at row 20.
	        Collection<Map<String, String>> ratetables = getRatetables(whereClause,
	                (pageNo - 1) * pageSize, pageSize);
			// When a page past the first comes back empty, for example after the total shrank, the
			// previous page is fetched instead. This step back happens only once.
			if (pageNo > 1 && ratetables.size() == 0) {
				pageNo--;
				ratetables = getRatetables(whereClause,
						 (pageNo - 1) * pageSize, pageSize);
			}
	        request.setAttribute("totalSize", Integer.toString(totalSize));
	        request.setAttribute("pageSize", Integer.toString(pageSize));
	        request.setAttribute("pageNo", Integer.toString(pageNo));
	        request.setAttribute("rates", ratetables);
		} else if ("download".equals(form.getOperationType())) {
			String sltRatetableCodes = request.getParameter("sltRatetableCodes");
			request.setAttribute("downloadType", getDownloadType(request));
			// The selected codes arrive in one parameter joined by '-' and are split back into an
			// array.
			request.setAttribute("rtCodes", sltRatetableCodes.split("-"));
			return actionMapping.findForward("download");
		} else if ("downloadAll".equals(form.getOperationType())) {
			// These are the criteria of the earlier search sent back by the page, not the form
			// fields, so "downloadAll" covers what was last listed.
			String domainName = request.getParameter("preDomainName");
			String moduleName = request.getParameter("preModuleName");
			String categoryName = request.getParameter("preCategoryName");
			String ratetableName = request.getParameter("preRatetableName");
			String fuzzySearchName = request.getParameter("preFuzzySearchName");
			String whereClause = getWhereClause(domainName, moduleName, categoryName, 
					ratetableName, fuzzySearchName);
			String[] codes = getAllRatetableCodes(whereClause);
			request.setAttribute("downloadType", getDownloadType(request));
			request.setAttribute("rtCodes", codes);
			return actionMapping.findForward("download");
		}

		return actionMapping.findForward("main");
	}
	/**
	 * Get download type: 1 is SQL to download, 2 is Excel to download
	 */
	private String getDownloadType(HttpServletRequest request) {
		// A missing or non-numeric value falls back to "1". Any integer is passed through as its
		// string form.
		String downloadType = request.getParameter("downloadType");
		try {
			return String.valueOf(Integer.parseInt(downloadType));
		} catch (Exception ex) {
			return "1"; // default is to download SQL
		}
	}

	private int getInt(HttpServletRequest request, String paraName,
			int defaultValue) {
		// A missing or empty parameter gives the default. Any other non-integer text makes
		// parseInt throw NumberFormatException.
		String str = request.getParameter(paraName);

		if (str == null || str.length() == 0) {
			return defaultValue;
		}

		return Integer.parseInt(str);
	}

	private String getWhereClause(String domainName, String moduleName, String categoryName, String ratetableName, String fuzzySearchName) {
		// The clause starts with "1=1" so every condition can be appended with AND.
		StringBuffer whereClause = new StringBuffer(" 1=1");

        // Only the most specific filled-in level is used: category, then module, then domain. Each
        // is compared against CATEGORY_NAME.
        if (categoryName != null && categoryName.trim().length() > 0) {
        	whereClause.append(" AND CATEGORY_NAME='").append(escapeSql(categoryName)).append("'");
        } else if (moduleName != null && moduleName.trim().length() > 0) {
        	whereClause.append(" AND CATEGORY_NAME='").append(escapeSql(moduleName)).append("'");
        } else if (domainName != null && domainName.trim().length() > 0) {
        	whereClause.append(" AND CATEGORY_NAME='").append(escapeSql(domainName)).append("'");
        }

        // search according to ratetable name and fuzzy search option.
        if (ratetableName != null && ratetableName.length() > 0) {

            whereClause.append(" AND lower(RATETABLE_NAME) ");
            if ("1".equals(fuzzySearchName)) {
            	whereClause.append(" like '%").append(escapeSql(ratetableName.toLowerCase())).append("%'");
            } else {
            	whereClause.append("='").append(escapeSql(ratetableName.toLowerCase())).append("'");
            }
        }
        
		return whereClause.toString();
	}

	/**
	 * Doubles single quotes so the value stays inside an SQL string literal.
	 */
	private String escapeSql(String value) {
		// Doubling each single quote keeps the value inside the quoted literal. For example,
		// O'Brien becomes O''Brien.
		return value.replace("'", "''");
	}
	
	private Collection<Map<String, String>> getRatetables(String whereClause, int begin, int length) throws Exception{
		    Iterator<Ratetable> ratetables = RatetableService.queryRatetable(whereClause, begin, length)
                                            .iterator();
            Collection<Map<String, String>> result = new ArrayList<Map<String, String>>();
            
            while (ratetables.hasNext()) {
                Ratetable ratetable = ratetables.next();
                
                // The page reads the keys "code", "name" and "desc".
                Map<String, String> map = new HashMap<String, String>(3);
                
                map.put("code", ratetable.getRatetableCode());
                map.put("name", ratetable.getName());
                map.put("desc", ratetable.getDesc());
                result.add(map);
            }
            
            return result;
    }
	
	/**
	 * Get all the ratetable codes that match the condition.
	 */
	private String[] getAllRatetableCodes(String whereClause) throws Exception {
		// Offset 0 with Integer.MAX_VALUE rows asks for every match in one call.
		Collection<Ratetable> matches = RatetableService.queryRatetable(whereClause, 0, Integer.MAX_VALUE);
		String[] result = new String[matches.size()];
		Iterator<Ratetable> ratetables =  matches.iterator();
		int index = 0;
		while(ratetables.hasNext()) {
			result[index++] = ratetables.next().getRatetableCode();
		}
		return result;
	}
}
