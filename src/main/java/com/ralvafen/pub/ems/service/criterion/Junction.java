/*
 * Wraps a Hibernate junction, a criterion that groups other criteria, and lets service-level
 * criteria be added to it. setJunction stores the object both here and as the inherited criterion,
 * so the base class and this class render the same object. Every method reads the junction field
 * and needs it set first. add unwraps each argument to its Hibernate criterion and returns this,
 * so calls can be chained.
 */
package com.ralvafen.pub.ems.service.criterion;

import com.ralvafen.pub.ems.EMSException;
import com.ralvafen.pub.ems.service.Criteria;

import org.hibernate.HibernateException;
import org.hibernate.engine.TypedValue;

/**
 *  @see  com.ralvafen.pub.ccp.service.ems.criterion.Junction
 * 
 *  
 */
public class Junction extends Criterion implements com.ralvafen.pub.ccp.service.ems.criterion.Junction {
	
	/**
	 * Also set as the inherited crit; setJunction calls setCriterion.
	 */
	org.hibernate.criterion.Junction junction = null;

	/**
	 * @return Returns the junction.
	 */
	public org.hibernate.criterion.Junction getJunction() {
		return junction;
	}
	/**
	 * @param junction The junction to set.
	 */
	public void setJunction(org.hibernate.criterion.Junction junction) {
		this.junction = junction;
		setCriterion(junction);
	}
	/* (non-Javadoc)
	 * @see org.hibernate.criterion.Junction#add(org.hibernate.criterion.Criterion)
	 */
	@Override
	public Junction add(com.ralvafen.pub.ccp.service.ems.criterion.Criterion criterion) {
		// The cast requires the argument to be this package's Criterion or a subclass of it; any
		// other implementation of the interface throws ClassCastException.
		this.junction.add(((Criterion) criterion).getCriterion());
		return this;
	}

	/* (non-Javadoc)
	 * @see org.hibernate.criterion.Junction#getOp()
	 */
	public String getOp() {
		return this.junction.getOp();
	}
	
	/* (non-Javadoc)
	 * @see org.hibernate.criterion.Junction#getTypedValues(Criteria, CriteriaQuery)
	 */
	@Override
	public TypedValue[] getTypedValues(Criteria crit, CriteriaQuery criteriaQuery) throws EMSException {
		try {
            // Here crit is the service Criteria parameter, not the inherited field of the same
            // name, which it shadows inside this method and toSqlString.
            return (this.junction.getTypedValues(crit.getCriteria(), criteriaQuery.getCriteriaQuery()));
        } catch (HibernateException e) {
            throw new EMSException(e.getMessage(),e);
        }
	}
	/* (non-Javadoc)
	 * @see org.hibernate.criterion.Junction#toSqlString(Criteria, CriteriaQuery)
	 */
	@Override
	public String toSqlString(Criteria crit, CriteriaQuery criteriaQuery) throws EMSException {
		try {
            return junction.toSqlString(crit.getCriteria(), criteriaQuery.getCriteriaQuery());
        } catch (HibernateException e) {
            throw new EMSException(e.getMessage(),e);
        }		
	}
	/* (non-Javadoc)
	 * @see org.hibernate.criterion.Junction#toString()
	 */
	@Override
	public String toString() {
		return this.junction.toString();
	}
}
