/*
 * Unchecked exception signalling that a key has no value in a cache; the four constructors mirror
 * RuntimeException's, so callers need not declare it.
 */
package com.ralvafen.foundation.module.cache;

/**
 * <p> Title: EBaoFoundation</p>
 * <p> Description: 从cache中无法获取到key对应的值</p>
 */

public class CacheObjectNotFoundException extends RuntimeException {

	public CacheObjectNotFoundException() {
		super();
	}

	public CacheObjectNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public CacheObjectNotFoundException(String message) {
		super(message);
	}

	public CacheObjectNotFoundException(Throwable cause) {
		super(cause);
	}



}
