/*
 * Builds two data-table columns through DataTableFieldHandler with mocked Facelets and JSF objects
 * and checks that each column's link invokes its own redirect target. linkOfColumn gives the
 * handler a tag whose actionLiteral, id and label all equal the target. It then takes the link
 * that the handler left as the column's first child. The mocked application creates a new
 * HtmlLinkComponent each time the link component type is asked for.
 */
package com.ralvafen.foundation.web.taglib.datatable;

import static org.junit.Assert.assertEquals;

import com.ralvafen.foundation.web.taglib.link.HtmlLinkComponent;
import com.ralvafen.foundation.web.taglib.text.HtmlTextComponent;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.Location;
import com.sun.facelets.tag.Tag;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagAttributes;
import com.sun.facelets.tag.jsf.ComponentConfig;

import javax.faces.application.Application;
import javax.faces.context.FacesContext;

import org.easymock.classextension.EasyMock;
import org.junit.Test;

/** A link column whose action is a plain redirect target: each column's link goes to its own target. */
public class DataTableFieldHandlerTest {

    /**
     * The column starts with a text component as its only child. After setAttributes, the cast
     * expects a link in that slot.
     */
    private static HtmlLinkComponent linkOfColumn(FaceletContext ctx, String target) {
        Location at = new Location("table.xhtml", 1, 1);
        TagAttributes attributes = new TagAttributes(new TagAttribute[] {
            new TagAttribute(at, "", "actionLiteral", "actionLiteral", target),
            new TagAttribute(at, "", "id", "id", target),
            new TagAttribute(at, "", "label", "label", target) });
        ComponentConfig config = EasyMock.createNiceMock(ComponentConfig.class);
        // andStubReturn answers getTag any number of times with the same tag.
        EasyMock.expect(config.getTag()).andStubReturn(new Tag(at, "", "dataTableField", "e:dataTableField", attributes));
        EasyMock.replay(config);
        DataTableColumn column = new DataTableColumn();
        column.getChildren().add(new HtmlTextComponent());
        new DataTableFieldHandler(config).setAttributes(ctx, column);
        return (HtmlLinkComponent) column.getChildren().get(0);
    }

    @Test
    public void eachRedirectLinkKeepsItsOwnTarget() {
        FacesContext faces = EasyMock.createNiceMock(FacesContext.class);
        Application application = EasyMock.createNiceMock(Application.class);
        FaceletContext ctx = EasyMock.createNiceMock(FaceletContext.class);
        EasyMock.expect(ctx.getFacesContext()).andStubReturn(faces);
        EasyMock.expect(faces.getApplication()).andStubReturn(application);
        // andAnswer builds a new link on every call, so the two columns cannot share one component
        // and its action.
        EasyMock.expect(application.createComponent("com.ralvafen.foundation.taglibs.LinkComponent"))
            .andAnswer(() -> new HtmlLinkComponent()).anyTimes();
        EasyMock.replay(ctx, faces, application);
        HtmlLinkComponent claims = linkOfColumn(ctx, "claimList");
        HtmlLinkComponent policies = linkOfColumn(ctx, "pretty:policyList");
        // A target without a prefix gains pretty:. A target that already has it, like
        // policyList's, is left as it is.
        assertEquals("pretty:claimList", claims.getAction().invoke(faces, null));
        assertEquals("pretty:policyList", policies.getAction().invoke(faces, null));
    }
}
