package com.ralvafen.foundation.web.faces.pagination;

import com.ralvafen.foundation.web.taglib.datatable.DataTable;

import java.io.Serializable;
import java.util.Iterator;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.model.DataModel;

/**
 * Data model that holds one page of rows at a time: when a row outside the held page is asked for,
 * the page starting at that row is fetched through fetchPage.
 */
public abstract class PagedListDataModel extends DataModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private int pageSize;

	/**
	 * -1 means no row is selected, following the DataModel convention.
	 */
	private int rowIndex = -1;

	private String dataTableId;

	/**
	 * Transient, so after deserialization the page is fetched again on first use.
	 */
	private transient DataPage page;

	public PagedListDataModel() {
	}

	public PagedListDataModel(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * Fetches the rows from startRow on, at most pageSize of them.
	 */
	public abstract DataPage fetchPage(int startRow, int pageSize);

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setDataTableId(String dataTableId) {
		this.dataTableId = dataTableId;
	}

	/**
	 * The data table of the current view whose id was set with setDataTableId, or null.
	 */
	public DataTable getDataTable() {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		if (dataTableId == null || facesContext == null || facesContext.getViewRoot() == null) {
			return null;
		}
		return findDataTable(facesContext.getViewRoot());
	}

	private DataTable findDataTable(UIComponent component) {
		if (component instanceof DataTable && dataTableId.equals(component.getId())) {
			return (DataTable) component;
		}
		for (Iterator it = component.getFacetsAndChildren(); it.hasNext();) {
			DataTable found = findDataTable((UIComponent) it.next());
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Fetched lazily. Before a row index is set, the page starting at row 0 is loaded.
	 */
	private DataPage getPage() {
		if (page == null) {
			page = fetchPage(Math.max(rowIndex, 0), pageSize);
		}
		return page;
	}

	public int getRowCount() {
		return getPage().getDatasetSize();
	}

	public Object getRowData() {
		if (rowIndex < 0) {
			throw new IllegalArgumentException("No row index set");
		}
		DataPage current = getPage();
		int start = current.getStartRow();
		int size = current.getData() == null ? 0 : current.getData().size();
		// The row lies outside the held page, so the page starting at that row is fetched. With
		// start 10, ten rows and pageSize 10, row 25 loads rows 25 to 34.
		if (rowIndex < start || rowIndex >= start + size) {
			page = fetchPage(rowIndex, pageSize);
			current = page;
			start = current.getStartRow();
		}
		return current.getData().get(rowIndex - start);
	}

	public boolean isRowAvailable() {
		if (rowIndex < 0) {
			return false;
		}
		// Compared with the size of the whole dataset, not of the held page.
		return rowIndex < getRowCount();
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	public Object getWrappedData() {
		return getPage().getData();
	}

	public void setWrappedData(Object data) {
		throw new UnsupportedOperationException("A paged model fetches its own data");
	}
}
