/*
 * Projection made of several projections, each optionally aliased, that can be read back by index
 * and by length.
 */
package com.ralvafen.pub.ccp.service.ems.criterion;

public interface ProjectionList extends Projection {
	
	/**
	 * Create a new projection list
	 */
	public ProjectionList create();

	public ProjectionList add(Projection projection);

	public ProjectionList add(Projection projection, String alias);

	public Projection getProjection(int i);

	public int getLength();

}
