/*
 * Checks that the field section handler and the list section handler each ask the field service
 * for fields with the tag's fieldLevel first and its productId second. The service is found
 * through the current FacesContext's variable resolver under
 * com_ralvafen_facesone_gen_rst_fieldService, so the test installs a mocked context for the thread
 * and clears it afterwards. Each handler is built from the same kind of tag config and applies its
 * template attributes once.
 */
package com.ralvafen.facesone.gen;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletHandler;
import com.sun.facelets.tag.CompositeFaceletHandler;
import com.sun.facelets.tag.Location;
import com.sun.facelets.tag.Tag;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagAttributes;
import com.sun.facelets.tag.TagConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.el.VariableResolver;

import org.easymock.EasyMock;
import org.junit.Test;

/** The RST field and list sections ask the field service for the fields of their tag's level and product. */
public class RSTSectionHandlerTest {

    @Test
    public void fieldServiceGetsTheFieldLevelThenTheProduct() throws Exception {
        // A strict mock: a call with other arguments fails at once, and verify fails unless the
        // expected call came exactly twice, once per handler.
        IRSTFieldService service = EasyMock.createMock(IRSTFieldService.class);
        // Arguments must come in the order policy, then P1; swapping level and product would not
        // match.
        EasyMock.expect(service.getFieldList("policy", "P1", null, null, null)).andReturn(new ArrayList<UIField>()).times(2);
        FacesContext faces = org.easymock.classextension.EasyMock.createNiceMock(FacesContext.class);
        Application application = org.easymock.classextension.EasyMock.createNiceMock(Application.class);
        VariableResolver resolver = org.easymock.classextension.EasyMock.createNiceMock(VariableResolver.class);
        EasyMock.expect(faces.getApplication()).andReturn(application).anyTimes();
        EasyMock.expect(application.getVariableResolver()).andReturn(resolver).anyTimes();
        EasyMock.expect(resolver.resolveVariable(faces, "com_ralvafen_facesone_gen_rst_fieldService")).andReturn(service)
            .anyTimes();
        FaceletContext ctx = org.easymock.classextension.EasyMock.createNiceMock(FaceletContext.class);
        // The class-extension replay switches all five mocks to replay, including the interface
        // mock made with plain EasyMock.
        org.easymock.classextension.EasyMock.replay(service, faces, application, resolver, ctx);
        Method current = FacesContext.class.getDeclaredMethod("setCurrentInstance", FacesContext.class);
        current.setAccessible(true);
        current.invoke(null, faces);
        try {
            new RSTFieldSectionHandler(tag()).applyTemplateAttributes(ctx);
            new RSTListSectionHandler(tag()).applyTemplateAttributes(ctx);
        } finally {
            current.invoke(null, (Object) null);
        }
        // Only the service is verified; the nice mocks may be called any number of times.
        EasyMock.verify(service);
    }

    /** A tag as the page writes it: productId="P1" fieldLevel="policy". */
    private static TagConfig tag() {
        // The location only labels the tag; its file name and position are not checked.
        Location at = new Location("dynamic.xhtml", 1, 1);
        final Tag tag = new Tag(at, "", "rstFieldSection", "rstFieldSection", new TagAttributes(new TagAttribute[] {
            new TagAttribute(at, "", "fieldLevel", "fieldLevel", "policy"),
            new TagAttribute(at, "", "productId", "productId", "P1") }));
        // getNextHandler returns an empty composite, so applying nested content does nothing.
        return new TagConfig() {
            public Tag getTag() {
                return tag;
            }

            public FaceletHandler getNextHandler() {
                return new CompositeFaceletHandler(new FaceletHandler[0]);
            }

            public String getTagId() {
                return "rst";
            }
        };
    }
}
