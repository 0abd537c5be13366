package com.ralvafen.foundation.web.taglib.facelets;

import com.ralvafen.facesone.context.DataContext;
import com.ralvafen.facesone.gen.FieldContext;
import com.ralvafen.foundation.web.taglib.button.HtmlButtonComponent;
import com.ralvafen.foundation.web.taglib.link.HtmlLinkComponent;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;
import com.sun.facelets.tag.TagHandler;

import java.io.IOException;

import javax.el.ELException;
import javax.faces.FacesException;
import javax.faces.component.UICommand;
import javax.faces.component.UIComponent;

import org.apache.commons.lang.StringUtils;

/**
 * Applies quote or policy display and disabled rules to link and button components, depending on
 * the current process in the field context.
 */
public class UICommandDisplayRulesHandler extends TagHandler {

    private TagAttribute quoteDisplay;

    private TagAttribute quoteDisabled;
    
    private TagAttribute policyDisplay;
    
    private TagAttribute policyDisabled;

    // Creates a new instance of UICommandDisplayRulesHandler.
    public UICommandDisplayRulesHandler(TagConfig config) {
        super(config);
    }

    /**
     * Applies the display and disabled attributes of the current process (quote/issue) to a link or button.
     **/
    public void apply(FaceletContext ctx, UIComponent parent) throws IOException,
            FacesException, FaceletException, ELException {

    	if(parent instanceof HtmlLinkComponent
    			|| parent instanceof HtmlButtonComponent) {
    		//Only for Link and Button 
    		String currentProcess = getCurrentProcess();
    		// With no field context or any other process, the component is left unchanged.
    		if(FieldContext.QUOTE_PROCESS.equals(currentProcess)) {
    			quoteDisplay = getAttribute("quoteDisplay");
    		    quoteDisabled = getAttribute("quoteDisabled");
    			setUICommandDisplay(ctx, parent, quoteDisplay);
    			setUICommandDisabled(ctx, parent, quoteDisabled);
    		} else if(FieldContext.ISSUE_PROCESS.equals(currentProcess)) {
    			policyDisplay = getAttribute("policyDisplay");
    			policyDisabled = getAttribute("policyDisabled");
    			setUICommandDisplay(ctx, parent, policyDisplay);
    			setUICommandDisabled(ctx, parent, policyDisabled);
    		}
    	}
    }
    
	/**
	 * Set display as per "display rules" implementation
	 * 
	 * @param ctx
	 * @param parent
	 */
	private void setUICommandDisplay(FaceletContext ctx, UIComponent parent, TagAttribute display) {
		// A blank attribute value means no rule, so the rendered state is left as it is.
		if (display != null && StringUtils.isNotBlank(display.getValue(ctx))) {
			((UICommand)parent).setRendered(display.getBoolean(ctx));
		}
	}

	/**
	 * Set disabled as per rules
	 * 
	 * @param ctx
	 * @param parent
	 */
	private void setUICommandDisabled(FaceletContext ctx, UIComponent parent, TagAttribute disabled) {
		if (disabled != null && StringUtils.isNotBlank(disabled.getValue(ctx))) {
			Boolean bDisabled = disabled.getBoolean(ctx);
			// Only link and button components take the disabled flag; any other type is ignored.
			if (parent instanceof HtmlLinkComponent) {
				((HtmlLinkComponent)parent).setDisabled(bDisabled);
			} else if (parent instanceof HtmlButtonComponent) {
				((HtmlButtonComponent)parent).setDisabled(bDisabled);
			}
		}
	}
	
    /**
     * Get current process(quote/issue) from field context 
     * 
     * @return the current process, or null if there is no field context
     */
    private String getCurrentProcess() {
        // Returns null when no field context is stored.
        FieldContext fieldContext = (FieldContext) DataContext.get(FieldContext.FIELD_CONTEXT_KEY);
    	return fieldContext == null ? null : fieldContext.getCurrentProcess();
    }
}
