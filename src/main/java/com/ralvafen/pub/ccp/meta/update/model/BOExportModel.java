/*
 * Adds a selection flag to BOModel that is read back as the text "true" or "false".
 */
package com.ralvafen.pub.ccp.meta.update.model;

import com.ralvafen.pub.ccp.meta.metaservice.internal.model.BOModel;

public class BOExportModel extends BOModel {
	private Boolean selected;

	public String getSelected() {
		// The flag must be set to a non-null value first, or toString throws NullPointerException.
		return selected.toString();
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}
}
