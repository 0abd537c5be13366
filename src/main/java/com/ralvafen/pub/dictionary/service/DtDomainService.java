/*
 * Declares create, find-by-id, remove and update for domains, each of which may throw
 * GenericException; DtDomainServiceImpl runs each one through a TransactionTemplate.
 */
package com.ralvafen.pub.dictionary.service;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.pub.dictionary.model.DtDomain;

/**
 * Description: 定义领域与子领域的业务逻辑处理接口
 */
public interface DtDomainService {
	public void createDomain(DtDomain domain) throws GenericException;

	public DtDomain findDomainById(long domainId) throws GenericException;

	public void removeDomain(DtDomain domain) throws GenericException;

	public void updateDomain(DtDomain domain) throws GenericException;
}
