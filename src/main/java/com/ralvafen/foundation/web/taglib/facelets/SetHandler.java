/*
 * Assigns a variable in the facelet context. The var and value attributes are required and are
 * fetched once in the constructor. Each apply evaluates var as the variable name and stores the
 * evaluated value under it.
 */
package com.ralvafen.foundation.web.taglib.facelets;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;
import com.sun.facelets.tag.TagHandler;

import java.io.IOException;

import javax.el.ELException;
import javax.faces.FacesException;
import javax.faces.component.UIComponent;

public class SetHandler extends TagHandler {

	private final TagAttribute var;

	private final TagAttribute value;

	public SetHandler(TagConfig config) {
		super(config);
		value = getRequiredAttribute("value");
		var = getRequiredAttribute("var");
	}

	public void apply(FaceletContext ctx, UIComponent parent) throws IOException, FacesException, FaceletException, ELException {
		// value is evaluated with getObject, so a result that is not a string is stored as it is.
		ctx.setAttribute(var.getValue(ctx), value.getObject(ctx));
	}

}
