package com.ralvafen.facesone.component.layout;

import com.ralvafen.facesone.extension.ImplicitExtensionPointHandler;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.TemplateClient;
import com.sun.facelets.el.VariableMapperWrapper;
import com.sun.facelets.tag.jsf.ComponentConfig;

import java.io.IOException;

import javax.el.ELException;
import javax.el.VariableMapper;
import javax.faces.FacesException;
import javax.faces.component.UIComponent;
import javax.faces.component.UIOutput;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * Work horse for {@link TemplateLayout}. Manages inclusion of clients and corresponding state setup while including templates such that 
 * <code>VariableMapper</code> levels are as expected.
 * 
 */
public class TemplateHandler extends ImplicitExtensionPointHandler implements TemplateClient {

    public TemplateHandler(ComponentConfig config) {
        super(config);
    }

    protected void onComponentCreated(FaceletContext ctx, UIComponent c, UIComponent parent) {
        c.setParent(parent);

        // TemplateLayout.getTemplateContainer returns the first UIOutput child, so this container
        // must be the only or first UIOutput added; the template is included into it.
        UIOutput container = new UIOutput();
        c.getChildren().add(container);
    }

    protected void applyNextHandler(FaceletContext ctx, UIComponent c) throws IOException {
        String templateName = this.getTemplate(ctx, c);

        // A blank template name falls through to the else branch, which only processes the tag
        // body with no include.
        if (StringUtils.isNotBlank(templateName) && this.isInclude(ctx, c)) {

            TemplateLayout templateLayout = (TemplateLayout) c;
            VariableMapper orig = ctx.getVariableMapper();
            // The wrapper gives the tag body and template their own variable scope; the original
            // mapper is put back once the include finishes.
            ctx.setVariableMapper(new VariableMapperWrapper(orig));

            try {
                // The tag body runs first, so FaceletHandler children register their UIFacelets
                // before the template's slots exist.
                super.applyNextHandler(ctx, c);

                // Push style attributes onto the context
                this.beforeInclude(ctx, c);

                // Register this handler as template client
                ctx.extendClient(this);

                // Populate component children via include
                ctx.includeFacelet(templateLayout.getTemplateContainer(), templateName);

                // Remove client
                ctx.popClient(this);
                // Restoring here is skipped if the include throws, unlike the else branch, which
                // restores in a finally block.
                ctx.setVariableMapper(orig);

                // Clear style attributes
                afterInclude(ctx, c);
            } catch (Exception e) {
                // Checked IOException and Facelets exceptions leave this method wrapped in a
                // RuntimeException.
                throw new RuntimeException(e);
            }

        } else {

            // Set a new variable mapper for including whatever's inside tag
            VariableMapper orig = ctx.getVariableMapper();
            // Same scoping as the include branch, so the tag body sees identical variable levels
            // either way.
            ctx.setVariableMapper(new VariableMapperWrapper(orig));
            try {
                super.applyNextHandler(ctx, c);

                // Push style attributes onto the context
                this.beforeInclude(ctx, c);
            } finally {
                // Restore Normal Variable Mapper
                ctx.setVariableMapper(orig);

                // Clear style attributes
                afterInclude(ctx, c);
            }
        }

    }

    /**
     * Retrieve the name of the template to include.
     */
    protected String getTemplate(FaceletContext ctx, UIComponent c) {
        TemplateLayout templateLayout = (TemplateLayout) c;
        return templateLayout.getTemplate();
    }

    /**
     * Whether or not to actually include a template. Always true here.
     */
    protected boolean isInclude(FaceletContext ctx, UIComponent c) {
        // Subclasses may override this to skip the include while still processing the tag body.
        return true;
    }

    /**
     * Called before the include is made. Pushes the style properties of the TemplateLayout onto the FaceletContext.
     */
    protected void beforeInclude(FaceletContext ctx, UIComponent c) {
        TemplateLayout templateLayout = (TemplateLayout) c;
        String styleClass = templateLayout.getStyleClass();
        String style = templateLayout.getStyle();

        // A null style or styleClass is stored as null, so the template sees no leftover value
        // from an earlier layout.
        ctx.setAttribute("styleClass", styleClass);
        ctx.setAttribute("style", style);
    }

    /**
     * Called after the include is made. Clears the style properties from the FaceletContext.
     */
    protected void afterInclude(FaceletContext ctx, UIComponent c) {
        // Cleared on every path so style values cannot reach later siblings that read the same
        // context attributes.
        ctx.setAttribute("styleClass", null);
        ctx.setAttribute("style", null);
    }

    public boolean apply(FaceletContext ctx, UIComponent parent, String name) throws IOException, FacesException,
            FaceletException, ELException {
        // Called when the included template asks for a named insert; the name is ignored and the
        // whole tag body is applied.
        nextHandler.apply(ctx, parent);

        // True tells Facelets this client handled the insert, so no default template content is
        // used.
        return true;
    }

    public void includeFacelet(FaceletContext ctx, UIComponent parent, String src) throws IOException, FacesException,
            FaceletException, ELException {
        VariableMapper orig = ctx.getVariableMapper();
        // Each client include gets its own variable scope, restored even if the include fails.
        ctx.setVariableMapper(new VariableMapperWrapper(orig));

        try {
            // Populate UIComponent via include
            ctx.includeFacelet(parent, src);
        } finally {
            ctx.setVariableMapper(orig);
        }
    }
}
