/*
 * Marks a named region of a template that an extending page may replace. Overrides come from a
 * per-thread map bound by TemplateExtend under the UI_TEMPLATE_EXTEND key. When the map holds an
 * override for this name, that override is applied in place of this tag. Otherwise the region is
 * resolved through Facelets template clients and falls back to this tag's own body.
 */
package com.ralvafen.facesone.ui;

import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.TemplateClient;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagAttributeException;
import com.sun.facelets.tag.TagConfig;
import com.sun.facelets.tag.TagHandler;

import java.io.IOException;
import java.util.Map;

import javax.el.ELException;
import javax.faces.FacesException;
import javax.faces.component.UIComponent;

public class ContentPlaceHolder extends TagHandler implements TemplateClient {

    private final String name;

    public String getName() {
        return name;
    }

    public ContentPlaceHolder(TagConfig config) {
        super(config);
        TagAttribute attr = getAttribute("name");
        if (attr != null) {
            // The name must be literal because it is read once here and then used as the map key.
            if (!attr.isLiteral()) {
                throw new TagAttributeException(tag, attr, "Must be Literal");
            }
            name = attr.getValue();
        } else {
            name = null;
        }
    }

    private ContentPlaceHolder retrieveHandler() {
        ContentPlaceHolder handler = null;
        Map extendHandlers = (Map) ThreadBindResourceManager.getBindResource("UI_TEMPLATE_EXTEND");
        if (extendHandlers != null && extendHandlers.size() > 0) {
            handler = (ContentPlaceHolder) extendHandlers.get(name);
            // Removing the entry means each override is consumed once per binding; a later
            // placeholder with the same name finds none and renders normally.
            extendHandlers.remove(name);
        }
        return handler;
    }

    public void apply(FaceletContext ctx, UIComponent parent) throws IOException, FacesException,
            FaceletException, ELException {

        ContentPlaceHolder insert = retrieveHandler();
        if (insert != null) {
            insert.apply(ctx, parent);

        } else {
            // Registers this handler as a template client while includeDefinition searches for a
            // definition named name. popClient in the finally block removes it again even if the
            // inclusion throws.
            ctx.extendClient(this);
            boolean found = false;
            try {
                found = ctx.includeDefinition(parent, name);
            } finally {
                ctx.popClient(this);
            }

            if (!found) {
                // Nothing supplied the region, so the tag body is rendered as default content.
                this.nextHandler.apply(ctx, parent);
            }
        }

    }

    /**
     * Template-client callback: a pending override is applied first. Otherwise it renders the body
     * and returns true only when the requested name equals this name, with two nulls counting as
     * equal.
     */
    public boolean apply(FaceletContext ctx, UIComponent parent, String name)
            throws IOException, FacesException, FaceletException, ELException {

        ContentPlaceHolder insert = retrieveHandler();
        if (insert != null) {
            return insert.apply(ctx, parent, name);
        }

        // make sure name equals, then use nextHandler
        if (this.name == name || (this.name != null && this.name.equals(name))) {
            this.nextHandler.apply(ctx, parent);
            return true;
        }
        return false;
    }

}
