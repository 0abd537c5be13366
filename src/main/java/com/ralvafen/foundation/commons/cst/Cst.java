package com.ralvafen.foundation.commons.cst;

/**
 * Global constants.
 * 
 */

public interface Cst {
	// the unique id of the current module;
	// maybe different bundle projects share the same module id;
	public static final String MODULE_NAME__FOUNDATION_COMMONS = "Foundation_Commons";

	// context properties reader ID
	public static final String BEAN_ID_PARAMETERS = "foundation.commons.Parameters";

	// datasource ID
	public static final String BEAN_ID_DATA_SOURCE = "dataSource";

	// sessionFactory ID
	public static final String BEAN_ID_SESSION_FACTORY = "sessionFactory";

	/**
	 * delimiters string that can be used with {@link StringUtils#tokenizeToStringArray}
	 * to give an array of location patterns
	 */
	public static final String CONFIG_LOCATION_DELIMITERS = ",; \t\n";

	/**
	 * Category name of this module; unlike MODULE_NAME__FOUNDATION_COMMONS it is lower case and
	 * has no prefix, so the two are not interchangeable.
	 */
	public static final String FOUNDATION_COMMONS_CATEGORY_NAME = "commons";
}
