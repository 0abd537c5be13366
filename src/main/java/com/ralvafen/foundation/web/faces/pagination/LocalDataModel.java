/*
 * Pages table rows through a pluggable IDatasetProviderBase. fetchPage hands the model's sort
 * column and direction, plus the provider's own conditions, to the provider, then wraps the
 * returned count and rows in a DataPage. When there is no provider or no dataset, it returns an
 * empty page starting at row zero with null data.
 */
package com.ralvafen.foundation.web.faces.pagination;

import com.ralvafen.foundation.web.taglib.datatable.DataTable;

import java.util.List;
import java.util.Map;

public class LocalDataModel extends PagedListDataModel {

  private static final long serialVersionUID = -777764054824546815L;

  private String sortColumn;

  private boolean sortAscending;

  /**
   * Being transient, this field comes back null after deserialization. fetchPage then returns
   * empty pages until setProvider is called again.
   */
  protected transient IDatasetProviderBase provider;

  public LocalDataModel() {
  }

  public LocalDataModel(int pageSize) {
    super(pageSize);
  }

  public void setProvider(IDatasetProviderBase provider) {
    this.provider = provider;
  }

  /**
   * @return Returns the sortColumn.
   */
  public final String getSortColumn() {
    return sortColumn;
  }

  /**
   * @param sortColumn
   *          The sortColumn to set.
   */
  public final void setSortColumn(String sortColumn) {
    this.sortColumn = sortColumn;
  }

  /**
   * @return Returns the sortAscending.
   */
  public final boolean isSortAscending() {
    return sortAscending;
  }

  /**
   * @param sortAscending
   *          The sortAscending to set.
   */
  public final void setSortAscending(boolean sortAscending) {
    this.sortAscending = sortAscending;
  }

  /**
   * Needs a provider to have been set, because the conditions come straight from the provider's
   * buildConditions.
   */
  public Map getConditions() {
    return provider.buildConditions(getDataTable());
  }

  @Override
  @SuppressWarnings("unchecked")
  public DataPage fetchPage(int startRow, int pageSize) {
    if (provider != null) {
      DataTable dataTable = getDataTable();
      DataSet dataSet = provider.getDataset(startRow, pageSize, getConditions(), getSortColumn(),
          isSortAscending(), dataTable);
      // A null dataset and a missing provider give the same result: size 0, start row 0, null
      // data. Callers therefore cannot tell the two cases apart.
      if (dataSet == null) {
        return new DataPage(0, 0, null);
      }
      List pages = dataSet.getResults();
      int datasetSize = dataSet.getCount();
      // The page records the requested startRow rather than a position reported by the provider.
      // For example, a request for rows starting at 20 yields a DataPage starting at 20, whatever
      // count comes back.
      return new DataPage(datasetSize, startRow, pages);
    }

    return new DataPage(0, 0, null);
  }

}
