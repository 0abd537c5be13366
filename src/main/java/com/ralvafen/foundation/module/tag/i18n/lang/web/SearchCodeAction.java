/*
 * Struts action behind the code table search page. process decrypts the table name, where clause,
 * clause parameters, sensitive type and order from the request, and turns the filled search fields
 * into a LIKE clause. It then fetches one page of results plus the total count, through
 * MultiSearchUtils for multilingual tables and through CodeTable otherwise. Finally it stores the
 * results, the paging values and the re-encrypted table name, where clause and order as request
 * attributes and forwards to search.
 */
package com.ralvafen.foundation.module.tag.i18n.lang.web;

import com.ralvafen.foundation.common.encrypt.CryptoWeb;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.foundation.module.util.i18n.Table;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>
 * Description: search code table data action
 * </p>
 *  
 */
public class SearchCodeAction extends GenericAction {

	public SearchCodeAction() {
		super();
	}

	/**
	 * <p>
	 * Description: search the code table and forward to the search page
	 * </p>
	 */
	public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        String whereClause = null;
        String orderBy = null;
        
        List results = null;
        // Search fields map. [searchfield_name ----> searchfield_value] pair.
        HashMap keyValues = new HashMap();

        String tableName = request.getParameter("tableName");
        tableName = CryptoWeb.decrypt(tableName, request);
        whereClause = request.getParameter("whereClause");
        whereClause = CryptoWeb.decrypt(whereClause, request);
        String params = request.getParameter("params");
        // orgId is read and later stored without the CryptoWeb decrypt and encrypt applied to the
        // other parameters.
        String orgId = request.getParameter("orgId");
        params = CryptoWeb.decrypt(params, request);

        String sensitiveType = request.getParameter("sensitiveType");
		sensitiveType = CryptoWeb.decrypt(sensitiveType, request);

        if("null".equalsIgnoreCase(whereClause)){
        	whereClause = null;
        }
        

        orderBy = request.getParameter("orderBy");
        orderBy = CryptoWeb.decrypt(orderBy, request);
        // Missing paging parameters default to page 1 of 10 rows; a non-numeric value makes
        // Integer.parseInt throw NumberFormatException out of process.
        int pageNo = request.getParameter("pageNo") == null ? 1 : Integer.parseInt(request
                .getParameter("pageNo"));
        int pageSize = request.getParameter("pageSize") == null ? 10 : Integer.parseInt(request
                .getParameter("pageSize"));

        Table orgTable = CodeTable.checkReload(tableName);
        // Without an explicit order, the table's configured order column is used.
        if (StringUtils.isNullOrEmpty(orderBy)) {
            orderBy = orgTable.getOrderColumn();
        }

        long count = 0;
        // fields and searchFieldNames share indexes: index 0 is the code column, searched as
        // code_, and index 1, present only when the description column differs, is searched as
        // desc_.
        List fields = getSearchField(orgTable);
        String[] searchFieldNames = getSearchClauseFieldName(orgTable);
        String descStyle = orgTable.getDescStyle(request);

        // Search clause.
        String searchClause = "";

        for (int i = 0; i < fields.size(); i++) {
            String originValue = request.getParameter((String) fields.get(i));// i.e., code, desc

            // The escaped value feeds the clause and keyValues, while the raw value goes back as a
            // request attribute so the form shows what was typed; empty or null input adds no
            // condition.
            String value = StringUtils.escapeSql(originValue);
            if (value == null || "".equals(value) || "null".equalsIgnoreCase(value)) {
                continue;
            }

            request.setAttribute((String) fields.get(i), originValue);
            keyValues.put((String) fields.get(i), value);

            // multilingual desc is searched through MultiSearchUtils parameters
            if (isMulitType(orgTable.getMultiLang())
                    && ((String) fields.get(i)).equals(orgTable.getDescColumn())
                    && orgTable.getCodeColumn() != null
                    && !orgTable.getCodeColumn().equalsIgnoreCase(orgTable.getDescColumn())) {
                // The description is left out of the clause here because MultiSearchUtils adds it
                // as a LIKE parameter.
                continue;
            }
            // Build search clause.
            searchClause = searchClause + " upper("+ searchFieldNames[i] +")" + " like '%" + value.toUpperCase() + "%'" + " and ";
            
        }
        // Removes the trailing and: for code ab the clause " upper(code_) like '%AB%' and " ends
        // as " upper(code_) like '%AB%' ".
        if (searchClause.endsWith("and ")) {
            searchClause = searchClause.substring(0, searchClause.length() - 4);
        }
        // The two paths take different inputs: the multilingual path gets no orderBy, and the
        // CodeTable count gets neither orgId nor sensitiveType.
        if (isMulitType(orgTable.getMultiLang())) {
            results = MultiSearchUtils.search(tableName, whereClause, keyValues, searchClause,
                    params, pageNo, pageSize, orgId, sensitiveType);
            count = MultiSearchUtils.getCount(tableName, whereClause, keyValues, searchClause,
                    params, orgId);
        } else {
            results = CodeTable.getSearchResults(tableName, whereClause, orderBy, searchClause,
                    params, pageNo, pageSize,orgId, sensitiveType);
            count = CodeTable.getSearchResultsCount(tableName, searchClause, whereClause,
                    params);
        }

        request.setAttribute("descColumnStyle", descStyle);

        request.setAttribute("searchFields", fields);
        request.setAttribute("searchResults", results);
        // The table name, where clause and order are encrypted again so the page can send them
        // back for the next page; the where clause and order are set only when non-empty.
        request.setAttribute("tableName", CryptoWeb.encrypt(tableName, request));
        request.setAttribute("orgId", orgId);

        request.setAttribute("needMulit", orgTable.getMultiLang());
        // paging control
        request.setAttribute("pageNo", String.valueOf(pageNo));
        request.setAttribute("pageSize", String.valueOf(pageSize));
        request.setAttribute("totalCount", String.valueOf(count));

        if (whereClause != null && !"".equals(whereClause)) {
            request.setAttribute("whereClause", CryptoWeb.encrypt(whereClause, request));
        }
        if (orderBy != null && !"".equals(orderBy)) {
            request.setAttribute("orderBy", CryptoWeb.encrypt(orderBy, request));
        }

        return mapping.findForward("search");
    }

	private List getSearchField(Table table) {
		List fields = new ArrayList();
		fields.add(table.getCodeColumn());
		// The description column is added only when its name differs from the code column's,
		// ignoring case.
		if (!table.getCodeColumn().equalsIgnoreCase(table.getDescColumn())) {
			fields.add(table.getDescColumn());
		}
		return fields;
	}
	private String[] getSearchClauseFieldName(Table table) {
		String[] fields= new String[2];
		fields[0] = "code_";
		if (!table.getCodeColumn().equalsIgnoreCase(table.getDescColumn())) {
			fields[1]= "desc_";
		}
		return fields;
	}
	private boolean isMulitType(String needMulit) {
		// Only Y, in any case, marks a table as multilingual; null gives false.
		return "Y".equalsIgnoreCase(needMulit);
	}

}
