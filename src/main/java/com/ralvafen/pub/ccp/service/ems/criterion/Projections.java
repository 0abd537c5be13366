/*
 * Static factory for Projection objects. It delegates every call to one implementation subclass
 * loaded from CCPServiceFactory on first use. Each public method forwards to the protected
 * abstract method of the same name with a 0 suffix, so an implementation supplies the behaviour by
 * overriding those. All callers share the loaded instance through a static field.
 */
package com.ralvafen.pub.ccp.service.ems.criterion;

import com.ralvafen.pub.ccp.service.ems.EMSException;
import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;

/**
 * Factory for <tt>Projection</tt> instances.
 * 
 * @see Restrictions
 */
public abstract class Projections {
	/**
	 * Null until the first successful load, and it stays null after a failed one.
	 */
	private static Projections projections;

	protected abstract Projection distinct0(Projection proj);

	protected abstract ProjectionList projectionList0();

	protected abstract Projection rowCount0();

	protected abstract Projection count0(String propertyName);

	protected abstract Projection countDistinct0(String propertyName);

	protected abstract Projection max0(String propertyName);

	protected abstract Projection min0(String propertyName);

	protected abstract Projection avg0(String propertyName);

	protected abstract Projection sum0(String propertyName);

	protected abstract Projection groupProperty0(String propertyName);

	protected abstract Projection property0(String propertyName);

	protected abstract Projection id0();

	protected abstract Projection alias0(Projection projection, String alias);

	/**
	 * A failed load leaves the field null, so the next call tries again. The EMSException thrown
	 * here reaches callers of the public methods, which declare no throws clause; this compiles
	 * only because the exception is unchecked.
	 */
	private static Projections getInstances() throws EMSException {
		
		if (projections == null) {
			try {
				projections = CCPServiceFactory.getInstance(Projections.class);
			} catch (Exception e) {
				throw new EMSException("Can't load Projections implementation", e);
			}
		}
		return projections;
	}

	public static Projection distinct(Projection proj) {
		return getInstances().distinct0(proj);
	}

	public static ProjectionList projectionList() {
		return getInstances().projectionList0();
	}

	/**
	 * Takes no property name because it counts rows rather than the values of one property.
	 */
	public static Projection rowCount() {
		return getInstances().rowCount0();
	}

	public static Projection count(String propertyName) {
		return getInstances().count0(propertyName);
	}

	public static Projection countDistinct(String propertyName) {
		return getInstances().countDistinct0(propertyName);
	}

	public static Projection max(String propertyName) {
		return getInstances().max0(propertyName);
	}

	public static Projection min(String propertyName) {
		return getInstances().min0(propertyName);
	}

	public static Projection avg(String propertyName) {
		return getInstances().avg0(propertyName);
	}

	public static Projection sum(String propertyName) {
		return getInstances().sum0(propertyName);
	}

	public static Projection groupProperty(String propertyName) {
		return getInstances().groupProperty0(propertyName);
	}

	public static Projection property(String propertyName) {
		return getInstances().property0(propertyName);
	}

	public static Projection id() {
		return getInstances().id0();
	}
	
	/**
	 * Pairs an existing projection with an alias for use in the select clause.
	 */
	public static Projection alias(Projection proj, String alias) {
		return getInstances().alias0(proj, alias);
	}
}
