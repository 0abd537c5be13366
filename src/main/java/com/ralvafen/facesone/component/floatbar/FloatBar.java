package com.ralvafen.facesone.component.floatbar;

import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.ResourceHolder;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

/**
 * The Class FloatBar.
 * 
 * The FloatBar component
 */
public class FloatBar extends UIComponentBase {

    /**
     * The static id for component.
     */
    public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.floatbar.FloatBar";

    /**
     * The static id of current component.
     */
    public static final String COMPONENT_FAMILY = "com.ralvafen.facesone.component";

    /**
     * These defaults match those of the client script; the renderer leaves a setting out when it
     * equals its default.
     */
    public static final String DEFAUTL_EFFECT = "fade";

    public static final String DEFAUTL_P = "2";

    public static final double DEFAUTL_DUR = 0.25;

    public static final String M_TOP = "top";

    public static final String M_LEFT = "left";

    public static final String M_RIGHT = "right";

    public static final String M_BOTTOM = "bottom";

    /**
     * Allowed position codes; "2" is the default and is never sent to the client.
     */
    public static final String P_1 = "1";

    public static final String P_2 = "2";

    public static final String P_3 = "3";

    private String effect;

    private Double effectDuration;

    private String position;

    private String mode;

    private String styleClass;
    
    private String style;

    /**
     * Instantiates a new float bar.
     */
    public FloatBar() {

        // Register the client script through the resource holder bean
        ResourceHolder rh = (ResourceHolder) BeanHelper.getBean("resourceHolder");
        rh.addJsResource("/web/js/resource/widgets/FloatBar.js");
    }

    /**
     * Gets the family.
     * 
     * @return the family
     */
    public String getFamily() {
        return COMPONENT_FAMILY;
    }

    /**
     * Save state.
     * 
     * @param context
     * 
     * @return the object
     */
    public Object saveState(FacesContext context) {

        // The indices must match restoreState; mode sits at 1 even though effect is declared
        // first.
        Object[] values = new Object[7];
        // don't forget call save element of parent class
        values[0] = super.saveState(context);
        // put all your properties in values array
        values[1] = mode;
        values[2] = effect;
        values[3] = effectDuration;
        values[4] = position;
        values[5] = styleClass;
        values[6] = style;
        return values;
    }

    /**
     * Restore state.
     * 
     * @param context
     * @param state
     * 
     */
    public void restoreState(FacesContext context, Object state) {

        Object[] values = (Object[]) state;
        // don't forget call restore element of parent class
        super.restoreState(context, values[0]);
        // restore the values
        mode = (String) values[1];
        effect = (String) values[2];
        // effectDuration is stored as a Double and may be null, meaning "use the binding or the
        // default".
        effectDuration = (Double) values[3];
        position = (String) values[4];
        styleClass = (String) values[5];
        style = (String) values[6];
    }

    /**
     * Gets the mode attribute.
     * 
     * @return the mode
     */
    public String getMode() {

        // if local value not null
        // we use local value first
        if (StringUtils.isNotBlank(mode)) {
            return mode;
        }
        // if not, use value-binding
        ValueBinding vb = getValueBinding("mode");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    /**
     * Sets the mode attribute.
     * 
     * @param mode
     *            the new mode
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Gets the effect attribute, optional parameter.
     * 
     * @return the effect
     */
    public String getEffect() {

        // if local value not null
        // we use local value first
        if (StringUtils.isNotBlank(effect)) {
            return effect;
        }
        // if not, use value-binding
        ValueBinding vb = getValueBinding("effect");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    /**
     * Sets the effect attribute, optional.
     * 
     * @param effect
     *            the new effect
     */
    public void setEffect(String effect) {
        this.effect = effect;
    }

    /**
     * Gets the effect duration attribute, optional parameter.
     * 
     * @return the effectDuration
     */
    public Double getEffectDuration() {

        // if local value not null
        // we use local value first
        if (effectDuration != null) {
            return effectDuration;
        }
        // if not, use value-binding
        ValueBinding vb = getValueBinding("effectDuration");
        // The binding must yield a Double, otherwise this cast throws ClassCastException.
        return vb != null ? (Double) vb.getValue(getFacesContext()) : null;
    }

    /**
     * Sets the effect duration attribute, optional.
     * 
     * @param effectDuration
     *            the new effectDuration
     */
    public void setEffectDuration(Double effectDuration) {
        this.effectDuration = effectDuration;
    }

    /**
     * Gets the position attribute, optional parameter.
     * 
     * @return the position
     */
    public String getPosition() {

        // if local value not null
        // we use local value first
        if (StringUtils.isNotBlank(position)) {
            return position;
        }
        // if not, use value-binding
        ValueBinding vb = getValueBinding("position");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    /**
     * Sets the position attribute, optional.
     * 
     * @param position
     *            the new position
     */
    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Gets the style attribute, optional parameter.
     * 
     * @return the style
     */
    public String getStyle() {

        // if local value not null
        // we use local value first
        if (StringUtils.isNotBlank(style)) {
            return style;
        }
        // if not, use value-binding
        ValueBinding vb = getValueBinding("style");
        // Style and style class default to "" rather than null, so the renderer's string
        // concatenation never prints "null".
        return vb != null ? (String) vb.getValue(getFacesContext()) : "";
    }

    /**
     * Sets the style attribute, optional.
     * 
     * @param style
     *            the new style
     */
    public void setStyle(String style) {
        this.style = style;
    }
    
    /**
     * Gets the style class attribute, optional parameter.
     * 
     * @return the style class
     */
    public String getStyleClass() {

        // if local value not null
        // we use local value first
        if (StringUtils.isNotBlank(styleClass)) {
            return styleClass;
        }
        // if not, use value-binding
        ValueBinding vb = getValueBinding("styleClass");
        return vb != null ? (String) vb.getValue(getFacesContext()) : "";
    }

    /**
     * Sets the style class attribute, optional.
     * 
     * @param styleClass
     *            the new style class
     */
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
    }
}
