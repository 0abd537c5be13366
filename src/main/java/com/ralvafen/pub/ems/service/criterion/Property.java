/*
 * Turns one named entity property into restrictions, projections and orderings by passing its name
 * to Restrictions, Projections and Order. The name is kept inside a Hibernate Property created by
 * forName, and every method reads it back with getPropertyName. Instances come from forName or
 * from the no-arg constructor followed by setPropertyName. The name must be set before any other
 * method runs.
 */
package com.ralvafen.pub.ems.service.criterion;

import java.util.Collection;

/**
 * 用于简化criterion创建<br/> 
 * <p>Description: 用于简化criterion创建，Property类将类的某个属性采用访问器方法进行了封装，
 * 用户可以				通过这些方法直接创建criterion对象，其中的大部分方法调用了Restriction类的方法。
 * 通过这个类简化Restriction类，添加一些常用的某一属性相关的用法，可以减少输入的参数</p>
 */
public class Property extends Projection implements com.ralvafen.pub.ccp.service.ems.criterion.Property {
	
	private static final long serialVersionUID = -7148279796886536066L;
	/**
	 * Null after the no-arg constructor until setPropertyName runs; the methods below read only
	 * its property name.
	 */
	private org.hibernate.criterion.Property property;

	public Property(){}
	
	protected Property(String propertyName) {
		this.property = org.hibernate.criterion.Property.forName(propertyName);
	}

	/**
	 * Replaces the wrapped property, so criteria built afterwards use the new name while those
	 * built earlier keep the name string they were given.
	 */
	public void setPropertyName(String propertyName){
		this.property = org.hibernate.criterion.Property.forName(propertyName);
	}
	
	public Criterion between(Object min, Object max) {
		return Restrictions.between(property.getPropertyName(), min, max);
	}
	
	public Criterion in(Collection<?> values) {
		return Restrictions.in(property.getPropertyName(), values);
	}
	
	public Criterion in(Object[] values) {
		return Restrictions.in(property.getPropertyName(), values);
	}
	
	public Criterion like(Object value) {
		return Restrictions.like(property.getPropertyName(), value);
	}
	
	/**
	 * matchMode is the service-layer type and is passed to Restrictions unchanged.
	 */
	public Criterion like(String value, com.ralvafen.pub.ccp.service.ems.criterion.MatchMode matchMode) {
		return Restrictions.like(property.getPropertyName(), value, matchMode);
	}
	
	public Criterion eq(Object value) {
		return Restrictions.eq(property.getPropertyName(), value);
	}
	
	public Criterion ne(Object value) {
		return Restrictions.ne(property.getPropertyName(), value);
	}
	
	public Criterion gt(Object value) {
		return Restrictions.gt(property.getPropertyName(), value);
	}
	
	public Criterion lt(Object value) {
		return Restrictions.lt(property.getPropertyName(), value);
	}
	
	public Criterion le(Object value) {
		return Restrictions.le(property.getPropertyName(), value);
	}
	
	public Criterion ge(Object value) {
		return Restrictions.ge(property.getPropertyName(), value);
	}
	
	/**
	 * Compares two properties of the query rather than a property with a value. other must be this
	 * package's Property, since its wrapped name is read directly after the cast. For example, a
	 * Property for "start" and another for "end" give Restrictions.eqProperty("start", "end").
	 */
	public Criterion eqProperty(
			com.ralvafen.pub.ccp.service.ems.criterion.Property other) {
		return Restrictions.eqProperty(property.getPropertyName(), 
				((Property)other).property.getPropertyName());
	}
	
	public Criterion neProperty(
			com.ralvafen.pub.ccp.service.ems.criterion.Property other) {
		return Restrictions.neProperty(property.getPropertyName(), 
				((Property)other).property.getPropertyName());
	}
	
	public Criterion leProperty(
			com.ralvafen.pub.ccp.service.ems.criterion.Property other) {
		return Restrictions.leProperty(property.getPropertyName(), 
				((Property)other).property.getPropertyName());
	}
	
	public Criterion geProperty(
			com.ralvafen.pub.ccp.service.ems.criterion.Property other) {
		return Restrictions.geProperty(property.getPropertyName(), 
				((Property)other).property.getPropertyName());
	}
	
	public Criterion ltProperty(
			com.ralvafen.pub.ccp.service.ems.criterion.Property other) {
		return Restrictions.ltProperty(property.getPropertyName(), 
				((Property)other).property.getPropertyName());
	}
	
	public Criterion gtProperty(
			com.ralvafen.pub.ccp.service.ems.criterion.Property other) {
		return Restrictions.gtProperty(property.getPropertyName(), 
				((Property)other).property.getPropertyName());
	}
	
	/**
	 * These String overloads take the other property's name directly, so no cast is needed as in
	 * the overloads above.
	 */
	public Criterion eqProperty(String other) {
		return Restrictions.eqProperty(property.getPropertyName(), other);
	}
	
	public Criterion neProperty(String other) {
		return Restrictions.neProperty(property.getPropertyName(), other);
	}
	
	public Criterion leProperty(String other) {
		return Restrictions.leProperty(property.getPropertyName(), other);
	}
	
	public Criterion geProperty(String other) {
		return Restrictions.geProperty(property.getPropertyName(), other);
	}
	
	public Criterion ltProperty(String other) {
		return Restrictions.ltProperty(property.getPropertyName(), other);
	}
	
	public Criterion gtProperty(String other) {
		return Restrictions.gtProperty(property.getPropertyName(), other);
	}
	
	/**
	 * isNull and isNotNull here, like isEmpty and isNotEmpty below, take no value; only the
	 * property name is passed on.
	 */
	public Criterion isNull() {
		return Restrictions.isNull(property.getPropertyName());
	}
	
	public Criterion isNotNull() {
		return Restrictions.isNotNull(property.getPropertyName());
	}

	public Criterion isEmpty() {
		return Restrictions.isEmpty(property.getPropertyName());
	}
	
	public Criterion isNotEmpty() {
		return Restrictions.isNotEmpty(property.getPropertyName());
	}
	
	/**
	 * Builds aggregate projections on this property through this package's Projections; count here
	 * counts values of the property, not rows.
	 */
	public Projection count() {
		return Projections.count(property.getPropertyName());
	}
	
	public Projection max() {
		return Projections.max(property.getPropertyName());
	}
	
	public Projection min() {
		return Projections.min(property.getPropertyName());
	}
	
	public Projection avg() {
		return Projections.avg(property.getPropertyName());
	}
	
	/**
	 * Maps to Projections.groupProperty, so the result is a group-by projection on this property.
	 */
	public Projection group() {
		return Projections.groupProperty(property.getPropertyName());
	}
	
	public Order asc() {
		return Order.asc(property.getPropertyName());
	}
	
	public Order desc() {
		return Order.desc(property.getPropertyName());
	}
	
	/**
	 * Builds a nested path by joining with a dot; for example, a Property for "address" with
	 * getProperty("city") gives a new Property for "address.city", and this object is unchanged.
	 */
	public Property getProperty(String propertyName) {
		return forName(property.getPropertyName() + '.' + propertyName);
	}
	
	/**
	 * Gives the same result as the protected constructor and can be called from outside the
	 * package.
	 */
	public static Property forName(String propertyName) {
		return new Property(propertyName);
	}

}
