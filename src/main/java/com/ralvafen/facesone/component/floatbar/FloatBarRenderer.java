/*
 * Renders a FloatBar as a fixed-position div that wraps the bar's children, followed by a script
 * that creates the client-side FloatBar object for that div. encodeEnd writes the markup before
 * the script, and the renderer encodes the children itself inside the div. The script config lists
 * only values that differ from the defaults, apart from mode, which is sent whenever it is set.
 */
package com.ralvafen.facesone.component.floatbar;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlRenderer;
import org.apache.myfaces.shared_tomahawk.renderkit.RendererUtils;

/**
 * The Class FloatBarRenderer.
 */
public class FloatBarRenderer extends HtmlRenderer {

    /**
     * The static id for render.
     */
    public static final String RENDERER_TYPE = "com.ralvafen.facesone.component.floatbar.FloatBarRenderer";

    /**
     * Prefixed to any user style, so a style of bottom:0 gives position:fixed; bottom:0.
     */
    private static final String DEFAULT_STYLE = "position:fixed;";

    /**
     * @see javax.faces.render.Renderer#encodeEnd(javax.faces.context.FacesContext, javax.faces.component.UIComponent)
     */
    public void encodeEnd(FacesContext facesContext, UIComponent component) throws IOException {
        writeHTML(facesContext, component);
        writeScript(facesContext, component);
    }

    /**
     * @see javax.faces.render.Renderer#encodeChildren(javax.faces.context.FacesContext,
     * javax.faces.component.UIComponent)
     */
    public void encodeChildren(FacesContext context, UIComponent component) {
    }

    /**
     * Returning true makes the framework call the empty encodeChildren instead of encoding the
     * children itself, so they are written once, by renderChildren inside the div.
     */
    public boolean getRendersChildren() {
        return true;
    }

    /**
     * Write script.
     * 
     * @param facesContext the faces context
     * @param component the component
     * 
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private void writeScript(FacesContext facesContext, UIComponent component) throws IOException {

        FloatBar bar = (FloatBar) component;
        ResponseWriter writer = facesContext.getResponseWriter();
        writer.startElement("script", bar);
        StringBuffer js = new StringBuffer();
        // The script assigns the new object to a script variable named by the component id and
        // passes the client id of the div.
        js.append("EF.onReady('" + bar.getClientId(facesContext) + "', function(){");
        js.append(bar.getId() + "=new FloatBar('" + bar.getClientId(facesContext) + "',{");
        // Each option is added with a leading comma, which is cut once at the end; e.g. effect
        // slide, mode top, position 2 and duration 0.5 give {effect:'slide',mode:'top',dur:0.5}.
        String cfg = "";
        if (StringUtils.isNotEmpty(bar.getEffect()) && !FloatBar.DEFAUTL_EFFECT.equals(bar.getEffect())) {
            cfg = cfg + ",effect:'" + bar.getEffect() + "'";
        }
        if (StringUtils.isNotEmpty(bar.getMode())) {
            cfg = cfg + ",mode:'" + bar.getMode() + "'";
        }
        if (StringUtils.isNotEmpty(bar.getPosition()) && !FloatBar.P_2.equals(bar.getPosition())) {
            cfg = cfg + ",p:'" + bar.getPosition() + "'";
        }
        // The Double is unboxed for the comparison, so a duration of exactly 0.25 is left out.
        if (bar.getEffectDuration() != null && bar.getEffectDuration() != FloatBar.DEFAUTL_DUR) {
            cfg = cfg + ",dur:" + bar.getEffectDuration() + "";
        }

        if (StringUtils.isNotEmpty(cfg)) {
            cfg = cfg.substring(1);
        }
        js.append(cfg + "})});");
        writer.write(js.toString());
        writer.endElement("script");
    }

    private void writeHTML(FacesContext facesContext, UIComponent component) throws IOException {

        FloatBar bar = (FloatBar) component;
        ResponseWriter writer = facesContext.getResponseWriter();
        writer.startElement("div", component);
        writer.writeAttribute("id", bar.getClientId(facesContext), null);
        // Mode picks the edge class placed before the style class. Any other mode, null included,
        // writes no class attribute at all, so the style class is dropped as well.
        if (FloatBar.M_BOTTOM.equals(bar.getMode())) {
            writer.writeAttribute("class", FloatBarStyleClass.BOTTOM_DISPLAY_CLASS +" "+ bar.getStyleClass(), null);
        } else if (FloatBar.M_TOP.equals(bar.getMode())) {
            writer.writeAttribute("class", FloatBarStyleClass.TOP_DISPLAY_CLASS +" "+ bar.getStyleClass(), null);
        } else if (FloatBar.M_LEFT.equals(bar.getMode())) {
            writer.writeAttribute("class", FloatBarStyleClass.LEFT_DISPLAY_CLASS +" "+ bar.getStyleClass(), null);
        } else if (FloatBar.M_RIGHT.equals(bar.getMode())) {
            writer.writeAttribute("class", FloatBarStyleClass.RIGHT_DISPLAY_CLASS +" "+ bar.getStyleClass(), null);
        }
        writer.writeAttribute("style", DEFAULT_STYLE +" " + bar.getStyle(), null);
        RendererUtils.renderChildren(facesContext, bar);
        writer.endElement("div");
    }

}
