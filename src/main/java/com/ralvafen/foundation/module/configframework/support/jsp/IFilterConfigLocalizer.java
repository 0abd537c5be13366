package com.ralvafen.foundation.module.configframework.support.jsp;

import com.ralvafen.foundation.module.configframework.IConfigLocalizer;

import java.util.Map;

public interface IFilterConfigLocalizer extends IConfigLocalizer {

	/**
	 * Config segment read by DefaultFilterConfigLocalizer; entries come from
	 * /filters/filter/init-param.
	 */
	final String SEGMENT_NAME = "web-config/filter";

	/**
	 * @return the init-param values of the filter, keyed by init-param name
	 */
	Map<String,String> findConfigParams(String filterName);

}
