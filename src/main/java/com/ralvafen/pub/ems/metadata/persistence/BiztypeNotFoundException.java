/*
 * Raised by BizTypeLoader when strict loading is on and a name is unknown, or when nothing has
 * been loaded yet; handlers for MetadataException catch it too.
 */
package com.ralvafen.pub.ems.metadata.persistence;

import com.ralvafen.pub.ems.metadata.MetadataException;

/**
 * <p>
 * Title: BiztypeNotFoundException
 * </p>
 * 
 */
public class BiztypeNotFoundException extends MetadataException {

	private static final long serialVersionUID = 2365177248173354160L;

	public BiztypeNotFoundException(Throwable root) {
		super(root);
	}

	public BiztypeNotFoundException(String msg, Throwable root) {
		super(msg, root);
	}

	public BiztypeNotFoundException(String msg) {
		super(msg);
	}

}
