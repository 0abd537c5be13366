package com.ralvafen.facesone.context;

import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;
import com.ralvafen.foundation.web.taglib.messages.HtmlMessagesComponent;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import org.apache.commons.lang.StringUtils;

/**
 * MessageContext.
 * 
 */
public class MessageContext {

	/** Info type. */
	public static final String INFO_TYPE = "INFO";

	/** Warn type. */
	public static final String WARN_TYPE = "WARN";

	/** Error type. */
	public static final String ERROR_TYPE = "ERROR";

	/** Success type. */
	public static final String SUCCESS_TYPE = "SUCCESS";

	/** notification type. */
	public static final String NOTIFICATION_TYPE = "NOTIFICATION";

	/** task type. */
	public static final String TASK_TYPE = "TASK";

	/** fatal type. */
	public static final String FATAL_TYPE = "FATAL";

	/**
	 * set display target.
	 * 
	 * @param targetId
	 *            String
	 */
	public static void setDisplayTarget(String targetId) {
		// Only an HtmlMessagesComponent becomes the target; an unknown id or another component
		// type leaves the current binding unchanged.
		UIComponent uiComponent = FacesHelper.getCurrentInstance().findComponent(targetId);
		if ((uiComponent != null) && (uiComponent instanceof HtmlMessagesComponent)) {
			// The target is bound to the current thread under "current_messages_target", so it
			// holds only for the request thread that set it.
			ThreadBindResourceManager.bindOrRefreshResource("current_messages_target", uiComponent);
		}
	}

	/** use default message component as display target */
	public static void setToDefault() {
		UIComponent uiComponent = FacesHelper.getCurrentInstance().getDefaultMessagesComponent();
		if ((uiComponent != null) && (uiComponent instanceof HtmlMessagesComponent)) {
			ThreadBindResourceManager.bindOrRefreshResource("current_messages_target", uiComponent);
		}
	}

	/**
	 * add a message and the severity is info.
	 * 
	 * @param message
	 *            String
	 */
	public static void addMessage(String message) {
		// Info is the default type when none is given.
		addMessage(message, MessageContext.INFO_TYPE);
	}

	/**
	 * add a message with the given message type.
	 * 
	 * @param message
	 *            String
	 * @param messageType
	 *            String
	 */
	public static void addMessage(String message, String messageType) {
		// A null clientId makes the message global rather than tied to a component.
		if (StringUtils.isNotBlank(message) && StringUtils.isNotBlank(messageType)) {
			addFacesMessage(null, message, messageType);
		}
	}

	/**
	 * add a message to the component with the given id in the current view.
	 * 
	 * @param id
	 *            String
	 * @param message
	 *            String
	 * @param messageType
	 *            String
	 */
	public static void addMessage(String id, String message, String messageType) {
		// If the id matches no component, the message is dropped without error.
		if (StringUtils.isNotBlank(id) && StringUtils.isNotBlank(message) && StringUtils.isNotBlank(messageType)) {
			UIComponent component = FacesHelper.getCurrentInstance().findComponent(id);
			if (component != null) {
				// The full client id is needed because faces messages are keyed by client id, not
				// the short component id.
				String clientId = component.getClientId(FacesContext.getCurrentInstance());
				addFacesMessage(clientId, message, messageType);
			}
		}
	}

	/**
	 * map the message type to a faces message severity and add the message.
	 * 
	 * @param clientId
	 * @param message
	 * @param messageType
	 */
	private static void addFacesMessage(String clientId, String message, String messageType) {
		// Only the seven type constants are matched, case-sensitively; any other type string adds
		// no message. SUCCESS, NOTIFICATION and TASK share SEVERITY_INFO, so the type name is kept
		// in the message detail to tell them apart.
		if (MessageContext.INFO_TYPE.equals(messageType)) {
			FacesContext.getCurrentInstance().addMessage(clientId, 
					new FacesMessage(FacesMessage.SEVERITY_INFO, message, MessageContext.INFO_TYPE));
		} else if (MessageContext.WARN_TYPE.equals(messageType)) {
			FacesContext.getCurrentInstance().addMessage(clientId, 
					new FacesMessage(FacesMessage.SEVERITY_WARN, message, MessageContext.WARN_TYPE));
		} else if (MessageContext.ERROR_TYPE.equals(messageType)) {
			FacesContext.getCurrentInstance().addMessage(clientId, 
					new FacesMessage(FacesMessage.SEVERITY_ERROR, message, MessageContext.ERROR_TYPE));
		} else if (MessageContext.SUCCESS_TYPE.equals(messageType)) {
			FacesContext.getCurrentInstance().addMessage(clientId, 
					new FacesMessage(FacesMessage.SEVERITY_INFO, message, MessageContext.SUCCESS_TYPE));
		} else if (MessageContext.NOTIFICATION_TYPE.equals(messageType)) {
			FacesContext.getCurrentInstance().addMessage(clientId, 
					new FacesMessage(FacesMessage.SEVERITY_INFO, message, MessageContext.NOTIFICATION_TYPE));
		} else if (MessageContext.TASK_TYPE.equals(messageType)) {
			FacesContext.getCurrentInstance().addMessage(clientId, 
					new FacesMessage(FacesMessage.SEVERITY_INFO, message, MessageContext.TASK_TYPE));
		} else if (MessageContext.FATAL_TYPE.equals(messageType)) {
			FacesContext.getCurrentInstance().addMessage(clientId, 
					new FacesMessage(FacesMessage.SEVERITY_FATAL, message, MessageContext.FATAL_TYPE));
		}
	}
}
