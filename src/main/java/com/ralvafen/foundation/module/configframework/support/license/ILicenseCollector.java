/*
 * Declares a config localizer registered under the "license" segment that returns every component
 * it has collected.
 */
package com.ralvafen.foundation.module.configframework.support.license;

import com.ralvafen.foundation.module.configframework.IConfigLocalizer;

import java.util.Collection;

public interface ILicenseCollector extends IConfigLocalizer {

	String SEGMENT_NAME = "license";

	/**
	 * get all components
	 * 
	 * @return all collected components
	 */
	public Collection<Component> getAllComponents();

}
