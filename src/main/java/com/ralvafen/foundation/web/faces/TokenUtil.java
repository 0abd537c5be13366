/*
 * Static helpers for tokens: a request token obtained through WebUtil for the current request, a
 * fresh random page token, and a session map "visitedTokenMap" keyed by view id from which the
 * current view's stored token is read. Nothing here writes a token into that map.
 */
package com.ralvafen.foundation.web.faces;

import com.ralvafen.foundation.module.web.util.WebUtil;
import com.ralvafen.foundation.web.taglib.JSFHelper;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;

public abstract class TokenUtil {
	public static String SYS_KEY_REQUEST_TOKEN = "request_token_key";

	public static String PAGE_KEY_TOKEN = "page_token_key";

	private static final SecureRandom TOKEN_RANDOM = new SecureRandom();


	/**
	 * generate the requestToken, store the requestToken to request and return
	 * the requestToken.
	 */
	public static String getRequestToken() {
		return WebUtil.getRequestToken(JSFHelper.getRequest());
	}

	/**
	 * every get request generate seperate token.
	 */
	public static String getPageToken() {
		// 32 SecureRandom bytes become 64 lowercase hex characters, high nibble first. Example:
		// byte 0xA7 gives "a7". Masking with 0xF after the shift removes the sign extension of
		// negative bytes.
		byte[] bytes = new byte[32];
		TOKEN_RANDOM.nextBytes(bytes);
		StringBuilder token = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			token.append(Character.forDigit((b >> 4) & 0xF, 16));
			token.append(Character.forDigit(b & 0xF, 16));
		}
		return token.toString();
	}

	public static String getPageTokenFromSession() {
		// Null when the session map holds no entry for the current view id.
		String token = null;
		Map tokenMap = getVisitedTokenMap();
		if (tokenMap != null) {
			token = (String) tokenMap.get(getViewId());
		}
		return token;
	}

	public static String getViewId() {
		return FacesContext.getCurrentInstance().getViewRoot().getViewId();
	}

	/**
	 * Creates and stores an empty map in the session on first use, so callers never receive null.
	 */
	public static Map getVisitedTokenMap() {
		Map visitedTokenMap = (Map) JSFHelper.getSessionMap().get(
			"visitedTokenMap");
		if (visitedTokenMap == null) {
			visitedTokenMap = new HashMap<String, String>();
			JSFHelper.getSessionMap().put("visitedTokenMap",
				visitedTokenMap);
		}
		return visitedTokenMap;
	}
}
