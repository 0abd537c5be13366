/*
 * Serves log4j settings as the properties that the inherited findProperties gathers from the
 * "include" elements of the log4j segment.
 */
package com.ralvafen.foundation.module.configframework.support.log4j;

import com.ralvafen.foundation.module.configframework.support.AbstractReferencePropertiesConfigLocalizer;

import java.io.InputStream;
import java.util.Properties;

/**
 * using for reading log4j configurations
 * 
 *
 */
public class Log4jReferencePropertiesConfigLocalizer extends AbstractReferencePropertiesConfigLocalizer implements ILog4jConfigLocalizer {

	/** {@inheritDoc} */
	@Override
	protected String supportSegment() {
		return SEGMENT_NAME;
	}

	/** {@inheritDoc} */
	@Override
	public InputStream getlog4JConfigurationAsInputStream() {
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public Properties getlog4JConfigurationAsProperties() {
		// Locating and merging the referenced properties is left entirely to the base class.
		return this.findProperties("include");
	}
}
