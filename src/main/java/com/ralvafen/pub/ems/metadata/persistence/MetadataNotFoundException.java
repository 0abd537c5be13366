/*
 * Thrown by MetadataLoader when an entity or metadata item is still not cached after its layer
 * files were loaded; handlers for MetadataException catch it too.
 */
package com.ralvafen.pub.ems.metadata.persistence;

import com.ralvafen.pub.ems.metadata.MetadataException;

/**
 * <p>
 * Title: MetadataNotFoundException
 * </p>
 * 
 */
public class MetadataNotFoundException extends MetadataException {

	private static final long serialVersionUID = 5039947970065735310L;

	public MetadataNotFoundException(Throwable root) {
		super(root);
	}

	public MetadataNotFoundException(String msg, Throwable root) {
		super(msg, root);
	}

	public MetadataNotFoundException(String msg) {
		super(msg);
	}

}
