package com.ralvafen.facesone;

import java.io.Serializable;

/**
 * Validation metadata of one property, as an IValidationSerivce gives it.
 */
public class PropertyValidationMeta implements Serializable {
	/**
	 * Changing this id makes serialized instances written under the old id unreadable.
	 */
	private static final long serialVersionUID = 1L;
}
