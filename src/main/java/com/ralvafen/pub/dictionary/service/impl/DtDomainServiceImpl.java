/*
 * Implements the domain service by passing each DAO call to a new TransactionTemplate inside an
 * anonymous CallbackHandler. Create, remove and update run through doInTransaction and return
 * nothing, while findDomainById runs through doInNoTransaction and casts the handler's result to
 * DtDomain.
 */
package com.ralvafen.pub.dictionary.service.impl;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.transaction.template.CallbackHandler;
import com.ralvafen.foundation.module.db.transaction.template.TransactionTemplate;
import com.ralvafen.pub.dictionary.dao.DtDomainDao;
import com.ralvafen.pub.dictionary.model.DtDomain;
import com.ralvafen.pub.dictionary.service.DtDomainService;

/**
 * Description: 领域与子领域的业务逻辑实现
 */
public class DtDomainServiceImpl implements DtDomainService {

	/**
	 * Injected through the setter; it must be set before any service method runs, since every
	 * handler dereferences it.
	 */
	private DtDomainDao domainDao;

	public void setDomainDao(DtDomainDao domainDao) {
		this.domainDao = domainDao;
	}

	public void createDomain(final DtDomain domain) throws GenericException {
		CallbackHandler handler = new CallbackHandler() {

			public Object execute() throws GenericException {
				domainDao.createDomain(domain);

				return null;
			}

		};

		new TransactionTemplate().doInTransaction(handler);
	}

	/**
	 * Declared final so the anonymous handler can capture it.
	 */
	public DtDomain findDomainById(final long domainId)
			throws GenericException {
		CallbackHandler cbHandler = new CallbackHandler() {
			public Object execute() throws GenericException {
				return domainDao.findDomainById(domainId);
			}
		};
		// Only the lookup runs outside a transaction; the handler returns Object, so the result is
		// cast back here.
		return (DtDomain) new TransactionTemplate()
				.doInNoTransaction(cbHandler);
	}

	public void removeDomain(final DtDomain domain) throws GenericException {
		CallbackHandler cbHandler = new CallbackHandler() {
			public Object execute() throws GenericException {
				domainDao.removeDomain(domain);
				return null;
			}
		};
		new TransactionTemplate().doInTransaction(cbHandler);
	}

	public void updateDomain(final DtDomain domain) throws GenericException {
		CallbackHandler handler = new CallbackHandler() {
			public Object execute() throws GenericException {
				domainDao.updateDomain(domain);
				return null;
			}
		};
		new TransactionTemplate().doInTransaction(handler);
	}
}
