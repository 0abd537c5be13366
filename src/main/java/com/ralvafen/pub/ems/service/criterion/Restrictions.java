/*
 * Builds query restrictions by forwarding each factory call to Hibernate's own Restrictions class
 * and wrapping the result in this package's Criterion, SimpleExpression or Junction objects. The
 * protected methods ending in 0 override hooks of the base-package Restrictions class. Each one
 * creates a fresh wrapper, stores the Hibernate criterion in it through a setter and returns it.
 * The public static methods give callers a Hibernate-style static API by forwarding to one shared
 * instance held in a private static field. The and, or and not operations unwrap their operands by
 * casting them back to this package's Criterion, so their operands must be instances of that
 * class.
 */
package com.ralvafen.pub.ems.service.criterion;

import java.util.Collection;
import java.util.Map;

import org.hibernate.type.Type;

/**
 * Subclasses the base-package Restrictions so that its backend-neutral factory hooks produce
 * Hibernate criteria, returned as this package's wrapper types.
 */
public class Restrictions extends com.ralvafen.pub.ccp.service.ems.criterion.Restrictions {
	/**
	 * Wraps Hibernate's allEq, which ANDs one equality per map entry. For example, {status=A,
	 * type=X} yields status = A and type = X.
	 */
	@Override
	protected Criterion allEq0(Map<String,Object> propertyNameValues) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.allEq(propertyNameValues));
		return crit;
	}
	
	/**
	 * Both operands are cast to this package's Criterion to reach the wrapped Hibernate criterion,
	 * so each must be such an instance. A null operand passes the cast and then fails with a
	 * NullPointerException on getCriterion.
	 */
	@Override
	protected Criterion and0(com.ralvafen.pub.ccp.service.ems.criterion.Criterion lhs, com.ralvafen.pub.ccp.service.ems.criterion.Criterion rhs) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.and(((Criterion)lhs).getCriterion(), ((Criterion)rhs).getCriterion()));
		return crit;
	}
	
	/**
	 * The bounds are inclusive, as in SQL BETWEEN: between("age", 18, 65) matches 18 and 65 as
	 * well as every value in between.
	 */
	@Override
	protected Criterion between0(String propertyName, Object lo, Object hi) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.between(propertyName,lo,hi));
		return crit;
	}
	
	/**
	 * Returns a Junction rather than a Criterion. It holds a new, empty Hibernate conjunction
	 * whose added terms are joined with AND.
	 */
	@Override
	protected Junction conjunction0() {
		Junction junction = new Junction();
		junction.setJunction(org.hibernate.criterion.Restrictions.conjunction());
		return junction;
	}
	
	
	/**
	 * Same as conjunction0, but the terms of the Hibernate disjunction are joined with OR.
	 */
	@Override
	protected Junction disjunction0() {
		Junction junction = new Junction();
		junction.setJunction(org.hibernate.criterion.Restrictions.disjunction());
		return junction;
	}
	
	/**
	 * Returned as SimpleExpression so callers can chain ignoreCase. Its cast to Hibernate's
	 * SimpleExpression holds because Restrictions.eq produces one, and the same holds for ne,
	 * like, gt, ge, lt and le.
	 */
	@Override
	protected SimpleExpression eq0(String propertyName, Object value) {
		SimpleExpression scrit = new SimpleExpression();
		scrit.setCriterion(org.hibernate.criterion.Restrictions.eq(propertyName,value));
		return scrit;
	}


	/**
	 * Compares two properties of the same entity, so both arguments are property names and neither
	 * is bound as a value.
	 */
	@Override
	protected Criterion eqProperty0(String propertyName, String otherPropertyName) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.eqProperty(propertyName, otherPropertyName));
		return crit;
	}
	
	/**
	 * ge means greater than or equal: ge("age", 18) keeps 18 and above, while gt0 below excludes
	 * 18.
	 */
	@Override
	protected SimpleExpression ge0(String propertyName, Object value) {
		SimpleExpression crit = new SimpleExpression();
		crit.setCriterion(org.hibernate.criterion.Restrictions.ge(propertyName,value));
		return crit;
	}
	
	/**
	 * Property-to-property form of ge0: the first property must be at least the second.
	 */
	@Override
	protected Criterion geProperty0(String propertyName, String otherPropertyName) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.geProperty(propertyName, otherPropertyName));
		return crit;
	}
	
	@Override
	protected SimpleExpression gt0(String propertyName, Object value) {
		SimpleExpression crit = new SimpleExpression();
		crit.setCriterion(org.hibernate.criterion.Restrictions.gt(propertyName,value));
		return crit;
	}
	
	@Override
	protected Criterion gtProperty0(String propertyName, String otherPropertyName) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.gtProperty(propertyName, otherPropertyName));
		return crit;
	}
	
	/**
	 * Compares the entity's identifier rather than a named property, so no property name is
	 * passed.
	 */
	@Override
	protected Criterion idEq0(Object value) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.idEq(value));
		return crit;
	}
	
	/**
	 * Case-insensitive match with the pattern supplied whole, so the caller includes any % or _
	 * wildcards. Unlike like0, the result is typed as a plain Criterion rather than
	 * SimpleExpression.
	 */
	@Override
	protected Criterion ilike0(String propertyName, Object value) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.ilike(propertyName,value));
		return crit;
	}
	
	/**
	 * The array and collection overloads both map to Hibernate's in, matching rows whose property
	 * equals any listed value.
	 */
	@Override
	protected Criterion in0(String propertyName, Object[] values) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.in(propertyName, values));
		return crit;
	}
	
	@Override
	protected Criterion in0(String propertyName, Collection<?> values) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.in(propertyName, values));
		return crit;
	}
	
	/**
	 * isEmpty0 and isNotEmpty0 test a collection-valued property for having no elements or at
	 * least one, not a column for null.
	 */
	@Override
	protected Criterion isEmpty0(String propertyName) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.isEmpty(propertyName));
		return crit;
	}
	
	@Override
	protected Criterion isNotEmpty0(String propertyName) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.isNotEmpty(propertyName));
		return crit;
	}
	
	/**
	 * Null checks on a single property. Compare isEmpty0, which works on collections.
	 */
	@Override
	protected Criterion isNotNull0(String propertyName) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.isNotNull(propertyName));
		return crit;
	}
	
	@Override
	protected Criterion isNull0(String propertyName) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.isNull(propertyName));
		return crit;
	}
	
	@Override
	protected SimpleExpression le0(String propertyName, Object value) {
		SimpleExpression crit = new SimpleExpression();
		crit.setCriterion(org.hibernate.criterion.Restrictions.le(propertyName,value));
		return crit;
	}
	
	@Override
	protected Criterion leProperty0(String propertyName, String otherPropertyName) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.leProperty(propertyName, otherPropertyName));
		return crit;
	}
	
	/**
	 * The value is passed as the complete pattern, so like("name", "ab%") matches names starting
	 * with ab, while "ab" alone matches only that exact text.
	 */
	@Override
	protected SimpleExpression like0(String propertyName, Object value) {
		SimpleExpression crit = new SimpleExpression();
		crit.setCriterion(org.hibernate.criterion.Restrictions.like(propertyName,value));
		return crit;
	}
	
	/**
	 * The base MatchMode is converted to Hibernate's through the same-package
	 * MatchMode.toHbMatchMode before use. Hibernate's MatchMode then places the wildcards; for
	 * example, ANYWHERE turns "ab" into "%ab%".
	 */
	@Override
	protected SimpleExpression like0(String propertyName, String value, com.ralvafen.pub.ccp.service.ems.criterion.MatchMode matchMode) {
		SimpleExpression crit = new SimpleExpression();
		crit.setCriterion(org.hibernate.criterion.Restrictions.like(propertyName,value,MatchMode.toHbMatchMode(matchMode)));
		return crit;
	}
	
	/**
	 * Same conversion as the three-argument like0, but case-insensitive and returned as a plain
	 * Criterion.
	 */
	@Override
	protected Criterion ilike0(String propertyName, String value, com.ralvafen.pub.ccp.service.ems.criterion.MatchMode matchMode) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.ilike(propertyName,value,MatchMode.toHbMatchMode(matchMode)));
		return crit;
	}
	
	@Override
	protected SimpleExpression lt0(String propertyName, Object value) {
		SimpleExpression crit = new SimpleExpression();
		crit.setCriterion(org.hibernate.criterion.Restrictions.lt(propertyName,value));
		return crit;
	}
	
	@Override
	protected Criterion ltProperty0(String propertyName, String otherPropertyName) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.ltProperty(propertyName, otherPropertyName));
		return crit;
	}
	
	/**
	 * Wraps Hibernate's natural-identifier restriction, which starts with no property values set.
	 */
	@Override
	protected Criterion naturalId0() {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.naturalId());
		return crit;
	}
	
	@Override
	protected SimpleExpression ne0(String propertyName, Object value){
		SimpleExpression scrit = new SimpleExpression();
		scrit.setCriterion(org.hibernate.criterion.Restrictions.ne(propertyName,value));
		return scrit;
	}
	
	@Override
	protected Criterion neProperty0(String propertyName, String otherPropertyName) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.neProperty(propertyName, otherPropertyName));
		return crit;
	}
	
	/**
	 * Negates the operand's wrapped Hibernate criterion. As in and0, the cast requires an instance
	 * of this package's Criterion.
	 */
	@Override
	protected Criterion not0(com.ralvafen.pub.ccp.service.ems.criterion.Criterion expression) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.not(((Criterion)expression).getCriterion()));
		return crit;
	}
	
	/**
	 * Same unwrapping rule as and0, with the two sides joined by OR.
	 */
	@Override
	protected Criterion or0(com.ralvafen.pub.ccp.service.ems.criterion.Criterion lhs, com.ralvafen.pub.ccp.service.ems.criterion.Criterion rhs) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.or(((Criterion)lhs).getCriterion(), ((Criterion)rhs).getCriterion()));
		return crit;
	}
	
	/**
	 * Size restrictions compare the element count of a collection property: sizeGt("items", 2)
	 * matches owners with three or more elements, and sizeGe("items", 2) those with two or more.
	 */
	@Override
	protected Criterion sizeEq0(String propertyName, int size) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.sizeEq(propertyName, size));
		return crit;
	}
	
	@Override
	protected Criterion sizeGe0(String propertyName, int size) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.sizeGe(propertyName, size));
		return crit;
	}
	
	@Override
	protected Criterion sizeGt0(String propertyName, int size) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.sizeGt(propertyName, size));
		return crit;
	}
	
	@Override
	protected Criterion sizeLe0(String propertyName, int size) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.sizeLe(propertyName, size));
		return crit;
	}
	
	@Override
	protected Criterion sizeLt0(String propertyName, int size) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.sizeLt(propertyName, size));
		return crit;
	}
	
	@Override
	protected Criterion sizeNe0(String propertyName, int size) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.sizeNe(propertyName, size));
		return crit;
	}
	
	/**
	 * Raw SQL fragment in which Hibernate replaces {alias} with the root entity's table alias.
	 * Each ? is bound in order from values, typed by the entry at the same position in types, so
	 * both arrays must match the placeholder count.
	 */
	protected Criterion sqlRestriction0(String sql, Object[] values, Type[] types) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.sqlRestriction(sql, values, types));
		return crit;
	}
	
	/**
	 * Single-parameter form: one ? is bound to value with the given Type.
	 */
	protected Criterion sqlRestriction0(String sql, Object value, Type type) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.sqlRestriction(sql, value, type));
		return crit;
	}
	
	/**
	 * Fragment with no parameters, used as written apart from {alias} substitution.
	 */
	protected Criterion sqlRestriction0(String sql) {
		Criterion crit = new Criterion();
		crit.setCriterion(org.hibernate.criterion.Restrictions.sqlRestriction(sql));
		return crit;
	}
	
	/**
	 * Shared instance that every public static method forwards to. It is created when the class is
	 * initialized, so the static methods can be called without constructing Restrictions.
	 */
	private static Restrictions restrictions = new Restrictions();
	
	/**
	 * Static facade: each method below forwards to the matching protected method on the shared
	 * instance and returns its wrapper unchanged.
	 */
	public static Criterion idEq(Object value) {
		return restrictions.idEq0(value);
	}

	public static SimpleExpression eq(String propertyName, Object value) {
		return restrictions.eq0(propertyName, value);
	}

	public static SimpleExpression ne(String propertyName, Object value) {
		return restrictions.ne0(propertyName, value);
	}

	public static SimpleExpression like(String propertyName, Object value) {
		return restrictions.like0(propertyName, value);
	}

	public static SimpleExpression like(String propertyName, String value, com.ralvafen.pub.ccp.service.ems.criterion.MatchMode matchMode) {
		return restrictions.like0(propertyName, value, matchMode);
	}

	public static Criterion ilike(String propertyName, String value, com.ralvafen.pub.ccp.service.ems.criterion.MatchMode matchMode) {
		return restrictions.ilike0(propertyName, value, matchMode);
	}

	public static Criterion ilike(String propertyName, Object value) {
		return restrictions.ilike0(propertyName, value);
	}

	public static SimpleExpression gt(String propertyName, Object value) {
		return restrictions.gt0(propertyName, value);
	}

	public static SimpleExpression lt(String propertyName, Object value) {
		return restrictions.lt0(propertyName, value);
	}

	public static SimpleExpression le(String propertyName, Object value) {
		return restrictions.le0(propertyName, value);
	}

	public static SimpleExpression ge(String propertyName, Object value) {
		return restrictions.ge0(propertyName, value);
	}

	public static Criterion between(String propertyName, Object lo, Object hi) {
		return restrictions.between0(propertyName, lo, hi);
	}

	public static Criterion in(String propertyName, Object[] values) {
		return restrictions.in0(propertyName, values);
	}

	public static Criterion in(String propertyName, Collection<?> values) {
		return restrictions.in0(propertyName, values);
	}

	public static Criterion isNull(String propertyName) {
		return restrictions.isNull0(propertyName);
	}

	public static Criterion eqProperty(String propertyName, String otherPropertyName) {
		return restrictions.eqProperty0(propertyName, otherPropertyName);
	}

	public static Criterion neProperty(String propertyName, String otherPropertyName) {
		return restrictions.neProperty0(propertyName, otherPropertyName);
	}

	public static Criterion ltProperty(String propertyName, String otherPropertyName) {
		return restrictions.ltProperty0(propertyName, otherPropertyName);
	}

	public static Criterion leProperty(String propertyName, String otherPropertyName) {
		return restrictions.leProperty0(propertyName, otherPropertyName);
	}

	public static Criterion gtProperty(String propertyName, String otherPropertyName) {
		return restrictions.gtProperty0(propertyName, otherPropertyName);
	}

	public static Criterion geProperty(String propertyName, String otherPropertyName) {
		return restrictions.geProperty0(propertyName, otherPropertyName);
	}

	public static Criterion isNotNull(String propertyName) {
		return restrictions.isNotNull0(propertyName);
	}

	/**
	 * The parameters are declared as this package's Criterion, so the casts in and0 and or0
	 * succeed for any non-null argument passed through here.
	 */
	public static Criterion and(Criterion lhs, Criterion rhs) {
		return restrictions.and0(lhs, rhs);
	}

	public static Criterion or(Criterion lhs, Criterion rhs) {
		return restrictions.or0(lhs, rhs);
	}

	public static Criterion not(Criterion expression) {
		return restrictions.not0(expression);
	}

	public static Criterion sqlRestriction(String sql, Object[] values, Type[] types) {
		return restrictions.sqlRestriction0(sql, values, types);
	}

	public static Criterion sqlRestriction(String sql, Object value, Type type) {
		return restrictions.sqlRestriction0(sql, value, type);
	}

	public static Criterion sqlRestriction(String sql) {
		return restrictions.sqlRestriction0(sql);
	}

	/**
	 * Each call yields a new Junction wrapping a new Hibernate conjunction, so terms added to one
	 * do not appear in another.
	 */
	public static Junction conjunction() {
		return restrictions.conjunction0();
	}

	public static Junction disjunction() {
		return restrictions.disjunction0();
	}

	public static Criterion allEq(Map<String,Object> propertyNameValues) {
		return restrictions.allEq0(propertyNameValues);
	}

	public static Criterion isEmpty(String propertyName) {
		return restrictions.isEmpty0(propertyName);
	}

	public static Criterion isNotEmpty(String propertyName) {
		return restrictions.isNotEmpty0(propertyName);
	}

	public static Criterion sizeEq(String propertyName, int size) {
		return restrictions.sizeEq0(propertyName, size);
	}

	public static Criterion sizeNe(String propertyName, int size) {
		return restrictions.sizeNe0(propertyName, size);
	}

	public static Criterion sizeGt(String propertyName, int size) {
		return restrictions.sizeGt0(propertyName, size);
	}

	public static Criterion sizeLt(String propertyName, int size) {
		return restrictions.sizeLt0(propertyName, size);
	}

	public static Criterion sizeGe(String propertyName, int size) {
		return restrictions.sizeGe0(propertyName, size);
	}

	/**
	 * sizeLe matches collections with at most size elements, so sizeLe("items", 0) matches only
	 * empty collections, as isEmpty does.
	 */
	public static Criterion sizeLe(String propertyName, int size) {
		return restrictions.sizeLe0(propertyName, size);
	}

	public static Criterion naturalId() {
		return restrictions.naturalId0();
	}
	
}
