/*
 * Checks that the Taiwan date field's min and max dates survive saving its state and restoring it
 * into another instance, as a postback does.
 */
package com.ralvafen.ls.component.twdate;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import javax.faces.context.FacesContext;

import org.easymock.classextension.EasyMock;
import org.junit.Test;

/** The Taiwan date field: its date limits outlive a postback. */
public class HtmlTWDateComponentTest {

    @Test
    public void limitsAreKeptInTheViewState() {
        FacesContext context = EasyMock.createNiceMock(FacesContext.class);
        // No methods are mocked, so the setters and the state methods run for real.
        HtmlTWDateComponent shown = EasyMock.createMock(HtmlTWDateComponent.class, new Method[0]);
        shown.setMinDate("113/01/01");
        shown.setMaxDate("113/12/31");
        HtmlTWDateComponent restored = EasyMock.createMock(HtmlTWDateComponent.class, new Method[0]);
        restored.restoreState(context, shown.saveState(context));
        // Year 113 comes back as 2024, that is 113 + 1911.
        assertEquals("2024/01/01", restored.getMinDate());
        assertEquals("2024/12/31", restored.getMaxDate());
    }
}
