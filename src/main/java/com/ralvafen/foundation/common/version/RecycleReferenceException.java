/*
 * Unchecked exception raised by VersionNode.addChildren when adding a child would create a cycle.
 */
package com.ralvafen.foundation.common.version;

public class RecycleReferenceException extends RuntimeException {

	public RecycleReferenceException(VersionNode v1, VersionNode v2) {
		super("There is recycle reference between Version nodes "+ v1 + " and " + v2);
	}

}
