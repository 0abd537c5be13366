/*
 * Adapts a Hibernate projection list to the service-layer projection-list interface, passing every
 * query-building call on to the wrapped list held in pl. Projections from this package are turned
 * back into their Hibernate form when added. Criteria arguments are unwrapped through getCriteria
 * and getCriteriaQuery before each call is passed on. The wrapped list must be installed through
 * setProjectionList, or the object obtained from create, before any other method is called.
 */
package com.ralvafen.pub.ems.service.criterion;

import com.ralvafen.pub.ems.EMSException;
import com.ralvafen.pub.ems.service.Criteria;

import org.hibernate.HibernateException;
import org.hibernate.type.Type;

public class ProjectionList extends Projection implements
		com.ralvafen.pub.ccp.service.ems.criterion.ProjectionList {

	private static final long serialVersionUID = 1740483076566334520L;

	/**
	 * Null until setProjectionList runs, because the no-arg constructor leaves it unset, so every
	 * method that passes calls on to it needs the setter called first.
	 */
	private org.hibernate.criterion.ProjectionList pl = null;

	public org.hibernate.criterion.ProjectionList getProjectionList() {
		return pl;
	}

	/**
	 * Also hands the same list to the inherited projection slot, so the inherited getProjection()
	 * returns this list; assigning pl alone would leave the two apart.
	 */
	public void setProjectionList(org.hibernate.criterion.ProjectionList pl){
		this.pl = pl;
		setProjection(pl);
	}
	
	public ProjectionList() {
	}
	
	/**
	 * Builds and returns a fresh, empty list; the receiver is left unchanged.
	 */
	public ProjectionList create(){
		ProjectionList ppl = new ProjectionList();
		ppl.setProjectionList(org.hibernate.criterion.Projections.projectionList());
		return ppl;
	}
	
	/**
	 * Only this package's Projection is accepted; any other implementation of the interface fails
	 * the cast. Returns this so adds can be chained.
	 */
	public ProjectionList add(com.ralvafen.pub.ccp.service.ems.criterion.Projection proj) {
		pl.add(((Projection) proj).getProjection());
		return this;
	}

	public ProjectionList add(
			com.ralvafen.pub.ccp.service.ems.criterion.Projection projection,
			String alias) {
		pl.add(((Projection) projection).getProjection(), alias);
		return this;
	}

	public Type[] getTypes(Criteria criteria, CriteriaQuery criteriaQuery)
			throws EMSException {
		try {
			return pl.getTypes(criteria.getCriteria(),
					criteriaQuery.getCriteriaQuery());
		} catch (Exception e) {
			throw new EMSException(e.getMessage(), e);
		}
	}

	public String toSqlString(Criteria criteria, int loc, CriteriaQuery criteriaQuery)
			throws EMSException {
		try {
			return pl.toSqlString(criteria.getCriteria(), loc,
					criteriaQuery.getCriteriaQuery());
		} catch (Exception e) {
			throw new EMSException(e.getMessage(), e);
		}
	}

	/**
	 * Only HibernateException is wrapped here, unlike the two methods above, which wrap any
	 * Exception.
	 */
	public String toGroupSqlString(Criteria criteria,
			CriteriaQuery criteriaQuery) throws EMSException {
		try {
			return pl.toGroupSqlString(criteria.getCriteria(),
					criteriaQuery.getCriteriaQuery());
		} catch (HibernateException e) {
			throw new EMSException(e.getMessage(), e);
		}
	}

	public String[] getColumnAliases(int loc) {
		return pl.getColumnAliases(loc);
	}

	public String[] getColumnAliases(String alias, int loc) {
		return pl.getColumnAliases(alias, loc);
	}

	public Type[] getTypes(String alias, Criteria criteria,
			CriteriaQuery criteriaQuery) {
		return pl.getTypes(alias, criteria.getCriteria(),
				criteriaQuery.getCriteriaQuery());
	}

	public String[] getAliases() {
		return pl.getAliases();
	}

	/**
	 * Each call makes a new wrapper around the i-th Hibernate projection, so two calls never
	 * return the same object.
	 */
	public Projection getProjection(int i) {
		Projection proj = new Projection();
		proj.setProjection(pl.getProjection(i));
		return proj;
	}

	public int getLength() {
		return pl.getLength();
	}

	public String toString() {
		return pl.toString();
	}

	public boolean isGrouped() {
		return pl.isGrouped();
	}

}
