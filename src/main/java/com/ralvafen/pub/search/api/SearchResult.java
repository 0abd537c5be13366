package com.ralvafen.pub.search.api;

import java.util.List;

/**
 * One page of a search: the records of the page (a map of field name to value each) and the number
 * of records of the whole search.
 */
public class SearchResult {

	/**
	 * Counts every matching record, not only this page, so it can exceed the size of records.
	 */
	private final long totalCount;

	private final List records;

	public SearchResult(long totalCount, List records) {
		this.totalCount = totalCount;
		this.records = records;
	}

	public long getTotalCount() {
		return totalCount;
	}

	public List getRecords() {
		return records;
	}
}
