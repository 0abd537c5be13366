package com.ralvafen.facesone.gen;

import java.util.List;

/**
 * 
 * Service API for getting page & section element.
 * 
 *
 */
public interface ISectionService {

	List<UISection> getSectionList(String pageName, String productId,
			String state);

	/**
	 * Looked up by page and section name only, with no product or state.
	 */
	UISection getSection(String pageName, String sectionName);
}
