/*
 * A ConfigException subtype that check throws when two neighbouring descriptions do not link, so
 * catching ConfigException also catches it. The constructors pass straight to the superclass.
 */
package com.ralvafen.foundation.module.configframework;

/**
 * the MCF hierarchical config chain tag contains an error
 */
public class HierarchicalConfigException extends ConfigException {
	private static final long serialVersionUID = 1L;

	public HierarchicalConfigException() {
		super();
	}

	public HierarchicalConfigException(String message, Throwable cause) {
		super(message, cause);
	}

	public HierarchicalConfigException(String message) {
		super(message);
	}

	public HierarchicalConfigException(Throwable cause) {
		super(cause);
	}
}
