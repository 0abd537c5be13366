/*
 * Base for an entity key, whose getKeyType says whether it is a single or a composite key.
 */
package com.ralvafen.pub.ems.metadata;

public interface EMSKey extends EMSMetadata {

	static final String KEY_TYPE = "keyType";

	KeyType getKeyType();

	/**
	 * The private constructor limits instances to SINGLE_KEY and COMPOSITE_KEY, so key types are
	 * compared with ==.
	 */
	public final static class KeyType {

		private final String myName;

		private KeyType(String name) {
			myName = name;
		}

		public String toString() {
			return (myName);
		}
	}

	public static final EMSKey.KeyType SINGLE_KEY = new KeyType("SINGLE_KEY");

	public static final EMSKey.KeyType COMPOSITE_KEY = new KeyType(
			"COMPOSITE_KEY");
}
