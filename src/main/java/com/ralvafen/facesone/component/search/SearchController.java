/*
 * Drives a configured search screen. handleSearch and switchGlobalBasicSearch are Ajax action
 * listeners, loadDetailsFrameMethod answers a row click, and getDataset supplies one page of
 * results to the table. They share state only through DataContext keys that
 * SearchHandler.applyTemplateAttributes fills in (commonSearchId, searchTopic, isGlobalSearch,
 * searchInput, loadDetailsMethodLiteral), so that tag must have been applied first.
 */
package com.ralvafen.facesone.component.search;

import com.ralvafen.facesone.context.DataContext;
import com.ralvafen.facesone.event.RowSelectEvent;
import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.faces.pagination.DataSet;
import com.ralvafen.foundation.web.faces.pagination.IDatasetProviderBase;
import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;
import com.ralvafen.foundation.web.taglib.datatable.DataTable;
import com.ralvafen.pub.search.api.SearchResult;
import com.ralvafen.pub.search.api.SearchSetting;
import com.ralvafen.pub.search.impl.SearchAPIImpl;
import com.ralvafen.pub.search.impl.legacy.AdvancedSearchInput;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.event.ActionEvent;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.component.html.ext.HtmlDataTable;

public class SearchController implements IDatasetProviderBase {

	private static final String GLOBAL_SEARCH_KEY = "globalSearchValue";

	private static final String IS_GLOBAL_SEARCH = "isGlobalSearch";
	
	@Resource(name="pub.search.SearchAPI")
	private SearchAPIImpl searchAPI;

	public SearchAPIImpl getSearchAPI() {
		return searchAPI;
	}

	public void setSearchAPI(SearchAPIImpl searchAPI) {
		this.searchAPI = searchAPI;
	}

	public void handleSearch(ActionEvent event) {
		String commonSearchId = (String) DataContext.get("commonSearchId");
		// The output table's id comes from the search tag id, e.g. id "policy" gives
		// "policy_searchOutput". If no such component exists, nothing is refreshed or re-rendered.
		String searchOutputId = commonSearchId + "_searchOutput";
		DataTable dataTable = (DataTable) FacesHelper.getCurrentInstance().findComponent(searchOutputId);
		if (dataTable != null) {
			dataTable.refresh();
			AjaxUtils.addPartialUpdateTarget(searchOutputId);
		}
	}

	public void switchGlobalBasicSearch(ActionEvent event) {
		Boolean isGlobalSearch = (Boolean) DataContext.get(IS_GLOBAL_SEARCH);
		// Flips between global keyword search and field-by-field search. getDataset reads this
		// flag back to choose which search call to make.
		if (isGlobalSearch) {
			DataContext.put(IS_GLOBAL_SEARCH, Boolean.FALSE);
		} else {
			DataContext.put(IS_GLOBAL_SEARCH, Boolean.TRUE);
		}
		// Criteria typed in one mode are dropped so they cannot leak into the other mode's query.
		// The criteria panel is re-rendered to show the other set of inputs.
		DataContext.put("searchInput", new HashMap<String, Object>());
		AjaxUtils.addPartialUpdateTarget("searchCriteriaPanel");
	}
	
	/**
	 * Parameter types for the row-select method expression: it must accept exactly one Map, which
	 * is the selected row.
	 */
	private static final Class[] ROW_SELECT_LISTENER_ARGS = new Class[] { Map.class };
	
	public void loadDetailsFrameMethod(RowSelectEvent event) {
		DataTable dataTable = (DataTable) event.getComponent();
		dataTable.setDetailRowIndex(dataTable.getRowIndex());
		// The listener name from the tag is wrapped as an EL expression, e.g. "bean.loadDetails"
		// becomes "#{bean.loadDetails}". It is then invoked with the selection cast to a Map.
		MethodBinding mb = getRowSelectListener(FacesContext.getCurrentInstance(), dataTable, "#{" + DataContext.get("loadDetailsMethodLiteral") + "}");
		if (null != mb) {
			mb.invoke(FacesContext.getCurrentInstance(), new Object[] { (Map) dataTable.getSelection() });
		}
		AjaxUtils.addPartialUpdateTarget(dataTable.getId());
    }
	
	private static MethodBinding getRowSelectListener(FacesContext context, DataTable component, String listener) {
		return context.getApplication().createMethodBinding(listener, ROW_SELECT_LISTENER_ARGS);
    }
	
	public Map buildConditions(HtmlDataTable dataTable) {
		return null;
	}

	public Object createBlankListObject(HtmlDataTable dataTable) {
		return null;
	}

	public DataSet getDataset(int startRow, int pageSize, Map conditions, String sortColumn, boolean sortAscending,
			HtmlDataTable dataTable) {
		String topic = (String) DataContext.get("searchTopic");
		
		if (StringUtils.isNotBlank(topic)) {
			Map searchInput = (Map) DataContext.get("searchInput");
			
			Boolean globalSearch = (Boolean) DataContext.get(IS_GLOBAL_SEARCH);
			
			SearchAPIImpl searchAPI = (SearchAPIImpl) BeanHelper.getSpringBean("pub.search.SearchAPI");
			SearchSetting searchSetting = new SearchSetting();
			// Turns the row offset into a 1-based page number by integer division, e.g. startRow
			// 25 and pageSize 10 give 25/10 + 1 = 3. pageSize must not be zero.
			int pageNo = startRow / pageSize + 1;
			searchSetting.setPageNo(pageNo);
			searchSetting.setPageSize(pageSize);
			searchSetting.setSortField(sortColumn);
			if (sortAscending) {
				searchSetting.setSortType(SearchSetting.SortType.ASC);
			} else {
				searchSetting.setSortType(SearchSetting.SortType.DESC);
			}
			SearchResult result = null;
			// Global mode sends only the keyword stored under globalSearchValue. Advanced mode
			// removes that key from the shared DataContext map itself and sends the remaining
			// entries as the condition form.
			if (globalSearch) {
				String value = (String) searchInput.get(GLOBAL_SEARCH_KEY);
				result = searchAPI.search(topic, "TEST_POLICY", value, searchSetting);
			} else {
				// Remove global search keyword
				searchInput.remove(GLOBAL_SEARCH_KEY);
				AdvancedSearchInput input = new AdvancedSearchInput();
				input.setConditionForm(searchInput);
				input.setSelectedEntityName("TEST_POLICY");
				input.setSetting(searchSetting);
				result = searchAPI.advancedSearch(topic, input);
			}
			long totalCount = result.getTotalCount();
			List records = result.getRecords();
			
			DataSet dataSet = new DataSet();
			// The long total is narrowed with intValue, which keeps only its low 32 bits.
			dataSet.setCount(Long.valueOf(totalCount).intValue());
			dataSet.setResults(records);
			return dataSet;
		}
		
		// With a blank topic no search runs, and the table gets null instead of a data set.
		return null;
	}

	public List getSelectedRows(HtmlDataTable dataTable) {
		return null;
	}

}
