package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.framework.GenericForm;

/**
 * Struts form holding the rate-table search criteria; each field stays null when its request
 * parameter is absent.
 */
public class QueryRatetableByCateForm extends GenericForm {

	private static final long serialVersionUID = 1L;

	/**
	 * Of domain, module and category, the action uses only the most specific non-blank one.
	 */
	private String qryDomainName;
	private String qryModuleName;
	private String qryCategoryName;
	private String qryRatetableName;
	/**
	 * "1" selects a substring match on the rate-table name; any other value means an exact match.
	 */
	private String fuzzySearchName;
	/**
	 * Must be "search" for the action to run the query.
	 */
	private String qrySearch;
	
	/**
	 * @return the qryDomainName
	 */
	public String getQryDomainName() {
		return qryDomainName;
	}
	/**
	 * @param qryDomainName the qryDomainName to set
	 */
	public void setQryDomainName(String qryDomainName) {
		this.qryDomainName = qryDomainName;
	}
	/**
	 * @return the qryModuleName
	 */
	public String getQryModuleName() {
		return qryModuleName;
	}
	/**
	 * @param qryModuleName the qryModuleName to set
	 */
	public void setQryModuleName(String qryModuleName) {
		this.qryModuleName = qryModuleName;
	}
	/**
	 * @return the qryCategoryName
	 */
	public String getQryCategoryName() {
		return qryCategoryName;
	}
	/**
	 * @param qryCategoryName the qryCategoryName to set
	 */
	public void setQryCategoryName(String qryCategoryName) {
		this.qryCategoryName = qryCategoryName;
	}
	/**
	 * @return the qryRatetableName
	 */
	public String getQryRatetableName() {
		return qryRatetableName;
	}
	/**
	 * @param qryRatetableName the qryRatetableName to set
	 */
	public void setQryRatetableName(String qryRatetableName) {
		this.qryRatetableName = qryRatetableName;
	}
	
	public String getFuzzySearchName() {
		return fuzzySearchName;
	}
	public void setFuzzySearchName(String fuzzySearchName) {
		this.fuzzySearchName = fuzzySearchName;
	}
	/**
	 * @return the qrySearch
	 */
	public String getQrySearch() {
		return qrySearch;
	}
	/**
	 * @param qrySearch the qrySearch to set
	 */
	public void setQrySearch(String qrySearch) {
		this.qrySearch = qrySearch;
	}
	

}
