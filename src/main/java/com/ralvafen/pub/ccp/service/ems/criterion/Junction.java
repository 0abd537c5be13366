/*
 * Criterion that groups further criteria; add returns a Junction so additions can be chained.
 */
package com.ralvafen.pub.ccp.service.ems.criterion;

public interface Junction extends Criterion{
	public Junction add(Criterion criterion);
}
