/*
 * Holds the default container CSS class name, which the renderer writes literally.
 */
package com.ralvafen.facesone.component.carousel;

public class CarouselStyleClass {

	public static final String carouselContainer = "ef-carousel-container";
}
