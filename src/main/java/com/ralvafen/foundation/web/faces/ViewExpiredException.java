package com.ralvafen.foundation.web.faces;

/**
 * Thrown by the view handlers when a postback's view can no longer be restored because the user
 * session timed out; FacesOneFilter finds it in the cause chain and sends the user to the session
 * timeout page.
 */
public class ViewExpiredException extends javax.faces.application.ViewExpiredException {
	private static final long serialVersionUID = 1L;

	/**
	 * Takes the same arguments as the JSF exception it extends: a message and the id of the view
	 * that expired.
	 */
	public ViewExpiredException(String message, String viewId) {
		super(message, viewId);
	}
}
