/*
 * Includes a UI chosen by name and context. apply reads the required src and five optional
 * qualifier attributes, fills blank qualifiers from the ContextParameters bound in DataContext,
 * and asks UIFactory for the main, before and after paths. It then runs the tag body and includes
 * the before, main and after facelets into the parent in that order, under a scoped variable
 * mapper.
 */
package com.ralvafen.facesone.extensionframework;

import com.ralvafen.facesone.context.DataContext;
import com.ralvafen.facesone.extensionframework.config.factory.UIFactory;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.el.VariableMapperWrapper;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;
import com.sun.facelets.tag.TagHandler;

import java.io.IOException;

import javax.el.ELException;
import javax.el.VariableMapper;
import javax.faces.FacesException;
import javax.faces.component.UIComponent;

import org.apache.commons.lang.StringUtils;

public class UIIncludeHandler extends TagHandler {
    private final TagAttribute src;

    private final TagAttribute lobCodeAttribute;
    private final TagAttribute productCodeAttribute;
    private final TagAttribute programIdAttribute;
    private final TagAttribute primaryStateIdAttribute;
    private final TagAttribute endtSubCategoryAttribute;

    public UIIncludeHandler(TagConfig config) {
        super(config);

        // src is required through getRequiredAttribute, while the qualifiers below may be absent
        // and then stay null.
        src = this.getRequiredAttribute("src");

        lobCodeAttribute = this.getAttribute("lobCode");
        productCodeAttribute = this.getAttribute("productCode");
        programIdAttribute = this.getAttribute("programId");
        primaryStateIdAttribute = this.getAttribute("primaryStateId");
        endtSubCategoryAttribute = this.getAttribute("endtSubCategory");
    }

    @Override
    public void apply(FaceletContext ctx, UIComponent parent) throws IOException, FacesException, FaceletException,
        ELException {
        String lobCode = null;
        String productCode = null;
        String programId = null;
        String primaryStateId = null;
        String endtSubCategory = null;

        if (this.lobCodeAttribute != null) {
            lobCode = this.lobCodeAttribute.getValue(ctx);
        }

        if (this.productCodeAttribute != null) {
            productCode = this.productCodeAttribute.getValue(ctx);
        }

        if (this.programIdAttribute != null) {
            programId = this.programIdAttribute.getValue(ctx);
        }

        if (this.primaryStateIdAttribute != null) {
            primaryStateId = this.primaryStateIdAttribute.getValue(ctx);
        }

        if (this.endtSubCategoryAttribute != null) {
            endtSubCategory = this.endtSubCategoryAttribute.getValue(ctx);
        }

        String uiName = this.src.getValue(ctx);

        ContextParameters contextParameters = (ContextParameters) DataContext
            .get(ContextParameters.CONTEXT_PARAMETERS_KEY);

        if (contextParameters != null) {
            // An attribute value wins over the context; null, empty or whitespace-only falls back,
            // so lobCode=" " on the tag still takes the context's lobCode.
            if (StringUtils.isBlank(lobCode)) {
                lobCode = contextParameters.getLobCode();
            }
            if (StringUtils.isBlank(productCode)) {
                productCode = contextParameters.getProductCode();
            }
            if (StringUtils.isBlank(programId)) {
                programId = contextParameters.getProgramId();
            }
            if (StringUtils.isBlank(primaryStateId)) {
                primaryStateId = contextParameters.getPrimaryStateId();
            }
            if (StringUtils.isBlank(endtSubCategory)) {
                endtSubCategory = contextParameters.getEndtSubCategory();
            }
        }

        String path = null;
        String beforePath = null;
        String afterPath = null;

        try {
            path = UIFactory.getPath(uiName, lobCode, productCode, programId, primaryStateId, endtSubCategory);
            // With no mapping the src value itself is the path, so an unmapped
            // src="/ui/panel.xhtml" includes that file directly.
            if (StringUtils.isBlank(path)) {
                path = uiName;
            }
            beforePath = UIFactory.getBeforePath(uiName, lobCode, productCode, programId, primaryStateId,
                endtSubCategory);
            afterPath = UIFactory.getAfterPath(uiName, lobCode, productCode, programId, primaryStateId, endtSubCategory);
        }
        catch (Exception e) {
            // Any factory failure stops the tag before anything is included.
            throw new RuntimeException("Get UI Path failed", e);
        }

        VariableMapper orig = ctx.getVariableMapper();

        // The wrapper scopes variables set by the body and the included facelets to this include;
        // the finally block restores the original mapper.
        ctx.setVariableMapper(new VariableMapperWrapper(orig));

        try {
            // The body runs first with no parent, so variables it defines on the wrapped mapper
            // are visible to all three included facelets.
            this.nextHandler.apply(ctx, null);
            if (StringUtils.isNotBlank(beforePath)) {
                ctx.includeFacelet(parent, beforePath);
            }
            // The before and after paths are optional, but the main path is always included.
            ctx.includeFacelet(parent, path);
            if (StringUtils.isNotBlank(afterPath)) {
                ctx.includeFacelet(parent, afterPath);
            }
        }
        finally {
            ctx.setVariableMapper(orig);
        }
    }
}
