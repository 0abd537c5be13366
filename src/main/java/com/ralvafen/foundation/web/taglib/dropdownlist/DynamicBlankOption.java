/*
 * Picks the resource text for a dropdown's blank option from the lengths of the data source
 * values.
 */
package com.ralvafen.foundation.web.taglib.dropdownlist;

import com.ralvafen.foundation.web.taglib.JSFHelper;

import java.util.List;

public class DynamicBlankOption {

	public String getBlankOption(List<DataSourceItem> dataSources) {
		for (DataSourceItem item : dataSources) {
            String textValue = item.getValue();
            // A value longer than two characters, such as "ABC", selects please.select. An empty
            // list, or values like "AB", falls through to select.
            if (textValue.length() > 2)
				return JSFHelper.getResource("please.select");
		}
		return JSFHelper.getResource("select");
    }
}
