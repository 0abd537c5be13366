/*
 * Builds service-layer projections from Hibernate's projection factory. Each public static method
 * forwards to a protected instance method on one shared instance. That method calls the matching
 * Hibernate factory method and wraps the result in a new Projection or ProjectionList through its
 * setter. Projections passed in, as for distinct and alias, are unwrapped with getProjection
 * first. For example, max("price") calls max0("price"), which wraps Hibernate's max projection on
 * "price" in a fresh Projection.
 */
package com.ralvafen.pub.ems.service.criterion;

import org.hibernate.type.Type;

public final class Projections extends
		com.ralvafen.pub.ccp.service.ems.criterion.Projections {

	/**
	 * The argument must be this package's Projection; the cast fails for any other implementation
	 * of the interface.
	 */
	protected Projection distinct0(com.ralvafen.pub.ccp.service.ems.criterion.Projection proj) {
		Projection p = new Projection();
		p.setProjection(org.hibernate.criterion.Projections.distinct(((Projection) proj).getProjection()));
		return p;
	}

	/**
	 * Same construction as ProjectionList.create: an empty Hibernate list is installed through
	 * setProjectionList so the inherited projection slot holds the same list.
	 */
	protected ProjectionList projectionList0() {
		ProjectionList pl = new ProjectionList();
		pl.setProjectionList(org.hibernate.criterion.Projections.projectionList());
		return pl;
	}

	/**
	 * Takes no property name because it counts result rows rather than values of a property.
	 */
	protected Projection rowCount0() {
		Projection p = new Projection();
		p.setProjection(org.hibernate.criterion.Projections.rowCount());
		return p;
	}

	protected Projection count0(String propertyName) {
		Projection p = new Projection();
		p.setProjection(org.hibernate.criterion.Projections.count(propertyName));
		return p;
	}

	/**
	 * Differs from count0 only in counting the distinct values of the property.
	 */
	protected Projection countDistinct0(String propertyName) {
		Projection p = new Projection();
		p.setProjection(org.hibernate.criterion.Projections.countDistinct(propertyName));
		return p;
	}

	protected Projection max0(String propertyName) {
		Projection p = new Projection();
		p.setProjection(org.hibernate.criterion.Projections.max(propertyName));
		return p;
	}

	protected Projection min0(String propertyName) {
		Projection p = new Projection();
		p.setProjection(org.hibernate.criterion.Projections.min(propertyName));
		return p;
	}

	protected Projection avg0(String propertyName) {
		Projection p = new Projection();
		p.setProjection(org.hibernate.criterion.Projections.avg(propertyName));
		return p;
	}

	protected Projection sum0(String propertyName) {
		Projection p = new Projection();
		p.setProjection(org.hibernate.criterion.Projections.sum(propertyName));
		return p;
	}

	/**
	 * Passes sql, aliases and types through unchanged; Hibernate pairs columnAliases with types by
	 * position, so both arrays should have the same length.
	 */
	protected Projection sqlProjection0(String sql, String[] columnAliases,
			Type[] types) {
		Projection p = new Projection();
		p.setProjection(org.hibernate.criterion.Projections.sqlProjection(sql, columnAliases, types));
		return p;
	}

	/**
	 * groupBy is handed over as the SQL group-by fragment, alongside the select fragment in sql.
	 */
	protected Projection sqlGroupProjection0(String sql, String groupBy,
			String[] columnAliases, Type[] types) {
		Projection p = new Projection();
		p.setProjection(org.hibernate.criterion.Projections.sqlGroupProjection(sql, groupBy, columnAliases, types));
		return p;
	}

	protected Projection groupProperty0(String propertyName) {
		Projection p = new Projection();
		p.setProjection(org.hibernate.criterion.Projections.groupProperty(propertyName));
		return p;
	}

	protected Projection property0(String propertyName) {
		Projection p = new Projection();
		p.setProjection(org.hibernate.criterion.Projections.property(propertyName));
		return p;
	}

	/**
	 * Targets the entity identifier, so it needs no property name.
	 */
	protected Projection id0() {
		Projection p = new Projection();
		p.setProjection(org.hibernate.criterion.Projections.id());
		return p;
	}

	/**
	 * Returns a new wrapper; the projection passed in keeps its own wrapper and is not renamed in
	 * place.
	 */
	protected Projection alias0(
			com.ralvafen.pub.ccp.service.ems.criterion.Projection projection,
			String alias) {
		Projection p = new Projection();
		p.setProjection(org.hibernate.criterion.Projections.alias(((Projection) projection).getProjection(), alias));
		return p;
	}
	
	/**
	 * The single instance is created when the class loads; the static methods route through it to
	 * reach the protected instance methods.
	 */
	private static Projections projections = new Projections();
	/**
	 * The static signatures take this package's Projection, so the cast inside distinct0 and
	 * alias0 holds for calls made through them.
	 */
	public static Projection distinct(Projection proj){
		return projections.distinct0(proj);
	}
	public static ProjectionList projectionList(){
		return projections.projectionList0();
	}
	public static Projection rowCount(){
		return projections.rowCount0();
	}
	public static Projection count(String propertyName){
		return projections.count0(propertyName);
	}
	public static Projection countDistinct(String propertyName){
		return projections.countDistinct0(propertyName);
	}
	public static Projection max(String propertyName){
		return projections.max0(propertyName);
	}
	public static Projection min(String propertyName){
		return projections.min0(propertyName);
	}
	public static Projection avg(String propertyName){
		return projections.avg0(propertyName);
	}
	public static Projection sum(String propertyName){
		return projections.sum0(propertyName);
	}
	public static Projection sqlProjection(String sql, String[] columnAliases,Type[] types){
		return projections.sqlProjection0(sql, columnAliases, types);
	}
	public static Projection sqlGroupProjection(String sql, String groupBy,
			String[] columnAliases, Type[] types){
		return projections.sqlGroupProjection0(sql, groupBy, columnAliases, types);
	}
	public static Projection groupProperty(String propertyName){
		return projections.groupProperty0(propertyName);
	}
	public static Projection property(String propertyName){
		return projections.property0(propertyName);
	}
	public static Projection id(){
		return projections.id0();
	}
	public static Projection alias(Projection projection,
			String alias){
		return projections.alias0(projection, alias);
	}
	
}
