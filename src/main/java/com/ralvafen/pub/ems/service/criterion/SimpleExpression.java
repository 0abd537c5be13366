package com.ralvafen.pub.ems.service.criterion;

/**
 * Implementation of standard SQL Expression
 *
 */
public class SimpleExpression extends Criterion implements com.ralvafen.pub.ccp.service.ems.criterion.SimpleExpression  {
	
	public SimpleExpression() { }
	
	/**
	 * Set ignore case = true
	 * 
	 * @return this (for method chaining)
	 */
	@Override
	public SimpleExpression ignoreCase() {
		// crit must hold a Hibernate SimpleExpression. Every SimpleExpression built in
		// Restrictions sets one, but an instance made with the no-arg constructor and never given
		// one fails this cast.
		org.hibernate.criterion.SimpleExpression scrit = (org.hibernate.criterion.SimpleExpression)crit; 
		// The field is reassigned to the value ignoreCase() returns, so the wrapper keeps
		// referring to that result.
		crit = scrit.ignoreCase();
		return this;
	}
	
}
