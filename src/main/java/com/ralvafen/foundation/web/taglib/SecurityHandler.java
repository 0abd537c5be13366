package com.ralvafen.foundation.web.taglib;

import com.ralvafen.foundation.web.faces.TokenUtil;

import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Request checks of the command and input components: the double-submit check on the page token
 * (a button or link with parameter checkDoubleSubmit=true), the special-character check of input
 * values, and HTML encoding of text written into attributes.
 */
public class SecurityHandler {

	/**
	 * Only static helpers; the private constructor keeps the class from being instantiated.
	 */
	private SecurityHandler() {
	}

	/**
	 * When needCheckDoubleSubmit is "true", the page token posted with the form must be the one the
	 * session holds for this view; it is then replaced, so posting the same page again is refused
	 * (an error message, and the action is not invoked).
	 */
	public static void checkDoubleSubmit(FacesContext facesContext, String needCheckDoubleSubmit) {
		// Null, or any value other than "true" in any case, skips the check.
		if (!"true".equalsIgnoreCase(needCheckDoubleSubmit)) {
			return;
		}
		String stored = TokenUtil.getPageTokenFromSession();
		Map params = facesContext.getExternalContext().getRequestParameterMap();
		String posted = (String) params.get(TokenUtil.PAGE_KEY_TOKEN);
		// With no token in the session the check passes. With one stored, a request that posts no
		// token fails, since equals(null) is false.
		if (stored != null && !stored.equals(posted)) {
			facesContext.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
					JSFHelper.getResource("message.of.double.submit"), ""));
			// The remaining phases are skipped, so validation, model update and the action do not
			// run.
			facesContext.renderResponse();
			return;
		}
		// put overwrites any earlier entry for the same view id.
		TokenUtil.getVisitedTokenMap().put(TokenUtil.getViewId(), TokenUtil.getPageToken());
	}

	/**
	 * True when the value holds none of the configured special characters.
	 */
	public static boolean checkSpecialCharactersForInput(String value) {
		String specialCharacters = SystemParameterManager.getInstance().getSpecialCharacters();
		// An empty character list also passes, because the loop never runs.
		if (specialCharacters == null || value == null) {
			return true;
		}
		for (int i = 0; i < specialCharacters.length(); i++) {
			// Each character is tested on its own. With "<>" configured, "a>b" fails and "ab"
			// passes.
			if (value.indexOf(specialCharacters.charAt(i)) >= 0) {
				return false;
			}
		}
		return true;
	}

	public static String EncodeHtmlAttribute(String value) {
		// "a<b" becomes "a&lt;b".
		return StringEscapeUtils.escapeHtml(value);
	}
}
