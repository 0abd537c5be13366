/*
 * Marks one carousel slide: a plain panel that the carousel renderer wraps in a list item.
 */
package com.ralvafen.facesone.component.carousel;

import javax.faces.component.UIPanel;

public class CarouselItem extends UIPanel {

	public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.carousel.CarouselItem";
	public static final String COMPONENT_FAMILY = "com.ralvafen.facesone.component";
	
}
