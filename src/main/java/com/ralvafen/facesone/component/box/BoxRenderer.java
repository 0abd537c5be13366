/*
 * Renders a Box as an HTML table with zero cellpadding and cellspacing and writes all of its
 * markup from encodeEnd. encodeBegin and encodeChildren are empty, and getRendersChildren returns
 * true, so children appear only where renderChildren places them. renderChildren reads the box's
 * direction, alignments and gap, then writes either one row per child (vertical) or a single row
 * with one cell per child (horizontal). An optional "separator" facet goes before every child
 * except the one at index 0, and a gap spacer cell goes after every child except the one at the
 * last index.
 */
package com.ralvafen.facesone.component.box;

import java.io.IOException;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;
import org.apache.myfaces.shared_impl.renderkit.html.HtmlRenderer;

/**
 * BoxRenderer is used to render a Box Component.
 *
 */
public class BoxRenderer extends HtmlRenderer{
    /**
     * Component renderer type.
     */
    public static final String RENDERER_TYPE = "com.ralvafen.facesone.component.box.BoxRenderer";

    /**
     * Returning true makes JSF hand child rendering to this renderer. Because encodeChildren does
     * nothing, the children are written only inside the table built by encodeEnd.
     */
    public boolean getRendersChildren() {
        return true;
    }

    /**
     * Left empty because the table is opened and closed entirely in encodeEnd.
     */
    public void encodeBegin(FacesContext facesContext, UIComponent component) throws IOException {
    }

    public void encodeChildren(FacesContext context, UIComponent component) throws IOException {

    }

    public void encodeEnd(FacesContext facesContext, UIComponent component) throws IOException {
        Box box = (Box)component;

        String styleClass = box.getStyleClass();
        String style = box.getStyle();

        ResponseWriter writer = facesContext.getResponseWriter();
        writer.startElement("table", box);
        writer.writeAttribute("cellpadding", "0", null);
        writer.writeAttribute("cellspacing", "0", null);
        // class and style are written only when they are not blank, so an unset value leaves no
        // empty attribute.
        if(StringUtils.isNotBlank(styleClass)) {
            writer.writeAttribute("class", styleClass, null);
        }
        if(StringUtils.isNotBlank(style)) {
            writer.writeAttribute("style", style, null);
        }

        // The tbody and the children must be written between the table's start and end tags.
        renderChildren(facesContext,writer, box);

        writer.endElement("table");
    }

    protected void renderChildren(FacesContext facesContext, ResponseWriter writer, Box box) throws IOException{
        writer.startElement("tbody", box);

        String direction = box.getDirection();
        String horizontalAlign = box.getHorizontalAlign();
        String verticalAlign = box.getVerticalAlign();
        String gap = box.getGap();

        List children = box.getChildren();
        int size = children.size();

        if (children != null && size > 0) {
            //add separator
            UIComponent separatorFacet = box.getFacet("separator");

            // Only the two direction constants match. A null or unknown direction, for example
            // from a binding that evaluates to null, leaves the tbody empty.
            if (Box.DIRECTION_VERTICAL.equals(direction)) {
                for (int i = 0; i < size; i++) {
                    UIComponent child = (UIComponent )children.get(i);
                    // Skipped children still use up an index, and the separator and gap tests use
                    // that raw index. With children [hidden, A, B], A at i=1 gets a separator
                    // before it and the class "vertical_1".
                    if(!child.isRendered()) {
                        continue;
                    }

                    // Each separator sits in its own full row above the child it precedes.
                    if(i > 0 && separatorFacet != null) {
                        //write separator
                        writer.startElement("tr", box);
                        writer.startElement("td", box);
                        RendererUtils.renderChild(facesContext,separatorFacet);
                        writer.endElement("td");
                        writer.endElement("tr");
                    }

                    writer.startElement("tr", box);
                    writer.startElement("td", box);

                    if(StringUtils.isNotBlank(horizontalAlign)) {
                        writer.writeAttribute("align", horizontalAlign, null);
                    }
                    if(StringUtils.isNotBlank(verticalAlign)) {
                        writer.writeAttribute("vAlign", verticalAlign, null);
                    }
                    // The class comes from the list index, giving "vertical_0", "vertical_1" and
                    // so on, with numbers missing where children were skipped.
                    writer.writeAttribute("class", "vertical_" + i, null);

                    RendererUtils.renderChild(facesContext,child);

                    writer.endElement("td");
                    writer.endElement("tr");

                    //if the last item,don't write the gap's html.
                    if(StringUtils.isNotBlank(gap) && i < size - 1) {
                        writer.startElement("tr", box);
                        writer.startElement("td", box);
                        //height skeleton
                        writer.writeAttribute("height", gap, null);
                        writer.endElement("td");
                        writer.endElement("tr");
                    }

                }

            } else if (Box.DIRECTION_HORIZONTAL.equals(direction)) {
                // All cells share this one row, which is closed after the loop.
                writer.startElement("tr", box);
                for (int i = 0; i < size; i++) {
                    UIComponent child = (UIComponent )children.get(i);
                    if(!child.isRendered()) {
                        continue;
                    }

                    // In horizontal mode the separator takes its own cell in the shared row
                    // instead of a full row.
                    if(i > 0 && separatorFacet != null) {
                        //write separator
                        writer.startElement("td", box);
                        RendererUtils.renderChild(facesContext,separatorFacet);
                        writer.endElement("td");
                    }

                    writer.startElement("td", box);

                    if(StringUtils.isNotBlank(horizontalAlign)) {
                        writer.writeAttribute("align", horizontalAlign, null);
                    }
                    if(StringUtils.isNotBlank(verticalAlign)) {
                        writer.writeAttribute("vAlign", verticalAlign, null);
                    }
                    writer.writeAttribute("class", "horizontal_" + i, null);

                    RendererUtils.renderChild(facesContext,child);

                    writer.endElement("td");

                    //if the last item,don't write the gap's html.
                    if(StringUtils.isNotBlank(gap) && i < size - 1) {
                        // The spacer cell uses the gap as its width instead of its height.
                        writer.startElement("td", box);
                        //width skeleton
                        writer.writeAttribute("width", gap, null);
                        writer.endElement("td");
                    }

                }
                writer.endElement("tr");
            }
        }
        writer.endElement("tbody");
    }


}
