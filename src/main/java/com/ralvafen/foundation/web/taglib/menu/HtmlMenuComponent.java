/*
 * A JSCookMenu command component that pages through its items. It keeps a start offset that the
 * next and previous actions move by a step, and it passes every other action on to the parent
 * broadcast. step, displayCount and themeLocation come from the local value when one is set, else
 * from a value binding turned into text. The local values and start are carried through saveState
 * and restoreState in one five-slot array, so both methods must keep the same slot order.
 */
package com.ralvafen.foundation.web.taglib.menu;

import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.el.ValueBinding;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesEvent;

import org.apache.myfaces.custom.navmenu.jscookmenu.HtmlCommandJSCookMenu;
import org.apache.myfaces.shared_tomahawk.el.SimpleActionMethodBinding;

public class HtmlMenuComponent extends HtmlCommandJSCookMenu {

    public final static String COMPONENT_TYPE = "com.ralvafen.foundation.web.taglib.menu.HtmlMenuComponent";
    public final static String NEXT_ACTION = "next_menu_items";
    public final static String PREV_ACTION = "prev_menu_items";

    /**
     * Offset of the first shown item; it starts at 0, broadcast moves it, and saveState keeps it
     * across requests.
     */
    private Integer start = 0;

    private String _displayCount;
    private String _step;
    private String _themeLocation;

    protected Integer getStart() {
        return start;
    }

    protected void setStart(Integer start) {
        this.start = start;
    }

    public String getStep() {
        if (_step != null) {
            return _step;
        }

        // The bound value is converted with toString, so a bound Integer 5 gives "5"; with neither
        // a local value nor a binding the result is null.
        ValueBinding vb = getValueBinding("step");

        // If there is a ValueBinding, get the value of it
        if (vb != null) {
            return vb.getValue(getFacesContext()).toString();
        } else {
            return null;
        }
    }

    public void setStep(String step) {
        this._step = step;
    }

    public String getDisplayCount() {
        if (_displayCount != null) {
            return _displayCount;
        }
        ValueBinding vb = getValueBinding("displayCount");

        // If there is a ValueBinding, get the value of it
        if (vb != null) {
            return vb.getValue(getFacesContext()).toString();
        } else {
            return null;
        }
    }

    public void setDisplayCount(String displayCount) {
        this._displayCount = displayCount;
    }

    public String getThemeLocation() {
        if (_themeLocation != null) {
            return _themeLocation;
        }
        ValueBinding vb = getValueBinding("themeLocation");

        // If there is a ValueBinding, get the value of it
        if (vb != null) {
            return vb.getValue(getFacesContext()).toString();
        } else {
            return null;
        }
    }

    public void setThemeLocation(String location) {
        this._themeLocation = location;
    }

    public Object saveState(FacesContext facesContext) {
        // Slot 0 holds the parent state; slots 1 to 4 must match the order restoreState reads them
        // in.
        Object values[] = new Object[5];
        values[0] = super.saveState(facesContext);
        values[1] = _displayCount;
        values[2] = _step;
        values[3] = _themeLocation;
        values[4] = start;
        return values;
    }

    public void restoreState(FacesContext facesContext, Object state) {
        Object values[] = (Object[]) state;
        // Parent state is restored first from slot 0, and each cast below relies on the types
        // saveState wrote.
        super.restoreState(facesContext, values[0]);
        this._displayCount = (String) values[1];
        this._step = (String) values[2];
        this._themeLocation = (String) values[3];
        this.start = (Integer) values[4];
    }

    public void broadcast(FacesEvent event) throws AbortProcessingException {
        // The action is read from the event source, and only a SimpleActionMethodBinding gives
        // text to compare through its toString; any other binding leaves action empty and falls
        // through to the parent broadcast.
        MethodBinding mb = ((HtmlMenuComponent) event.getSource()).getAction();
        String action = "";
        if (mb instanceof SimpleActionMethodBinding)
            action = ((SimpleActionMethodBinding) mb).toString();
        int step = 0;
        try {
            // Local values win over the bindings; step ends as step if it parses,
            // else displayCount, else 0. For example displayCount "10" and step "x" give 10.
            step = Integer.parseInt(getDisplayCount());
        } catch (Exception e) {
        }
        try {
            step = Integer.parseInt(getStep());
        } catch (Exception e) {
        }

        // Next and previous only move start and skip super.broadcast, so no action listener or
        // navigation runs for them; with start 10 and step 5, next gives 15 and previous gives 5.
        if (action.equals(NEXT_ACTION)) {
            this.start = this.start + step;
        } else if (action.equals(PREV_ACTION)) {
            this.start = this.start - step;
        } else {
            super.broadcast(event);
        }

    }
}
