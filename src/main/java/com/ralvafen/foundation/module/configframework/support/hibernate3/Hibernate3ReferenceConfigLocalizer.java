/*
 * Serves the hibernate3 segment's entries as Properties through getHibernate3Configs, delegating
 * to the inherited findProperties with the include key.
 */
package com.ralvafen.foundation.module.configframework.support.hibernate3;

import com.ralvafen.foundation.module.configframework.support.AbstractReferencePropertiesConfigLocalizer;

import java.util.Properties;

/**
 * Define hibernate3 config localizer
 */
public class Hibernate3ReferenceConfigLocalizer 
		extends	AbstractReferencePropertiesConfigLocalizer
		implements
			IHibernate3ConfigLocalizer {
	
	/**
	 * The same segment name as the XML localizer, since both interfaces define it as hibernate3.
	 */
	@Override
	protected String supportSegment() {
		return SEGMENT_NAME;
	}

	@Override
	public Properties getHibernate3Configs() {
		return findProperties("include");
	}

}
