/*
 * Contract for a source of paged table rows. LocalDataModel first gets the filter map from
 * buildConditions, then passes it to getDataset with the start row, page size and sort settings.
 */
package com.ralvafen.foundation.web.faces.pagination;

import java.util.List;
import java.util.Map;

import org.apache.myfaces.component.html.ext.HtmlDataTable;

public interface IDatasetProviderBase {

  public abstract DataSet getDataset(int startRow, int pageSize, Map conditions, String sortColumn,
      boolean sortAscending, HtmlDataTable htmlDataTable);

  public abstract Map buildConditions(HtmlDataTable dataTable);

  public abstract Object createBlankListObject(HtmlDataTable dataTable);

  public abstract List getSelectedRows(HtmlDataTable dataTable);

}
