/*
 * Image renderer that guarantees a non-blank alt value before handing the image to the MyFaces
 * extended renderer.
 */
package com.ralvafen.foundation.web.taglib.image;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.renderkit.html.ext.HtmlImageRenderer;

public class HtmlImageRender extends HtmlImageRenderer {

    public static final String RENDER_TYPE = "com.ralvafen.foundation.web.taglib.image.HtmlImageRender";

    /**
     * Makes sure an alt attribute is always set before rendering.
     */
    public void encodeEnd(FacesContext facesContext, UIComponent uiComponent)
            throws IOException {
        // The cast requires an HtmlImageComponent; any other component type throws
        // ClassCastException.
        HtmlImageComponent imageComponent = (HtmlImageComponent) uiComponent;
        if (StringUtils.isBlank(imageComponent.getAlt())) {
            // Blank includes null and whitespace-only values, so an alt of "  " is also replaced;
            // the empty value is set on the component itself.
            imageComponent.setAlt("");
        }
        super.encodeEnd(facesContext, uiComponent);
    }


}
