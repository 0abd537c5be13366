/*
 * Checks the script object literal that HtmlLinkComponent builds from its attributes, whether they
 * are set directly or through value bindings.
 */
package com.ralvafen.foundation.web.taglib.link;

import static org.junit.Assert.assertEquals;

import javax.faces.el.ValueBinding;

import org.easymock.classextension.EasyMock;
import org.junit.Test;

/** The link's client object config: a script object literal, whatever attributes are set. */
public class HtmlLinkComponentTest {

    /**
     * Binding mock whose getValue returns the given value for a null context. It is stubbed, so
     * any number of calls succeed.
     */
    private static ValueBinding bound(Object value) {
        ValueBinding vb = EasyMock.createNiceMock(ValueBinding.class);
        EasyMock.expect(vb.getValue(null)).andStubReturn(value);
        EasyMock.replay(vb);
        return vb;
    }

    @Test
    public void configIsAValidLiteralWithBoundValues() {
        HtmlLinkComponent link = new HtmlLinkComponent();
        link.setUpdate("target");
        // A binding that evaluates to null adds no confirmEnabled entry, leaving only the update
        // set directly.
        link.setValueBinding("confirmEnabled", bound(null));
        assertEquals("{update:'target'}", link.getClientComponentConfig());
        HtmlLinkComponent ajax = new HtmlLinkComponent();
        ajax.setAjaxEnabled(true);
        // The bound update comes out as the quoted string result, after ajaxEnabled.
        ajax.setValueBinding("update", bound("result"));
        assertEquals("{ajaxEnabled:true,update:'result'}", ajax.getClientComponentConfig());
    }
}
