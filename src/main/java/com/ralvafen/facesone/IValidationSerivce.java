/*
 * Declares a lookup of validation metadata for one named property of an object.
 */
package com.ralvafen.facesone;

public interface IValidationSerivce {

	public PropertyValidationMeta loadPropertyValidationMeta(Object object,
			String propertyName);

}
