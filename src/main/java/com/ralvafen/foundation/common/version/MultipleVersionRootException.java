/*
 * Unchecked exception for an attempt to add a second root module version; its message uses each
 * node's [name:version] form.
 */
package com.ralvafen.foundation.common.version;

public class MultipleVersionRootException extends RuntimeException {
	public MultipleVersionRootException(ModuleVersion root, ModuleVersion anotherRoot) {
		super("Root version " + root + " already exists! Cannot add another root version " + anotherRoot);
	}

}
