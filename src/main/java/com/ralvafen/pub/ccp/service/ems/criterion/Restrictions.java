package com.ralvafen.pub.ccp.service.ems.criterion;

import com.ralvafen.pub.ccp.service.ems.EMSException;
import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;

import java.util.Collection;
import java.util.Map;

/**
 * Factory class for <tt>Criterion</tt> instances that represent expressions
 * involving relations between the entity properties and values.
 * 
 * @see Criterion
 * @see Example
 */
public abstract class Restrictions {
	
	/**
	 * Lazily loaded delegate; all static factory methods forward to it.
	 */
	private static Restrictions restrictions;
	
	protected abstract Criterion idEq0(Object value);
	protected abstract SimpleExpression eq0(String propertyName, Object value);
	protected abstract SimpleExpression ne0(String propertyName, Object value);
	protected abstract SimpleExpression like0(String propertyName, Object value);
	protected abstract SimpleExpression like0(String propertyName, String value, MatchMode matchMode);
	protected abstract Criterion ilike0(String propertyName, String value, MatchMode matchMode);
	protected abstract Criterion ilike0(String propertyName, Object value);
	protected abstract SimpleExpression gt0(String propertyName, Object value);
	protected abstract SimpleExpression lt0(String propertyName, Object value);
	protected abstract SimpleExpression le0(String propertyName, Object value);
	protected abstract SimpleExpression ge0(String propertyName, Object value);
	protected abstract Criterion between0(String propertyName, Object lo, Object hi);
	protected abstract Criterion in0(String propertyName, Object[] values);
	protected abstract Criterion in0(String propertyName, Collection<?> values);
	protected abstract Criterion isNull0(String propertyName);
	protected abstract Criterion eqProperty0(String propertyName, String otherPropertyName);
	protected abstract Criterion neProperty0(String propertyName, String otherPropertyName);
	protected abstract Criterion ltProperty0(String propertyName, String otherPropertyName);
	protected abstract Criterion leProperty0(String propertyName, String otherPropertyName);
	protected abstract Criterion gtProperty0(String propertyName, String otherPropertyName);
	protected abstract Criterion geProperty0(String propertyName, String otherPropertyName);
	protected abstract Criterion isNotNull0(String propertyName); 
	protected abstract Criterion and0(Criterion lhs, Criterion rhs);
	protected abstract Criterion or0(Criterion lhs, Criterion rhs);
	protected abstract Criterion not0(Criterion expression);
	protected abstract Junction conjunction0();
	protected abstract Junction disjunction0();
	protected abstract Criterion allEq0(Map<String, Object> propertyNameValues);
	protected abstract Criterion isEmpty0(String propertyName);
	protected abstract Criterion isNotEmpty0(String propertyName);
	protected abstract Criterion sizeEq0(String propertyName, int size);
	protected abstract Criterion sizeNe0(String propertyName, int size);
	protected abstract Criterion sizeGt0(String propertyName, int size);
	protected abstract Criterion sizeLt0(String propertyName, int size);
	protected abstract Criterion sizeGe0(String propertyName, int size);
	protected abstract Criterion sizeLe0(String propertyName, int size);
	protected abstract Criterion naturalId0();

	
	/**
	 * Not synchronized: concurrent first calls may load more than one instance, the last
	 * assignment wins. A failed load is retried on the next call.
	 */
	private static Restrictions getInstances() {
		
		if (restrictions == null) {
			try {
				restrictions = CCPServiceFactory.getInstance(Restrictions.class);
			} catch (Exception e) {
				// Thrown without a throws clause, which compiles only because EMSException is
				// unchecked.
				throw new EMSException("Can't load Restrictions implementation", e);
			}
		}
		return restrictions;
	}

    /**
     * Apply a "equal" constraint to the identifier property
     * @param value
     * @return Criterion
     */
    public static Criterion idEq(Object value) {
    	// Each public method forwards to the abstract hook of the same name with a trailing 0.
    	return getInstances().idEq0(value);
    }
    
	/**
	 * Apply a "equal" constraint to the named property
	 * @param propertyName
	 * @param value
	 * @return SimpleExpression
	 */
	public static SimpleExpression eq(String propertyName, Object value) {
		return getInstances().eq0(propertyName,value);
	}
	
	/**
	 * Apply a "not equal" constraint to the named property
	 * @param propertyName
	 * @param value
	 * @return SimpleExpression
	 */
	public static SimpleExpression ne(String propertyName, Object value) {
		return getInstances().ne0(propertyName,value);
	}
	
	/**
	 * Apply a "like" constraint to the named property
	 * @param propertyName
	 * @param value
	 * @return SimpleExpression
	 */
	public static SimpleExpression like(String propertyName, Object value) {
		return getInstances().like0(propertyName,value);
	}
	
