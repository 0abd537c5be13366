/*
 * Overrides selected properties of the enclosing component when the DataContext value under the
 * read-only mode key equals "true" in any letter case. The override applies only when that
 * component has just been created. Which attributes are evaluated depends on the component type.
 * Links and buttons take disabled and rendered, input components take io, prefixText and disabled,
 * and images take only rendered. Any attribute absent from the tag leaves the matching component
 * property unchanged.
 */
package com.ralvafen.foundation.web.taglib.facelets;

import com.ralvafen.facesone.context.DataContext;
import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.button.HtmlButtonComponent;
import com.ralvafen.foundation.web.taglib.image.HtmlImageComponent;
import com.ralvafen.foundation.web.taglib.link.HtmlLinkComponent;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;
import com.sun.facelets.tag.TagHandler;
import com.sun.facelets.tag.jsf.ComponentSupport;

import java.io.IOException;

import javax.el.ELException;
import javax.faces.FacesException;
import javax.faces.component.UIComponent;

/**
 * Applies the read only mode attributes to a newly created link, button, input or image component.
 */
public class ReadOnlyModeHandler extends TagHandler {

    /**
     * The attribute fields are looked up inside apply on each call rather than in the constructor,
     * so they hold whatever the latest call found.
     */
    private TagAttribute disabled;

    private TagAttribute rendered;
    
    /**
     * io and prefixText are looked up only when the parent is an input component.
     */
    private TagAttribute io;
    
    private TagAttribute prefixText;
    
    // Creates a new instance of ReadOnlyModeHandler.
    public ReadOnlyModeHandler(TagConfig config) {
        super(config);
    }

    /**
     * Applies the attributes when the read only mode is on and the parent component is new.
     **/
    public void apply(FaceletContext ctx, UIComponent parent) throws IOException,
            FacesException, FaceletException, ELException {

        String readOnlyMode = (String) DataContext.get("com.ralvafen.facesone.context.readOnlyMode");

        // ComponentSupport.isNew restricts the override to the component's first build. On later
        // builds of the same view, where the component already exists, nothing is changed.
        if("true".equalsIgnoreCase(readOnlyMode) && ComponentSupport.isNew(parent)) {

            // Reset TagAttribute
            disabled = this.getAttribute("disabled");
            rendered = this.getAttribute("rendered");

            // The type checks run in order and the first match wins; a component matching none of
            // them is left untouched.
            if (parent instanceof HtmlLinkComponent) {
                HtmlLinkComponent link = (HtmlLinkComponent) parent;
                if (disabled != null) {
                    boolean bDisabled = disabled.getBoolean(ctx);
                    link.setDisabled(bDisabled);
                }

                if (rendered != null) {
                    boolean bRendered = rendered.getBoolean(ctx);
                    link.setRendered(bRendered);
                }

            } else if (parent instanceof HtmlButtonComponent) {
                HtmlButtonComponent button = (HtmlButtonComponent) parent;
                if (disabled != null) {
                    boolean bDisabled = disabled.getBoolean(ctx);
                    button.setDisabled(bDisabled);
                }

                if (rendered != null) {
                    boolean bRendered = rendered.getBoolean(ctx);
                    button.setRendered(bRendered);
                }
                
            } else if (parent instanceof EBaoUIInputBase) {
                io = this.getAttribute("io");
                
                prefixText = this.getAttribute("prefixText");
   
                EBaoUIInputBase input = (EBaoUIInputBase) parent;
                
                if (io != null) {
                    String strIo = io.getValue(ctx);
                    input.setIo(strIo);
                }
                if(prefixText != null) {
                    // This local variable shadows the prefixText field: this.prefixText is the tag
                    // attribute, and prefixText is its evaluated string.
                    String prefixText = this.prefixText.getValue(ctx);
                    input.setPrefixText(prefixText);   
                }
                
                if (disabled != null) {
                    boolean bDisabled = disabled.getBoolean(ctx);
                    input.setDisabled(bDisabled);
                }

            } else if ((Object) parent instanceof HtmlImageComponent) {
            	HtmlImageComponent image = (HtmlImageComponent) (Object) parent;
                if (rendered != null) {
                    boolean bRendered = rendered.getBoolean(ctx);
                    image.setRendered(bRendered);
                  }
            }
            
        }
    }
}
