/*
 * Holds a tooltip's settings (source, text, style class, display position) as a JSF component, and
 * the renderer reads them through the getters. Each getter prefers a non-blank value set locally
 * and otherwise falls back to the value binding of the same attribute name, so a literal set
 * through a setter wins over an expression. saveState and restoreState carry the four local fields
 * across requests together with the base component state.
 */
package com.ralvafen.facesone.component.tooltip;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

/**
 * Tooltip component.
 * 
 */
public class Tooltip extends UIComponentBase {

    public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.tooltip.Tooltip";
    public static final String COMPONENT_FAMILY = "com.ralvafen.facesone.component";
    /**
     * Position codes are compared as strings by the renderer, which maps each one to an alignment
     * pair; any other value gets no pair.
     */
    public static final String DISPLAY_POSITION_TOP_LEFT = "1";
    public static final String DISPLAY_POSITION_TOP_RIGHT = "2";
    public static final String DISPLAY_POSITION_BOTTOM_LEFT = "3";
    public static final String DISPLAY_POSITION_BOTTOM_RIGHT = "4";
    public static final String DISPLAY_POSITION_LEFT = "5";
    public static final String DISPLAY_POSITION_RIGHT = "6";
    public static final String DISPLAY_OVERLAY = "7";
    public static final String DEFAULT_DISPLAY_POSITION = DISPLAY_POSITION_TOP_LEFT;
    public static Double DEFAULT_EFFECT_DURATION = 0.25D;
    public static String DEFAULT_EFFECT = "fade";

    @Override
    public String getFamily() {
        return COMPONENT_FAMILY;
    }

    private String source;

    private String styleClass;

    private String text;

    private String displayPosition;

    public String getSource() {
        // Blank counts as unset, so an empty or whitespace-only local value falls through to the
        // binding, and with no binding the result is null.
        if (StringUtils.isNotBlank(source)) {
            return source;
        }
        ValueBinding vb = getValueBinding("source");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setSource(String source) {
        this.source = source;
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

    public String getText() {
        if (StringUtils.isNotBlank(text)) {
            return text;
        }
        ValueBinding vb = getValueBinding("text");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDisplayPosition() {
        if (StringUtils.isNotBlank(displayPosition)) {
            return displayPosition;
        }
        ValueBinding vb = getValueBinding("displayPosition");
        // Unlike the other getters, a missing binding yields DEFAULT_DISPLAY_POSITION, but a
        // binding that evaluates to null still returns null.
        return vb != null ? (String) vb.getValue(getFacesContext()) : DEFAULT_DISPLAY_POSITION;
    }

    public void setDisplayPosition(String displayPosition) {
        this.displayPosition = displayPosition;
    }

    @Override
    public Object saveState(FacesContext context) {
        // Slot order must match restoreState exactly: super state at 0, then source, text,
        // styleClass and displayPosition; text comes before styleClass here, unlike the field
        // order.
        Object values[] = new Object[5];
        values[0] = super.saveState(context);
        values[1] = this.source;
        values[2] = this.text;
        values[3] = this.styleClass;
        values[4] = this.displayPosition;
        return values;
    }

    @Override
    public void restoreState(FacesContext context, Object state) {
        // Expects the five-slot array built by saveState; a state of any other shape fails on the
        // cast or the index.
        Object values[] = (Object[]) state;
        super.restoreState(context, values[0]);
        this.source = (String) values[1];
        this.text = (String) values[2];
        this.styleClass = (String) values[3];
        this.displayPosition = (String) values[4];
    }
}