	/**
	 * Apply a "like" constraint to the named property
	 * @param propertyName
	 * @param value
	 * @param matchMode
	 * @return SimpleExpression
	 */
	public static SimpleExpression like(String propertyName, String value, MatchMode matchMode) {
		// matchMode decides where wildcards go, per the MatchMode constants.
		return getInstances().like0(propertyName, value, matchMode);
	}
	
	/**
	 * A case-insensitive "like", similar to Postgres <tt>ilike</tt>
	 * operator
	 * @param propertyName
	 * @param value
	 * @param matchMode
	 * @return Criterion
	 */
	public static Criterion ilike(String propertyName, String value, MatchMode matchMode) {
		return getInstances().ilike0(propertyName, value,matchMode);
	}

	/**
	 * A case-insensitive "like", similar to Postgres <tt>ilike</tt>
	 * operator
	 * @param propertyName
	 * @param value
	 * @return Criterion
	 */
	public static Criterion ilike(String propertyName, Object value) {
		return getInstances().ilike0(propertyName, value);
	}

    /**
     * Apply a "greater than" constraint to the named property
     *
     * @param propertyName String
     * @param value Object
     * @return SimpleExpression
     */
    public static SimpleExpression gt(String propertyName, Object value) {
    	return  getInstances().gt0(propertyName, value);
    }

    /**
     * Apply a "less than" constraint to the named property
     *
     * @param propertyName String
     * @param value Object
     * @return SimpleExpression
     */
    public static SimpleExpression lt(String propertyName, Object value) {
    	return  getInstances().lt0(propertyName, value);
    }

    /**
     * Apply a "less than or equal" constraint to the named property
     *
     * @param propertyName String
     * @param value Object
     * @return SimpleExpression
     */
    public static SimpleExpression le(String propertyName, Object value) {
    	return  getInstances().le0(propertyName, value);
    }

    /**
     * Apply a "greater than or equal" constraint to the named property
     *
     * @param propertyName String
     * @param value Object
     * @return SimpleExpression
     */
    public static SimpleExpression ge(String propertyName, Object value) {
    	return  getInstances().ge0(propertyName, value);
    }

	/**
	 * Apply a "between" constraint to the named property
	 *
	 * @param propertyName String
	 * @param lo Object
	 * @param hi Object
	 * @return Criterion
	 */
	public static Criterion between(String propertyName, Object lo, Object hi) {
		return  getInstances().between0(propertyName, lo, hi);
	}

    /**
     * Apply an "in" constraint to the named property
     * @param propertyName String
     * @param values Object[]
     * @return Criterion
     */
    public static Criterion in(String propertyName, Object[] values) {
    	// The array and collection forms both reach in0 overloads, chosen by static type.
    	return  getInstances().in0(propertyName, values);
    }

    /**
     * Apply an "in" constraint to the named property
     *
     * @param propertyName the name of the property to apply the constraint to
     * @param values a collection of values to match against
     * @return Criterion The Criterion object representing the in constraint
     */
    public static Criterion in(String propertyName, Collection<?> values) {
    	return  getInstances().in0(propertyName, values);
    }

    /**
     * Apply an "is null" constraint to the named property
     * @param propertyName String
     * @return Criterion
     */
    public static Criterion isNull(String propertyName) {
    	return  getInstances().isNull0(propertyName);
    }
    
    /**
     * Apply an "equal" constraint to two properties
     * @param propertyName String
     * @param otherPropertyName String
     * @return Criterion
     */
    public static Criterion eqProperty(String propertyName, String otherPropertyName) {
    	return  getInstances().eqProperty0(propertyName, otherPropertyName);
    }
    
    /**
     * Apply a "not equal" constraint to two properties
     * @param propertyName String
     * @param otherPropertyName String
     * @return Criterion
     */
    public static Criterion neProperty(String propertyName, String otherPropertyName) {
    	return  getInstances().neProperty0(propertyName, otherPropertyName);
    }
    
    /**
     * Apply a "less than" constraint to two properties
     * @param propertyName String
     * @param otherPropertyName String
     * @return Criterion
     */
    public static Criterion ltProperty(String propertyName, String otherPropertyName) {
    	return  getInstances().ltProperty0(propertyName, otherPropertyName);
    }
    
    /**
     * Apply a "less than or equal" constraint to two properties
     * @param propertyName String
     * @param otherPropertyName String
     * @return Criterion
     */
    public static Criterion leProperty(String propertyName, String otherPropertyName) {
    	return  getInstances().leProperty0(propertyName, otherPropertyName);
    }
    
