/*
 * Renders a parent template, named by the required parent attribute, and lets ContentPlaceHolder
 * tags nested in this tag replace same-named regions of that template. Before including the
 * parent, it binds for the current thread a map from placeholder name to handler.
 * ContentPlaceHolder looks that map up under the same key. After the include, the binding and the
 * EL variable mapper are both undone.
 */
package com.ralvafen.facesone.ui;

import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.el.VariableMapperWrapper;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;
import com.sun.facelets.tag.TagHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.el.ELException;
import javax.el.VariableMapper;
import javax.faces.FacesException;
import javax.faces.component.UIComponent;

public class TemplateExtend extends TagHandler {

    public static final String TEMPLATE_EXTEND_KEY = "UI_TEMPLATE_EXTEND";

    private final TagAttribute parent;

    public TemplateExtend(TagConfig config) {
        super(config);
        this.parent = this.getRequiredAttribute("parent");
    }

    public void apply(FaceletContext ctx, UIComponent parent) throws IOException, FacesException,
            FaceletException, ELException {

        String path = this.parent.getValue(ctx);
        VariableMapper orig = ctx.getVariableMapper();
        // Wrapping keeps variables set during the include out of the caller's mapper, which is
        // restored in the finally block.
        ctx.setVariableMapper(new VariableMapperWrapper(orig));
        boolean bound = false;
        try {

            // Only the outermost extend binds the map. A nested one reached during the include
            // finds it already bound, adds nothing, and leaves clearing to the outer one through
            // the bound flag.
            if (ThreadBindResourceManager.getBindResource(TEMPLATE_EXTEND_KEY) == null) {
                Map handlers = new HashMap();
                Iterator itr = this.findNextByType(ContentPlaceHolder.class);
                ContentPlaceHolder d = null;
                while (itr.hasNext()) {
                    d = (ContentPlaceHolder) itr.next();
                    // When two placeholders share a name, the last one found is kept.
                    handlers.put(d.getName(), d);
                }
                ThreadBindResourceManager.bindOrRefreshResource(TEMPLATE_EXTEND_KEY, handlers);
                bound = true;
            }

            ctx.includeFacelet(parent, path);
        } finally {
            if (bound) {
                ThreadBindResourceManager.bindOrRefreshResource(TEMPLATE_EXTEND_KEY, null);
            }
            ctx.setVariableMapper(orig);
        }
    }

}
