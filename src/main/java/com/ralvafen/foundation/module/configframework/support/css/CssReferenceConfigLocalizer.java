/*
 * Serves the css-config segment's entries as Properties, delegating to the inherited
 * findProperties lookup.
 */
package com.ralvafen.foundation.module.configframework.support.css;

import com.ralvafen.foundation.module.configframework.support.AbstractReferencePropertiesConfigLocalizer;

import java.util.Properties;

/**
 * Define css config localizer
 */

public class CssReferenceConfigLocalizer extends
		AbstractReferencePropertiesConfigLocalizer implements
		ICssConfigLocalizer {

	@Override
	protected String supportSegment() {
		return SEGMENT_NAME;
	}

	@Override
	public Properties getCssConfigs() {
		// The include key is passed to the inherited lookup; supportSegment above picks the
		// segment.
		return findProperties("include");
	}
	


}
