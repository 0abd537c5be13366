/*
 * Menu component adding positioning, trigger and appearance attributes to AbstractMenu. Creating
 * an instance registers the menu's JavaScript file with the "resourceHolder" bean. Each attribute
 * getter returns the local value when it is non-blank, else the value of a binding with the same
 * name, else null or a fixed default. All ten attributes are written to and read from saved state
 * in one fixed order.
 */
package com.ralvafen.facesone.component.menu;

import com.ralvafen.foundation.web.faces.webflow.BeanHelper;
import com.ralvafen.foundation.web.taglib.ResourceHolder;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

/**
 * Dynamic context menu component
 * 
 */
public class Menu extends AbstractMenu {

    public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.menu.Menu";
    public static final String COMPONENT_FAMILY = "com.ralvafen.facesone.component";

    private String trigger;
    private String my;
    private String at;
    private String position;
    private String type;
    private String style;
    private String styleClass;
    private String backLabel;
    private String triggerEvent;
    private String easing;

    public String getFamily() {
        return COMPONENT_FAMILY;
    }

    public Menu() {
        // The lookup runs on every construction, so a ResourceHolder bean named "resourceHolder"
        // must be resolvable whenever a Menu is created.
        ResourceHolder rh = (ResourceHolder) BeanHelper.getBean("resourceHolder");
        rh.addJsResource("/web/js/resource/widgets/menu/Menu.js");
    }

    public String getAt() {
        // The same lookup as every getter here: a non-blank local value first, then the "at"
        // binding, else null.
        if (StringUtils.isNotBlank(at)) {
            return at;
        }
        ValueBinding vb = getValueBinding("at");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public String getBackLabel() {
        if (StringUtils.isNotBlank(backLabel)) {
            return backLabel;
        }
        ValueBinding vb = getValueBinding("backLabel");
        // "Back" is used only when there is no binding at all; a binding that evaluates to null
        // yields null, not the default.
        return vb != null ? (String) vb.getValue(getFacesContext()) : "Back";
    }

    public void setBackLabel(String backLabel) {
        this.backLabel = backLabel;
    }

    public String getEasing() {
        if (StringUtils.isNotBlank(easing)) {
            return easing;
        }
        ValueBinding vb = getValueBinding("easing");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setEasing(String easing) {
        this.easing = easing;
    }

    public String getMy() {
        if (StringUtils.isNotBlank(my)) {
            return my;
        }
        ValueBinding vb = getValueBinding("my");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setMy(String my) {
        this.my = my;
    }

    public String getTrigger() {
        if (StringUtils.isNotBlank(trigger)) {
            return trigger;
        }
        ValueBinding vb = getValueBinding("trigger");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    public String getTriggerEvent() {
        if (StringUtils.isNotBlank(triggerEvent)) {
            return triggerEvent;
        }
        ValueBinding vb = getValueBinding("triggerEvent");
        // Falls back to "click" only when there is neither a non-blank local value nor a
        // "triggerEvent" binding.
        return vb != null ? (String) vb.getValue(getFacesContext()) : "click";
    }

    public void setTriggerEvent(String triggerEvent) {
        this.triggerEvent = triggerEvent;
    }

    public String getType() {
        if (StringUtils.isNotBlank(type)) {
            return type;
        }
        ValueBinding vb = getValueBinding("type");
        // With no local value and no binding, "plain" is returned; setType("  ") is treated as
        // unset and gives the same result.
        return vb != null ? (String) vb.getValue(getFacesContext()) : "plain";
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPosition() {
        if (StringUtils.isNotBlank(position)) {
            return position;
        }
        ValueBinding vb = getValueBinding("position");
        // Falls back to "static" under the same rule as the other defaults.
        return vb != null ? (String) vb.getValue(getFacesContext()) : "static";
    }

    public void setPosition(String position) {
        this.position = position;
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

    // --- [UIComponentBase] ---------------------------------

    public Object saveState(FacesContext context) {

        // Index 0 is the superclass state and indexes 1 to 10 the fields; restoreState must read
        // the same indexes or values land in the wrong attribute.
        Object values[] = new Object[11];

        values[0] = super.saveState(context);
        values[1] = trigger;
        values[2] = my;
        values[3] = at;
        values[4] = position;
        values[5] = type;
        values[6] = style;
        values[7] = styleClass;
        values[8] = backLabel;
        values[9] = triggerEvent;
        values[10] = easing;

        return values;
    }

    public void restoreState(FacesContext context, Object state) {

        Object values[] = (Object[]) state;

        super.restoreState(context, values[0]);

        // The casts assume the array came from saveState above with exactly eleven entries.
        trigger = (String) values[1];
        my = (String) values[2];
        at = (String) values[3];
        position = (String) values[4];
        type = (String) values[5];
        style = (String) values[6];
        styleClass = (String) values[7];
        backLabel = (String) values[8];
        triggerEvent = (String) values[9];
        easing = (String) values[10];
    }

}
