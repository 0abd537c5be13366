/*
 * Component with no behaviour of its own that reports the same component family as Slider and
 * TabView.
 */
package com.ralvafen.facesone.component.subform;

import javax.faces.component.UIComponentBase;

/**
 * Extend point of SubForm
 *
 */
public class SubForm extends UIComponentBase {

	public final static String COMPONENT_TYPE = "com.ralvafen.facesone.component.subform.SubForm";

	public final static String COMPONENT_FAMILY = "com.ralvafen.facesone.component";

	@Override
	public String getFamily() {
		return COMPONENT_FAMILY;
	}

}
