/*
 * Renders an HtmlCarouselPane as nested divs around an ordered list, then writes a script that
 * builds and initializes the client-side widget. The markup gives each HtmlCarousel child its own
 * list item, and inside each item it renders that child's own children. The element ids are
 * derived from the pane's client id. The default navigation config of HtmlCarouselPane refers to
 * the prev and next ids used here, and the script runs after the markup has been written.
 */
package com.ralvafen.foundation.web.taglib.carousel;

import java.io.IOException;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.myfaces.shared_tomahawk.renderkit.RendererUtils;
import org.apache.myfaces.shared_tomahawk.renderkit.html.HtmlRenderer;

public class HtmlCarouselPaneRenderer extends HtmlRenderer {

    public static final String RENDERER_TYPE = "com.ralvafen.foundation.web.taglib.carousel.HtmlCarouselPaneRenderer";

    public void encodeEnd( FacesContext facesContext, UIComponent uiComponent) throws IOException {

        String clientId = uiComponent.getClientId( facesContext);
        // Checked before the cast on the next line, so a component of the wrong type is rejected
        // by the library check rather than by a ClassCastException.
        RendererUtils.checkParamValidity( facesContext, uiComponent, HtmlCarouselPane.class);
        HtmlCarouselPane carouselPane = (HtmlCarouselPane) uiComponent;
        ResponseWriter writer = facesContext.getResponseWriter();

        // <div class="yui-skin-sam">
        writer.startElement( "div", carouselPane);
        writer.writeAttribute( "class", "yui-skin-sam", null);
        writer.writeAttribute( "id", clientId, null);

        // <div class="uic-carousel-prev"></div>
        writer.startElement( "div", carouselPane);
        writer.writeAttribute( "class", "uic-carousel-prev", null);
        // The suffix "-prev" must match the default navigation config built by
        // HtmlCarouselPane.getNavigation.
        writer.writeAttribute( "id", clientId + "-prev", null);
        writer.endElement( "div");

        // <div id="...container">
        writer.startElement( "div", carouselPane);
        // This suffix has no dash: "f:car" becomes "f:carcontainer".
        writer.writeAttribute( "id", clientId + "container", null);

        // <ol>
        writer.startElement( "ol", carouselPane);

        List children = carouselPane.getChildren();
        for ( int i = 0; i < children.size(); i++) {

            UIComponent child = (UIComponent)children.get( i);

            // Children that are not HtmlCarousel instances are skipped and produce no output.
            if ( child instanceof HtmlCarousel) {

                HtmlCarousel carousel = (HtmlCarousel) child;

                // <li>...</li>
                writer.startElement( "li", carouselPane);

                String style = carousel.getStyle();
                if ( style != null) {
                    writer.writeAttribute( "style", carousel.getStyle(), null);
                }

                String styleClass = carousel.getStyleClass();
                if ( styleClass != null) {
                    writer.writeAttribute( "class", carousel.getStyleClass(), null);
                }

                // Renders the carousel's own children into the list item. The HtmlCarousel itself
                // adds only the li element and its attributes.
                RendererUtils.renderChildren( facesContext, carousel);

                writer.endElement( "li");
            }
        }

        // </ol>
        writer.endElement( "ol");

        // </div>
        writer.endElement( "div");

        // <div class="uic-carousel-next"></div>
        writer.startElement( "div", carouselPane);
        writer.writeAttribute( "class", "uic-carousel-next", null);
        writer.writeAttribute( "id", clientId + "-next", null);
        writer.endElement( "div");

        // </div>
        writer.endElement( "div");

        // Placed after the closing outer div, so the elements the script refers to already exist
        // when it runs.
        encodeScript( writer, facesContext, carouselPane);

    }

    /**
     * Returning true makes JSF leave child rendering to encodeEnd, which prevents children from
     * being rendered twice.
     */
    public boolean getRendersChildren() {
        return true;
    }

    private void encodeScript( ResponseWriter writer, FacesContext facesContext, HtmlCarouselPane carouselPane) throws IOException {

        // The script variable is named after the component id, not the client id, so two panes
        // with the same id on one page assign the same JavaScript global.
        String jsVarName = carouselPane.getId();

        writer.startElement( "script", carouselPane);
        writer.write( jsVarName + " = new " + carouselPane.getClientComponentClassName() + "(" + carouselPane.getClientComponentConfig() + ")" + ";\n");
        writer.write( jsVarName + ".initialize();");
        writer.endElement( "script");
    }
}
