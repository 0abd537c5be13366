/*
 * Graphic image component type with no behaviour beyond the MyFaces extended HtmlGraphicImage.
 */
package com.ralvafen.foundation.web.taglib.image;

import org.apache.myfaces.component.html.ext.HtmlGraphicImage;

public class HtmlImageComponent extends HtmlGraphicImage {

  public static final String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.image.HtmlImageComponent";


}
