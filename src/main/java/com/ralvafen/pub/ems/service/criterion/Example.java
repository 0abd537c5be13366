package com.ralvafen.pub.ems.service.criterion;

import com.ralvafen.pub.ems.EMSException;
import com.ralvafen.pub.ems.service.Criteria;

import org.hibernate.HibernateException;
import org.hibernate.engine.TypedValue;

/**
 * @see com.ralvafen.pub.ccp.service.ems.criterion.Example
 * 
 *  
 */
public class Example extends Criterion implements com.ralvafen.pub.ccp.service.ems.criterion.Example {

	/**
	 * Kept in step with the inherited crit through setCriterion, so the base class and this class
	 * wrap the same object.
	 */
	private org.hibernate.criterion.Example example = null;

	/**
	 * Leaves example null; setEntity must run before any other method or they throw
	 * NullPointerException.
	 */
	public Example() {
	}

	protected Example(org.hibernate.criterion.Example example) {
		this.example = example;
		setCriterion(example);
	}

    @Override
    public void setEntity(Object entity) {
        // Replaces any earlier Example, dropping options such as ignoreCase set on the old one.
        example = org.hibernate.criterion.Example.create(entity);
        setCriterion(example);
    }

	/**
	 * Exclude zero-valued properties
	 */
	@Override
	public Example excludeZeroes() {
		this.example.excludeZeroes();
		return this;
	}
	
	/**
	 *  Include fields with null value
	 */
	@Override
	public Example excludeNone() {
		this.example.excludeNone();
		return this;
	}

	/**
	 * Use the "like" operator for all string-valued properties
	 * @param matchMode
	 */
	@Override
	public Example enableLike(com.ralvafen.pub.ccp.service.ems.criterion.MatchMode matchMode) {
		// Modes other than EXACT, START and END, null included, become ANYWHERE.
		this.example.enableLike(MatchMode.toHbMatchMode(matchMode));
		return this;
	}
	
	/**
	 * Use the "like" operator for all string-valued properties
	 * 
	 */
	@Override
	public Example enableLike() {
		this.example.enableLike();
		return this;
	}

	/**
	 * Ignore case for all string-valued properties
	 */
	@Override
	public Example ignoreCase() {
		this.example.ignoreCase();
		return this;
	}

	/**
	 * Exclude a particular named property
	 */
	@Override
	public Example excludeProperty(String name) {
		this.example.excludeProperty(name);
		return this;
	}

	/**
	 * Create a new instance, which includes all non-null properties by default
	 * @param entity
	 * @return a new instance of Example
	 */
	public static Example create(Object entity) {
        // Null is refused here with a clear message rather than left to fail inside Hibernate.
        if (entity == null)
            throw new EMSException("null example");
        return new Example(org.hibernate.criterion.Example.create(entity));
	}

    @Override
    public String toString() {
        return example.toString();
    }

    @Override
    public String toSqlString(Criteria criteria, CriteriaQuery criteriaQuery)
            throws EMSException {
        try {
            return (example.toSqlString(criteria.getCriteria(), criteriaQuery
                    .getCriteriaQuery()));
        } catch (HibernateException e) {
            throw new EMSException(e.getMessage(), e);
        }
    }

    @Override
    public TypedValue[] getTypedValues(Criteria criteria,
            CriteriaQuery criteriaQuery) throws EMSException {
        try {
            return (example.getTypedValues(criteria.getCriteria(), criteriaQuery
            		.getCriteriaQuery()));
        } catch (HibernateException e) {
            throw new EMSException(e.getMessage(), e);
        }
    }

}
