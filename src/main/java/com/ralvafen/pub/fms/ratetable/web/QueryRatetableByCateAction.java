/*
 * Searches rate table definitions by category and name, and returns one page of matches as simple
 * maps. It does nothing unless qrySearch is "search". It then builds a WHERE fragment from the
 * form, takes the total from the request or counts it, queries the requested page, and steps back
 * one page if that page is empty. Paging values and results go to the request as strings.
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.pub.fms.ratetable.Ratetable;
import com.ralvafen.pub.fms.ratetable.service.RatetableService;
import com.ralvafen.pub.framework.GenericAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class QueryRatetableByCateAction extends GenericAction {

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		QueryRatetableByCateForm cateForm = (QueryRatetableByCateForm) form;
		// Without the "search" marker, no query runs and the empty view is shown.
		if (!"search".equals(cateForm.getQrySearch()))
			return mapping.findForward("main");
		String domainName = cateForm.getQryDomainName();
		String moduleName = cateForm.getQryModuleName();
		String categoryName = cateForm.getQryCategoryName();
		String ratetableName = cateForm.getQryRatetableName();
		String fuzzySearchName = cateForm.getFuzzySearchName();
		
		StringBuffer whereClause = new StringBuffer();
		// Only the most specific non-blank level is used. A category must match exactly, while a
		// module or domain matches as a prefix through LIKE. All values pass through escapeSql.
		if (categoryName != null && categoryName.trim().length() > 0)
			whereClause.append(" AND CATEGORY_NAME='").append(StringUtils.escapeSql(categoryName)).append("'");
		else if (moduleName != null && moduleName.trim().length() > 0)
			whereClause.append(" AND CATEGORY_NAME like '").append(StringUtils.escapeSql(moduleName)).append("%'");
		else if (domainName != null && domainName.trim().length() > 0)
			whereClause.append(" AND CATEGORY_NAME like '").append(StringUtils.escapeSql(domainName)).append("%'");
		// The name is lowercased and compared with lower(RATETABLE_NAME), so the match ignores
		// case. A fuzzySearchName of "1" means a substring match; any other value means an exact
		// match.
		if (ratetableName != null && ratetableName.length() > 0) {
			ratetableName = ratetableName.toLowerCase();
			whereClause.append(" AND lower(RATETABLE_NAME)");
			if("1".equals(fuzzySearchName))
				whereClause.append(" LIKE '%").append(StringUtils.escapeSql(ratetableName)).append("%'");
			else
				whereClause.append("='").append(StringUtils.escapeSql(ratetableName)).append('\'');
		}
		// Every condition starts with " AND", so deleting the first four characters strips the
		// leading one: " AND X='a'" becomes " X='a'". An empty clause is left as it is.
		if (whereClause.length() > 0)
			whereClause.delete(0, 4);
		String totalSizeStr = request.getParameter("totalSize");
		String pageSizeStr = request.getParameter("pageSize");
		String pageNoStr = request.getParameter("pageNo");
		int totalSize;
		// When the page already sends a totalSize, the count query is skipped and that value is
		// trusted.
		if (totalSizeStr == null || totalSizeStr.length() == 0)
			totalSize = RatetableService.countRatetable(whereClause.toString());
		else 
			totalSize = Integer.parseInt(totalSizeStr);
		int pageSize;
		if (pageSizeStr == null || pageSizeStr.length() == 0) {
			pageSize = 10;
		} else
			pageSize = Integer.parseInt(pageSizeStr);
		int pageNo;
		if (pageNoStr == null || pageNoStr.length() == 0)
			pageNo = 1;
		else
			pageNo = Integer.parseInt(pageNoStr);
		List<Map<String, String>> ratetableMaps = getRatetables(whereClause
				.toString(), (pageNo - 1) * pageSize, pageSize);
		// If the requested page is past the end, for example page 3 when only 20 rows remain at
		// size 10, it retries page 2. It steps back only once.
		if (pageNo > 1 && ratetableMaps.size() == 0) {
			--pageNo;
			ratetableMaps = getRatetables(whereClause.toString(), (pageNo - 1)
					* pageSize, pageSize);
		}
		request.setAttribute("totalSize", Integer.toString(totalSize));
		request.setAttribute("pageSize", Integer.toString(pageSize));
		request.setAttribute("pageNo", Integer.toString(pageNo));
		request.setAttribute("rates", ratetableMaps);
		return mapping.findForward("main");
	}

	/**
	 * Keeps only the code, name and description of each rate table, one map per table.
	 */
	private List<Map<String, String>> getRatetables(String whereClause,
			int begin, int length) throws Exception {
		List<Ratetable> ratetables = RatetableService.queryRatetable(whereClause,
				begin, length);
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		for (Ratetable ratetable : ratetables) {
			Map<String, String> map = new HashMap<String, String>(3);
			map.put("code", ratetable.getRatetableCode());
			map.put("name", ratetable.getName());
			map.put("desc", ratetable.getDesc());
			result.add(map);
		}
		return result;
	}

}
