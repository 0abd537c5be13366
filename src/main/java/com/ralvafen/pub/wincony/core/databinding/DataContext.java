/*
 * DataContext is an abstract, serializable holder for a DataConversionWork, a data model name and
 * a page id. Subclasses read these through the protected fields, which are set only by the
 * setters.
 */
package com.ralvafen.pub.wincony.core.databinding;

import java.io.Serializable;

public abstract class DataContext implements Serializable {

	/**
	 * Serializing a subclass needs this object to be serializable too, because the field is not
	 * transient.
	 */
	protected DataConversionWork dataConversionWork;
	protected String dataModelName;
	protected String pageId;

	public DataContext() {
	}

	public void setDataConversionWork(DataConversionWork dataConversionWork) {
		this.dataConversionWork = dataConversionWork;
	}

	public void setDataModelName(String dataModelName) {
		this.dataModelName = dataModelName;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}
}
