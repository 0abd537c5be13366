/*
 * Contract for localizers that return the threshold config paths found under the "ids" segment.
 */
package com.ralvafen.foundation.module.configframework.support.ids;

import com.ralvafen.foundation.module.configframework.IConfigLocalizer;

import java.util.List;

public interface IIDSThresholdConfigLocalizer extends IConfigLocalizer {

	public static final String SEGMENT_NAME = "ids";

	public List<String> findThresholdConfiguration();
}
