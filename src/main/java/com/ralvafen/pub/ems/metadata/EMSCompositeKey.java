/*
 * A key built from several single keys, which getSubKeys returns; SUB_KEY is their attribute key.
 */
package com.ralvafen.pub.ems.metadata;

import java.util.List;

public interface EMSCompositeKey extends EMSKey {

	static final String SUB_KEY = "subKey";

	List<? extends EMSSingleKey> getSubKeys();
}
