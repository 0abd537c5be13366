/*
 * A JSF component that stores six string layout settings for a box: direction, horizontal and
 * vertical alignment, gap, style class and inline style. Each getter returns the locally set value
 * if it is not blank. Otherwise it evaluates a value binding of the same name, and with no binding
 * it falls back to a default, which is DEFAULT_DIRECTION for direction and null for the rest.
 * saveState and restoreState pack the superclass state and the six fields into a seven-slot array,
 * and both must use the same slot order.
 */
package com.ralvafen.facesone.component.box;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

public class Box  extends UIComponentBase {

    /**
     * Component type
     */
    public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.box.Box";

    /**
     * Component family
     */
    public static final String COMPONENT_FAMILY = "com.ralvafen.facesone.component";

    /**
     * the box's direction is vertical
     */
    public static final String DIRECTION_VERTICAL = "1";

    /**
     * the box's direction is horizontal
     */
    public static final String DIRECTION_HORIZONTAL = "2";

    /**
     * default direction type value
     */
    public static final String DEFAULT_DIRECTION = DIRECTION_VERTICAL;

    /**
     * Stored as set, with no check. BoxRenderer lays out children only when this equals
     * DIRECTION_VERTICAL or DIRECTION_HORIZONTAL; any other value gives an empty table body.
     */
    private String direction;

    private String horizontalAlign;

    /**
     * Written as the height (vertical) or width (horizontal) attribute of the spacer cells between
     * children, so it is any HTML length string such as "10".
     */
    private String gap;

    private String verticalAlign;

    private String styleClass;

    private String style;

    /**
     * Return component family.
     */
    public String getFamily() {
        return COMPONENT_FAMILY;
    }

    /**
     * A blank local value, such as " ", counts as unset and falls through to the binding. If a
     * binding exists but evaluates to null, null is returned, not DEFAULT_DIRECTION. The default
     * applies only when there is no binding at all; for example, setDirection(" ") with no binding
     * yields "1".
     */
    public String getDirection() {
        if (StringUtils.isNotBlank(this.direction)) {
            return this.direction;
        }
        ValueBinding vb = getValueBinding("direction");
        return vb != null ? (String) vb.getValue(getFacesContext()) : DEFAULT_DIRECTION;
    }

    public void setDirection(String layout) {
        this.direction = layout;
    }

    public String getStyle() {
        if (StringUtils.isNotBlank(this.style)) {
            return this.style;
        }
        ValueBinding vb = getValueBinding("style");
        // Same lookup as getDirection, but with no default: null when neither a local value nor a
        // binding is present.
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getStyleClass() {
        if (StringUtils.isNotBlank(this.styleClass)) {
            return this.styleClass;
        }
        ValueBinding vb = getValueBinding("styleClass");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
    }

    public String getHorizontalAlign() {
        if (StringUtils.isNotBlank(this.horizontalAlign)) {
            return this.horizontalAlign;
        }
        ValueBinding vb = getValueBinding("horizontalAlign");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setHorizontalAlign(String horizontalAlign) {
        this.horizontalAlign = horizontalAlign;
    }

    public String getGap() {
        if (StringUtils.isNotBlank(this.gap)) {
            return this.gap;
        }
        ValueBinding vb = getValueBinding("gap");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setGap(String gap) {
        this.gap = gap;
    }

    public String getVerticalAlign() {
        if (StringUtils.isNotBlank(this.verticalAlign)) {
            return this.verticalAlign;
        }
        ValueBinding vb = getValueBinding("verticalAlign");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setVerticalAlign(String verticalAlign) {
        this.verticalAlign = verticalAlign;
    }

    /**
     * Save this component's state.
     */
    public Object saveState(FacesContext context) {
        // Slot 0 holds the superclass state and slots 1 to 6 hold the fields. restoreState reads
        // these exact indexes, so adding a field means growing the array here and reading the new
        // slot there.
        Object values[] = new Object[7];
        values[0] = super.saveState(context);

        values[1] = this.direction;
        values[2] = this.style;
        values[3] = this.styleClass;
        values[4] = this.horizontalAlign;
        values[5] = this.verticalAlign;
        values[6] = this.gap;
 
        return (values);
    }

    /**
     * Restore this component's state.
     */
    public void restoreState(FacesContext context, Object state) {
        Object values[] = (Object[]) state;
        // The superclass state goes back in first, from slot 0, mirroring saveState.
        super.restoreState(context, values[0]);

        this.direction = (String) values[1];
        this.style = (String) values[2];
        this.styleClass  = (String) values[3];
        this.horizontalAlign = (String) values[4];
        this.verticalAlign = (String) values[5];
        this.gap = (String) values[6];

    }

}
