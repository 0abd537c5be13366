/*
 * Renders WarningDialog as a modal panel that lists every queued warning, followed by two buttons
 * and a script that creates a YAHOO.widget.Panel. The continue button copies the action and
 * listener of the command that EventProcessHelper reports as current. For an HtmlButtonComponent
 * source it also copies the ajax, validation and callback settings. When there are no warnings,
 * only a hidden placeholder under the wrapper id is written.
 */
package com.ralvafen.foundation.web.taglib.messages;

import com.ralvafen.foundation.web.faces.EventProcessHelper;
import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.taglib.JSFHelper;
import com.ralvafen.foundation.web.taglib.button.HtmlButtonComponent;
import com.ralvafen.foundation.web.taglib.button.HtmlButtonRender;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UICommand;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringUtils;

public class WarningDialogRenderer extends org.apache.myfaces.renderkit.html.HtmlMessagesRenderer {

	public static final String RENDERER_TYPE = "com.ralvafen.foundation.web.taglib.messages.WarningDialogRenderer";

	/**
	 * Returning true stops JSF from encoding the button children itself, and encodeChildren below
	 * does nothing; renderButtons writes them instead.
	 */
	@Override
	public boolean getRendersChildren() {
		return true;
	}

	// children are the dialog buttons, rendered by renderButtons
	@Override
	public void encodeChildren(FacesContext context, UIComponent component) throws IOException {

	}


	@Override
	@SuppressWarnings("unchecked")
	protected void renderMessages(FacesContext facesContext, UIComponent component) throws IOException {

		WarningDialog dialog = (WarningDialog) component;
		ResponseWriter writer = facesContext.getResponseWriter();
		String msgTarget = dialog.getMsgTarget();

		//check Severity is warning
		List<FacesMessage> warningMessages = new ArrayList<FacesMessage>();
		if (FacesContext.getCurrentInstance().getMessages().hasNext()) {
			Iterator<FacesMessage> it = FacesContext.getCurrentInstance().getMessages();
			while (it.hasNext()) {
				FacesMessage msg = it.next();
				// Only WARN messages are kept; the messages panel renderer shows the other
				// severities.
				if (msg.getSeverity().equals(FacesMessage.SEVERITY_WARN)) {
					warningMessages.add(msg);
				}
			}
		}


		if (component.isRendered() && !warningMessages.isEmpty()) {
			writer.startElement("div", dialog);
			writer.writeAttribute("id", dialog.getWrappedClientId(), null);

			//----render div-----
			writer.startElement("div", dialog);
			writer.writeAttribute("id", dialog.getClientId(facesContext), null);

			String styleClass = dialog.getStyleClass();
			if (StringUtils.isBlank(styleClass)) {
				styleClass = "ef-message-panel ef-warning";
			} else {
				styleClass = "ef-message-panel ef-warning " + styleClass;
			}
			
			// Example: msgTarget "float", the default when nothing is set or bound, appends "
			// ef-float".
			if (StringUtils.isNotBlank(msgTarget)) {
				styleClass = styleClass + " ef-" + msgTarget;
			}
			writer.writeAttribute("class", styleClass, null);

			String title = dialog.getTitle();
			if (StringUtils.isNotBlank(title)) {
				writer.startElement("div", dialog);
				writer.writeAttribute("class", "hd", null);
				writer.write(title);
				writer.endElement("div");
			}

			writer.startElement("div", dialog);
			writer.writeAttribute("class", "bd", null);
			for (FacesMessage warning : warningMessages) {
				writer.startElement("div", dialog);
				// Each warning gets its own div; a null client id means the message is not linked
				// to any component.
				renderSingleFacesMessage(facesContext, dialog, warning, null, false, true);
				writer.endElement("div");
			}
			writer.endElement("div");

			//render buttons
			this.renderButtons(facesContext,dialog);
			
			writer.endElement("div");//div


			writer.endElement("div"); //wrapper

			//render initial code
			writer.startElement("script", dialog);
			writer.writeAttribute("type", "text/javascript", null);
			StringBuilder sb = new StringBuilder();
			// The script assigns a global JavaScript variable named after the component id; for
			// example, id "warn" gives warn = new YAHOO.widget.Panel(...). The default buttons
			// call warn.hideMask(), so these names must match.
			sb.append(dialog.getId() + " = new YAHOO.widget.Panel('"
					+ dialog.getClientId(facesContext) + "',{modal:true, draggable:false});\n");

			// For an ajax request the panel is rendered at once; for a full page request it is
			// rendered on the window load event.
			if (AjaxUtils.isAjaxRequest(facesContext)) {
				sb.append(dialog.getId() + ".render();");
			} else {
				sb.append("YAHOO.util.Event.addListener(window,'load',function(){"
						+ dialog.getId() + ".render();});");
			}
			writer.write(sb.toString());
			writer.endElement("script");

		} else {
			writer.startElement("div", dialog);
			writer.writeAttribute("id", dialog.getWrappedClientId(), null);

			writer.startElement("div", dialog);
			writer.writeAttribute("id", dialog.getClientId(facesContext), null);
			writer.writeAttribute("style", "display:none", null);
			writer.endElement("div");

			writer.endElement("div");
		}
	}

