package com.ralvafen.foundation.web.taglib.updatepanel;

import com.ralvafen.facesone.extension.ImplicitExtensionPointHandler;
import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.jsf.ComponentConfig;

import java.util.Set;

import javax.faces.component.UIComponent;

/**
 * Facelets handler that lets update panels skip building their children during an ajax partial
 * build.
 */
public class UpdatePanelHandler extends ImplicitExtensionPointHandler{

    public UpdatePanelHandler(ComponentConfig config) {
        super(config);
    }

    /**
     * Update panel does not need to build component tree while ajax request except needing rebuilding.
     */
    @SuppressWarnings("unchecked")
	@Override
    protected boolean isIgnoreApplyNextHandler(FaceletContext ctx, UIComponent c) {
        // non-ajax request
        if (!AjaxUtils.isAjaxRequest(ctx.getFacesContext())) {
        	return false;
        } 
        
        // A null set means this request is not a partial build, so every panel builds its children
        // as usual.
        Set<String> updatePanelIdsInComponentTree = AjaxUtils.getPartialBuildUpdatePanelSet();
        // partial build: only the listed update panels build the component tree
        if (updatePanelIdsInComponentTree != null) {
        	// update panel need to rebuild. 
        	if (updatePanelIdsInComponentTree.contains(c.getId())) {
        		return false;
        	}
        	
        	// During a partial build, any panel not in the set skips its children.
        	return true;
        } 
        
        return false;
        
    }
}
