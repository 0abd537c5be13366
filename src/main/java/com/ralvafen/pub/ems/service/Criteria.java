/*
 * Adapts a Hibernate Criteria to the EMS Criteria interface. Each builder call forwards to the
 * wrapped Hibernate criteria and returns this for chaining, while the createCriteria calls wrap
 * the Hibernate sub-criteria in a new adapter and return that instead. Arguments typed as EMS
 * criterion interfaces are cast to this package's criterion classes to unwrap the Hibernate
 * objects inside. Calls that can raise HibernateException rethrow it as an EMSException that keeps
 * the message and the original cause.
 */
package com.ralvafen.pub.ems.service;

import com.ralvafen.pub.ccp.service.ems.EMSException;
import com.ralvafen.pub.ccp.service.ems.criterion.Criterion;
import com.ralvafen.pub.ccp.service.ems.criterion.Order;
import com.ralvafen.pub.ccp.service.ems.criterion.Projection;
import com.ralvafen.pub.ems.service.criterion.CriteriaSpecification;

import java.util.List;

import org.hibernate.HibernateException;

/**
 * Criteria wraps a Hibernate criteria and translates Hibernate errors
 * into EMS exceptions.
 **/
public class Criteria
        implements com.ralvafen.pub.ccp.service.ems.Criteria, CriteriaSpecification {

    /**
     * The field is package-private, so classes in this package can reach the Hibernate criteria
     * directly as well as through getCriteria.
     */
    org.hibernate.Criteria criteria = null;

    public Criteria(org.hibernate.Criteria criteria) {
        this.criteria = criteria;
    }

    public org.hibernate.Criteria getCriteria() {
        return this.criteria;
    }

    @Override
    public String getAlias() {
        return this.criteria.getAlias();
    }

    @Override
    public Criteria setProjection(Projection projection) {
        // The cast requires a Projection from com.ralvafen.pub.ems.service.criterion; any other
        // implementation fails with ClassCastException, and add and addOrder behave the same way.
        this.criteria.setProjection((((com.ralvafen.pub.ems.service.criterion.Projection) projection)
                .getProjection()));

        return this;
    }

    @Override
    public Criteria add(Criterion criterion) {
        this.criteria.add(((com.ralvafen.pub.ems.service.criterion.Criterion) criterion).getCriterion());

        return this;
    }

    @Override
    public Criteria addOrder(Order order) {
        this.criteria.addOrder(((com.ralvafen.pub.ems.service.criterion.Order) order).getOrder());

        return this;
    }

    @Override
    public Criteria createAlias(String associationPath, String alias)
            throws EMSException {
        try {
            this.criteria.createAlias(associationPath, alias);
        }
        catch (HibernateException e) {
            // The Hibernate error is rethrown with its message and the original exception as
            // cause, so the stack trace survives the translation.
            throw new com.ralvafen.pub.ems.EMSException(e.getMessage(), e);
        }

        return this;
    }

    @Override
    public Criteria createAlias(String associationPath, String alias,
            int joinType) throws EMSException {
        try {
            this.criteria.createAlias(associationPath, alias, joinType);
        }
        catch (HibernateException e) {
            throw new com.ralvafen.pub.ems.EMSException(e.getMessage(), e);
        }

        return this;
    }

    @Override
    public Criteria createCriteria(String associationPath)
            throws com.ralvafen.pub.ems.EMSException {
        try {
            // The returned adapter wraps the sub-criteria, so restrictions added to it apply to
            // the association path, not the root; the other createCriteria overloads work the same
            // way.
            return new Criteria(this.criteria.createCriteria(associationPath));
        }
        catch (HibernateException e) {
            throw new com.ralvafen.pub.ems.EMSException(e.getMessage(), e);
        }
    }

    @Override
    public Criteria createCriteria(String associationPath, int joinType)
            throws com.ralvafen.pub.ems.EMSException {
        try {
            return new Criteria(this.criteria.createCriteria(associationPath, joinType));
        }
        catch (HibernateException e) {
            throw new com.ralvafen.pub.ems.EMSException(e.getMessage(), e);
        }
    }

    @Override
    public Criteria createCriteria(String associationPath, String alias)
            throws com.ralvafen.pub.ems.EMSException {
        try {
            return new Criteria(this.criteria.createCriteria(associationPath, alias));
        }
        catch (HibernateException e) {
            throw new com.ralvafen.pub.ems.EMSException(e.getMessage(), e);
        }
    }

    @Override
    public Criteria createCriteria(String associationPath,
            String alias, int joinType) throws com.ralvafen.pub.ems.EMSException {
        try {
            return new Criteria(this.criteria.createCriteria(associationPath, alias, joinType));
        }
        catch (HibernateException e) {
            throw new com.ralvafen.pub.ems.EMSException(e.getMessage(), e);
        }
    }

    @Override
    public Criteria setMaxResults(int maxResults) {
        // These settings are passed straight to Hibernate; for example, setFirstResult(20) with
        // setMaxResults(10) returns rows 21 to 30.
        this.criteria.setMaxResults(maxResults);

        return this;
    }

    @Override
    public Criteria setFirstResult(int firstResult) {
        this.criteria.setFirstResult(firstResult);

        return this;
    }

    @Override
    public Criteria setFetchSize(int fetchSize) {
        this.criteria.setFetchSize(fetchSize);

        return this;
    }

    @Override
    public Criteria setTimeout(int timeout) {
        this.criteria.setTimeout(timeout);

        return this;
    }

    @Override
    public List<?> list() throws com.ralvafen.pub.ems.EMSException {
        try {
            // The query runs here, and the result list is returned unchecked, with element types
            // depending on any projection or result transformer set.
            return this.criteria.list();
        }
        catch (HibernateException e) {
            throw new com.ralvafen.pub.ems.EMSException(e.getMessage(), e);
        }
    }

    @Override
    public Object uniqueResult() throws com.ralvafen.pub.ems.EMSException {
        try {
            // Returns null when there is no row; more than one row makes Hibernate throw, and that
            // error arrives here as EMSException.
            return this.criteria.uniqueResult();
        }
        catch (HibernateException e) {
            throw new com.ralvafen.pub.ems.EMSException(e.getMessage(), e);
        }
    }

    @Override
    public Criteria setResultTransformer(
            com.ralvafen.pub.ccp.service.ems.criterion.CriteriaSpecification.ResultTransformerType resultTransformer) {
        // Each EMS transformer constant is matched by identity to its Hibernate counterpart; an
        // unmatched value, including null, leaves the current transformer unchanged and still
        // returns this.
        if (resultTransformer == CriteriaSpecification.ROOT_ENTITY) {
            this.criteria.setResultTransformer(org.hibernate.criterion.CriteriaSpecification.ROOT_ENTITY);
        }
        else if (resultTransformer == CriteriaSpecification.DISTINCT_ROOT_ENTITY) {
            this.criteria
                    .setResultTransformer(org.hibernate.criterion.CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        }
        else if (resultTransformer == CriteriaSpecification.ALIAS_TO_ENTITY_MAP) {
            this.criteria
                    .setResultTransformer(org.hibernate.criterion.CriteriaSpecification.ALIAS_TO_ENTITY_MAP);
        }
        else if (resultTransformer == CriteriaSpecification.PROJECTION) {
            this.criteria.setResultTransformer(org.hibernate.criterion.CriteriaSpecification.PROJECTION);
        }

        return this;
    }

}
