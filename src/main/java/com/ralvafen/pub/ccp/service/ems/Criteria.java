/*
 * Fluent query builder over one entity. Each setter and add method returns a Criteria, so calls
 * can be chained. createCriteria and createAlias open joins along association paths, and list or
 * uniqueResult run the built query, reporting failures as EMSException.
 */
package com.ralvafen.pub.ccp.service.ems;

import com.ralvafen.pub.ccp.service.ems.criterion.CriteriaSpecification;
import com.ralvafen.pub.ccp.service.ems.criterion.Criterion;
import com.ralvafen.pub.ccp.service.ems.criterion.Order;
import com.ralvafen.pub.ccp.service.ems.criterion.Projection;

import java.util.List;

public interface Criteria {

	public String getAlias();

	public Criteria setProjection(Projection projection);

	public Criteria add(Criterion criterion);

	public Criteria addOrder(Order order);

	public Criteria createAlias(String associationPath, String alias)
			throws EMSException;

	public Criteria createAlias(String associationPath, String alias,
			int joinType) throws EMSException;

	public Criteria createCriteria(String associationPath) throws EMSException;

	public Criteria createCriteria(String associationPath, int joinType)
			throws EMSException;

	public Criteria createCriteria(String associationPath, String alias)
			throws EMSException;

	public Criteria createCriteria(String associationPath, String alias,
			int joinType) throws EMSException;

	public Criteria setMaxResults(int maxResults);

	public Criteria setFirstResult(int firstResult);

	public Criteria setFetchSize(int fetchSize);

	public Criteria setTimeout(int timeout);

	/**
	 * Returns an untyped list because the shape of each row depends on any projection and result
	 * transformer set beforehand.
	 */
	public List<?> list() throws EMSException;

	public Object uniqueResult() throws EMSException;
	
	public Criteria setResultTransformer(
			CriteriaSpecification.ResultTransformerType transformerType);

}
