package com.ralvafen.pub.search.api;

/**
 * How a search is sorted and paged: the page (from 1) and its size, the field to sort on and the
 * direction.
 */
public class SearchSetting {

	public enum SortType {
		ASC, DESC
	}

	/**
	 * Pages are numbered from 1, and this default selects the first.
	 */
	private int pageNo = 1;

	/**
	 * Stays 0 unless set, and is passed unchanged to the paged query.
	 */
	private int pageSize;

	/**
	 * Sorting happens only when this names a field of the searched topic; otherwise the rows come
	 * in default order.
	 */
	private String sortField;

	private SortType sortType = SortType.ASC;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getSortField() {
		return sortField;
	}

	public void setSortField(String sortField) {
		this.sortField = sortField;
	}

	public SortType getSortType() {
		return sortType;
	}

	public void setSortType(SortType sortType) {
		this.sortType = sortType;
	}
}
