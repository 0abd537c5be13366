package com.ralvafen.foundation.module.configframework.support.ratetable;

import com.ralvafen.foundation.module.configframework.IConfigLocalizer;

public interface IRatetableDefineLocalizer extends IConfigLocalizer {
	/**
	 * Segment key for ratetable configuration sections.
	 */
	String SEGMENT_NAME = "ratetable";

	/**
	 * @return the file name for ratetable config
	 */
	public String getRetatableConfigFileName();
}
