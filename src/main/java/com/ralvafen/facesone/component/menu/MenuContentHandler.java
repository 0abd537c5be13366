/*
 * Tag handler that applies its body only when its literal name attribute equals the active menu
 * item id stored in DataContext, so content is built for the active item alone.
 */
package com.ralvafen.facesone.component.menu;

import com.ralvafen.facesone.context.DataContext;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;
import com.sun.facelets.tag.TagHandler;

import java.io.IOException;

import javax.el.ELException;
import javax.faces.FacesException;
import javax.faces.component.UIComponent;

/**
 * Handler for menu content
 * 
 */
public class MenuContentHandler extends TagHandler {

    private final TagAttribute name;

    public MenuContentHandler(TagConfig config) {
        super(config);
        this.name = this.getAttribute("name");
    }

    public void apply(FaceletContext ctx, UIComponent parent) throws IOException, FacesException, FaceletException, ELException {
        String activeMenuItemId = (String) DataContext.get("activeMenuItemId");
        // Without a name attribute the body is skipped, and a null active id never matches because
        // equals returns false.
        if (name != null && name.getValue().equals(activeMenuItemId)) {
            nextHandler.apply(ctx, parent);
        }
    }
}
