package com.ralvafen.foundation.module.configframework.support.hibernate3;

import com.ralvafen.foundation.module.configframework.IConfigLocalizer;

import java.util.Set;

/**
 * Define hibernate interceptor config localizer
 */
public interface IHibernateInterceptorConfigLocalizer extends IConfigLocalizer {
	/** Segment name of this category config */
	public String SEGMENT_NAME = "hibernate3/interceptorFilter";

	/**
	 * Get interceptorFilter configs
	 * 
	 * @return interceptorFilter configs
	 */
	public Set<String> findAcceptableInterceptors();
	
	/**
	 * Get rejective interceptorFilter configs
	 * 
	 * @return interceptorFilter configs
	 */
	public Set<String> findRejectiveInterceptors();
}
