/*
 * Facelets handler for the slider tag that maps the slideEndListener attribute to a method binding
 * and disables sliders built while the view is in read-only mode.
 */
package com.ralvafen.facesone.component.slider;

import com.ralvafen.facesone.context.DataContext;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.MetaRuleset;
import com.sun.facelets.tag.MethodRule;
import com.sun.facelets.tag.jsf.ComponentConfig;
import com.sun.facelets.tag.jsf.ComponentHandler;

import javax.faces.component.UIComponent;

public class SliderHandler extends ComponentHandler {

	public SliderHandler(ComponentConfig config) {
		super(config);
	}
	
	@Override
	protected MetaRuleset createMetaRuleset(Class type) {
		MetaRuleset metaRuleset = super.createMetaRuleset(type);
		// Declares the bound method as taking one SlideEndEvent, the single argument that
		// Slider.broadcast passes.
		metaRuleset.addRule(new MethodRule("slideEndListener", null, new Class[] { SlideEndEvent.class }));
		return metaRuleset;
	}
	
	@Override
	protected void onComponentCreated(FaceletContext ctx, UIComponent c, UIComponent parent) {
		Slider slider = (Slider) c;
		// set disabled when view mode is readOnly
		String readOnlyMode = (String) DataContext.get("com.ralvafen.facesone.context.readOnlyMode");
		// Case-insensitive match; any other value or a missing entry leaves disabled to the tag
		// attribute or its binding.
		if ("true".equalsIgnoreCase(readOnlyMode)) {
			slider.setDisabled(true);
		}
	}
}
