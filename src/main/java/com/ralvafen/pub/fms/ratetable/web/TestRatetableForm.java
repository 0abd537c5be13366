/*
 * Struts form bean for the trial lookup page. The form does not check that the lengths of
 * criteriaValues, resultName or resultType agree with resultCount or with each other.
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.framework.GenericForm;

/**
 * Struts form for the trial lookup: one criteria value per column, the result columns read by
 * index up to resultCount, and paging; a negative recordCount means not counted yet.
 */
public class TestRatetableForm extends GenericForm {

	/**
	 * A plain flag that stays false until the request sets it.
	 */
	private boolean queryRatetable;
	private String ratetableName;
	private String realTableName;
	private String[] criteriaValues;
	private int resultCount;
	/**
	 * resultName and resultType are separate arrays with no link inside this class. Any pairing by
	 * index is kept by whoever fills them.
	 */
	private String[] resultName;
	private int[] resultType;
	private int pageNo = 1;
	private int pageSize = 10;
	/**
	 * Starts at -1, so a fresh form reads as not counted. A count of 0 is a real empty result, not
	 * the unset case.
	 */
	private int recordCount = -1;

	public boolean isQueryRatetable() {
		return queryRatetable;
	}

	public void setQueryRatetable(boolean queryRatetable) {
		this.queryRatetable = queryRatetable;
	}

	public String getRatetableName() {
		return ratetableName;
	}

	public void setRatetableName(String ratetableName) {
		this.ratetableName = ratetableName;
	}

	public String getRealTableName() {
		return realTableName;
	}

	public void setRealTableName(String realTableName) {
		this.realTableName = realTableName;
	}

	public String[] getCriteriaValues() {
		return criteriaValues;
	}

	public void setCriteriaValues(String[] criteriaValues) {
		this.criteriaValues = criteriaValues;
	}

	public int getResultCount() {
		return resultCount;
	}

	public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
	}

	public String[] getResultName() {
		return resultName;
	}

	public void setResultName(String[] resultName) {
		this.resultName = resultName;
	}

	public int[] getResultType() {
		return resultType;
	}

	public void setResultType(int[] resultType) {
		this.resultType = resultType;
	}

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

	public int getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

}
