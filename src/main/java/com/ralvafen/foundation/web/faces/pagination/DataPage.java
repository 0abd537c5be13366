/*
 * Holds one page of table rows together with the size of the whole result and the index of the
 * page's first row. LocalDataModel.fetchPage builds one per request.
 */
package com.ralvafen.foundation.web.faces.pagination;

import java.io.Serializable;
import java.util.List;

public class DataPage implements Serializable {

  private static final long serialVersionUID = -5211047724709570419L;

  /**
   * This is the row count of the whole result, not of this page. It is zero when there is no
   * provider or the provider returned no dataset.
   */
  private int datasetSize;

  private int startRow;

  private List data;

  public DataPage(int datasetSize, int startRow, List data) {
    this.datasetSize = datasetSize;
    this.startRow = startRow;
    this.data = data;
  }

  /**
   * @return Returns the startRow.
   */
  public int getStartRow() {
    return startRow;
  }

  /**
   * @return Returns the totalRowCount.
   */
  public int getDatasetSize() {
    return datasetSize;
  }

  /**
   * @return Returns the data.
   */
  public List getData() {
    return data;
  }

  public void setData(List data) {
    this.data = data;
  }
}
