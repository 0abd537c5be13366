/*
 * Root of every metadata node: a name, a core-layer flag and string extension attributes, read one
 * by key or all as a map.
 */
package com.ralvafen.pub.ems.metadata;

import java.io.Serializable;
import java.util.Map;

public interface EMSMetadata extends Serializable {

	static final String NAME = "name";

	String getName();

	boolean isCoreLayer();

	String getExtAttribute(String key);

	Map<String, String> getExtAttributes();

	public static final String CUSTOMIZATION_LAYER_SUFFIX = "_e";
}
