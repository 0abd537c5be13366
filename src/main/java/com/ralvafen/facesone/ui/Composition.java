/*
 * Facelets tag handler that takes its template name from the template attribute, evaluated against
 * the current context, and leaves the template-attribute apply and clear steps empty.
 */
package com.ralvafen.facesone.ui;

import com.ralvafen.foundation.web.taglib.facelets.BaseFaceletsHandler;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;

public class Composition extends BaseFaceletsHandler {

    protected final TagAttribute template;

    public Composition(TagConfig config) {
        super(config);
        template = getAttribute("template");
    }

    protected void applyTemplateAttributes(FaceletContext ctx) {
        //Do nothing
    }

    protected void clearTemplateAttributes(FaceletContext ctx) {
        //Do nothing
    }

    protected String getTemplateName(FaceletContext ctx) {
        // Evaluated on each call, so an EL expression can pick a different template each time.
        return template.getValue(ctx);
    }
}