    /**
     * Apply a "greater than" constraint to two properties
     * @param propertyName String
     * @param otherPropertyName String
     * @return Criterion
     */
    public static Criterion gtProperty(String propertyName, String otherPropertyName) {
    	return  getInstances().gtProperty0(propertyName, otherPropertyName);
    }
    
    /**
     * Apply a "greater than or equal" constraint to two properties
     * @param propertyName String
     * @param otherPropertyName String
     * @return Criterion
     */
    public static Criterion geProperty(String propertyName, String otherPropertyName) {
    	return  getInstances().geProperty0(propertyName, otherPropertyName);
    }

    /**
     * Apply an "is not null" constraint to the named property
     *
     * @param propertyName String
     * @return Criterion
     */
    public static Criterion isNotNull(String propertyName) {
    	return  getInstances().isNotNull0(propertyName);
    }

    /**
     * Return the conjunction of two expressions
     * @param lhs Criterion
     * @param rhs Criterion
     * @return Criterion
     */
    public static Criterion and(Criterion lhs, Criterion rhs) {
    	return  getInstances().and0(lhs, rhs);
    }

    /**
     * Return the disjuction of two expressions
     * @param lhs Criterion
     * @param rhs Criterion
     * @return Criterion
     */
    public static Criterion or(Criterion lhs, Criterion rhs) {
    	return  getInstances().or0(lhs, rhs);
    }

    /**
     * Return the negation of an expression
     * @param expression Criterion
     * @return Criterion
     */
    public static Criterion not(Criterion expression) {
    	return  getInstances().not0(expression);
    }
    
	/**
	 * Group expressions together in a single conjunction (A and B and C...)
	 *
	 * @return Junction
	 */
	public static Junction conjunction() {
		return  getInstances().conjunction0();
	}

	/**
	 * Group expressions together in a single disjunction (A or B or C...)
	 *
	 * @return Junction
	 */
	public static Junction disjunction() {
		return  getInstances().disjunction0();
	}

	/**
	 * Apply an "equal" constraint to each property in the key set of a Map
	 *
	 * @param propertyNameValues a map from property names to values
	 *
	 * @return Criterion
	 */
	public static Criterion allEq(Map<String, Object> propertyNameValues) {
		// Combines one equality per map entry into a single criterion.
		return  getInstances().allEq0(propertyNameValues);
	}

	/**
	 * Apply an "is empty" constraint to the named property
	 *
	 * @param propertyName the name of a collection property
	 *
	 * @return Criterion
	 */
	public static Criterion isEmpty(String propertyName) {
		return  getInstances().isEmpty0(propertyName);
	}

	/**
	 * Apply an "is not empty" constraint to the named property
	 *
	 * @param propertyName the name of a collection property
	 *
	 * @return Criterion
	 */
	public static Criterion isNotEmpty(String propertyName) {
		return  getInstances().isNotEmpty0(propertyName);
	}

	/**
	 * Apply a "size" constraint to a collection property
	 *
	 * @param propertyName the name of a collection property
	 * @return Criterion
	 */
	public static Criterion sizeEq(String propertyName, int size) {
		// The size* methods constrain the element count of a collection property against the given
		// int.
		return  getInstances().sizeEq0(propertyName, size);
	}

	/**
	 * Apply a "size" constraint to a collection property
	 *
	 * @param propertyName the name of a collection property
	 * @return Criterion
	 */
	public static Criterion sizeNe(String propertyName, int size) {
		return  getInstances().sizeNe0(propertyName, size);
	}

	/**
	 * Apply a "size" constraint to a collection property
	 *
	 * @param propertyName the name of a collection property
	 * @return Criterion
	 */
	public static Criterion sizeGt(String propertyName, int size) {
		return  getInstances().sizeGt0(propertyName, size);
	}

	/**
	 * Apply a "size" constraint to a collection property
	 *
	 * @param propertyName the name of a collection property
	 * @return Criterion
	 */
	public static Criterion sizeLt(String propertyName, int size) {
		return  getInstances().sizeLt0(propertyName, size);
	}

	/**
	 * Apply a "size" constraint to a collection property
	 *
	 * @param propertyName the name of a collection property
	 * @return Criterion
	 */
	public static Criterion sizeGe(String propertyName, int size) {
		return  getInstances().sizeGe0(propertyName, size);
	}

	/**
	 * Apply a "size" constraint to a collection property
	 *
	 * @param propertyName the name of a collection property
	 * @return Criterion
	 */
	public static Criterion sizeLe(String propertyName, int size) {
		return  getInstances().sizeLe0(propertyName, size);
	}
    
    /**
     * Criterion for matching on the entity's natural id; the value binding is left to the
     * implementation.
     */
    public static Criterion naturalId() {
    	return getInstances().naturalId0();
    }

}
