package com.ralvafen.facesone.component.layout;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.jsf.ComponentConfig;
import com.sun.facelets.tag.jsf.ComponentHandler;

import javax.faces.component.UIComponent;

/**
 * 
 * Defines the logic necessary for adding a {@link UIFacelet} to its <code>UIParent</code>
 * 
 */
public class FaceletHandler extends ComponentHandler {

    public FaceletHandler(ComponentConfig config) {
        super(config);
    }

    /**
     * Add the {@link UIFacelet} to its <code>UIParent</code>.
     */
    protected void onComponentPopulated(FaceletContext ctx, UIComponent c, UIComponent parent) {

        // The cast throws ClassCastException if this handler is bound to a tag whose component is
        // not a UIFacelet.
        UIFacelet facelet = (UIFacelet) c;

        // Under any other parent the facelet is left unregistered and no slot will ever show it.
        if (parent instanceof TemplateLayout) {
            ((TemplateLayout) parent).getFacelets().add(facelet);
        }

    }
}
