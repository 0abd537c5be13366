/*
 * Renders the confirm dialog as an inline script at the end of the component. The script assigns
 * the client-side dialog object to a variable named after the parent's id plus "_confirm", then
 * renders that object into the document body.
 */
package com.ralvafen.foundation.web.taglib.confirmdialog;

import com.ralvafen.foundation.web.taglib.base.FacesHelper;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.myfaces.shared_impl.renderkit.html.HtmlRenderer;

/**
 * ConfirmDialog render.
 */
public class HtmlConfirmDialogRender extends HtmlRenderer {

	public void encodeEnd(FacesContext facesContext, UIComponent component)
			throws IOException {
		HtmlConfirmDialogComponent confirmDialog = (HtmlConfirmDialogComponent)component;		
		UIComponent parent = confirmDialog.getParent();
		String clientId = FacesHelper.getCurrentInstance().getComponentId(parent);
		
		ResponseWriter writer = facesContext.getResponseWriter();
		writer.startElement("script", confirmDialog);
		String dialogClientId = clientId + "_confirm";
		// For a parent id "save", the script reads save_confirm=new ConfirmDialog(...); followed
		// by save_confirm.render(document.body);.
		writer.write(dialogClientId + "=" + confirmDialog.getClientComponent());
		writer.write(dialogClientId + ".render(document.body);");
		writer.endElement("script");
	}
}
