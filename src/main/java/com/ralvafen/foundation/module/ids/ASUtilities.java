/*
 * Gives the detector the current user and the current servlet request.
 */
package com.ralvafen.foundation.module.ids;

import javax.servlet.http.HttpServletRequest;

public interface ASUtilities {
	public ASUser getCurrentUser();

	public HttpServletRequest getCurrentRequest();
}
