package com.ralvafen.pub.search.impl.legacy;

import com.ralvafen.pub.search.api.SearchSetting;

import java.util.Map;

/**
 * The input of an advanced search: the condition form (field name to the value the field must
 * contain), the entity searched and the setting.
 */
public class AdvancedSearchInput {

	/**
	 * Keys are topic field names. Keys outside the topic are ignored, and null or blank values add
	 * no condition.
	 */
	private Map conditionForm;

	private String selectedEntityName;

	/**
	 * This must be set, because the search reads its sort and paging from it.
	 */
	private SearchSetting setting;

	public Map getConditionForm() {
		return conditionForm;
	}

	public void setConditionForm(Map conditionForm) {
		this.conditionForm = conditionForm;
	}

	public String getSelectedEntityName() {
		return selectedEntityName;
	}

	public void setSelectedEntityName(String selectedEntityName) {
		this.selectedEntityName = selectedEntityName;
	}

	public SearchSetting getSetting() {
		return setting;
	}

	public void setSetting(SearchSetting setting) {
		this.setting = setting;
	}
}
