/*
 * Stand-in for com.sun.facelets.FaceletsUtils, a class of a patched Facelets build that no Maven
 * repository serves. Written from its callers (FacesOneViewHandler, AjaxViewHandler): only the two
 * members they call. It sits in package com.sun.facelets because it uses Facelets' package-private
 * StateWriter.
 */
package com.sun.facelets;

import java.io.IOException;
import java.io.Writer;

import javax.faces.application.ViewHandler;
import javax.faces.context.FacesContext;

public final class FaceletsUtils {

	private FaceletsUtils() {
	}

	/**
	 * True when the application's view handler renders Facelets views.
	 */
	public static boolean isFaceletsEnabled(FacesContext facesContext) {
		ViewHandler viewHandler = facesContext.getApplication().getViewHandler();
		return viewHandler instanceof FaceletViewHandler;
	}

	/**
	 * Binds a StateWriter over the current response writer to this thread, so that a view built
	 * outside the normal render (partial ajax rendering) can write its state.
	 */
	public static void initStateWriter(FacesContext facesContext) throws IOException {
		Writer out = facesContext.getResponseWriter();
		if (out == null) {
			out = facesContext.getExternalContext().getResponse() instanceof javax.servlet.ServletResponse
					? ((javax.servlet.ServletResponse) facesContext.getExternalContext().getResponse()).getWriter()
					: null;
		}
		new StateWriter(out, 1024);
	}
}
