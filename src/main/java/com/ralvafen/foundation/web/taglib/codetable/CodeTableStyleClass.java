/*
 * CSS class names for an Ext-styled drop-down: the field wrapper and the marker for a non-editable
 * combo.
 */
package com.ralvafen.foundation.web.taglib.codetable;

public class CodeTableStyleClass {
	public static final String ExtDropDowntWrapClass = "x-form-field-wrap x-form-field-trigger-wrap";
	public static final String ExtDropDowntNoEdit = "x-combo-noedit";
	// The class of the trigger button
	public static final String ExtDropDowntBtnClass = "x-form-trigger x-form-arrow-trigger";
}
