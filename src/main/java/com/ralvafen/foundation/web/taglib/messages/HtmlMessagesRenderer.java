/*
 * Renders the messages panel for HtmlMessagesComponent. It gathers every queued message that is
 * not a warning, picks CSS classes from the severity and detail of the last one, and writes a
 * wrapper div, an optional control bar, a content div and the inherited message list. The panel is
 * filled only when FacesHelper reports this very component as the current messages target;
 * otherwise a hidden empty placeholder keeps the wrapper id in the page. With msgTarget "float" on
 * a page that is not simple, the panel starts hidden, gets minimize and close buttons, and a
 * script fades it in.
 */
package com.ralvafen.foundation.web.taglib.messages;

import com.ralvafen.foundation.web.taglib.base.FacesHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.apache.commons.lang.StringUtils;

public class HtmlMessagesRenderer extends org.apache.myfaces.renderkit.html.HtmlMessagesRenderer {

	public static final String RENDERER_TYPE = "com.ralvafen.foundation.web.taglib.messages.HtmlMessagesRenderer";

	/**
	 * toggleId and contentId are the component id plus these suffixes, so id "msgs" gives
	 * "msgstoggle" and "msgs_content".
	 */
	private static final String SUFFIX_ID_CONTENT = "_content";

	private static final String SUFFIX_ID_TOGGLE = "toggle";

