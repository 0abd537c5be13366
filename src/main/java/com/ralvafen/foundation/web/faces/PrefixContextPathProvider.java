package com.ralvafen.foundation.web.faces;

import javax.servlet.http.HttpServletRequest;

/**
 * When some requests send directly (not has context path) but still want to go
 * to integration point, such as facesoneportal. need specify a context path.
 */
public interface PrefixContextPathProvider {

	/**
	 * Returns the context path to prefix onto requests that arrive without one.
	 */
	public String getPrefixOfContextPath(HttpServletRequest request);

}
