package com.ralvafen.foundation.module.web;

import javax.servlet.ServletRequest;

/**
 * <p>A abstract implementation of interceptor.</p>
 *
 */
public abstract class BaseInterceptor implements IHttpRequestInterceptor {
	
	/**
	 * Target key on which do interception.
	 */
	protected String key = null;
	
	protected Object getAttribute (ServletRequest req) {
		return req.getAttribute(getKey());
	}
	
	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.web.IHttpRequestInterceptor#support(javax.servlet.ServletRequest)
	 */
	public boolean support (ServletRequest req) {
		
		// The attribute is read twice. Both the key and the attribute type must match for the
		// interceptor to apply.
		if (req.getAttribute(getKey()) != null && 
				supportedAttributeType().isAssignableFrom(getAttribute(req).getClass())) {
			return true;
		}
		
		return false;
	}
	
	/* (non-Javadoc)
	 * @see com.ralvafen.foundation.module.web.IHttpRequestInterceptor#intercepte(javax.servlet.ServletRequest)
	 */
	public void intercepte (ServletRequest request) throws Exception {
		
	}

	/**
	 * Returns the type the request attribute must have for this interceptor to apply.
	 */
	public abstract Class supportedAttributeType();
	
	/**
	 * Gets the key on which the interception will apply.
	 * 
	 * @return the key
	 */
	public String getKey () {
		return key;
	}
	
	/**
	 * Sets the key on which the interception will apply.
	 * 
	 * @param key - the key
	 */
	public void setKey (String key) {
		this.key = key;
	}
}
