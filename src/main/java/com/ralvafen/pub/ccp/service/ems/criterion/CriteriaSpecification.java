package com.ralvafen.pub.ccp.service.ems.criterion;

/**
 * Query option constants
 *
 */
public interface CriteriaSpecification {

	/**
	 * Typed constants: the private constructor means only the four values declared here exist, so
	 * they can be compared by identity.
	 */
	public static class ResultTransformerType {
		private final String myName;

		private ResultTransformerType(String name) {
			myName = name;
		}

		@Override
		public String toString() {
			// The name doubles as the text handed to implementations.
			return myName;
		}
	}

	/**
	 * Each row of results is a Map from alias to entity instance
	 */
	public static final ResultTransformerType ALIAS_TO_ENTITY_MAP = new ResultTransformerType(
			"ALIAS_TO_ENTITY_MAP");

	/**
	 * Each row of results is an instance of the root entity
	 */
	public static final ResultTransformerType ROOT_ENTITY = new ResultTransformerType(
			"ROOT_ENTITY");

	/**
	 * Each row of results is an instance of the root entity, with duplicates
	 * removed
	 */
	public static final ResultTransformerType DISTINCT_ROOT_ENTITY = new ResultTransformerType(
			"DISTINCT_ROOT_ENTITY");

	/**
	 * Each row of results is a projection result
	 */
	public static final ResultTransformerType PROJECTION = new ResultTransformerType(
			"PROJECTION");
}
