/*
 * Renders a Tooltip as a hidden div with header, body and footer sections, followed by an inline
 * script that builds the client-side tooltip object. encodeEnd runs both steps in order, markup
 * first, so the element with the client id exists before the script refers to it. The body shows
 * the component's text when it is set and otherwise its children, which this renderer draws itself
 * instead of letting JSF render them. The script resolves the source attribute to a client id and
 * turns the display position code into an alignment pair for its context option.
 */
package com.ralvafen.facesone.component.tooltip;

import com.ralvafen.foundation.web.taglib.base.FacesHelper;
import com.ralvafen.foundation.web.taglib.base.WrappedComponent;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlRenderer;
import org.apache.myfaces.shared_tomahawk.renderkit.RendererUtils;

/**
 * Tooltip render
 * 
 */
public class TooltipRenderer extends HtmlRenderer {
    public static final String RENDERER_TYPE =
        "com.ralvafen.facesone.component.tooltip.TooltipRenderer";

    @Override
    public boolean getRendersChildren() {
        // Claiming child rendering, together with the empty encodeChildren, keeps JSF from drawing
        // the children outside the tooltip, so they appear only inside the body div.
        return true;
    }

    @Override
    public void encodeChildren(FacesContext context, UIComponent component) {
    }

    @Override
    public void encodeEnd(FacesContext facesContext, UIComponent component)
        throws IOException {

        // When the helper reports a simple page, neither markup nor script is written.
        if (!FacesHelper.getCurrentInstance().isSimplePage(facesContext)) {
            Tooltip tooltip = (Tooltip) component;
            encodeMarkup(facesContext, tooltip);
            encodeScript(facesContext, tooltip);
        }
    }

    private void encodeMarkup(FacesContext facesContext, Tooltip tooltip)
        throws IOException {
        ResponseWriter writer = facesContext.getResponseWriter();
        String clientId = tooltip.getClientId(facesContext);
        String styleClass = tooltip.getStyleClass();
        writer.startElement("div", null);
        writer.writeAttribute("id", clientId, null);
        if (StringUtils.isBlank(styleClass)) {
            styleClass = TooltipStyleClass.DEFAULT_TOOL_TIP_CLASS;
        }
        writer.writeAttribute("class", styleClass, null);
        // The tooltip starts both hidden and out of the layout.
        writer.writeAttribute("style", "visibility:hidden;display:none", null);

        // header
        writer.startElement("div", null);
        writer.writeAttribute("class", TooltipStyleClass.TOOL_TIP_HEADER, null);
        UIComponent headerFacet = tooltip.getFacet("header");
        if (headerFacet != null) {
            RendererUtils.renderChild(facesContext, headerFacet);
        }
        writer.endElement("div");

        // body
        writer.startElement("div", null);
        // The body gets its own id, the client id plus a suffix; for client id form:tip it is
        // form:tip_bd.
        writer.writeAttribute("id", clientId + "_bd", null);
        writer.writeAttribute("class", TooltipStyleClass.TOOL_TIP_BODY, null);
        String text = tooltip.getText();
        // Text takes precedence: when it is non-blank the children are not rendered at all, and
        // writeText escapes it for HTML.
        if (StringUtils.isNotBlank(text)) {
            writer.writeText(text, "value");
        } else {
            RendererUtils.renderChildren(facesContext, tooltip);
        }
        writer.endElement("div");

        // footer
        writer.startElement("div", null);
        writer.writeAttribute("class", TooltipStyleClass.TOOL_TIP_FOOTER, null);
        UIComponent footerFacet = tooltip.getFacet("footer");
        if (footerFacet != null) {
            RendererUtils.renderChild(facesContext, footerFacet);
        }
        writer.endElement("div");

        writer.endElement("div");
    }

