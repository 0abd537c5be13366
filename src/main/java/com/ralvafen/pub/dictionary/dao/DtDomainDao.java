package com.ralvafen.pub.dictionary.dao;

import com.ralvafen.pub.dictionary.model.DtDomain;

/**
 * Dao class for Domain.
 * 
 */
public interface DtDomainDao
{
	/**
	 * Persist the newly saved domain
	 * 
	 * @param domain
	 */
	void createDomain(DtDomain domain);

	/**
	 * Retrieve an domain by domain id
	 * 
	 * @param domainId
	 */
	DtDomain findDomainById(long domainId);

	/**
     * Persist any changes made to the domain
     * 
     * @param domain
     */
    void updateDomain(DtDomain domain);

	/**
     * Remove an existing domain
     * 
     * @param domain
     */
    void removeDomain(DtDomain domain);

}
