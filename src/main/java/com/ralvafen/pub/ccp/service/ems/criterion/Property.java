/*
 * Builds restrictions, projections and orders bound to one property name. PropertyFactory.forName
 * obtains an implementation from CCPServiceFactory, sets the name through setPropertyName, and
 * wraps any failure in EMSException. The returned object then creates Criterion, Projection or
 * Order values for that property. Because Property is itself a Projection, it can also be passed
 * wherever a projection is expected.
 */
package com.ralvafen.pub.ccp.service.ems.criterion;

import com.ralvafen.pub.ccp.service.ems.EMSException;
import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;

import java.util.Collection;

public interface Property extends Projection {

	public Criterion between(Object lo, Object hi);

    public Criterion in(Collection<?> values);

    public Criterion in(Object[] values);
    
    public Criterion like(Object val);
    
    public Criterion like(String val, MatchMode mode);
    public  Criterion eq(Object value);
	
	public  Criterion ne(Object value);

	public  Criterion gt(Object value);

	public  Criterion lt(Object value);

	public  Criterion le(Object value);

	public  Criterion ge(Object value);
	
	/**
	 * The Property overloads compare against another Property object, while the String overloads
	 * take the other property's name.
	 */
	public Criterion eqProperty(Property other);

	public Criterion neProperty(Property other);

	public Criterion leProperty(Property other);

	public Criterion geProperty(Property other);

	public Criterion ltProperty(Property other);

	public Criterion gtProperty(Property other);
	
	public Criterion eqProperty(String other);

	public Criterion neProperty(String other);

	public Criterion leProperty(String other);

	public Criterion geProperty(String other);

	public Criterion ltProperty(String other);

	public Criterion gtProperty(String other);
	
	public Criterion isNull();

	public Criterion isNotNull();

	public Criterion isEmpty();

	public Criterion isNotEmpty();

	public Projection count();

	public Projection max();

	public Projection min();

	public Projection avg();

	public Projection group();

    public Order asc();

    public Order desc();
    
    public Property getProperty(String name);
    
    public void setPropertyName(String name);
    
	static class PropertyFactory {
		
		public static Property forName(String propertyName) throws EMSException
		{
			try {
				Property property = CCPServiceFactory.getInstance(Property.class);
				// The name is set before the object is returned, so forName never hands out an
				// unnamed Property.
				property.setPropertyName(propertyName);
				return property;
			} catch (Exception e) {
				throw new EMSException("Can't load Property implementation", e);
			}
		}
	}
}
