package com.ralvafen.foundation.module.configframework.support.log4j;

import com.ralvafen.foundation.module.configframework.IConfigLocalizer;

import java.io.InputStream;
import java.util.Properties;

/**
 * This interface define the method about reading log4j configurations
 * 
 *
 */
public interface ILog4jConfigLocalizer extends IConfigLocalizer {
	/**
	 * Segment key for log4j configuration sections.
	 */
	String SEGMENT_NAME = "log4j";

	/**
	 * Gain the InputStream of log4j configuration
	 * 
	 * @return InputStream - InputStream of log4j configuration
	 **/
	public InputStream getlog4JConfigurationAsInputStream();
	
	/**
	 * Gain the Properties of log4j configuration
	 *
	 * @return Properties - Properties of log4j configuration
	 */
	public Properties getlog4JConfigurationAsProperties();
		

}
