/*
 * Checks how a code table of type number turns entered text into a plain number string and back,
 * using the number format from the system parameters. Those parameters are mocked and reached as
 * the component reaches them: through the current FacesContext, its Application and its
 * VariableResolver, under the name systemParameterManager. Because that lookup goes through the
 * thread's current FacesContext, the test installs its mock with setCurrentInstance and clears it
 * at the end.
 */
package com.ralvafen.facesone.component.codetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ralvafen.foundation.web.taglib.SystemParameterManager;
import com.ralvafen.foundation.web.taglib.SystemParameters;

import java.lang.reflect.Method;

import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;
import javax.faces.el.VariableResolver;

import org.easymock.classextension.EasyMock;
import org.junit.Test;

/** A code table of type number reads its value with the number format of the system parameters. */
public class CodeTableComponentTest {

    @Test
    public void aNumberValueThatDoesNotParseWholeIsRefused() throws Exception {
        // Nice mocks answer any call not recorded with zero, null or false, so only these three
        // values shape the number format.
        SystemParameters parameters = EasyMock.createNiceMock(SystemParameters.class);
        EasyMock.expect(parameters.getNumberGroupPattern()).andReturn("#,###").anyTimes();
        EasyMock.expect(parameters.getNumberDecimalSeparator()).andReturn(".").anyTimes();
        EasyMock.expect(parameters.getNumberDecimalPrecision()).andReturn(2).anyTimes();
        SystemParameterManager manager = new SystemParameterManager();
        manager.setParameters(parameters);
        FacesContext faces = EasyMock.createNiceMock(FacesContext.class);
        Application application = EasyMock.createNiceMock(Application.class);
        VariableResolver resolver = EasyMock.createNiceMock(VariableResolver.class);
        EasyMock.expect(faces.getApplication()).andReturn(application).anyTimes();
        EasyMock.expect(application.getVariableResolver()).andReturn(resolver).anyTimes();
        EasyMock.expect(resolver.resolveVariable(faces, "systemParameterManager")).andReturn(manager).anyTimes();
        EasyMock.replay(parameters, faces, application, resolver);
        // setCurrentInstance is protected and static on FacesContext, so it is called by
        // reflection, with a null receiver as a static call allows.
        Method current = FacesContext.class.getDeclaredMethod("setCurrentInstance", FacesContext.class);
        current.setAccessible(true);
        current.invoke(null, faces);
        try {
            CodeTableComponent codeTable = new CodeTableComponent();
            codeTable.setType("number");
            // The grouping comma is removed and the dot is read as the decimal separator, so
            // "1,234.5" gives 1234.5 with no grouping.
            assertEquals("1234.5", codeTable.getCodeTableParseValue("1,234.5"));
            // 'abc' does not parse at all, while '12abc' has a numeric start, so refusing it shows
            // that the whole text must parse.
            for (String value : new String[] {"abc", "12abc"}) {
                try {
                    codeTable.getCodeTableParseValue(value);
                    fail(value + " was taken");
                } catch (ConverterException e) {
                    assertEquals("The value is not a valid number.", e.getFacesMessage().getSummary());
                }
                // shown again as sent
                assertEquals(value, codeTable.getCodeTableFormatValue(value));
            }
        } finally {
            // Clearing the current instance keeps the mock context from leaking into later tests
            // that run on the same thread.
            current.invoke(null, (Object) null);
        }
    }
}
