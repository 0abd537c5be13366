/*
 * Wraps a Hibernate criteria query object so that callers see EMSException instead of
 * HibernateException. The Hibernate object is supplied through setCriteriaQuery and held in one
 * mutable field, and every other method reads that field, so it must be set first or the call
 * fails with NullPointerException. Each lookup forwards its arguments unchanged; on
 * HibernateException it throws EMSException with the same message and the original exception as
 * cause, except getFactory, which does no conversion. Several methods throw EMSException without
 * declaring it, which compiles only because it is unchecked.
 */
package com.ralvafen.pub.ems.service.criterion;

import com.ralvafen.pub.ems.EMSException;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.engine.SessionFactoryImplementor;
import org.hibernate.engine.TypedValue;
import org.hibernate.type.Type;

public class CriteriaQuery {
    /**
     * Package-visible and null at first; Criterion, Junction and Projection read it through
     * getCriteriaQuery when they render SQL or typed values.
     */
    org.hibernate.criterion.CriteriaQuery cq = null;

    public org.hibernate.criterion.CriteriaQuery getCriteriaQuery() {
        return cq;
    }

    public void setCriteriaQuery(org.hibernate.criterion.CriteriaQuery cq) {
        this.cq = cq;
    }
    
    
    /**
     * No try block, so anything thrown while reaching the Hibernate factory propagates
     * unconverted.
     */
    public SessionFactoryImplementor getFactory()
    {
        return cq.getFactory();
    }

    /**
     * The criteria argument in these lookups is a raw Hibernate Criteria, not this package's
     * Criteria wrapper, so callers pass the already unwrapped object.
     */
    public String getColumn(Criteria criteria, String propertyPath)
            throws EMSException {
        try {
            return cq.getColumn(criteria, propertyPath);
        } catch (HibernateException e) {
            throw new EMSException(e.getMessage(), e);
        }

    }

    public Type getType(Criteria criteria, String propertyPath)
            throws EMSException {
        try {
            return cq.getType(criteria, propertyPath);
        } catch (HibernateException e) {
            throw new EMSException(e.getMessage(), e);
        }

    }

    /**
     * The projection-aware variants go through Hibernate's projection-aware lookups, which can
     * also resolve a name given as a projection alias.
     */
    public String[] getColumnsUsingProjection(Criteria criteria,
            String propertyPath) throws EMSException {
        try {
            return cq.getColumnsUsingProjection(criteria,
                    propertyPath);
        } catch (HibernateException e) {
            throw new EMSException(e.getMessage(), e);
        }

    }

    public Type getTypeUsingProjection(Criteria criteria, String propertyPath)
            throws EMSException {
        try {
            return cq.getTypeUsingProjection(criteria,
                    propertyPath);
        } catch (HibernateException e) {
            throw new EMSException(e.getMessage(), e);
        }

    }

    public TypedValue getTypedValue(Criteria criteria, String propertyPath,
            Object value) throws EMSException {
        try {
            return cq.getTypedValue(criteria, propertyPath, value);
        } catch (HibernateException e) {
            throw new EMSException(e.getMessage(), e);
        }

    }

    /**
     * From here on the methods carry no throws clause, yet they convert HibernateException in the
     * same way.
     */
    public String getEntityName(Criteria criteria) {
        try {
            return cq.getEntityName(criteria);
        } catch (HibernateException e) {
            throw new EMSException(e.getMessage(), e);
        }
    }

    public String getEntityName(Criteria criteria, String propertyPath) {
        try {
            return cq.getEntityName(criteria, propertyPath);
        } catch (HibernateException e) {
            throw new EMSException(e.getMessage(), e);
        }
    }

    public String getSQLAlias(Criteria subcriteria) {
        try {
            return cq.getSQLAlias(subcriteria);
        } catch (HibernateException e) {
            throw new EMSException(e.getMessage(), e);
        }
    }

    public String getSQLAlias(Criteria criteria, String propertyPath) {
        try {
            return cq.getSQLAlias(criteria, propertyPath);
        } catch (HibernateException e) {
            throw new EMSException(e.getMessage(), e);
        }
    }

    public String getPropertyName(String propertyName) {
        try {
            return cq.getPropertyName(propertyName);
        } catch (HibernateException e) {
            throw new EMSException(e.getMessage(), e);
        }

    }

    public String[] getIdentifierColumns(Criteria subcriteria) {
        try {
            return cq.getIdentifierColumns(subcriteria);
        } catch (HibernateException e) {
            throw new EMSException(e.getMessage(), e);
        }

    }

    public Type getIdentifierType(Criteria subcriteria) {
        try {
            return cq.getIdentifierType(subcriteria);
        } catch (HibernateException e) {
            throw new EMSException(e.getMessage(), e);
        }
    }

    public TypedValue getTypedIdentifierValue(Criteria subcriteria, Object value) {
        try {
            return cq.getTypedIdentifierValue(subcriteria, value);
        } catch (HibernateException e) {
            throw new EMSException(e.getMessage(), e);
        }
    }

    public String generateSQLAlias() {
        try {
            return cq.generateSQLAlias();
        } catch (HibernateException e) {
            throw new EMSException(e.getMessage(), e);
        }
    }
}
