package com.ralvafen.foundation.module.test.tag.meta;

import java.util.List;

/**
 * tag lib meta data
 */
public class TagLib {
	/**
	 * Trimmed text of the single /taglib/shortname element.
	 */
	private String shortName;

	/**
	 * Holds TagInfo objects in document order.
	 */
	private List tags;

	/**
	 * the shortname(uri) of a taglib
	 *
	 * @return shortname(uri) of a taglib
	 */
	public String getShortName() {
		return shortName;
	}

	/**
	 * tags in this taglib
	 *
	 * @return a list holding all tag infos
	 */
	public List getTags() {
		return tags;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public void setTags(List tags) {
		this.tags = tags;
	}

}
