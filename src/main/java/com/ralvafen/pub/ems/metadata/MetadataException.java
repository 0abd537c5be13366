/*
 * An unchecked exception for metadata errors, so callers need not declare it; it can be built from
 * a message, a cause, or both.
 */
package com.ralvafen.pub.ems.metadata;

public class MetadataException extends RuntimeException {

	private static final long serialVersionUID = 7926770322406578474L;

	public MetadataException(Throwable root) {
		super(root);
	}

	public MetadataException(String string, Throwable root) {
		super(string, root);
	}

	public MetadataException(String s) {
		super(s);
	}

}
