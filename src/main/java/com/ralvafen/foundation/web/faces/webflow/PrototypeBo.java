package com.ralvafen.foundation.web.faces.webflow;

import java.util.HashMap;

/**
 * Sample row of a prototype table: PrototypeListDatasetProvider puts one sample value per column
 * under "value1", "value2", ... and the columns read them back as row.value1, row.value2, ...
 */
public class PrototypeBo extends HashMap<String, Object> {
	/**
	 * Because it is a Map, PropertyUtils writes "value3" as a map entry, so no setters are needed.
	 */
	private static final long serialVersionUID = 1L;
}
