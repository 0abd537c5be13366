/*
 * Base of all relations between entities, tagged by getRelationType as either an extend or a
 * reference relation.
 */
package com.ralvafen.pub.ems.metadata;

public interface EMSRelation extends EMSMetadata {

	RelationType getRelationType();

	/**
	 * The private constructor leaves only EXTEND_RELATION and REFERENCE_RELATION, so relation
	 * types are compared with ==.
	 */
	public final static class RelationType {

		private final String myName;

		private RelationType(String name) {
			myName = name;
		}

		public String toString() {
			return (myName);
		}
	}

	public static final EMSRelation.RelationType EXTEND_RELATION = new RelationType(
			"EXTEND_RELATION");

	public static final EMSRelation.RelationType REFERENCE_RELATION = new RelationType(
			"REFERENCE_RELATION");
}
