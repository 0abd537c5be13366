package com.ralvafen.facesone.gen;

import java.util.List;

/**
 * 
 * Service API for getting field element.
 *     
 */
public interface IRSTFieldService {

	/**
	 * get all fields for a formular
	 * 
	 * @param pageName
	 * @param sectionName
	 * @param subSectionName
	 * @param productId
	 * @param state
	 * @return UIField List
	 */
	List<UIField> getFieldList(String pageName, String sectionName,
			String subSectionName, String productId, String state);
}
