/*
 * Base for menu components whose entries can come from a MenuModel, set directly or through a
 * "model" value binding. buildMenuFromModel copies the model's submenus and then its menu items
 * into the component's children, giving each one without an id a unique id from the view root.
 * getActiveMenuItem then scans those children for the first active item. Besides the superclass
 * state, only activeMenuItemId is written to saved state.
 */
package com.ralvafen.facesone.component.menu;

import java.util.Iterator;

import javax.faces.component.UIComponent;
import javax.faces.component.UIComponentBase;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

/**
 * Abstract menu class
 * 
 */
public abstract class AbstractMenu extends UIComponentBase {

    protected MenuModel model;

    protected String activeMenuItemId;

    public MenuModel getModel() {
        if (model != null) {
            return model;
        }
        ValueBinding vb = getValueBinding("model");
        return vb != null ? (MenuModel) vb.getValue(getFacesContext()) : null;
    }

    public void setModel(MenuModel model) {
        this.model = model;
    }

    public String getActiveMenuItemId() {
        if (StringUtils.isNotBlank(activeMenuItemId)) {
            return activeMenuItemId;
        }
        ValueBinding vb = getValueBinding("activeMenuItemId");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setActiveMenuItemId(String activeMenuItemId) {
        this.activeMenuItemId = activeMenuItemId;
    }

    /**
     * Children end up as all submenus followed by all menu items, whatever order the model held
     * them in.
     */
    public void buildMenuFromModel() {
        MenuModel model = getModel();

        if (model != null) {

            for (Iterator submenuIterator = model.getSubmenus().iterator(); submenuIterator.hasNext();) {
                Submenu kid = (Submenu) submenuIterator.next();
                setUniqueId(kid);
                getChildren().add(kid);
            }

            for (Iterator menuItemIterator = model.getMenuItems().iterator(); menuItemIterator.hasNext();) {
                MenuItem kid = (MenuItem) menuItemIterator.next();
                setUniqueId(kid);
                getChildren().add(kid);
            }

            // Stores the resolved model locally, so later getModel calls return it without
            // evaluating the binding.
            this.setModel(model);
        }
    }

    private void setUniqueId(UIComponent kid) {
        UIViewRoot root = FacesContext.getCurrentInstance().getViewRoot();
        // An id is assigned only when the component has none and a view root exists; an existing
        // id is kept.
        if (root != null && StringUtils.isBlank(kid.getId())) {
            String uid = root.createUniqueId();
            kid.setId(uid);
        }
    }

    /**
     * Only direct children are checked, so an active item inside a Submenu is not found; null is
     * returned when no child item is active.
     */
    public MenuItem getActiveMenuItem() {

        Iterator<UIComponent> iterator = getChildren().iterator();

        while (iterator.hasNext()) {
            UIComponent child = iterator.next();

            if (child instanceof MenuItem) {
                MenuItem item = (MenuItem) child;
                if (item.isActive()) {
                    return item;
                }
            }
        }

        return null;
    }

    // --- [UIComponentBase] ---------------------------------

    public Object saveState(FacesContext context) {

        // Index 0 is the superclass state and index 1 the active item id, matching the order
        // restoreState reads.
        Object values[] = new Object[2];

        values[0] = super.saveState(context);
        values[1] = activeMenuItemId;

        return values;
    }

    public void restoreState(FacesContext context, Object state) {

        Object values[] = (Object[]) state;

        super.restoreState(context, values[0]);

        activeMenuItemId = (String) values[1];
    }

}
