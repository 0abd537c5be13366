/*
 * JSF panel that attaches a confirmation dialog to its parent button or link. Header and message
 * come first from a locally set value, then from a value binding of the same name, then from a
 * fixed default; only the locally set values are written to saved state. getClientComponentConfig
 * builds a JavaScript object literal holding the parent's id, whether the parent is a link or a
 * button, and the escaped header and message. getClientComponent wraps that literal in a "new
 * ConfirmDialog(...)" statement, which the renderer emits into the page.
 */
package com.ralvafen.foundation.web.taglib.confirmdialog;

import com.ralvafen.foundation.web.taglib.base.ClientComponent;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;
import com.ralvafen.foundation.web.taglib.link.HtmlLinkComponent;

import javax.faces.component.UIComponent;
import javax.faces.component.UIPanel;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * ConfirmDialog component.
 */
public class HtmlConfirmDialogComponent extends UIPanel
		implements ClientComponent {
	/**
	 * Fallbacks used only when neither a local value nor a value binding is present.
	 */
	private static final String DEFAULT_HEADER = "Confirm";
	private static final String DEFAULT_MESSAGE = "Are you sure to continue?";
	private String message;
	private String header;
	
	/**
	 * @return header
	 */
	public String getHeader() {
		if(this.header != null) {
			return this.header;
		}
		
		ValueBinding ve = getValueBinding("header");
		// A binding that evaluates to null returns null here, not the default.
		return ve != null ? (String) ve.getValue(getFacesContext()) : DEFAULT_HEADER;
	}
	
	/**
	 * @param header
	 */
	public void setHeader(String header) {
		this.header = header;
	}
	
	/**
	 * @return message
	 */
	public String getMessage() {
		if(this.message != null) {
			return this.message;
		}
		
		ValueBinding ve = getValueBinding("message");
		return ve != null ? (String) ve.getValue(getFacesContext()) : DEFAULT_MESSAGE;
	}
	
	/**
	 * @param message
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	
    /**
     * Save component state info.
     * 
     * @param context
     * 				Faces context instance.
     */
    public Object saveState(FacesContext context) {
        // Slot 0 is the superclass state; restoreState reads the slots in the same order, so the
        // two methods must change together.
        Object values[] = new Object[3];
        values[0] = super.saveState(context);
        values[1] = message;
        values[2] = header;
        return ((Object) (values));
    }

    /**
     * Restore component state from previous saved state.
     * 
     * @param context
     * 				Faces context instance. 
     * @param state
     * 				Previous saved component state.
     */
    public void restoreState(FacesContext context, Object state) {

        Object values[] = (Object[]) state;
        super.restoreState(context, values[0]);
        this.message = (String)values[1];
        this.header = (String)values[2];
    }
    
	public String getClientComponent() {
		FacesContext context = FacesContext.getCurrentInstance();		
		// Uses this component's own client id: for "form:dlg" the result is new
		// ConfirmDialog('form:dlg', {...}); followed by a newline.
		return "new " + getClientComponentClassName() + "('" + getClientId(context) + "', " + getClientComponentConfig() + ");\n";
	};

	public String getClientComponentClassName() {
		return "ConfirmDialog";
	}
	public String getClientComponentConfig() {
        StringBuilder config = new StringBuilder(100);
		UIComponent parent = getParent();
		// Any parent that is not an HtmlLinkComponent is reported as a button.
		String targetType = "button";
		String targetId = FacesHelper.getCurrentInstance().getComponentId(parent);
        if(parent instanceof HtmlLinkComponent) {
        	targetType = "link";
        }
        
        config.append("{");
        config.append("targetId:'" + targetId);
        config.append("',targetType:'" + targetType);
        // Header and message are escaped for use inside single-quoted JavaScript strings, so
        // quotes or line breaks in the text do not end the literal early.
        config.append("',header:'" + StringEscapeUtils.escapeJavaScript(getHeader()));
        config.append("',message:'" + StringEscapeUtils.escapeJavaScript(getMessage()));
        config.append("'}");
        
        return config.toString();
	}

	public String getClientLibrarySource() {
		return null;
	}
}
