/*
 * Adapts a Hibernate criterion to the service's criterion interface. The wrapped object is set
 * through setCriterion, and the rendering calls unwrap both the service Criteria and the
 * CriteriaQuery before delegating, converting HibernateException to EMSException.
 */
package com.ralvafen.pub.ems.service.criterion;

import com.ralvafen.pub.ems.EMSException;
import com.ralvafen.pub.ems.service.Criteria;

import org.hibernate.HibernateException;
import org.hibernate.engine.TypedValue;

/**
 * 
 * @see com.ralvafen.pub.ccp.service.ems.criterion.Criterion
 * 
 * 
 */
public class Criterion implements com.ralvafen.pub.ccp.service.ems.criterion.Criterion {
    /**
     * Protected so that subclasses such as Example and Junction can keep their own typed reference
     * in step with it through setCriterion; it is null until set, and rendering before then fails
     * with NullPointerException.
     */
    protected org.hibernate.criterion.Criterion crit = null;

    /**
     * @return Returns the crit.
     */
    public org.hibernate.criterion.Criterion getCriterion() {
        return crit;
    }

    /**
     * @param crit
     *            The crit to set.
     */
    public void setCriterion(org.hibernate.criterion.Criterion crit) {
        this.crit = crit;
    }

    public String toSqlString(Criteria criteria, CriteriaQuery criteriaQuery)
            throws EMSException {
        try {
            return crit.toSqlString(criteria.getCriteria(), criteriaQuery
                    .getCriteriaQuery());

        } catch (HibernateException e) {
            throw new EMSException(e.getMessage(), e);
        }
    }

    public TypedValue[] getTypedValues(Criteria criteria,
            CriteriaQuery criteriaQuery) throws HibernateException {
        try {
            return crit.getTypedValues(criteria.getCriteria(), criteriaQuery
                    .getCriteriaQuery());
        } catch (HibernateException e) {
            throw new EMSException(e.getMessage(), e);
        }
    }

}
