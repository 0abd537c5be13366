/*
 * Renders a template whose slots are filled by named facelet components. Facelets are kept in a
 * list that callers add to through getFacelets, while the template's markup lives under the first
 * UIOutput child, which acts as the container. At encode time the container's subtree is searched
 * for UIFaceletSlot components, each named slot gets the facelet with the same name, and only the
 * container is then encoded. Template, styleClass and style each prefer a non-blank local value
 * over a value binding, and all three go through saveState and restoreState.
 */
package com.ralvafen.facesone.component.layout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.component.UIComponentBase;
import javax.faces.component.UIOutput;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * Layout component that renders a template and fills its slots with facelets.
 * 
 */
public class TemplateLayout extends UIComponentBase {

    public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.layout.TemplateLayout";
    public static final String COMPONENT_FAMILY = "com.ralvafen.facesone.Layout";

    /**
     * A raw list whose elements layout casts to UIFacelet, so every entry added through
     * getFacelets must be a UIFacelet or encoding throws a ClassCastException.
     */
    protected List facelets = new ArrayList();

    private String template;
    private String styleClass;
    private String style;

    public String getFamily() {
        return COMPONENT_FAMILY;
    }

    public List getFacelets() {
        return facelets;
    }

    /**
     * Name of the Template to load.
     */
    public String getTemplate() {
        // A blank local value such as "" or "  " counts as unset and falls through to the
        // "template" binding; with neither set, null is returned.
        if (StringUtils.isNotBlank(template)) {
            return template;
        }
        ValueBinding vb = getValueBinding("template");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getStyleClass() {
        if (StringUtils.isNotBlank(styleClass)) {
            return styleClass;
        }
        ValueBinding vb = getValueBinding("styleClass");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
    }

    public String getStyle() {
        if (StringUtils.isNotBlank(style)) {
            return style;
        }
        ValueBinding vb = getValueBinding("style");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * Returns the first direct child that is a UIOutput, or null when there is none, in which case
     * encodeChildren renders nothing.
     */
    public UIOutput getTemplateContainer() {

        for (Iterator it = getChildren().iterator(); it.hasNext();) {
            UIComponent kid = (UIComponent) it.next();

            if (kid instanceof UIOutput) {
                return (UIOutput) kid;
            }
        }
        return null;
    }

    /**
     * Depth-first walk over facets and children that collects every UIFaceletSlot it meets but
     * does not descend into a slot, so a slot nested inside another slot is never collected.
     */
    private void getSlots(UIComponent component, List<UIFaceletSlot> slots) {
        Iterator itr = component.getFacetsAndChildren();
        while (itr.hasNext()) {
            UIComponent kid = (UIComponent) itr.next();
            if (kid instanceof UIFaceletSlot) {
                slots.add((UIFaceletSlot) kid);
            } else {
                getSlots(kid, slots);
            }
        }
    }

    /**
     * Defines the layout for the <code>TemplateLayout</code> model for rendering. Each <code>UIFaceletSlot</code> is matched up with 
     * a <code>UIFacelet</code> by name, and the <code>UIFacelet</code> is set onto its <code>UIFaceletSlot</code>.
     */
    private void layout(UIOutput container) {
        // Slots are gathered again on every call, so the result always matches the container's
        // current subtree.
        List<UIFaceletSlot> slots = new ArrayList<UIFaceletSlot>();
        getSlots(container, slots);

        for (Iterator itr = slots.iterator(); itr.hasNext();) {
            UIFaceletSlot slot = (UIFaceletSlot) itr.next();

            String name = slot.getName();

            // Slots with a blank name are skipped and never receive a facelet.
            if (StringUtils.isNotBlank(name)) {

                for (Iterator it = facelets.iterator(); it.hasNext();) {
                    UIFacelet facelet = (UIFacelet) it.next();

                    // Every facelet is compared, so when two share a name the later one in the
                    // list is the one left on the slot; a slot with no match is not touched.
                    if (name.equals(facelet.getName())) {
                        slot.setFacelet(facelet);
                    }
                }
            }
        }

    }

    /**
     * Returning true makes JSF call encodeChildren once instead of encoding each child itself, so
     * only the container is rendered.
     */
    public boolean getRendersChildren() {
        return true;
    }

    public void encodeChildren(FacesContext context) throws IOException {
        if (!isRendered()) {
            return;
        }

        // Try to get the reference to the container
        UIOutput container = this.getTemplateContainer();
        // An absent container renders nothing rather than failing.
        if (container == null) {
            return;
        }

        // layout
        layout(container);

        // begin container
        container.encodeBegin(context);

        // encode container
        container.encodeChildren(context);

        // close container
        container.encodeEnd(context);

    }

    // --- [UIComponentBase] ---------------------------------

    public Object saveState(FacesContext context) {

        // Index 0 holds the superclass state and indexes 1 to 3 the local fields; restoreState
        // reads the same indexes, so both methods must change together.
        Object values[] = new Object[4];

        values[0] = super.saveState(context);
        values[1] = template;
        values[2] = styleClass;
        values[3] = style;

        return values;
    }

    public void restoreState(FacesContext context, Object state) {

        Object values[] = (Object[]) state;

        super.restoreState(context, values[0]);

        template = (String) values[1];
        styleClass = (String) values[2];
        style = (String) values[3];
    }

}
