package com.ralvafen.foundation.web.faces.pagination;

import java.io.Serializable;
import java.util.List;

/**
 * What a dataset provider returns for one page request: the rows of the page and the number of
 * rows in the whole result.
 */
public class DataSet implements Serializable {
	private static final long serialVersionUID = 1L;

	private List results;

	private int count;

	public List getResults() {
		return results;
	}

	public void setResults(List results) {
		this.results = results;
	}

	/**
	 * Rows in the whole result, not in results, so it can exceed results.size().
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