    /**
     * Maps each of the seven position codes to a pair of quoted alignment tokens that is spliced
     * into the script; code 3 (bottom left) returns 'tl', 'bl'. Any other value, including null,
     * leaves the result null.
     */
    public String constructDisplayPosition(Tooltip tooltip) {
        String displayPositionCfg = null;
        String displayPosition = tooltip.getDisplayPosition();
        if (Tooltip.DISPLAY_POSITION_TOP_LEFT.equals(displayPosition)) {
            displayPositionCfg = "'bl', 'tl'";
        } else if (Tooltip.DISPLAY_POSITION_TOP_RIGHT.equals(displayPosition)) {
            displayPositionCfg = "'bl', 'tr'";
        } else if (Tooltip.DISPLAY_POSITION_BOTTOM_LEFT
            .equals(displayPosition)) {
            displayPositionCfg = "'tl', 'bl'";
        } else if (Tooltip.DISPLAY_POSITION_BOTTOM_RIGHT
            .equals(displayPosition)) {
            displayPositionCfg = "'tl', 'br'";
        } else if (Tooltip.DISPLAY_POSITION_LEFT.equals(displayPosition)) {
            displayPositionCfg = "'tr', 'tl'";
        } else if (Tooltip.DISPLAY_POSITION_RIGHT.equals(displayPosition)) {
            displayPositionCfg = "'tl', 'tr'";
        } else if (Tooltip.DISPLAY_OVERLAY.equals(displayPosition)) {
            displayPositionCfg = "'tl', 'tl'";
        }

        return displayPositionCfg;

    }

    private void encodeScript(FacesContext facesContext, Tooltip tooltip)
        throws IOException {
        ResponseWriter writer = facesContext.getResponseWriter();
        String var =
            FacesHelper.getCurrentInstance().getComponentId(tooltip);
        String clientId = tooltip.getClientId(facesContext);
        String sourceClientId = null;
        String source = tooltip.getSource();
        if (StringUtils.isNotBlank(source)) {

            // Resolution order: a found WrappedComponent supplies its wrapped client id and falls
            // back to its own client id when that is blank; any other found component supplies its
            // client id; when nothing is found, the raw source string is used as it is. A blank
            // source leaves sourceClientId null.
            UIComponent component =
                FacesHelper.getCurrentInstance().findComponent(source);
            if (component != null) {
                if (component instanceof WrappedComponent) {
                    WrappedComponent wrapperComponent =
                        (WrappedComponent) component;
                    // this is a wrapperComponent, we should use wrapped
                    // component id
                    sourceClientId = wrapperComponent.getWrappedClientId();
                    if (StringUtils.isBlank(sourceClientId)) {
                        sourceClientId = component.getClientId(facesContext);
                    }

                } else {
                    sourceClientId = component.getClientId(facesContext);
                }
            } else {
                // use the configured value as the source
                sourceClientId = source;
            }

        }

        String displayPosition = tooltip.getDisplayPosition();

        String displayPositionCfg = constructDisplayPosition(tooltip);

        // The construction runs inside a FacesOne.ready callback keyed by the tooltip's client id,
        // and render is called before registerEvents.
        writer.startElement("script", tooltip);
        writer.writeAttribute("type", "text/javascript", null);
        // register tooltip
        writer.write("FacesOne.ready('" + clientId + "', function(){");
        writer.write(var + " = new Tooltip('"
            + clientId + "',");
        writer.write("{");
        // With source form:btn and position 1 this writes context:['form:btn','bl',
        // 'tl',['beforeShow', 'windowResize']].
        writer.write("context:['"
            + sourceClientId + "'," + displayPositionCfg
            + ",['beforeShow', 'windowResize']]");
        writer.write(",visible:false");
        // The source option is added only when a source id was resolved, while context always
        // includes it.
        if (StringUtils.isNotBlank(sourceClientId)) {
            writer.write(",source:'" + sourceClientId + "'");
        }
        // displayPosition is written as the getter returns it, not as the translated pair.
        writer.write(", displayPosition:'" + displayPosition + "'");
        writer.write("});");
        writer.write("\n");
        writer.write(var + ".render();");
        writer.write("\n");
        writer.write(var + ".registerEvents();");
        writer.write("\n");
        writer.write("});");
        writer.endElement("script");
    }

}
