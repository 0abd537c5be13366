package com.ralvafen.foundation.module.configframework.support.css;

import com.ralvafen.foundation.module.configframework.IConfigLocalizer;

import java.util.Properties;

/**
 * Define css config localizer
 */
public interface ICssConfigLocalizer extends IConfigLocalizer {
	/** Segment name of this category config */
	public String SEGMENT_NAME = "css-config";

	/**
	 * Get css configs as properties
	 * 
	 * @return css configs as properties
	 */
	public Properties getCssConfigs();
}
