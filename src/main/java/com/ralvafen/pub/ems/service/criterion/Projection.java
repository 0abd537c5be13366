/*
 * Adapts a Hibernate projection to the service projection interface. The Hibernate object is set
 * through setProjection and held in one field that every method reads, so it must be set before
 * use. The methods that take the service Criteria and CriteriaQuery unwrap both and turn
 * HibernateException into EMSException, while the alias, column-alias and grouping methods call
 * straight through with no conversion.
 */
package com.ralvafen.pub.ems.service.criterion;

import com.ralvafen.pub.ems.EMSException;
import com.ralvafen.pub.ems.service.Criteria;

import org.hibernate.HibernateException;
import org.hibernate.type.Type;

/**
 * 
 * @see com.ralvafen.pub.ccp.service.ems.criterion.Projection
 * 
 *  
 */
public class Projection implements     com.ralvafen.pub.ccp.service.ems.criterion.Projection {
    private static final long serialVersionUID = 5069472251668365344L;

    /**
     * Null until setProjection runs, because no constructor here sets it, unlike the protected
     * Example constructor.
     */
    private org.hibernate.criterion.Projection projection = null;

    /**
     * @return Returns the projection.
     */
    public org.hibernate.criterion.Projection getProjection() {
        return projection;
    }

    /**
     * @param projection
     *            The projection to set.
     */
    public void setProjection(org.hibernate.criterion.Projection projection) {
        this.projection = projection;
    }

    public String toSqlString(Criteria criteria, int position,
            CriteriaQuery criteriaQuery) throws EMSException {
        try {
            return projection.toSqlString(criteria.getCriteria(), position,
                    criteriaQuery.getCriteriaQuery());
        } catch (HibernateException e) {
            throw new EMSException(e.getMessage(), e);
        }
    }

    /**
     * Gives the grouping SQL fragment for this projection; isGrouped reports whether the
     * projection takes part in grouping.
     */
    public String toGroupSqlString(Criteria criteria,
            CriteriaQuery criteriaQuery) throws EMSException {
        try {
            return projection.toGroupSqlString(criteria.getCriteria(),
                    criteriaQuery.getCriteriaQuery());
        } catch (HibernateException e) {
            throw new EMSException(e.getMessage(), e);
        }
    }

    public Type[] getTypes(Criteria criteria, CriteriaQuery criteriaQuery)
            throws EMSException {
        try {
            return projection.getTypes(criteria.getCriteria(), criteriaQuery
                    .getCriteriaQuery());
        } catch (HibernateException e) {
            throw new EMSException(e.getMessage(), e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.hibernate.criterion.Projection#getTypes(java.lang.String,
     *      org.hibernate.Criteria, org.hibernate.criterion.CriteriaQuery)
     */
    public Type[] getTypes(String alias, Criteria criteria,
            CriteriaQuery criteriaQuery) throws EMSException {
        try {
            return projection.getTypes(alias, criteria.getCriteria(),
                    criteriaQuery.getCriteriaQuery());
        } catch (HibernateException e) {
            throw new EMSException(e.getMessage(), e);
        }
    }

    /**
     * @see org.hibernate.criterion.Projection#getColumnAliases(int)
     */
    @Override
    public String[] getColumnAliases(int loc) {
        // No try block in this method or those below it, so any exception from the Hibernate
        // projection passes through unchanged rather than as EMSException.
        return this.projection.getColumnAliases(loc);
    }

    /**
     * @see org.hibernate.criterion.Projection#getColumnAliases(java.lang.String, int)
     */
    @Override
    public String[] getColumnAliases(String alias, int loc) {
        return this.projection.getColumnAliases(alias, loc);
    }

    /**
     * @see org.hibernate.criterion.Projection#getAliases()
     */
    @Override
    public String[] getAliases() {
        return this.projection.getAliases();
    }

    /**
     * @see org.hibernate.criterion.Projection#isGrouped()
     */
    @Override
    public boolean isGrouped() {
        return this.projection.isGrouped();
    }

}