	/**
	 * Render warning dialog buttons
	 */
	protected void renderButtons(FacesContext facesContext,WarningDialog dialog)
			throws IOException {

		// The default buttons are created only when the dialog has no children. They are added to
		// the component tree, so later renders reuse them. The edit button has type "button", so
		// it does not submit; it hides the mask and then the button's parent element.
		if (dialog.getChildCount() == 0) {

			HtmlButtonComponent continueBtn = (HtmlButtonComponent) facesContext.getApplication()
					.createComponent("com.ralvafen.foundation.taglibs.ButtonComponent");
			continueBtn.setValue(JSFHelper.getResources().get("continue"));
			continueBtn.setOnclick(dialog.getId() + ".hideMask();");

			HtmlButtonComponent editBtn = new HtmlButtonComponent();
			editBtn.setValue(JSFHelper.getResources().get("edit"));
			editBtn.setType("button");
			editBtn.setOnclick(dialog.getId()
					+ ".hideMask();YAHOO.util.Dom.setStyle([this.parentNode], 'display', 'none');");

			dialog.getChildren().add(continueBtn);
			dialog.getChildren().add(editBtn);
		}


		//update button submit action and actionListener by last command btn
		List buttons = dialog.getChildren();
		// At least two children are needed, both HtmlButtonComponent. The first is treated as
		// continue and the second as edit, so a custom child order changes which button submits.
		HtmlButtonComponent cbtn = (HtmlButtonComponent) buttons.get(0);
		HtmlButtonComponent ebtn = (HtmlButtonComponent) buttons.get(1);
		// With a current command whose id is "save", the buttons become "save_continue" and
		// "save_edit". The continue button repeats the command's action and listener and carries
		// the IGNORE_WARNING attribute set to "true". Without a current command, the ids and
		// actions are left as they are.
		UICommand uiCommand = EventProcessHelper.getCurrentCommandButton();
		if (uiCommand != null) {
			cbtn.setId( uiCommand.getId()+"_continue");
			cbtn.setAction(uiCommand.getAction());
			cbtn.setActionListener(uiCommand.getActionListener());
			cbtn.getAttributes().put("com.ralvafen.foundation.web.IGNORE_WARNING", "true");

			if (uiCommand instanceof HtmlButtonComponent) {
				HtmlButtonComponent source = (HtmlButtonComponent) uiCommand;
				cbtn.setAjaxEnabled(source.isAjaxEnabled());
				cbtn.setCauseValidation(source.isCauseValidation());
				cbtn.setValidationGroup(source.getValidationGroup());
				cbtn.setUpdate(source.getUpdate());
				cbtn.setOnstart(source.getOnstart());
				cbtn.setOncomplete(source.getOncomplete());
			}
			ebtn.setId( uiCommand.getId()+"_edit");
		}


		ResponseWriter writer = facesContext.getResponseWriter();
		writer.startElement("div", dialog);
		writer.writeAttribute("class", "ft", null);

		// The buttons are encoded directly through a new HtmlButtonRender, not through the
		// renderer registered for them, inside a footer div of class ft.
		HtmlButtonRender htmlButtonRender = new HtmlButtonRender();
		htmlButtonRender.encodeBegin(facesContext, cbtn);
		htmlButtonRender.encodeChildren(facesContext, cbtn);
		htmlButtonRender.encodeEnd(facesContext, cbtn);

		htmlButtonRender.encodeBegin(facesContext, ebtn);
		htmlButtonRender.encodeChildren(facesContext, ebtn);
		htmlButtonRender.encodeEnd(facesContext, ebtn);

		writer.endElement("div");

	}

}
