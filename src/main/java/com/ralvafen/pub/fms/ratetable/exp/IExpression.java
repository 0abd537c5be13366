/*
 * The common test that a row applies to a column's incoming value.
 */
package com.ralvafen.pub.fms.ratetable.exp;

public interface IExpression {

	public boolean isAdaptTo(Object value);

}