	@SuppressWarnings("unchecked")
	@Override
	protected void renderMessages(FacesContext facesContext, UIComponent component)
			throws IOException {

		// The component must be an HtmlMessagesComponent or this cast fails.
		HtmlMessagesComponent errMsgComponent = (HtmlMessagesComponent) component;
		ResponseWriter writer = facesContext.getResponseWriter();
		String msgTarget = errMsgComponent.getMsgTarget();

		// collect all messages except warnings; the last one decides the panel severity
		FacesMessage.Severity sev = null;
		String typeOfInfo = null;
		List<FacesMessage> errorMessages = new ArrayList<FacesMessage>();
		if (FacesContext.getCurrentInstance().getMessages().hasNext()) {
			Iterator<FacesMessage> it = FacesContext.getCurrentInstance().getMessages();
			while (it.hasNext()) {
				FacesMessage msg = it.next();
				if (!msg.getSeverity().equals(FacesMessage.SEVERITY_WARN)) {
					errorMessages.add(msg);
					sev = msg.getSeverity();
					// For INFO messages the detail text also acts as a subtype marker, checked
					// below against NOTIFICATION, SUCCESS and TASK.
					typeOfInfo = msg.getDetail();
				}
			}
		}

		HtmlMessagesComponent msgTargetComponent = FacesHelper.getCurrentInstance().getCurrentMessagesTarget();
		// All three conditions must hold, and the target check compares object identity. If any
		// condition fails, the else branch still writes the wrapper id with a hidden inner div, so
		// the element is always present in the page.
		if (component.isRendered() && !errorMessages.isEmpty() && msgTargetComponent == errMsgComponent) {
			String msgStyleClass = null;
			String msgIconStyleClass = null;
			if (sev != null) {
				String severityLevel = null;
				// Example: an INFO message whose detail is "SUCCESS" gives the panel class
				// "ef-success" and the icon class "ef-messages-success-icon".
				if (sev.equals(FacesMessage.SEVERITY_INFO)) {
					if ("NOTIFICATION".equals(typeOfInfo)) {
						severityLevel = "notification";
					} else if ("SUCCESS".equals(typeOfInfo)) {
						severityLevel = "success";
					} else if ("TASK".equals(typeOfInfo)) {
						severityLevel = "task";
					} else {
						severityLevel = "info";
					}
				} else if (sev.equals(FacesMessage.SEVERITY_WARN)) {
					severityLevel = "warning";
				} else if (sev.equals(FacesMessage.SEVERITY_ERROR)) {
					severityLevel = "error";
				} else if (sev.equals(FacesMessage.SEVERITY_FATAL)) {
					severityLevel = "fatal";
				}

				// severityLevel stays null only for a severity outside the four standard ones; the
				// panel then falls back to "ef-error" and gets no icon class.
				if (StringUtils.isNotBlank(severityLevel)) {
					msgIconStyleClass = "ef-messages-" + severityLevel + "-icon";
					msgStyleClass = "ef-" + severityLevel;
				} else {
					msgStyleClass = "ef-error";
				}

			}

			// render messages div
			writer.startElement("div", errMsgComponent);
			writer.writeAttribute("id", errMsgComponent.getWrappedClientId(), null);
			// A floating panel starts hidden and is revealed by the script written after the
			// wrapper. Simple pages never get that script, so the panel is not hidden there.
			if ("float".equals(msgTarget) && !FacesHelper.getCurrentInstance().isSimplePage(facesContext)) {
				writer.writeAttribute("style", "display:none", null);
			}

			String styleClass = errMsgComponent.getStyleClass();
			if (StringUtils.isBlank(styleClass)) {
				// Example: styleClass "big" with an error message gives "ef-message-panel ef-error
				// big", and float then appends " ef-float".
				styleClass = "ef-message-panel " + msgStyleClass;
			} else {
				styleClass = "ef-message-panel " + msgStyleClass + " " + styleClass;
			}

			if ("float".equals(msgTarget)) {
				styleClass = styleClass + " ef-float";
			}

			writer.writeAttribute("class", styleClass, null);

			String toggleId = errMsgComponent.getId() + SUFFIX_ID_TOGGLE;
			String contentId = errMsgComponent.getId() + SUFFIX_ID_CONTENT;
			
			// The control bar appears under the same condition as the reveal script below: float
			// target on a page that is not simple.
			if (!FacesHelper.getCurrentInstance().isSimplePage(facesContext)
					&& "float".equals(msgTarget)) {
				//render message control bar
				writer.startElement("div", errMsgComponent);
				writer.writeAttribute("class", "mbar", null);

				//render minimize/maximize toggle button
				writer.startElement("span", errMsgComponent);
				writer.writeAttribute("id", toggleId, null);
				writer.writeAttribute("class", "mmin", null);
				// Clicking slides the content div open or shut with a blind effect and toggles the
				// mmax class on this span. Both ids pass through FacesOne.escapeClientId before
				// they go into the selector.
				writer.writeAttribute("onclick",
						"$('#'+FacesOne.escapeClientId('" + contentId
								+ "')).toggle('blind');$('#'+FacesOne.escapeClientId('" + toggleId
								+ "')).toggleClass('" + "mmax" + "')", null);
				writer.endElement("span");

				//render close button
				writer.startElement("span", errMsgComponent);
				writer.writeAttribute("class", "mclose", null);
				// The close button fades out the whole wrapper, not just the content div.
				writer.writeAttribute("onclick",
						"$('#'+FacesOne.escapeClientId('" + errMsgComponent.getWrappedClientId()
								+ "')).fadeOut();", null);
				writer.endElement("span");

				writer.endElement("div");

			}
			
			//render message content div
			writer.startElement("div", errMsgComponent);
			writer.writeAttribute("id", contentId, null);

			String title = errMsgComponent.getTitle();
			if (StringUtils.isNotBlank(title)) {
				writer.startElement("div", errMsgComponent);
				writer.writeAttribute("class", "mhd", null);
				writer.write(title);
				writer.endElement("div");
			}

			writer.startElement("div", errMsgComponent);
			writer.writeAttribute("class", "mbd", null);

			// The icon span is always written, but it gets a class only when a known severity
			// produced one.
			writer.startElement("span", component);
			if (StringUtils.isNotBlank(msgIconStyleClass)) {
				writer.writeAttribute("class", msgIconStyleClass, null);

			}
			writer.endElement("span");

			// If no message is attached to any client id, globalOnly is switched on for the
			// component itself before the inherited renderer runs, and it is not switched back
			// here.
			if (!facesContext.getClientIdsWithMessages().hasNext()) {
				errMsgComponent.setGlobalOnly(true);
			}
			// The inherited renderer writes the message list, and the renderSingleFacesMessage
			// methods below shape each entry.
			super.renderMessages(facesContext, errMsgComponent);

			writer.endElement("div"); //messages
			writer.endElement("div"); //content
			writer.endElement("div"); //wrapper

			//render initial code
			if (!FacesHelper.getCurrentInstance().isSimplePage(facesContext)
					&& "float".equals(msgTarget)) {
				// The script hides the wrapper and fades it in, which gives the panel an entrance
				// effect on each render.
				String scriptElementId = FacesHelper.getCurrentInstance().getScriptElementId(
						facesContext, errMsgComponent);
				writer.startElement("script", errMsgComponent);
				writer.writeAttribute("id", scriptElementId, null);
				writer.writeAttribute("type", "text/javascript", null);
				StringBuilder sb = new StringBuilder();
				sb.append("$('#'+FacesOne.escapeClientId('"
						+ errMsgComponent.getWrappedClientId() + "')).hide().fadeIn();");
				writer.write(sb.toString());
				writer.endElement("script");
			}

		} else {
			writer.startElement("div", errMsgComponent);
			writer.writeAttribute("id", errMsgComponent.getWrappedClientId(), null);

			writer.startElement("div", errMsgComponent);
			writer.writeAttribute("id", errMsgComponent.getClientId(facesContext), null);
			writer.writeAttribute("style", "display:none", null);
			writer.endElement("div");

			writer.endElement("div");
		}

	}


