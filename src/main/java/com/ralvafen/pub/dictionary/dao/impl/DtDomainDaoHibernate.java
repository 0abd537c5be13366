package com.ralvafen.pub.dictionary.dao.impl;

import com.ralvafen.pub.dictionary.dao.DtDomainDao;
import com.ralvafen.pub.dictionary.model.DtDomain;
import com.ralvafen.pub.wincony.core.BaseHibernateDao;

/**
 *  Hibernate implementation of <tt>DtDomainDao</tt>. 
 * 
 */
public class DtDomainDaoHibernate extends BaseHibernateDao implements
		DtDomainDao {

	/**
	 * Persist the newly saved domain
	 */
	public void createDomain(DtDomain domain) {
		// Persistence is delegated to BaseHibernateDao; these methods add no checks of their own.
		this.addObject(domain);
	}


	/**
	 * Retrieve an domain by domain id
	 */
	public DtDomain findDomainById(long domainId) {
		// Returns whatever findObjectById yields for an absent id; this class adds no handling for
		// it.
		return (DtDomain) this.findObjectById(domainId,
				DtDomain.class);
	}


	/**
     * Persist any changes made to the domain
     * 
     * @param domain
     */
	public void updateDomain(DtDomain domain) {
		this.updateObject(domain);
	}

	
	/**
     * Remove an existing domain
     * 
     * @param domain
     */
	public void removeDomain(DtDomain domain) {
		this.removeObject(domain);
	}

}
