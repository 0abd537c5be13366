/*
 * Comparison criterion whose ignoreCase returns a SimpleExpression for chaining.
 */
package com.ralvafen.pub.ccp.service.ems.criterion;

public interface SimpleExpression extends Criterion {
	SimpleExpression ignoreCase();
}
