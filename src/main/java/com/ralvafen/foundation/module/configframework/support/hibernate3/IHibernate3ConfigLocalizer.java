package com.ralvafen.foundation.module.configframework.support.hibernate3;

import com.ralvafen.foundation.module.configframework.IConfigLocalizer;

import java.util.Properties;

/**
 * Define hibernate3 config localizer
 */
public interface IHibernate3ConfigLocalizer extends IConfigLocalizer {
	/** Segment name of this category config */
	public String SEGMENT_NAME = "hibernate3";

	/**
	 * Get hibernate 3 configs as properties
	 * 
	 * @return hibernate 3 configs as properties
	 */
	@Deprecated
	public Properties getHibernate3Configs();
}