	/**
	 * Drops renderDetail and showDetail, so every message takes the four-argument path and
	 * writeSingleMessage alone decides how detail is shown.
	 */
	protected void renderSingleFacesMessage(FacesContext context, UIComponent component,
			FacesMessage message, String clientId, boolean renderDetail, boolean showDetail)
			throws IOException {

		renderSingleFacesMessage(context, component, message, clientId);

	}


	protected void renderSingleFacesMessage(FacesContext context, UIComponent component,
			FacesMessage message, String clientId) throws IOException {

		// A message tied to a component becomes a link to FacesOne.onErrorClick, with each '.' and
		// ':' in the client id replaced by '_'; for example, "form:name" gives "form_name". A
		// blank client id means no link.
		if (StringUtils.isNotBlank(clientId)) {
			ResponseWriter writer = context.getResponseWriter();
			writer.startElement("a", component);
			writer.writeAttribute("class", "singleMsgHL", null);

			String cId = clientId.replace(".", "_").replace(":", "_");
			writer.writeAttribute("href", "javascript:FacesOne.onErrorClick('" + cId
					+ "')", null);
			writeSingleMessage(context, component, message, clientId);
			writer.endElement("a");
		} else {
			writeSingleMessage(context, component, message, clientId);
		}

	}


	private void writeSingleMessage(FacesContext context, UIComponent component,
			FacesMessage message, String clientId) throws IOException {

		String summary = getSummary(context, component, message, clientId);
		// Both "<br/>" and "<br>" in the summary become newlines, because writeText escapes
		// markup.
		summary = StringUtils.replace(StringUtils.replace(summary, "<br/>", "\n"), "<br>", "\n");
		String detail = getDetail(context, component, message, clientId);

		HtmlMessagesComponent errMsgComponent = (HtmlMessagesComponent) component;


		//Write message style from the class attribute matching its severity
		if (StringUtils.isNotBlank(summary)) {
			ResponseWriter writer = context.getResponseWriter();
			writer.startElement("span", component);
			// The span takes the component's class attribute for the message severity; if that
			// attribute is blank, the span has no class.
			if (FacesMessage.SEVERITY_WARN.equals(message.getSeverity())
					&& StringUtils.isNotBlank(errMsgComponent.getWarnClass())) {
				writer.writeAttribute("class", errMsgComponent.getWarnClass(), null);
			} else if (FacesMessage.SEVERITY_ERROR.equals(message.getSeverity())
					&& StringUtils.isNotBlank(errMsgComponent.getErrorClass())) {
				writer.writeAttribute("class", errMsgComponent.getErrorClass(), null);
			} else if (FacesMessage.SEVERITY_INFO.equals(message.getSeverity())
					&& StringUtils.isNotBlank(errMsgComponent.getInfoClass())) {
				writer.writeAttribute("class", errMsgComponent.getInfoClass(), null);
			} else if (FacesMessage.SEVERITY_FATAL.equals(message.getSeverity())
					&& StringUtils.isNotBlank(errMsgComponent.getFatalClass())) {
				writer.writeAttribute("class", errMsgComponent.getFatalClass(), null);
			}

			writer.writeAttribute("id", clientId + "_msg", null);
			writer.writeText(summary, null);
			writer.endElement("span");

			// The detail goes into a hidden span, preceded by a newline.
			if (StringUtils.isNotBlank(detail)) {
				writer.startElement("span", component);
				writer.writeAttribute("style", "display:none", null);
				writer.writeText("\n", null);
				writer.writeText(detail, null);
				writer.endElement("span");
			}
		}

	}
}
